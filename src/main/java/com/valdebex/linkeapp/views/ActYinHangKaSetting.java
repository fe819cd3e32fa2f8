/*
 * Shows the bank card saved for the current quser_id and lets the user edit or delete it through a
 * popup menu opened by the title bar's right button. onCreate binds the views and menu in initView
 * before getData, because the response handler writes into name and zhanghao. Choosing 修改 leaves
 * this screen and opens ActAddYingHang. Choosing 删除 asks for confirmation in a CtmAlertDialog
 * before deleteYinHangKa posts the request, and the screen closes only when the server reports
 * resultcode 1.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.custom.CtmAlertDialog;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ActYinHangKaSetting extends FBaseAct implements PopMenus.OnPopMenusItemClickListener {

    private FgmtNavTitle fgmtNavTitle;
    private PopMenus popMenu;
    /**
     * Filled with Bankname from the response; zhanghao receives Cardnum.
     */
    public TextView name;
    private TextView zhanghao;
    /**
     * Set on the title fragment: title_left leaves the screen and title_right drops popMenu below
     * the zhfbseting view.
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    exitAct();
                    break;

                case R.id.title_right:
                    popMenu.showAsDropBottom(findViewById(R.id.zhfbseting));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_yin_hang_ka_setting);
        initView();
        getData();
    }

    private
    void initView() {
        fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
        fgmtNavTitle.setTitle("银行卡设置", 0);
        fgmtNavTitle.setOnClickListeners(btn_ocl);
        fgmtNavTitle.setRightText("编辑", 0);
        fgmtNavTitle.setRightVisibility(View.VISIBLE);
        popMenu = new PopMenus(this, ViewGroup.LayoutParams.MATCH_PARENT);
        // The item order fixes the indexes seen in onItemClick: 0 is 修改 and 1 is 删除.
        popMenu.addItems(new String[]{"修改", "删除"});
        popMenu.setOnPopMenusItemClickListener(this);
        popMenu.setPopBackground(R.drawable.btn_white_shap_def);
        name = (TextView) findViewById(R.id.zhfb_name);
        zhanghao = (TextView) findViewById(R.id.zhfb_zhanghao);
    }

    @Override
    public void onItemClick(int index) {
        if (index == 0) {
            Intent intent = new Intent(this, ActAddYingHang.class);
            // Left before the form opens, as the Alipay settings are: the card is read in onCreate.
            exitAct();
            startActAnim(intent);
        } else if (index == 1) {
            // The dialog is shown before its listener and message are set; only btnOk starts the
            // deletion, and btnCancel just logs.
            final CtmAlertDialog cadlg = new CtmAlertDialog(this, R.style.UserDialog);
            cadlg.show();
            cadlg.setbtnListener(new CtmAlertDialog.OnCtmAlertDialogListener() {
                @Override
                public void btnOk(View v) {
                    deleteYinHangKa();
                }

                @Override
                public void btnCancel(View v) {
                    Log.d("", "CANCEL_EVET_ID==========");
                }
            });
            cadlg.setMsg("删除此账号可能会影响您的提现使用,确认删除吗?");
        }
    }

    /**
     * Reads Bankname and Cardnum from the "data" object. A missing key throws JSONException, which
     * shows the parse error and leaves both text views as they were.
     */
    private
    void getData() {

        RequestParams params = new RequestParams();
        params.put("quser_id", LinKeApp.spf.getquser_id());
        URLManage.getYinHangKa(params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    JSONObject jo = response.getJSONObject("data");
                    name.setText(jo.getString("Bankname"));
                    zhanghao.setText(jo.getString("Cardnum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.showShort(getContext(), "数据解析出错");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                super.onFailure(statusCode, headers, error, content);
                // A status code of 0 means no HTTP response arrived, so the network message is
                // shown; any other code gets the server message.
                if (statusCode == 0) {
                    T.showShort(getApplicationContext(), R.string.http_failure);
                } else {
                    T.showShort(getApplicationContext(), R.string.server_failure);
                }

            }
        });
    }

    /**
     * On resultcode 1 the server's msg is shown and the screen exits. Any other code shows msg and
     * stays open, and the card stays on screen.
     */
    private
    void deleteYinHangKa() {
        RequestParams params = new RequestParams();
        params.put("quser_id", LinKeApp.spf.getquser_id());
        URLManage.deleteYinHangKa(params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (response.getInt("resultcode") == 1) {
                        T.showShort(getContext(), response.getString("msg"));
                        exitAct();
                    } else {
                        T.showShort(getContext(), response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.showShort(getApplicationContext(), "数据解析出错");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
                super.onFailure(statusCode, headers, error, content);
                if (statusCode == 0) {
                    T.showShort(getApplicationContext(), R.string.http_failure);
                } else {
                    T.showShort(getApplicationContext(), R.string.server_failure);
                }

            }
        });
    }
}
