/*
 * Fragment that shows a list of property entries fetched from the server, with a banner,
 * pull-to-refresh, keyword search, a filter popup with three categories, and city switching. Every
 * list load builds RequestParams, parses a JSON array into OrderEntity objects held in the shared
 * orderDateList, and then sets a new MyLouPanListAdp on listView; tapping a row opens
 * ActLouPanXiangQi with that entry's id. getLouPanData also fills teselist and leixinglist, which
 * the filter popup reads when its labels gain focus. initView must run before the lifecycle hooks,
 * because they use the presenter, banner and pull view it creates. The pull view's refresh state
 * is ended in SuccessShow and FailedShow according to the flag value.
 */
package com.valdebex.linkeapp.views.fgmt;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseFgmt;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.model.entity.OrderEntity;
import com.valdebex.linkeapp.presenters.LouPanListPresents;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.view.LocalPopupWindow;
import com.valdebex.linkeapp.views.ActLouPanXiangQi;
import com.valdebex.linkeapp.views.adapter.MyLouPanListAdp;
import com.valdebex.linkeapp.views.custom.CustomBanner;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼盘Fragment
 */
public class FgmtTabLuPan extends FBaseFgmt implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private CustomBanner custBanner; // 轮播控件
    private PullToRefreshView mPullToRefreshView;
    private ListView listView;
    private LouPanListPresents louPanPresenter; // 主持类
    private LocalPopupWindow localPopWindow; // 城市切换窗口
    private TextView left, right; // 城市切换按钮、筛选按钮
    private RelativeLayout mll;
    /**
     * Holds the most recently created instance; it is assigned in onCreateView, so it stays null
     * until a view has been built.
     */
    public static FgmtTabLuPan instance;
    /**
     * Shared by every loader: each success handler empties it and refills it, and oicl reads it by
     * row position, so its order must match the rows shown.
     */
    private LinkedList<OrderEntity> orderDateList = new LinkedList<OrderEntity>();//订单实体类集合
    private MyLouPanListAdp listAdp;
    private ArrayList<Map<String, Object>> shaixuandata = new ArrayList<Map<String, Object>>();
    /**
     * Recreated on every open of the filter popup; shaixuanlsn dismisses whichever instance is
     * current.
     */
    private PopupWindow popwin;
    private ListView menulistLeft;
    /**
     * Replaced each time a filter label gains focus, so it always reflects the category last
     * focused.
     */
    private SimpleAdapter sa;
    private View layoutLeft;// 筛选弹窗布局
    /**
     * The three category labels inside the filter popup; shaixuanlsn reads their focus to decide
     * which list a tapped row belongs to.
     */
    private TextView tesetext, leixingtext, diyutext;
    private EditText et_seach;
    /**
     * Both lists start with a "全部" row whose id is "0" at index 0, and are refilled by
     * getLouPanData.
     */
    private ArrayList<Map<String, Object>> teselist, leixinglist;
    private SimpleAdapter sa2,sa3;
    /**
     * Rebuilt on every focus of the area label, with an entry whose areaid is "-1" placed first.
     */
    private List<HashMap<String, String>> diyulist;
    private int diquID;
    /**
     * Mirrors the last visibility hint and starts as true, so onResume refreshes even before any
     * hint arrives.
     */
    public boolean isdisPlay=true;

    /**
     * Sets instance, builds the views, then starts the first list and filter loads. The order
     * matters: getLouPanData's callbacks write into listView, teselist and leixinglist, which
     * initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        instance = this;
        View v = inflater.inflate(R.layout.fgmt_tab_loupan, container, false);
        initView(v);
        getLouPanData();
        return v;
    }

    /**
     * The platform can deliver this hint before onCreateView, when custBanner is still null, so
     * the null check skips the work until the views exist. Becoming visible starts a header
     * refresh; becoming hidden stops banner autoplay.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (custBanner != null) {
            isdisPlay=isVisibleToUser;
            if (isVisibleToUser)
                mPullToRefreshView.headerRefreshing();
            else
                custBanner.stopPlay();
        }
    }

    /**
     * Asks the pull view for a header refresh when the fragment resumes.
     */
    @Override
    public void onResume() {
        if(isdisPlay){
            mPullToRefreshView.headerRefreshing();
        }
        mPullToRefreshView.headerRefreshing();
        super.onResume();
    }

    /**
     * Stops banner autoplay while paused; the null check covers a pause that comes before any view
     * was built.
     */
    @Override
    public void onPause() {
        if (custBanner != null)
            custBanner.stopPlay();
        super.onPause();
    }

    /**
     * Runs after onCreateView in the fragment lifecycle, so louPanPresenter and custBanner are
     * already set here. It requests banner data, tells the banner adapter to redraw, and asks the
     * presenter to refresh.
     */
    @Override
    public void onStart() {

        louPanPresenter.getBannerData();
        custBanner.bAdp.notifyDataSetChanged();
        louPanPresenter.refresh();
        super.onStart();
    }

    /**
     * 初始化view
     */
    private void initView(View v) {
        // 城市切换
        left = (TextView) v.findViewById(R.id.title_left);
        // Tapping the title's left label opens the city popup through ocl.
        left.setOnClickListener(ocl);
        localPopWindow = new LocalPopupWindow(this.getActivity(), this);
        mll = (RelativeLayout) v.findViewById(R.id.fandan_title_rl);
        // The presenter must exist before the banner is wired up below, because the banner borrows
        // the presenter's bannerList.
        louPanPresenter = new LouPanListPresents(this);
        // 轮播
        custBanner = (CustomBanner) v.findViewById(R.id.loupan_banner_loupan);
        // The banner and the presenter share one list reference, so whatever the presenter places
        // in bannerList is what the banner displays after notifyDataSetChanged.
        custBanner.bannerList = louPanPresenter.bannerList;
        mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.loupan_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        listView = (ListView) v.findViewById(R.id.loupan_listview);
         right = (TextView) v.findViewById(R.id.title_right);
        right.setOnClickListener(shaixuanocl);
        mPullToRefreshView.headerRefreshing();
        // Both filter lists are created here, before getLouPanData's handlers add rows to them.
        teselist = new ArrayList<Map<String, Object>>();
        leixinglist = new ArrayList<Map<String, Object>>();
        et_seach=(EditText) v.findViewById(R.id.title_edt);
        // Keyword search: pressing send or Enter in the title box replaces the list with the
        // search results.
        et_seach.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                    // IME actions can arrive with a null KeyEvent, hence the null check before
                    // reading the key code. Returning true consumes the action; any other action
                    // returns false and keeps its default handling.
                    if ((actionId == EditorInfo.IME_ACTION_SEND) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // An empty keyword shows the "请输入关键字" toast and sends no request.
                        if(et_seach.getText().toString()==null||"".equals(et_seach.getText().toString())){
                            Toast.makeText(getContext(), "请输入关键字", Toast.LENGTH_SHORT).show();
                        }else{
                            String name=et_seach.getText().toString();
                            RequestParams p=new RequestParams();
                            p.put("name",name);
                            // The search response keeps its results under "data", while the other
                            // loaders in this class read "wares".
                            URLManage.chaloupan(p, new JsonHttpResponseHandler(){
                                @Override
                                public void onSuccess(JSONObject response) {
                                    System.out.println(response);
                                    super.onSuccess(response);
                                    // Empties the shared list before refilling, so rows from
                                    // earlier loads never mix with the search results.
                                    orderDateList.removeAll(orderDateList);
                                    try {
                                        JSONArray tempdata = response.getJSONArray("data");
                                        // An empty result shows a message, but the code still goes
                                        // on to set an empty adapter, which clears the visible
                                        // list.
                                        if(tempdata.length()==0){
                                            T.showShort(getActivity(), "没有搜索到结果");
                                        }
                                        // Each JSON object becomes one OrderEntity. For example,
                                        // money 3000, money_p 12000 and junction 30 become
                                        // "3000元/套", "12000元/m²" and "30天", and youXiaoDate joins
                                        // begin_date and date with "至". A missing or non-numeric
                                        // field throws JSONException, which skips the adapter
                                        // steps and leaves the previous adapter on screen.
                                        for (int i = 0; i < tempdata.length(); i++) {
                                            OrderEntity order = new OrderEntity();
                                            order.id=tempdata.getJSONObject(i).getLong("id");
                                            order.transactionDate = tempdata.getJSONObject(i).getString("begin_date");
                                            order.louPanName = tempdata.getJSONObject(i).getString("name"); //楼盘名称
                                            order.yongJin = tempdata.getJSONObject(i).getInt("money")+"元/套";//佣金
                                            order.averagePrice =tempdata.getJSONObject(i).getInt("money_p")+"元/m²"; //均价
                                            order.jieDing=tempdata.getJSONObject(i).getString("definition");
                                            order.jieYong=tempdata.getJSONObject(i).getInt("junction")+"天";
                                            order.youXiaoDate=tempdata.getJSONObject(i).getString("begin_date")+"至"+tempdata.getJSONObject(i).getString("date"); //有效期
                                            order.imgUrl=tempdata.getJSONObject(i).getString("p_picture"); //图片地址
                                            orderDateList.add(order);
                                        }
                                        // A new adapter is built on each load rather than updating
                                        // the old one, and the row listener is attached again at
                                        // the same time.
                                        listView.setOnItemClickListener(oicl);
                                        // 设置Adapter
                                        listAdp = new MyLouPanListAdp(getActivity());
                                        listAdp.setListData(orderDateList);
                                        listView.setAdapter(listAdp);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 城市切换单击侦听
     */
    private OnClickListener ocl = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_left) {
                // Shows the city popup anchored to the title bar.
                localPopWindow.showPopupWindow(mll);
                // The dismiss listener is replaced on every click; when the popup closes it sets
                // the activity window's alpha back to 1, fully opaque.
                localPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        }
    };
    /**
     * listview条目单击监听
     */
    public OnItemClickListener oicl = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 跳转到当前位置楼盘的详情页
            startActAnim(new Intent(getActivity(), ActLouPanXiangQi.class).putExtra("id", orderDateList.get(position).id));
        }
    };
   /**
    * Toggles the filter popup: a click while it is showing closes it, otherwise a fresh layout and
    * a new PopupWindow are built. Because the label fields are reassigned on each open,
    * shaixuanlsn always checks the labels of the popup now on screen.
    */
   public OnClickListener shaixuanocl = new OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            if (popwin != null && popwin.isShowing()) {
                popwin.dismiss();
            } else {

                layoutLeft = getActivity().getLayoutInflater().inflate(
                        R.layout.activity_act_shai_xuan, null);
                menulistLeft = (ListView) layoutLeft
                        .findViewById(R.id.tiaojian);
                tesetext = (TextView) layoutLeft.findViewById(R.id.text2);
                leixingtext = (TextView) layoutLeft.findViewById(R.id.text3);
                diyutext = (TextView) layoutLeft.findViewById(R.id.text4);
                // Focusing one of the three labels swaps the content of the shared menulistLeft,
                // so focus acts as the category selector.
                leixingtext.setOnFocusChangeListener(focusls);
                tesetext.setOnFocusChangeListener(focusls);
                diyutext.setOnFocusChangeListener(focusls);
                // Full-screen size; the touch interceptor below handles outside touches.
                popwin = new PopupWindow(layoutLeft, LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);// 设置宽高

                popwin.setAnimationStyle(R.style.AnimationPreview);
                popwin.update();
                // Allows the soft keyboard to show with the popup when a field in it needs input.
                popwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                // 设置popwindow可点击
                popwin.setTouchable(true);
                // 设置popwindow能响应外部点击事件
                popwin.setOutsideTouchable(true);
                // 让popwindow获取焦点
                popwin.setFocusable(true);
                // 设置透明背景
                ColorDrawable dw = new ColorDrawable(0x00000000);

                // Gives the popup a transparent, non-null background; on older platform versions a
                // PopupWindow needs a background to receive outside touches and the back key.
                popwin.setBackgroundDrawable(dw);
                // popwindow出现位置
                popwin.showAsDropDown(right, 0, 0);
                // 点击popwindow外部时关闭
                popwin.setTouchInterceptor(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                            popwin.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

            }
        }

    };
    /**
     * Acts only when a label gains focus; losing focus does nothing. Each branch binds its list's
     * "id"/"name" (or "areaid"/"areaname") keys to the leixngid and name views of the same row
     * layout, and routes row taps to shaixuanlsn.
     */
    private OnFocusChangeListener focusls = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.text2:
                    if (hasFocus) {
                        // Shows the feature list; if the gettese request has not succeeded, this
                        // list is still empty.
                        sa = new SimpleAdapter(getContext(), teselist,
                                R.layout.list_loupan_leixing, new String[]{"id",
                                "name"}, new int[]{R.id.leixngid,
                                R.id.name});
                        menulistLeft.setAdapter(sa);
                        menulistLeft.setOnItemClickListener(shaixuanlsn);
                    }
                    break;
                case R.id.text3:
                    if (hasFocus) {
                        sa = new SimpleAdapter(getContext(), leixinglist,
                                R.layout.list_loupan_leixing, new String[]{"id",
                                "name"}, new int[]{R.id.leixngid,
                                R.id.name});
                        menulistLeft.setAdapter(sa);
                        menulistLeft.setOnItemClickListener(shaixuanlsn);
                    }
                    break;
                case R.id.text4:
                    if (hasFocus) {
                        //加上全部一项的集合
                        diyulist=new ArrayList<HashMap<String,String>>();
                        HashMap<String,String> quanbudiyu=new HashMap<String,String>();
                        quanbudiyu.put("areaid", "-1");
                        quanbudiyu.put("areaname", "全部");
                        diyulist.add(quanbudiyu);
                        diyulist.addAll(LinKeApp.getLinkeAppication().getAreasnames());
                        sa = new SimpleAdapter(getContext(), diyulist,
                                R.layout.list_loupan_leixing,
                                new String[]{"areaid","areaname"}, new int[]{R.id.leixngid, R.id.name});
                        menulistLeft.setAdapter(sa);
                        menulistLeft.setOnItemClickListener(shaixuanlsn);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Reads the row against the list of whichever label holds focus; only one view in a window can
     * be focused at a time, so at most one of the three branches runs, and none runs if no label
     * is focused. In every category, position 0 is the "全部" row: it reloads the unfiltered list
     * through getLouPanData and closes the popup.
     */
    private OnItemClickListener shaixuanlsn = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (tesetext.isFocused()) {
                if (position == 0) {
                    getLouPanData();
                    popwin.dismiss();
                } else {
                    // The cast to String depends on getLouPanData storing ids with String.valueOf;
                    // an Integer value here would throw ClassCastException.
                    String teseid = (String) teselist.get(position)
                            .get("id");
                    Log.e("asdf", teseid);
                    RequestParams p = new RequestParams();
                    p.put("property_feature_id", teseid);

                    // region_id uses the app's area id unless it is "0", in which case the city id
                    // is sent; for example, area "12" sends region_id 12, and area "0" sends the
                    // city id. getLouPanData uses the same rule.
                    if (!LinKeApp.getLinkeAppication().getAreaidid()
                            .equals("0")) {
                        p.put("region_id", LinKeApp.getLinkeAppication()
                                .getAreaidid());

                    } else {
                        p.put("region_id", LinKeApp.getLinkeAppication()
                                .getCityid());

                    }
                    // This handler overrides only onSuccess, so a failed request leaves the popup
                    // open.
                    URLManage.getloupanbytese(p,
                            new JsonHttpResponseHandler() {

                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    System.out.println(response);
                                    orderDateList.removeAll(orderDateList);
                                    try {
                                        JSONArray tempdata = response.getJSONArray("wares");
                                        System.out.println(tempdata);
                                        for (int i = 0; i < tempdata.length(); i++) {
                                            OrderEntity order = new OrderEntity();
                                            order.id=tempdata.getJSONObject(i).getLong("id");
                                                order.transactionDate = tempdata.getJSONObject(i).getString("begin_date");
                                                order.louPanName = tempdata.getJSONObject(i).getString("name"); //楼盘名称
                                                order.yongJin = tempdata.getJSONObject(i).getInt("money")+"元/套";//佣金
                                                order.averagePrice =tempdata.getJSONObject(i).getInt("money_p")+"元/m²"; //均价
                                                order.jieDing=tempdata.getJSONObject(i).getString("definition");
                                                order.jieYong=tempdata.getJSONObject(i).getInt("junction")+"天";
                                                order.youXiaoDate=tempdata.getJSONObject(i).getString("begin_date")+"至"+tempdata.getJSONObject(i).getString("date"); //有效期
                                                order.imgUrl=tempdata.getJSONObject(i).getString("p_picture"); //图片地址
                                                orderDateList.add(order);
                                        }
                                        listView.setOnItemClickListener(oicl);
                                        // 设置Adapter
                                        listAdp = new MyLouPanListAdp(getActivity());
                                        // The popup closes once the response has been parsed, and
                                        // again on a JSON error, so a malformed response does not
                                        // leave it on screen.
                                        popwin.dismiss();
                                        listAdp.setListData(orderDateList);
                                        listView.setAdapter(listAdp);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        popwin.dismiss();
                                    }

                                }

                            });
                }

            }
            if (leixingtext.isFocused()) {
                if (position == 0) {
                    getLouPanData();
                    popwin.dismiss();
                } else {
                    // Same flow as the feature branch, but filtered by property_type_id taken from
                    // leixinglist.
                    String leixingid = (String) leixinglist.get(position)
                            .get("id");
                    Log.e("aaa", leixingid);
                    RequestParams p = new RequestParams();
                    p.put("property_type_id", leixingid);

                    if (!LinKeApp.getLinkeAppication().getAreaidid()
                            .equals("0")) {
                        p.put("region_id", LinKeApp.getLinkeAppication()
                                .getAreaidid());
                        System.out.println(LinKeApp.getLinkeAppication()
                                .getAreaidid());
                    } else {

                        p.put("region_id", LinKeApp.getLinkeAppication()
                                .getCityid());
                        System.out.println(LinKeApp.getLinkeAppication()
                                .getCityid());
                    }
                    System.out.println(LinKeApp.getLinkeAppication()
                            .getAreaidid());
                    // Like the feature request, this handler overrides only onSuccess, so a failed
                    // request leaves the popup open.
                    URLManage.getloupanbyleixing(p,
                            new JsonHttpResponseHandler() {

                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    System.out.println(response);
                                    orderDateList.removeAll(orderDateList);
                                    try {
                                        JSONArray tempdata = response.getJSONArray("wares");
                                        System.out.println(tempdata);
                                        for (int i = 0; i < tempdata.length(); i++) {
                                            OrderEntity order = new OrderEntity();
                                            order.id=tempdata.getJSONObject(i).getLong("id");
                                            order.transactionDate = tempdata.getJSONObject(i).getString("begin_date");
                                            order.louPanName = tempdata.getJSONObject(i).getString("name"); //楼盘名称
                                            order.yongJin = tempdata.getJSONObject(i).getInt("money")+"元/套";//佣金
                                            order.averagePrice =tempdata.getJSONObject(i).getInt("money_p")+"元/m²"; //均价
                                            order.jieDing=tempdata.getJSONObject(i).getString("definition");
                                            order.jieYong=tempdata.getJSONObject(i).getInt("junction")+"天";
                                            order.youXiaoDate=tempdata.getJSONObject(i).getString("begin_date")+"至"+tempdata.getJSONObject(i).getString("date"); //有效期
                                            order.imgUrl=tempdata.getJSONObject(i).getString("p_picture"); //图片地址
                                            orderDateList.add(order);
                                        }
                                        listView.setOnItemClickListener(oicl);
                                        // 设置Adapter
                                        listAdp = new MyLouPanListAdp(getActivity());
                                        popwin.dismiss();
                                        listAdp.setListData(orderDateList);
                                        listView.setAdapter(listAdp);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        popwin.dismiss();
                                    }

                                }
                            });
                }

            }
            // The area branch sends the chosen areaid to setlistData and closes the popup at once,
            // without waiting for the response.
            if (diyutext.isFocused()) {
                if (position == 0) {
                    getLouPanData();
                    popwin.dismiss();
                } else {
                    String leixingid = (String) diyulist.get(position)
                            .get("areaid");
                    setlistData(leixingid);
                    popwin.dismiss();
                }

            }
        }
    };

    /**
     * A header pull reloads the list and both filter lists, refreshes the banner and asks the
     * presenter to refresh. getLouPanData's handlers do not end the spinner; only SuccessShow or
     * FailedShow with flag 1 do.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getLouPanData();
        louPanPresenter.getBannerData();
        custBanner.bAdp.notifyDataSetChanged();
        louPanPresenter.refresh();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Passes the same shared list to the presenter's loadMore, so any rows it adds go into the
        // list the row listener reads.
        louPanPresenter.loadMore(orderDateList);
    }

    /**
     * @param tag     根据上一次访问接口的tag值来区别
     * @param flag    根据不同的值来区别，1：刷新，2：加载更多
     * @param obj     返回值
     */
    @Override
    public void SuccessShow(int tag, int flag, Object obj) {
        // Tag 2 is handled as the banner result: redraw the banner and start autoplay. Any other
        // tag ends the header refresh for flag 1 or the footer refresh for flag 2; other flags
        // leave both untouched.
        if (tag == 2) {
            if (custBanner != null && custBanner.bAdp != null)
                custBanner.bAdp.notifyDataSetChanged();
            if (custBanner != null)
                custBanner.startPlay();
        } else {
            if (flag == 1) {
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (flag == 2) {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }
        super.SuccessShow(tag, flag, obj);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void FailedShow(int tag, int flag, Object obj) {
        // On failure the refresh indicator for the given flag is ended whatever the tag, and the
        // current list adapter, if any, redraws.
        if (flag == 1)
            mPullToRefreshView.onHeaderRefreshComplete();
        else if (flag == 2)
            mPullToRefreshView.onFooterRefreshComplete();
        if (listAdp != null)
            listAdp.notifyDataSetChanged();
        super.FailedShow(tag, flag, obj);
    }

    @Override
    public void viewGoNext(int tag, int flag, Object obj) {
        super.viewGoNext(tag, flag, obj);

    }
    /**
     * Starts three independent requests: the property list for the current region, the feature
     * list and the type list. They can complete in any order, and each handler writes only its own
     * list.
     */
    public void  getLouPanData(){
        RequestParams p=new RequestParams();
        if (!LinKeApp.getLinkeAppication().getAreaidid()
                .equals("0")) {
            p.put("region_id", LinKeApp.getLinkeAppication()
                    .getAreaidid());

        } else {

            p.put("region_id", LinKeApp.getLinkeAppication()
                    .getCityid());

        }

        // The "UTF-8" argument sets the charset this handler uses to decode the response.
        URLManage.getloupanbydiyu(p
                ,
                new JsonHttpResponseHandler("UTF-8") {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable error, String content) {
                        super.onFailure(statusCode, headers, error, content);
                        // A status code of 0 means no HTTP response arrived, so the http_failure
                        // string is shown; any real status shows server_failure.
                        if (statusCode == 0)
                            T.showShort(getContext(),
                                    R.string.http_failure);
                        else
                            T.showShort(getContext(),
                                    R.string.server_failure);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        // Same clear-then-parse flow and field mapping as the search handler, but
                        // reading the "wares" array.
                        orderDateList.removeAll(orderDateList);
                        try {
                            JSONArray tempdata = response.getJSONArray("wares");
                            for (int i = 0; i < tempdata.length(); i++) {
                                OrderEntity order = new OrderEntity();
                                order.id=tempdata.getJSONObject(i).getLong("id");
                                order.transactionDate = tempdata.getJSONObject(i).getString("begin_date");
                                order.louPanName = tempdata.getJSONObject(i).getString("name"); //楼盘名称
                                order.yongJin = tempdata.getJSONObject(i).getInt("money")+"元/套";//佣金
                                order.averagePrice =tempdata.getJSONObject(i).getInt("money_p")+"元/m²"; //均价
                                order.jieDing=tempdata.getJSONObject(i).getString("definition");
                                order.jieYong=tempdata.getJSONObject(i).getInt("junction")+"天";
                                order.youXiaoDate=tempdata.getJSONObject(i).getString("begin_date")+"至"+tempdata.getJSONObject(i).getString("date"); //有效期
                                order.imgUrl=tempdata.getJSONObject(i).getString("p_picture"); //图片地址
                                orderDateList.add(order);
                            }
                            listView.setOnItemClickListener(oicl);
                            // 设置Adapter
                            listAdp = new MyLouPanListAdp(getActivity());
                            listAdp.setListData(orderDateList);
                            listView.setAdapter(listAdp);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

        RequestParams params = new RequestParams();

        URLManage.gettese(params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Rebuilt on each load with the "全部" row, id "0", at index 0, which is why
                // position 0 in the filter popup means no filter. A feature such as
                // property_feature_id 5 is stored as the string "5".
                teselist.removeAll(teselist);
                try {
                    JSONArray ja = response.getJSONArray("feature");
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("id", "0");
                    m.put("name", "全部");
                    teselist.add(m);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", String.valueOf(jo
                                .getInt("property_feature_id")));
                        map.put("name", jo.getString("name"));
                        teselist.add(map);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String content) {
                super.onFailure(statusCode, headers, error, content);

                if (statusCode == 0)
                    T.showShort(getContext(), R.string.http_failure);
                else
                    T.showShort(getContext(), R.string.server_failure);
            }
        });
        RequestParams params2=new RequestParams();
        URLManage.getleixing(params2, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Same layout as the feature list: index 0 is "全部" with id "0", followed by each
                // property_type_id as a string.
                leixinglist.removeAll(leixinglist);
                try {
                    JSONArray ja = response.getJSONArray("type");
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("id", "0");
                    m.put("name", "全部");
                    leixinglist.add(m);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", String.valueOf(jo
                                .getInt("property_type_id")));
                        map.put("name", jo.getString("name"));
                        leixinglist.add(map);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String content) {
                super.onFailure(statusCode, headers, error, content);

                if (statusCode == 0)
                    T.showShort(getContext(), R.string.http_failure);
                else
                    T.showShort(getContext(), R.string.server_failure);
            }
        });




    }
    /**
     * 设置城市
     */
    public void setCityName(String string) {
        // Shows the chosen city on the left label and closes the city popup.
        left.setText(string);
        localPopWindow.dismiss();
        }

    /**
     * 刷新城市区域
     */
    public void onreshrechCityArea() {
        // Reloads the city popup with the app's current area names and shows the app's current
        // city on the label.
        localPopWindow.setAdapter(LinKeApp.getLinkeAppication().getAreasnames());
        left.setText(LinKeApp.getLinkeAppication().getCity());
    }

    public void setlistData(String string) {
        RequestParams p=new RequestParams();
        // "0" is replaced by the city id; any other value is sent as it is. For example, "7" sends
        // region_id 7. The "-1" row never reaches this method from the popup, because position 0
        // is handled by getLouPanData.
        if(string.equals("0")){
            string=LinKeApp.getLinkeAppication().getCityid();
        }
        p.put("region_id",string);
        System.out.println(string);
        // Unlike the handler in getLouPanData, this one passes no charset and has no onFailure
        // override, so a failed request changes nothing on screen.
        URLManage.getloupanbydiyu(p, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                System.out.println(response);
                super.onSuccess(response);
                orderDateList.removeAll(orderDateList);
                try {
                    JSONArray tempdata = response.getJSONArray("wares");
                    for (int i = 0; i < tempdata.length(); i++) {
                        OrderEntity order = new OrderEntity();
                        order.id=tempdata.getJSONObject(i).getLong("id");
                        order.transactionDate = tempdata.getJSONObject(i).getString("begin_date");
                        order.louPanName = tempdata.getJSONObject(i).getString("name"); //楼盘名称
                        order.yongJin = tempdata.getJSONObject(i).getInt("money")+"元/套";//佣金
                        order.averagePrice =tempdata.getJSONObject(i).getInt("money_p")+"元/m²"; //均价
                        order.jieDing=tempdata.getJSONObject(i).getString("definition");
                        order.jieYong=tempdata.getJSONObject(i).getInt("junction")+"天";
                        order.youXiaoDate=tempdata.getJSONObject(i).getString("begin_date")+"至"+tempdata.getJSONObject(i).getString("date"); //有效期
                        order.imgUrl=tempdata.getJSONObject(i).getString("p_picture"); //图片地址
                        orderDateList.add(order);
                    }
                    listView.setOnItemClickListener(oicl);
                    // 设置Adapter
                    listAdp = new MyLouPanListAdp(getActivity());
                    listAdp.setListData(orderDateList);
                    listView.setAdapter(listAdp);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
