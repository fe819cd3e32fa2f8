/*
 * Hosts four fragments found in the layout and switches which one is visible as the radio group's
 * checked button changes, with the qiangdan tab gated by LinKeApp.KIND, LinKeApp.PERFECT and an
 * audit status fetched from the server. Each creation also runs GetData in the background to log
 * in again with the stored phone and password. A failure message, or an empty string when no login
 * was stored, sends the user to ActLogIn and finishes this activity. On success the returned
 * quser_id is saved. Back must be pressed twice within two seconds to leave.
 */
package com.valdebex.linkeapp.views;

import com.valdebex.linkeapp.http.URLManage;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.PerfectDataAty;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.view.TipDialog;
import com.valdebex.linkeapp.views.fgmt.FgmtTabLuPan;
import com.valdebex.linkeapp.web.LoginGetData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ActTabNav extends FragmentActivity {
    /**
     * Assigned in onCreate so other code can reach the live activity; nothing here clears it.
     */
    public static ActTabNav instance = null;
    private Fragment fadan;
    private Fragment qiangdan;
    private Fragment loupan;
    private Fragment wo;
    private RadioGroup group;
    private RadioButton fadan_rb;
    private RadioButton qiangdan_rb;
    private RadioButton loupan_rb;
    private RadioButton wo_rb;
    /**
     * Shown when KIND is 2 and jvchang_rb is chosen; its dismiss listener, registered in initView,
     * clicks fadan_rb so the selection returns to the first tab.
     */
    TipDialog dialog;
    /**
     * Written by GetData.doInBackground on a worker thread and read in onPostExecute; it stays
     * null until a login returns an id.
     */
    String quser_id;

    /**
     * Set as the handler of the TipDialog's "去发单" button, so that button only closes the dialog
     * and the dismiss listener then reselects fadan_rb.
     */
    View.OnClickListener dialogdismiss = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab);
        // The dialog must exist before initView, which registers a dismiss listener on it.
        dialog = new TipDialog(this);

        instance = this;
        // initView may already click wo_rb when the intent carries "first". Otherwise fadan_rb is
        // checked below, which fires the group listener and shows only fadan.
        initView();
        if (!wo_rb.isChecked()) {// 首次进入时已选中"我的"
            fadan_rb.setChecked(true);
        }

        // Runs on every creation; see onPostExecute for how its result routes the user.
        GetData data = new GetData();
        data.execute();
    }

    void initView() {
        /**
         * 获得所有Fragment对象
         */
        fadan = getSupportFragmentManager().findFragmentById(R.id.fragment_fadan);
        qiangdan = getSupportFragmentManager().findFragmentById(R.id.fragment_qiangdan);
        loupan = getSupportFragmentManager().findFragmentById(R.id.fragment_loupan);
        wo = getSupportFragmentManager().findFragmentById(R.id.fragment_wo);

        group = (RadioGroup) findViewById(R.id.group);
        fadan_rb = (RadioButton) findViewById(R.id.huodong_rb);
        qiangdan_rb = (RadioButton) findViewById(R.id.jvchang_rb);
        loupan_rb = (RadioButton) findViewById(R.id.xiaoxi_rb);
        wo_rb = (RadioButton) findViewById(R.id.wo_rb);

        /**
         *窗口消失时让选中项归一;
         */
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // performClick checks fadan_rb, so the group listener shows fadan and hides the
                // other three after the tip dialog closes.
                fadan_rb.performClick();
            }
        });

        // Each branch commits one transaction that shows a single fragment and hides the other
        // three. The jvchang_rb branch switches only after its checks pass; otherwise the visible
        // fragment stays as it was while jvchang_rb is checked.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.huodong_rb:
                        getSupportFragmentManager().beginTransaction().show(fadan).hide(qiangdan).hide(loupan).hide(wo)
                                .commit();
                        break;

                    case R.id.jvchang_rb:
                        // KIND 1 goes through the profile and audit checks, KIND 2 gets the tip
                        // dialog, and any other value changes nothing.
                        if (LinKeApp.KIND == 1) {
                            // 抢单页只在资料完善且审核通过后显示
                            if (!LinKeApp.PERFECT) {
                                // This local Builder shadows the TipDialog field of the same name
                                // inside this block.
                                AlertDialog.Builder dialog = new AlertDialog.Builder(ActTabNav.this);
                                dialog.setTitle("温馨提示");
                                dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
                                dialog.setNegativeButton("取消", null);
                                dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent it = new Intent(ActTabNav.this, PerfectDataAty.class);
                                        it.putExtra("first", true);
                                        it.putExtra("username", LinKeApp.phone);
                                        startActivity(it);
                                    }
                                });
                                dialog.show();

                            } else {
                                // Posts the stored quser_id to mydatashow.action; the tab switch
                                // happens only later in the response callback, if at all.
                                AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                                RequestParams requestParams = new RequestParams();
                                requestParams.put("quser_id", LinKeApp.spf.getquser_id());
                                System.out.println(LinKeApp.spf.getquser_id());

                                asyncHttpClient.post(URLManage.HOST + "/lingke/mydatashow.action", requestParams,
                                        new TextHttpResponseHandler() {
                                            @Override
                                            public void onSuccess(int i, Header[] headers, String s) {
                                                try {
                                                    String str = new String(s);
                                                    System.out.println("str<<<<" + str);
                                                    JSONObject jsonObject1 = new JSONObject(s);
                                                    JSONObject jsonObject = jsonObject1.getJSONObject("data");
                                                    JSONObject quser = null;
                                                    if (jsonObject.getJSONObject("quser") == null) {
                                                        quser = null;
                                                    } else {
                                                        quser = jsonObject.getJSONObject("quser");
                                                    }

                                                    // isAudit 2 shows qiangdan, 0 or 1 shows a toast
                                                    // that the account is under review, and any other
                                                    // value does nothing.
                                                    if (quser.getInt("isAudit") == 2) {

                                                        getSupportFragmentManager().beginTransaction().hide(fadan)
                                                                .show(qiangdan).hide(loupan).hide(wo).commit();
                                                    } else if (quser.getInt("isAudit") == 1 || quser.getInt("isAudit") == 0) {
                                                        Toast.makeText(ActTabNav.this, "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();
                                                    }

                                                } catch (JSONException e) {
                                                    // A malformed body or missing key is only printed,
                                                    // leaving the visible fragment unchanged.
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onFailure(int i, Header[] headers, String s,
                                                                  Throwable throwable) {
                                                // Failures go to the base handler only, so the
                                                // visible fragment stays the same.
                                                super.onFailure(i, headers, s, throwable);
                                            }

                                        });
                            }
                        } else if (LinKeApp.KIND == 2) {
                            // Hides the OK button, leaving the cancel button, relabelled "去发单", as
                            // the only way out.
                            dialog.goneOK();
                            dialog.setMsgText("　　只有全职顾问才可以抢单哦，为了获得更多佣金，快去发单吧！");
                            dialog.setcancel("去发单", dialogdismiss);
                            dialog.show();
                        }
                        break;
                    case R.id.xiaoxi_rb:
                        getSupportFragmentManager().beginTransaction().hide(fadan).hide(qiangdan).show(loupan).hide(wo)
                                .commit();
                        break;
                    case R.id.wo_rb:

                        if (LinKeApp.KIND == 1) {
                            getSupportFragmentManager().beginTransaction().hide(fadan).hide(qiangdan).hide(loupan)
                                    .show(wo).commit();
                        } else {
                            getSupportFragmentManager().beginTransaction().hide(fadan).hide(qiangdan).hide(loupan)
                                    .show(wo).commit();
                        }

                        break;
                }
            }
        });
        // With "first" true the user lands on the wo tab, and the check in onCreate then sees
        // wo_rb checked and skips selecting fadan_rb.
        if (getIntent().getBooleanExtra("first", false)) {
            wo_rb.performClick();
        }
    }

    /**
     * Time of the last back press that showed the hint. Starting at 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the hint and records 10000. A second press at 11500
        // gives 1500, not over 2000, so super.onBackPressed runs. A press at 12500 instead gives
        // 2500, which shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            T.showShort(this, "再次按返回键退出");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
        return;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result returned here, whatever its codes, calls onreshrechCityArea on
        // FgmtTabLuPan.instance, so that instance must be set by then.
        FgmtTabLuPan.instance.onreshrechCityArea();
    }

    /**
     * doInBackground returns null on success, an exception text on failure, and "" when no login
     * is stored; onPostExecute treats any non-null value as a failed login.
     */
    private class GetData extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Non-null covers both the empty string and an exception text. A user who never logged
            // in therefore sees "请重新登录" and is sent to ActLogIn.
            if (result != null) {
                Toast.makeText(ActTabNav.this, result + "请重新登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(ActTabNav.this, ActLogIn.class);
                startActivity(intent);
                ActTabNav.this.finish();

            } else {
                // The login flag and id are stored only when change() returned a non-null id.
                if (quser_id != null) {
                    LinKeApp.spf.setLogin(true);
                    LinKeApp.spf.setquser_id(quser_id);
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            String text = null;
            // Returning "" rather than null is what routes a user without a stored login to
            // ActLogIn in onPostExecute.
            if (!LinKeApp.spf.getLogin()) {
                return "";
            }
            LoginGetData MDCG;
            try {
                MDCG = new LoginGetData(LinKeApp.spf.getquserPhone(), LinKeApp.spf.getPwd());
                quser_id = MDCG.change();
            } catch (Exception e) {
                // Some exceptions carry no message, so toString keeps the result non-null; a null
                // here would be read as success.
                text = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            return text;
        }
    }
}
