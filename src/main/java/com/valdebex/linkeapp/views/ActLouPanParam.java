/*
 * Shows the parameter sheet of one property. onCreate reads the property id from the launching
 * intent, binds the label views, then getData sends that id to the server through URLManage. On
 * success the handler takes the nested "house" object from the JSON reply and writes each field
 * into its TextView behind a fixed label, and a parse error shows a short toast instead. Request
 * failures are split by status code into two different messages, and the title bar's left button
 * closes the screen.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼盘参数
 */

public class ActLouPanParam extends FBaseAct {
    private FgmtNavTitle fgmtNavTitle;                //导航条fragment
    /**
     * Property id passed in by the caller under the "id" extra; it is the only parameter sent with
     * the request.
     */
    private Long id;
    private TextView opentime, wuyetype, buildtype, hushu, rongji, lvhua, chewei,
            zhuangxiu, ruzhu, mianji, chanquan, yushou, kaifashang, wuye, wuyefei;
    TextView jieshao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_floor_param);
        /**
         * 获取所属楼盘ID
         */
        id = this.getIntent().getExtras().getLong("id");
        // Views are bound before the request is sent, so every field exists by the time the
        // response handler writes into it.
        initView();
        getData();
    }

    private void initView() {
        fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
        fgmtNavTitle.setTitle("楼盘参数", 0);
        // Clicks from the title bar go to btn_ocl below, which acts only on the left button.
        fgmtNavTitle.setOnClickListeners(btn_ocl);

        opentime = (TextView) findViewById(R.id.opentime);
        wuyetype = (TextView) findViewById(R.id.wuyetype);                    //物业类型
        buildtype = (TextView) findViewById(R.id.buildtype);                  //建筑类型
        hushu = (TextView) findViewById(R.id.hushu);                          //总户数
        rongji = (TextView) findViewById(R.id.rongji);                        //容积率
        lvhua = (TextView) findViewById(R.id.lvhua);                          //绿化率
        chewei = (TextView) findViewById(R.id.chewei);                        //车位数
        zhuangxiu = (TextView) findViewById(R.id.zhuangxiu);                  //装修情况
        ruzhu = (TextView) findViewById(R.id.ruzhu);                          //入住时间
        mianji = (TextView) findViewById(R.id.mianji);                        //建筑总面积
        chanquan = (TextView) findViewById(R.id.chanquan);                    //产权年限
        yushou = (TextView) findViewById(R.id.yushou);                        //预售许可
        kaifashang = (TextView) findViewById(R.id.kaifashang);                //开发商
        wuye = (TextView) findViewById(R.id.wuye);                            //物业公司
        wuyefei = (TextView) findViewById(R.id.wuyefei);                      //物业费
        jieshao = (TextView) findViewById(R.id.jieshao);                      //楼盘介绍
    }

    private void getData() {
        RequestParams params = new RequestParams();
        // The boxed Long is sent as its decimal text, e.g. 1024 becomes "1024".
        params.put("id", String.valueOf(id));
        URLManage.getLouPanParam(params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                System.out.println(response);
                JSONObject jo;
                try {
                    // Each getString or getInt throws JSONException on a missing key or a wrong
                    // type, which skips every setText after it, so those fields keep their layout
                    // text and the parse-error toast appears.
                    jo = response.getJSONObject("house");
                    opentime.setText("开盘时间：" + jo.getString("kptime"));
                    wuyetype.setText("物业类型：" + jo.getString("property_type"));
                    buildtype.setText("建筑类型：" + jo.getString("property_type_id"));
                    // getInt accepts a number or a numeric string and drops any fraction, e.g.
                    // 12.7 becomes 12.
                    hushu.setText("总户数：" + String.valueOf(jo.getInt("resident_sum")));
                    // plot_ratio and green_rate may be fractional, so they are shown as sent.
                    rongji.setText("容积率：" + jo.getString("plot_ratio"));
                    lvhua.setText("绿化率：" + jo.getString("green_rate"));
                    chewei.setText("车位数：" + String.valueOf(jo.getInt("park_space")));
                    zhuangxiu.setText("装修情况：" + jo.getString("decoration"));
                    ruzhu.setText("入住时间：" + jo.getString("move_in_date"));
                    // Area goes through getInt, so a value such as 1234.5 is shown as 1234.
                    mianji.setText("建筑面积：" + String.valueOf(jo.getInt("co_area")));
                    chanquan.setText("产权年限：" + String.valueOf(jo.getInt("pro_right")));
                    yushou.setText("预售许可：" + jo.getString("pre_licensing"));
                    kaifashang.setText("开发商：" + jo.getString("develop"));
                    wuye.setText("物业公司：" + jo.getString("property_com"));
                    wuyefei.setText("物业费：" + String.valueOf(jo.getInt("property_costs")));
                    jieshao.setText("楼盘介绍：" + jo.getString("propertyInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.showShort(getApplicationContext(), "数据解析出错");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable error, String content) {
                super.onFailure(statusCode, headers, error, content);
                // Status 0 is what the client reports when no HTTP response arrived, so it gets
                // the network-failure message; any other code means the server did answer and gets
                // the server-failure message.
                if (statusCode == 0) {
                    T.showShort(getApplicationContext(), R.string.http_failure);
                } else {
                    T.showShort(getApplicationContext(), R.string.server_failure);
                }
            }
        });
    }

    /**
     * Button响应事件
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only title_left is handled; every other id falls to default and does nothing.
            switch (v.getId()) {

                case R.id.title_left:
                    exitAct();
                    break;

                default:
                    break;
            }
        }
    };
}
