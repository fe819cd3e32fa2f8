/*
 * Shows the user's wallet: a titled screen with a balance line and a three-row menu for balance
 * details, wallet settings and usage instructions. onCreate builds the views, then getMoney posts
 * the stored user id to the wallet endpoint. Its success callback parses the JSON into Bean,
 * writes the balance and only then attaches the menu adapter, so the rows appear after the
 * response arrives. btn_ocl handles the title bar's back button and the withdraw button, and
 * list_ocl maps row positions to target screens.
 */
package com.valdebex.linkeapp.views;

import com.valdebex.linkeapp.http.URLManage;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.BalanceDetailActivity;
import com.valdebex.linkeapp.activity.Bean;
import com.valdebex.linkeapp.activity.WalletSettingAty;
import com.valdebex.linkeapp.activity.WithdrawDepositActivity;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.adapter.MyGongNengListAdp;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class ActQianBao extends FBaseAct {
    private FgmtNavTitle fgmtNavTitle;
    private ListView listView;
    private MyGongNengListAdp myListAdp;
    /**
     * Holds the three row labels in a fixed order; list_ocl branches on positions 0 to 2, so
     * reordering these means changing both places.
     */
    private ArrayList<String> dataList;
    private TextView tv_JinEr;
    private Button btn_tishan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myqianbao);
        initView();
        // Must follow initView, because the response callback writes tv_JinEr and attaches
        // myListAdp to listView, which are both created there.
        getMoney();
    }

    /**
     * Shared by the title fragment and the withdraw button, and dispatched by view id.
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left://返回
                    exitAct();
                    break;
                case R.id.yj_kefu:
                    startActAnim(new Intent(ActQianBao.this, WithdrawDepositActivity.class));
                    break;
            }
        }
    };

    private void initView() {
        fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
        fgmtNavTitle.setTitle("我的钱包", 0);
        fgmtNavTitle.setOnClickListeners(btn_ocl);
        listView = (ListView) findViewById(R.id.yongjin_listview);
        listView.setDividerHeight(1);
        myListAdp = new MyGongNengListAdp(this, true);
        dataList = new ArrayList<>();
        dataList.add("收支明细");
        dataList.add("钱包设置");
        dataList.add("使用说明");
        // The click listener is set now, but the adapter is attached later in getMoney's success
        // callback.
        listView.setOnItemClickListener(list_ocl);
        tv_JinEr = (TextView) findViewById(R.id.qb_zhonger);
        btn_tishan = (Button) findViewById(R.id.yj_kefu);
        btn_tishan.setOnClickListener(btn_ocl);
    }

    private AdapterView.OnItemClickListener list_ocl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Either branch opens the balance detail screen and then calls exitAct, so this wallet
            // screen does not stay beneath it.
            if (position == 0) {
                if (dataList.get(0).equals("收支明细")) {
                    Intent intent = new Intent(ActQianBao.this, BalanceDetailActivity.class);
                    startActAnim(intent);
                    exitAct();
                } else {
                    Intent intent = new Intent(ActQianBao.this, BalanceDetailActivity.class);
                    startActAnim(intent);
                    exitAct();
                }

            } else if (position == 1) {
                // Unlike row 0, wallet settings opens on top of this screen without closing it.
                if (dataList.get(1).equals("钱包设置")) {
                    Intent intent = new Intent(ActQianBao.this, WalletSettingAty.class);
                    startActAnim(intent);
                } else {
                    Intent intent = new Intent(ActQianBao.this, WalletSettingAty.class);
                    startActAnim(intent);
                }

            } else if (position == 2) {
                // The instructions are a server page that ActWebView loads from its "url" extra.
                startActAnim(new Intent(ActQianBao.this, ActWebView.class)
                        .putExtra("url", URLManage.HOST + "/app/useInstructions.action"));
            }
        }
    };

    void getMoney() {
        String url = URLManage.HOST + "/app/findMyWallet.action";
        RequestParams params = new RequestParams();
        // The server picks the wallet by the user id kept in LinKeApp.spf.
        params.put("quser_id", LinKeApp.spf.getquser_id());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset and echoed to standard
                // output.
                String responseString = new String(responseBody);
                System.out.println(responseString);
                Gson gson = new Gson();
                Bean bean = gson.fromJson(responseString, Bean.class);
                tv_JinEr.setText("余额总计：" + bean.getMoney() + "元");
                // The list gets its data and adapter only here, so the menu rows show only after a
                // successful response.
                myListAdp.setListData(dataList);
                listView.setAdapter(myListAdp);
            }
        });
    }

}
