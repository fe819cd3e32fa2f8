/*
 * Shows one customer's details and moves the customer through its follow-up stages. Extras read
 * once in onCreate supply customer_id, preproty_id and the name. Each onResume or onRestart
 * re-binds the views through initView and starts GetData. GetData loads the record list off the
 * main thread, then on the main thread fills the text fields, rebuilds the shared status list, and
 * picks the action button, close button and progress images from the record's state_c. The log
 * row, add-log link and status row open further screens with customer_id, and confirming a visit
 * posts to the server, then repeats initView and GetData to redraw.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.AddCustomerLogAct;
import com.valdebex.linkeapp.activity.CallPhoneAty;
import com.valdebex.linkeapp.activity.CloseReasonActivity;
import com.valdebex.linkeapp.activity.CustomerLogAct;
import com.valdebex.linkeapp.activity.OrderFailActivity;
import com.valdebex.linkeapp.activity.UploadingVoucherActivity;
import com.valdebex.linkeapp.activity.VisitCloseResonActivity;
import com.valdebex.linkeapp.activity.dengJiJiLuActs;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.CustomerInformationData;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.CloseListGetData;
import com.valdebex.linkeapp.web.CustomerInformationGetData;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情
 */
public class ActKuHeXiangQis extends FBaseAct implements View.OnClickListener {
    private String show;
    private Button zhongdian;
    private ImageView head;
    private TextView name;
    private Button callphone;
    private Button callguwen;
    private Button colseorder;
    private Button shangchuandjzm;
    /**
     * Handles the title fragment's buttons: only the left title button acts, closing the screen
     * through exitAct, and any other id is ignored. initView registers it again on every pass.
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    exitAct();
                    break;
                default:
                    break;
            }

        }
    };
    private CheckBox ybb, yyy, yjy, ydf, ycj, ybb1, ydf1, ycj1,
            yyy1;
    private TextView callnum, goufangnum, zongjia, wtdsh, quyu, huxing, loupanname,
            fabushijian;
    private String customer_id;
    /**
     * Record list from the last successful GetData. It is written on the background thread and
     * read on the main thread once onPostExecute runs, and only element 0 is ever used.
     */
    private List<CustomerInformationData> Data;
    private ScrollView layout;
    private String preproty_id;//楼盘ID
    private FgmtNavTitle fgmtNavTitle;
    private TextView kehu_tv_rizhi;
    LinearLayout zhuangtaijilu,kehu_ll_rizhi;
    TextView kehuxinangqingzhuangtaixianshi,kehu_tv_addrizhi;
    String kename;
    /**
     * Static, so the latest parsed stage history is shared by every instance of this screen and
     * can be read from other classes. Each successful parse replaces it with a new list that holds
     * one map per labelled row, with the keys date and status.
     */
    public static List<HashMap<String,String>> status;
    TextView tianjia_addrizhi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kehuxiangqis);
        layout = (ScrollView) findViewById(R.id.scrollView1);
        // Extras are read here, before the first onResume, because initView's listeners and
        // GetData both depend on customer_id and preproty_id already being set.
        GetData2();
    }

    @Override
    protected void onResume() {
        // Views are looked up again and listeners re-attached on every resume, then a fresh fetch
        // redraws the data, so changes a child screen made show up after returning here.
        initView();
        GetData gd = new GetData();
        gd.execute();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        initView();
        GetData gd = new GetData();
        gd.execute();
        super.onRestart();
    }

    /**
     * Requires the launching intent to carry extras, since getExtras is used without a null check.
     * The customer_id, preproty_id and name read here feed the fetch and every screen opened from
     * this one.
     */
    public void GetData2() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        customer_id = bundle.getString("customer_id");
        preproty_id = bundle.getString("preproty_id");
        kename = bundle.getString("name");
        Log.e("aaaaa",preproty_id);
        show = bundle.getString("show");

        System.out
                .println(this.customer_id + "--------" +

                        this.preproty_id);
    }

    /**
     * Binds views and the listeners that do not depend on the record; listeners that change with
     * state_c are attached later in GetData.onPostExecute.
     */
    private void initView() {
        fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
                .findFragmentById(R.id.title);
        // Sets the fixed title text and routes title clicks to btn_ocl, so the left title button
        // closes the screen.
        fgmtNavTitle.setTitle("客户详情", 0);
        fgmtNavTitle.setOnClickListeners(btn_ocl);
        head = (ImageView) findViewById(R.id.kehu_img_head);
        name = (TextView) findViewById(R.id.kehu_tv_name);
        callnum = (TextView) findViewById(R.id.kehu_tv_callnum);
        goufangnum = (TextView) findViewById(R.id.kehu_tv_goufangnum);
        zhongdian = (Button) findViewById(R.id.kehu_btn_zhongdian);
        callphone = (Button) findViewById(R.id.kehu_btn_callphone);
        zhuangtaijilu = (LinearLayout) findViewById(R.id.zhuangtaijilu);
        kehuxinangqingzhuangtaixianshi = (TextView) findViewById(R.id.kehuxinangqingzhuangtaixianshi);
        zongjia = (TextView) findViewById(R.id.kehu_zhongjia);
        wtdsh = (TextView) findViewById(R.id.lp_wtdsh);

        quyu = (TextView) findViewById(R.id.kehu_tv_quyu);
        huxing = (TextView) findViewById(R.id.kehu_tv_huxing);
        fabushijian = (TextView) findViewById(R.id.kehu_tv_fabushijian);
        loupanname = (TextView) findViewById(R.id.kehu_loupan_name);

        shangchuandjzm = (Button) findViewById(R.id.kehu_btn_shangchanzhm);
        colseorder = (Button) findViewById(R.id.kehu_btn_colseorder);

        ybb = (CheckBox) findViewById(R.id.kehu_cb_ybaobei);
        ybb1 = (CheckBox) findViewById(R.id.kehu_cb_line1);
        yyy = (CheckBox) findViewById(R.id.kehu_cb_yyuyue);
        yyy1 = (CheckBox) findViewById(R.id.kehu_cb_line2);
        ydf = (CheckBox) findViewById(R.id.kehu_cb_ydaofang);
        ydf1 = (CheckBox) findViewById(R.id.kehu_cb_line4);
        ycj = (CheckBox) findViewById(R.id.kehu_cb_ychengjiao);
        ycj1 = (CheckBox) findViewById(R.id.kehu_cb_line5);
        yjy = (CheckBox) findViewById(R.id.kehu_cb_yjieyong);

        callguwen = (Button) findViewById(R.id.kehu_btn_lanxinguwen);
        kehu_tv_addrizhi=(TextView)findViewById(R.id.kehu_tv_addrizhi);
        kehu_tv_rizhi=(TextView)findViewById(R.id.kehu_tv_rizhi);
        kehu_ll_rizhi=(LinearLayout)findViewById(R.id.kehu_ll_rizhi);
        tianjia_addrizhi=(TextView)findViewById(R.id.tianjia_addrizhi);
        // Adds the underline flag to the view's own paint so the add-log text is drawn like a
        // link.
        tianjia_addrizhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tianjia_addrizhi.setOnClickListener(this);
        kehu_ll_rizhi.setOnClickListener(this);

        // Opens the registration record screen with request code 1; onActivityResult only passes
        // that result on to super and reads nothing from it.
        zhuangtaijilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ActKuHeXiangQis.this, dengJiJiLuActs.class);

                startActivityForResultAnim(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches the two views that initView registers with this activity: the add-log link and
     * the latest-log row; other ids fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Only customer_id goes to the add-log screen; nothing else is passed.
            case R.id.tianjia_addrizhi:
                Intent addrizhi=new Intent();
                addrizhi.setClass(this,AddCustomerLogAct.class);
                addrizhi.putExtra("customer_id", customer_id);
                startActAnim(addrizhi);
                break;
            // Data is set only by GetData; before a fetch with at least one entry the click does
            // nothing.
            case R.id.kehu_ll_rizhi:
                if (Data == null || Data.isEmpty()) {
                    break;
                }
                CustomerInformationData d = Data.get(0);
                String hx;
                // Layout codes "1", "2" and "3" map to one, two and three rooms; any other value,
                // such as "4" or "", falls through to 多室.
                if (d.getLayout().equals("1")) {

                    hx = "一室";
                } else if (d.getLayout().equals("2")) {
                    hx = "两室";
                } else if (d.getLayout().equals("3")) {
                    hx = "三室";
                } else {
                    hx = "多室";
                }
                Intent rizhi=new Intent();
                rizhi.setClass(this,CustomerLogAct.class);
                rizhi.putExtra("customer_id", customer_id);
                rizhi.putExtra("need","总价："
                        + d.getMix_money() + "-"
                        + d.getMax_money() + "万　　面积"
                        + d.getMin_area() + "-"
                        + d.getMax_area() + "m²　　" + "区域："
                        + d.getQuyu() + "　　户型：" + hx);
                rizhi.putExtra("name",kename);
                // time is the record date followed by two spaces and the 报备 label.
                rizhi.putExtra("time",d.getDate()+"  报备");
                startActAnim(rizhi);
                break;
        }
    }

    /**
     * Sends the close request for customer_id off the main thread. A null result means change()
     * returned without throwing, and the screen exits. A thrown exception's message is shown as a
     * toast instead, and the screen stays open.
     */
    private class GetDatac extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                CloseListGetData MDCG = new CloseListGetData(customer_id);

                MDCG.change();

                return null;
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Toast.makeText(ActKuHeXiangQis.this, result, Toast.LENGTH_SHORT)
                        .show();
            } else {

                exitAct();

            }
        }
    }

    /**
     * Loads the customer record on a background thread. doInBackground returns null on success and
     * the exception message on failure, so onPostExecute treats any non-null result as the error
     * signal.
     */
    private class GetData extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                CustomerInformationGetData MDCG = new CustomerInformationGetData(
                        customer_id, preproty_id);

                // Data is assigned here, off the main thread; onPostExecute runs only after this
                // method returns, so reading Data there sees the new list.
                Data = MDCG.change();
                return null;
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On failure the content is hidden before exitAct, so no half-filled screen shows
            // while the activity closes.
            if (result != null) {
                Toast.makeText(ActKuHeXiangQis.this, result, Toast.LENGTH_SHORT).show();
                layout.setVisibility(View.GONE);
                exitAct();
            } else {

                // Expects at least one record. d is captured by the listeners below, so they keep
                // this fetch's values until the next fetch attaches new listeners.
                final CustomerInformationData d = Data.get(0);

                callphone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty phone1 shows a toast instead of opening the call screen; phone2
                        // is shown on screen but never called from here.
                        if (!d.getPhone1().equals("")) {
                            Intent intent = new Intent(ActKuHeXiangQis.this, CallPhoneAty.class);
                            intent.putExtra("phone", d.getPhone1());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplication(), "没有用户号码", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                callguwen.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts a direct call intent to a fixed number written in the code, not a
                        // number taken from the record.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:0000—00000000"));
                        startActivity(intent);

                    }
                });

                String hx;
                if (d.getSex().equals("0")) {

                }
                // Same room-count mapping as in onClick: "1", "2" and "3" get their own labels,
                // and anything else gets 多室.
                if (d.getLayout().equals("1")) {

                    hx = "一室";
                } else if (d.getLayout().equals("2")) {
                    hx = "两室";
                } else if (d.getLayout().equals("3")) {
                    hx = "三室";
                } else {
                    hx = "多室";
                }
                kehu_tv_rizhi.setText(d.getLogdate()+"　　"+d.getLogname());

                name.setText(kename);
                callnum.setText(d.getPhone2());
                // The purchase count is fixed text here and is not read from the record.
                goufangnum.setText("0 次购房");
                zongjia.setText("总价:" + d.getMix_money() + "-"
                        + d.getMax_money() + "万");

                wtdsh.setText("面积:" + d.getMin_area() + "-"
                        + d.getMax_area() + "m²");
                huxing.setText("户型:" + hx);
                loupanname.setText(d.getHouse_name());
                fabushijian.setText("发单人:"
                        + d.getUserName());
                quyu.setText("区域:" + d.getQuyu());

                // dates holds a JSON array of objects with date and state_c, and each becomes a
                // map of the date plus a status label. Example:
                // [{"date":"D1","state_c":"3"},{"date":"D2","state_c":"9"}] yields one row, D1
                // with 到访; the second object gets no label and is dropped.
                String dates=d.getDates();
                System.out.println(dates);
                try {
                    JSONArray array=new JSONArray(dates);
                    // The list is replaced only after the string parses as an array. If the
                    // JSONArray constructor throws, status keeps whatever list an earlier fetch
                    // left.
                    status=new ArrayList<HashMap<String, String>>();
                    for (int i=0;i<array.length();i++){
                        HashMap<String,String> hashMap=new HashMap<String, String>();
                        hashMap.put("date",   array.optJSONObject(i).optString("date"));
                        // state_c arrives as text and is converted to int for the switch; codes 0
                        // to 7 each map to exactly one label.
                        int statss= Integer.valueOf(array.optJSONObject(i).optString("state_c"));
                        Map<String,String> statusMap=new HashMap<String, String>();
                        switch (statss)
                        {
                            case 0:
                                statusMap.put("status","报备");
                                break;
                            case 1:
                                statusMap.put("status","预约");
                                break;
                            case 2:
                                statusMap.put("status","登记");
                                break;
                            case 3:
                                statusMap.put("status","到访");
                                break;
                            case 4:
                                statusMap.put("status","成交");
                                break;
                            case 5:
                                statusMap.put("status","结佣");
                                break;
                            case 6:
                                statusMap.put("status","未报备");
                                break;
                            case 7:
                                statusMap.put("status","无效");
                                break;
                        }

                        // Rows whose code has no label are skipped, so status can be shorter than
                        // the JSON array.
                        if (statusMap.size()!=0)
                        {
                            hashMap.putAll(statusMap);
                            status.add(hashMap);
                        }

                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }

                // key_cus "0" hides the marker button; any other value shows it.
                if (d.getKey_cus().equals("0")) {
                    zhongdian.setVisibility(View.GONE);
                } else {
                    zhongdian.setVisibility(View.VISIBLE);
                }
                if (status!=null&&status.size()!=0)
                {
                    // The summary line joins the first row's label and its date with no separator,
                    // using the JSON array order; with no rows, the text is left unchanged.
                    kehuxinangqingzhuangtaixianshi.setText(""+status.get(0).get("status")+status.get(0).get("date" ) );
                }
                // setCompoundDrawables draws each image within its own bounds, so every image is
                // given bounds from its minimum size here; without them it would be drawn at zero
                // size.
                Drawable weixianzhongyuan = getResources().getDrawable(
                        R.drawable.weixianzhongyuan);
                weixianzhongyuan.setBounds(0, 0,
                        weixianzhongyuan.getMinimumWidth(),
                        weixianzhongyuan.getMinimumHeight());
                Drawable weixianzhongline = getResources().getDrawable(
                        R.drawable.weixianzhongline);
                weixianzhongline.setBounds(0, 0,
                        weixianzhongline.getMinimumWidth(),
                        weixianzhongline.getMinimumHeight());
                Drawable xianzhongyuan = getResources().getDrawable(
                        R.drawable.xianzhongyuan);
                xianzhongyuan.setBounds(0, 0,
                        xianzhongyuan.getMinimumWidth(),
                        xianzhongyuan.getMinimumHeight());
                Drawable xianzhongline = getResources().getDrawable(
                        R.drawable.xianzhongline);
                xianzhongline.setBounds(0, 0,
                        xianzhongline.getMinimumWidth(),
                        xianzhongline.getMinimumHeight());

                // state_c selects the action button, the close button and the progress images. It
                // handles codes 0, 1 and 3, codes 4 and 8 to 11 together, and code 5. Any other
                // code leaves the buttons and images as the layout or an earlier pass set them.
                if (d.getState_c().equals("0")) {
                    shangchuandjzm.setVisibility(View.VISIBLE);
                    shangchuandjzm.setText("预约");
                    shangchuandjzm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // This listener reads Data at click time instead of d, so it uses
                            // whichever record the most recent fetch stored.
                            intent.setClass(ActKuHeXiangQis.this, ActOrder.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putString("customer_id",
                                    customer_id);
                            bundle.putString("username", kename);
                            bundle.putString("phone1",
                                    Data.get(0).getPhone1());
                            bundle.putString("phone2",
                                    Data.get(0).getPhone2());
                            bundle.putString("loupanname",
                                    Data.get(0).getHouse_name());
                            intent.putExtras(bundle);
                            startActAnim(intent);
                        }
                    });

                    // Opening the fail screen also finishes this one, so going back from it does
                    // not return here.
                    colseorder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            intent.setClass(ActKuHeXiangQis.this, OrderFailActivity.class);
                            intent.putExtra("customer_id",customer_id);
                            startActAnim(intent);
                            finish();
                        }
                    });

                    // At state 0 every stage from yyy onward gets the weixianzhong images; ybb and
                    // ybb1 are not set in any branch.
                    yyy.setCompoundDrawables(null, weixianzhongyuan, null, null);
                    yyy1.setCompoundDrawables(null, weixianzhongline, null, null);
                    ydf.setCompoundDrawables(null, weixianzhongyuan, null, null);
                    ydf1.setCompoundDrawables(null, weixianzhongline, null, null);
                    ycj.setCompoundDrawables(null, weixianzhongyuan, null, null);
                    ycj1.setCompoundDrawables(null, weixianzhongline, null, null);
                    yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);

                } else if (d.getState_c().equals("1")) {
                    // Confirm visit: posts quser_id, an empty picture and customer_id. Only the
                    // success callback is handled; it re-binds views and fetches again, so the
                    // screen redraws for the new state.
                    shangchuandjzm.setVisibility(View.VISIBLE);
                    shangchuandjzm.setText("确认到访");
                    shangchuandjzm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestParams p = new RequestParams();
                            p.put("quser_id", LinKeApp.spf.getquser_id());
                            p.put("picture", "");
                            p.put("customer_id", customer_id);
                            URLManage.shangchuandaofang(p, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    System.out.println(response);
                                    initView();
                                    GetData gd = new GetData();
                                    gd.execute();
                                }
                            });

                        }
                    });
                    // Only this branch sets the close button's text; other branches keep the text
                    // from the layout.
                    colseorder.setText("关闭订单");
                    colseorder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(ActKuHeXiangQis.this, VisitCloseResonActivity.class);
                            it.putExtra("customer_id", customer_id);
                            startActivity(it);
                            // Finishing after starting the close-reason screen means going back
                            // does not return to this stale detail view.
                            finish();
                        }
                    });

                    // State 1 switches the yyy pair to the xianzhong images and leaves every later
                    // stage on weixianzhong.
                    yyy.setCompoundDrawables(null, xianzhongyuan, null, null);
                    yyy1.setCompoundDrawables(null, xianzhongline, null, null);
                    ydf.setCompoundDrawables(null, weixianzhongyuan, null, null);
                    ydf1.setCompoundDrawables(null, weixianzhongline, null, null);
                    ycj.setCompoundDrawables(null, weixianzhongyuan, null, null);
                    ycj1.setCompoundDrawables(null, weixianzhongline, null, null);
                    yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);

                } else if (d.getState_c().equals("3")) {

                    shangchuandjzm.setVisibility(View.VISIBLE);
                    shangchuandjzm.setText("上传凭证");

                    // This local status is the record's status field, and inside this branch it
                    // hides the static status list. A value of 2 enables the upload, 0 greys the
                    // button and only shows a toast, and 1 hides the button. Any other value
                    // leaves the button showing with whatever listener an earlier pass set.
                    String status = d.getStatus();
                    if ("2".equals(status)) {

                        shangchuandjzm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(ActKuHeXiangQis.this, UploadingVoucherActivity.class);
                                intent.putExtra("customer_id",customer_id);
                                startActAnim(intent);
                            }
                        });
                    } else if ("0".equals(status)) {
                        shangchuandjzm.setBackgroundResource(R.drawable.huise);
                        shangchuandjzm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Toast.makeText(ActKuHeXiangQis.this, "正在审核", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if ("1".equals(status)) {
                        shangchuandjzm.setVisibility(View.GONE);
                    }

                    // As in the other branches, opening the close-reason screen finishes this one.
                    colseorder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(ActKuHeXiangQis.this, CloseReasonActivity.class);
                            intent.putExtra("customer_id",customer_id);
                           startActAnim(intent);
                            finish();
                        }
                    });
                    // State 3 marks the ydf pair with the xianzhong images; the yyy pair is not
                    // touched here.
                    ydf.setCompoundDrawables(null, xianzhongyuan, null, null);
                    ydf1.setCompoundDrawables(null, xianzhongline, null, null);
                    ycj.setCompoundDrawables(null, weixianzhongyuan, null, null);
                    ycj1.setCompoundDrawables(null, weixianzhongline, null, null);
                    yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);
                } else if (d.getState_c().equals("4") || d.getState_c().equals("8") || d.getState_c().equals("9") || d.getState_c().equals("10") || d.getState_c().equals("11")) {
                    // States 4 and 8 to 11 hide both buttons but keep their space, since INVISIBLE
                    // still takes part in layout, and mark the ycj pair with the xianzhong images.
                    shangchuandjzm.setVisibility(View.INVISIBLE);
                    colseorder.setVisibility(View.INVISIBLE);

                    ycj.setCompoundDrawables(null, xianzhongyuan, null, null);
                    ycj1.setCompoundDrawables(null, xianzhongline, null, null);
                    yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);

                } else if (d.getState_c().equals("5")) {
                    // State 5 hides only the close button and turns the action button into a link
                    // to the commission detail screen, passing record_id from the latest Data,
                    // type 2 and customer_id. No progress images are set in this branch.
                    colseorder.setVisibility(View.INVISIBLE);

                    shangchuandjzm.setVisibility(View.VISIBLE);
                    shangchuandjzm.setText("佣金明细");
                    shangchuandjzm.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(ActKuHeXiangQis.this, ActYongJinXiangXi.class);
                            intent.putExtra("record_id", Data.get(0).getRecordId());
                            intent.putExtra("type", 2);
                            intent.putExtra("customer_id", customer_id);
                            startActAnim(intent);
                        }
                    });
                }
            }
        }
    }
}
