/*
 * Shows the detail page of one property. onCreate reads the property id, starts the
 * GetLOuPanXiangQing background task and binds the views. The task loads the details through
 * LouPanXiangQing, then on the main thread fills the commission card and the unit-type list, or
 * toasts the error text. Alongside this the presenter fetches banner images into a list that the
 * banner also reads, and SuccessShow with tag 2 refreshes and restarts the banner. Click handlers
 * open the parameter, map, customer and report screens using the id or the first detail record,
 * and the title bar offers back, a favorite icon and the share board.
 */
package com.valdebex.linkeapp.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.showBigImage;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.HouseTypeData;
import com.valdebex.linkeapp.datamodel.LouPanOneData;
import com.valdebex.linkeapp.datamodel.LouPanXiangQingData;
import com.valdebex.linkeapp.presenters.LouPanXQPresents;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.view.ListViewForScrollView;
import com.valdebex.linkeapp.view.ScrollViewExtend;
import com.valdebex.linkeapp.views.custom.CustomBanner;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.LouPanXiangQing;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  楼盘详情界面
 *
 */

public class ActLouPanXiangQi extends FBaseAct {
    /**
     * Created in initView with this activity; it holds the property id and the banner list, and
     * results with tag 2 are handled in SuccessShow.
     */
    private LouPanXQPresents lpPresenter;
    private CustomBanner custBanner;                 //banner图片轮播部分
    private FgmtNavTitle fgmtNavTitle;
    private TextView yongjin, junjia, jieding,
            jieyong, youxiaoqi, loupandizhi;
    /**
     * Rows for the unit-type list, rebuilt by sethousetype; each map has the keys lp_hximg,
     * lp_huxing, lp_mianji and lp_huxing_jiage.
     */
    private ArrayList<Map<String, Object>> housedata;
    private ListViewForScrollView listview;
    private Long id;
    private String guize;                        //佣金规则
    private ScrollViewExtend scrollView;
    AlertDialog.Builder builder;

    private UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loupanxiangqi);
        id = getIntent().getExtras().getLong("id");
        // The task starts before initView runs, but its onPostExecute runs on the main thread only
        // after onCreate has returned, so the views it writes into are bound by then.
        GetLOuPanXiangQing gt = new GetLOuPanXiangQing();
        gt.execute();
        initView();
    }

    @Override
    public void onResume() {
        // Banner autoplay runs only while the screen is in the foreground: it starts here and
        // stops again in onPause.
        if (custBanner != null) {
            custBanner.startPlay();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (custBanner != null) {
            custBanner.stopPlay();
        }
        super.onPause();
    }

    /**
     * view初始化
     */
    private void initView() {
        // Binds the @OnClick methods below to their view ids, so it has to come after
        // setContentView.
        ViewUtils.inject(this);
        fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
        fgmtNavTitle.setOnClickListeners(btn_ocl);
        fgmtNavTitle.setRightLayout(View.VISIBLE);
        custBanner = (CustomBanner) findViewById(R.id.loupan_banner);
        lpPresenter = new LouPanXQPresents(this);
        // The id is set before getBannerData so that the request targets this property.
        lpPresenter.id = id;
        // The banner gets the presenter's list object itself, not a copy, so items the presenter
        // adds to it show up once SuccessShow notifies the banner adapter.
        custBanner.bannerList = lpPresenter.bannerList;
        lpPresenter.getBannerData();
        scrollView = (ScrollViewExtend) findViewById(R.id.scrollView1);
        builder = new AlertDialog.Builder(this);
        yongjin = (TextView) findViewById(R.id.item_my_order_yongjin);
        junjia = (TextView) findViewById(R.id.item_my_order_junjia);
        jieding = (TextView) findViewById(R.id.item_my_order_jieding);
        jieyong = (TextView) findViewById(R.id.item_my_order_jieyong);
        youxiaoqi = (TextView) findViewById(R.id.item_my_order_youxiaoqi);
        loupandizhi = (TextView) findViewById(R.id.lp_addr);
        // Each handler registered below with addToSocialSDK adds a platform to the share board
        // that the title bar's share button opens.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        //设置分享内容
        mController.setShareContent("this is share content");
        // 微信平台的appID和appSecret
        String appID = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(ActLouPanXiangQi.this, appID, appSecret);
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(ActLouPanXiangQi.this, appID, appSecret);
        // setToCircle(true) makes this second WeChat handler post to moments instead of a chat.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        //添加QQ和QQ空间分享平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // 设置QQ、QQ空间和SINA平台的SSO
        mController.getConfig().setSsoHandler(qqSsoHandler);
        mController.getConfig().setSsoHandler(qZoneSsoHandler);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // Starts the page at the top; later steps repeat this call because filling content can
        // shift the scroll position.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Expects v to be a LinearLayout whose second child, at index 1, is a TextView. The customer
     * list opens only when that text equals 未抢单; any other text does nothing.
     */
    public void onCustomer(View v) {
        LinearLayout ll = (LinearLayout) v;
        TextView tv = (TextView) ll.getChildAt(1);
        String str = tv.getText().toString();
        if ("未抢单".equals(str)) {
            onWeiQianDanAll(v);
        }
    }

    @OnClick(R.id.lp_dbchuli)
    public void onWeiQianDanAll(View v) {
        // Opens ActMoreKeHu with the property id under "id".
        startActAnim(new Intent(this, ActMoreKeHu.class).putExtra("id", id));
    }

    @OnClick({R.id.loupan_param, R.id.loupan_addr})
    public void onLoupanInfo(View v) {
        Bundle address;
        switch (v.getId()) {
            //楼盘参数
            case R.id.loupan_param:
                startActAnim(new Intent(this, ActLouPanParam.class).putExtra("id", id));
                break;
            //地址导航
            case R.id.loupan_addr:
                address = new Bundle();
                // Name and address come from the first detail record, so this relies on the
                // background task having filled listlpxq.
                address.putString("name", listlpxq.get(0).getName());
                address.putString("location", listlpxq.get(0).getAddress());
                // Name and location are sent together in a nested Bundle under the "address"
                // extra.
                startActAnim(new Intent(this, ActMap.class).putExtra("address", address));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.lp_xieyi_rootview, R.id.lp_btn_baobei})
    public void onClickXieYi(View v) {
        // Both ids are bound, but only the report button is handled; lp_xieyi_rootview falls to
        // default.
        switch (v.getId()) {
            //点击报备
            case R.id.lp_btn_baobei:
                Intent i = new Intent(this, ActBianjiKehuXinxi.class);
                i.putExtra("loupanname", listlpxq.get(0).getName());
                // The id is sent here as a String, while the parameter and customer screens
                // receive the Long.
                i.putExtra("property_id", String.valueOf(id));
                startActAnim(i);
                break;
            default:
                break;
        }
    }



    /**
     * Button响应事件
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    exitAct();
                    break;
                case R.id.favorite:
                    // Only the icon changes to the favorited image; no request is made here.
                    ImageView im = (ImageView) v;
                    im.setImageResource(R.drawable.favorited);
                    break;
                case R.id.share:
                    // The share button toggles the board: a second press closes it.
                    if (mController.isOpenShareBoard()) {
                        mController.dismissShareBoard();
                    } else {
                        mController.openShare(ActLouPanXiangQi.this, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both lists start empty and are replaced by doInBackground; if the load throws before they
     * are assigned, onPostExecute's isEmpty check and sethousetype's loop still see empty lists.
     */
    List<LouPanXiangQingData> listlpxq = new ArrayList<LouPanXiangQingData>();
    List<HouseTypeData> listht = new ArrayList<HouseTypeData>();
    private LouPanOneData lpod;

    private class GetLOuPanXiangQing extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the load succeeded; any other value is the error text to show.
            if (result == null) {
                //客户信息设置
                if (!listlpxq.isEmpty()) {
                    setcustomer(listlpxq.get(0));
                }
                //户型信息设置
                sethousetype();
                scrollView.smoothScrollTo(0, 0);
            } else {
                T.showShort(ActLouPanXiangQi.this.getApplicationContext(), result);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String errorMessage = null;
            try {
                LouPanXiangQing lp = new LouPanXiangQing(id);
                lpod = lp.change();
                listlpxq = lpod.getLpxqdata();
                listht = lpod.getHtdata();
            } catch (Exception e) {
                // getMessage can be null, so toString, which includes the exception class name, is
                // used instead and the toast always gets some text.
                errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            return errorMessage;
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Closes the share board whenever fragments resume, so it is not left open when the page
        // comes back.
        if (mController.isOpenShareBoard()) {
            mController.dismissShareBoard();
        }
    }

    @Override
    public void SuccessShow(int tag, int flag, Object obj) {
        // For tag 2 the banner adapter is told its shared list changed and playback starts again;
        // every other tag only reaches the base handler.
        if (tag == 2) {
            if (custBanner != null && custBanner.bAdp != null) {
                custBanner.bAdp.notifyDataSetChanged();
            }
            if (custBanner != null) {
                custBanner.startPlay();
            }
        }
        super.SuccessShow(tag, flag, obj);
    }

    @Override
    public void FailedShow(int tag, int flag, Object obj) {
        super.FailedShow(tag, flag, obj);
    }

    @Override
    public void viewGoNext(int tag, int flag, Object obj) {
        super.viewGoNext(tag, flag, obj);
    }

    /**
     * Fills the commission card and the title from one detail record; the validity line joins
     * start and end dates, e.g. "有效期:  " + a start date + "至" + an end date.
     */
    private void setcustomer(LouPanXiangQingData l) {
        yongjin.setText("佣金:  " + String.valueOf(l.getMoney()) + "元/套");
        junjia.setText("均价:  " + String.valueOf(l.getMoney_p()) + "元/m²");
        jieding.setText("界定:  " + l.getDefinition());
        jieyong.setText("结佣:  " + String.valueOf(l.getJunction()) + "天");
        youxiaoqi.setText("有效期:  " + l.getBegin_date() + "至" + l.getDate());
        fgmtNavTitle.setTitle(l.getName() + "详情", 0);
        loupandizhi.setText("地址： " + l.getAddress());
        guize = l.getGuize();
        scrollView.smoothScrollTo(0, 0);
    }

    private HuXingAdp huXingAdapter;

    private void sethousetype() {
        HouseTypeData ht;
        // A fresh list is built on each call, so the adapter never shares rows with an earlier
        // call.
        housedata = new ArrayList<Map<String, Object>>();
        HashMap<String, Object> m;
        Log.e("asfd", String.valueOf(listht.size()));
        for (int i = 0; i < listht.size(); i++) {
            ht = listht.get(i);
            m = new HashMap<String, Object>();
            m.put("lp_hximg", ht.getShow_picture());
            m.put("lp_huxing", "户型:" + ht.getType());
            m.put("lp_mianji", "面积:" + ht.getArea());
            m.put("lp_huxing_jiage", "价格:" + ht.getPrice());
            housedata.add(m);
        }
        //加载户型信息
        listview = (ListViewForScrollView) findViewById(R.id.housetype);
        // The adapter gets the application context, from which it builds its LayoutInflater.
        huXingAdapter = new HuXingAdp(ActLouPanXiangQi.this.getApplicationContext());
        huXingAdapter.setListData(housedata);
        listview.setAdapter(huXingAdapter);
        //设置点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActLouPanXiangQi.this, showBigImage.class);
                // Concatenating with "" turns the stored image value into a String; a missing
                // value would become "null".
                intent.putExtra("img", housedata.get(position).get("lp_hximg") + "");
                startActivity(intent);
            }
        });
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Sets the list height to the sum of all row heights plus dividers, so every row shows inside
     * the scroll view. Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        HuXingAdp listAdapter = (HuXingAdp) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh without a recycled view and measured with unspecified sizes
            // (0, 0), so every row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them, hence getCount() − 1.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Adapter over the housedata maps: getView reads the four keys into one row each, and the item
     * id is simply the position.
     */
    class HuXingAdp extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflator;
        private ArrayList<Map<String, Object>> dateList;

        public HuXingAdp(Context context) {
            this.layoutInflator = LayoutInflater.from(context);
            Log.e("adter", "123");
            this.context = context;
        }

        public void setListData(ArrayList<Map<String, Object>> dateList) {
            Log.e("adter", "123");
            this.dateList = dateList;
        }

        @Override
        public int getCount() {
            // An adapter that has no list yet reports zero rows.
            return dateList == null ? 0 : dateList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHandler vh;
            // Views are inflated and looked up only when no recycled row is passed in; the holder
            // stored as the tag lets reused rows skip findViewById.
            if (convertView == null) {
                Log.e("adter", "123");
                vh = new ViewHandler();
                convertView = layoutInflator.inflate(R.layout.item_typeinfo, null);
                vh.lp_huxing_jiage = (TextView) convertView.findViewById(R.id.lp_huxing_jiage);
                Log.e("adter", "123");
                vh.lp_mianji = (TextView) convertView.findViewById(R.id.lp_mianji);
                vh.lp_huxing = (TextView) convertView.findViewById(R.id.lp_huxing);
                vh.lp_hximg = (ImageView) convertView.findViewById(R.id.lp_hximg);
                convertView.setTag(vh);
            }
            vh = (ViewHandler) convertView.getTag();
            vh.lp_huxing_jiage.setText(String.valueOf(dateList.get(position).get("lp_huxing_jiage")));
            Log.e("adter", "123");
            vh.lp_mianji.setText(String.valueOf(dateList.get(position).get("lp_mianji")));
            Log.e("adter", "123");
            vh.lp_huxing.setText(String.valueOf(dateList.get(position).get("lp_huxing")));
            Log.e("adter", "123");
            // The image is loaded through ImageLoader using the shared options from LinKeApp.
            ImageLoader.getInstance().displayImage(String.valueOf(dateList.get(position).get("lp_hximg")), vh.lp_hximg, LinKeApp.options);
            Log.e("adter", "123");
            return convertView;
        }

        class ViewHandler {
            TextView lp_huxing_jiage;
            TextView lp_mianji;
            TextView lp_huxing;
            ImageView lp_hximg;
        }
    }
}
