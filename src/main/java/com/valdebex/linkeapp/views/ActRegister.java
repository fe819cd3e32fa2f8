/*
 * Registers an account in two stages: SMS verification of the phone through SMSSDK with country
 * code "86", then a post of the account data to the server. Requesting a code validates the
 * number, registers an SMSSDK event handler that forwards each callback to handler as a message,
 * and starts a thread that drives a 60-second resend countdown on the button. Submitting checks
 * the phone, code, agreement box and password, then submits the code. When handler sees the submit
 * complete, it calls registerData. On success, registerData saves the credentials and shows a
 * dialog choosing between the main tabs and profile completion. phoneNums, countdown and userType
 * are shared between these steps.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.PerfectDataAty;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.view.TipDialog;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class ActRegister extends FBaseAct {
    private FgmtNavTitle fgmtNavTitle;
    private EditText et_phone;
    private EditText et_yzhm;
    private EditText login_et_pwd;
    private TextView tv_xieyi;
    private CheckBox cb_tongyi;
    private Button btn_Reg;
    private Button btn_getYzhm;
    private EditText et_invitation;// 注册时输入的邀请码
    private RadioGroup register_fullorpart;
    /**
     * Set only when a code is requested, then reused by the submit step and registerData instead
     * of rereading the phone field.
     */
    private String phoneNums;// 手机号
    /**
     * Seconds left before another code may be requested; the countdown thread decrements it,
     * handler reads it and resets it to 60.
     */
    private int countdown = 60;
    /**
     * Sent as "kind": 1 for register_full, 2 for register_part; it stays 1 if the radio group is
     * never touched.
     */
    int userType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        initVew();
    }

    private View.OnClickListener btn_ocl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left://返回
                    exitAct();
                    break;
                case R.id.register_xy://协议
                    startActAnim(new Intent(ActRegister.this, ActWebView.class)
                            .putExtra("url", URLManage.HOST + "/app/service.action"));
                    break;
                // Empty input gets its own toast; any other input goes through judgePhoneNums,
                // which shows its own error toast.
                case R.id.register_yanzhengma://获取验证码
                    phoneNums = et_phone.getText().toString();
                    if (!phoneNums.equals("")) {
                        if (judgePhoneNums(phoneNums)) {
                            Log.e("sd", phoneNums);
                            getYanzhengma();
                        }
                    } else {
                        T.showShort(getApplicationContext(), "请填写手机号");
                    }
                    break;
                // Checks run in order phone, code, agreement, password, and only the first failing
                // one is reported.
                case R.id.login_enter://注册敲定按钮
                    if (!et_phone.getText().toString().equals("")) {
                        if (!et_yzhm.getText().toString().equals("")) {
                            if (cb_tongyi.isChecked()) {
                                if (!login_et_pwd.getText().toString().equals("")) {
                                    // Success is not handled here; SMSSDK answers through the
                                    // registered event handler, whose message makes handler call
                                    // registerData.
                                    SMSSDK.submitVerificationCode("86", phoneNums, et_yzhm.getText().toString());
                                } else {
                                    T.showShort(getApplicationContext(), "请填写密码");
                                }
                            } else if (!cb_tongyi.isChecked()) {
                                T.showShort(getApplicationContext(), "请同意《顾客服务协议》");
                            }
                        } else {
                            T.showShort(getApplicationContext(), "请填写验证码");
                        }
                    } else {
                        T.showShort(getApplicationContext(), "请填写手机号");
                    }
                    break;

            }
        }
    };

    private void initVew() {
        fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
        fgmtNavTitle.setTitle("注册", 0);
        fgmtNavTitle.setOnClickListeners(btn_ocl);
        et_phone = (EditText) findViewById(R.id.login_et_acc);
        et_yzhm = (EditText) findViewById(R.id.login_et_yzm);
        login_et_pwd = (EditText) findViewById(R.id.login_et_pwd);
        tv_xieyi = (TextView) findViewById(R.id.register_xy);
        cb_tongyi = (CheckBox) findViewById(R.id.register_xieyi);
        btn_getYzhm = (Button) findViewById(R.id.register_yanzhengma);
        btn_Reg = (Button) findViewById(R.id.login_enter);
        et_invitation = (EditText) findViewById(R.id.login_et_invitation);
        register_fullorpart = (RadioGroup) findViewById(R.id.register_fullorpart);
        tv_xieyi.setOnClickListener(btn_ocl);
        btn_getYzhm.setOnClickListener(btn_ocl);
        btn_Reg.setOnClickListener(btn_ocl);
        // Keeps userType in step with the chosen radio button so registerData and the tip dialog
        // see the current choice.
        register_fullorpart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.register_full:
                        userType = 1;
                        break;
                    case R.id.register_part:
                        userType = 2;
                        break;
                }
            }
        });
    }

    // 获取验证码
    private void getYanzhengma() {
        // Copies the SMSSDK event, result and data into arg1, arg2 and obj; what stays 0, which is
        // how handler tells these apart from the countdown codes -9 and -8.
        EventHandler eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
// 注册监听器
        SMSSDK.unregisterAllEventHandler();
        SMSSDK.registerEventHandler(eventHandler);

        if (judgePhoneNums(phoneNums)) {
            SMSSDK.getVerificationCode("86", phoneNums);
            // Disabling the button stops a second request while the countdown runs; the -8 message
            // enables it again.
            btn_getYzhm.setClickable(false);
            btn_getYzhm.setText("重新发送(" + countdown + ")");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends one -9 tick per second while decrementing countdown: from 60 the
                    // button reads 60, 59 and so on down to 1, then -8 restores it after about a
                    // minute.
                    for (; countdown > 0; countdown--) {
                        handler.sendEmptyMessage(-9);
                        if (countdown <= 0) {
                            break;
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    handler.sendEmptyMessage(-8);
                }
            }).start();
        }
    }


    /**
     * Created on the main thread, so countdown ticks and forwarded SMSSDK results are handled
     * where the button and toasts may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == -9) {
                btn_getYzhm.setText("重新发送(" + countdown + ")");
            } else if (msg.what == -8) {
                btn_getYzhm.setText("获取验证码");
                btn_getYzhm.setClickable(true);
                // Resetting here lets the next request count down from 60 again.
                countdown = 60;
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;

                // Only a completed code submission leads on to account creation; a completed code
                // request just confirms that the code was sent.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        LinKeApp.spf.setquserName(phoneNums);
                        registerData();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    } else {
                        ((Throwable) data).printStackTrace();
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    //回调失败
                    Toast.makeText(getApplicationContext(), "验证码输入错误", Toast.LENGTH_SHORT).show();
                    Log.e("sss", String.valueOf(data));
                }
            }
        }
    };

    /**
     * Needs both 11 characters and the mobile pattern, for example "13812345678" passes, while
     * "12812345678" fails on its second digit and shows the error toast.
     */
    private boolean judgePhoneNums(String phoneNums) {
        boolean flag = false;
        if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
            flag = true;
        } else {
            Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }


    /**
     * 验证输入的长度是否正确
     *
     * @param str    输入的字符串
     * @param length 长度
     * @return
     */
    public static boolean isMatchLength(String str, int length) {
        // An empty string is rejected even when length is 0.
        if (str.isEmpty()) {
            return false;
        } else {
            return str.length() == length ? true : false;
        }
    }


    /**
     * 验证手机号码
     *
     * @param mobileNums
     * @return
     */
    public static boolean isMobileNO(String mobileNums) {
        /**
         * 判断字符串是否符合手机号码格式
         * 第一位必定为1，第二位必定为3、5、7、8或9，其他位置的可以为0-9
         */
        String telRegex = "[1][35789]\\d{9}";
        //"[1]"代表第1位为数字1，"[35789]代表第二位可以为3、5、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        } else {
            return mobileNums.matches(telRegex);
        }
    }


    /**
     * Called only after SMSSDK confirms the code, so the server sees a verified phoneNums together
     * with the password field as it is now.
     */
    void registerData() {
        RequestParams params = new RequestParams();
        params.put("quserName", phoneNums);
        params.put("Password", login_et_pwd.getText().toString());
        params.put("kind", userType + "");
        // A non-empty invitation code is sent twice, as both "inviteCode" and "beInvited"; an
        // empty one sends neither.
        if (!TextUtils.isEmpty(et_invitation.getText().toString())) {
            params.put("inviteCode", et_invitation.getText().toString());
        }
        params.put("type", "1");
        if (!"".equals(et_invitation.getText().toString())) {
            params.put("beInvited", et_invitation.getText().toString());
        }
        URLManage.perfectData(params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                super.onFailure(statusCode, headers, responseBody, e);
                // Status 0 means no HTTP response arrived, so the network message is shown; any
                // other status shows the server message.
                if (statusCode == 0) {
                    T.showShort(getApplicationContext(), R.string.http_failure);
                } else {
                    T.showShort(getApplicationContext(), R.string.server_failure);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int resultcode = json.getInt("resultcode");
                    System.out.println("resultcode-注册返回值---" + resultcode);
                    // Codes 2 and 4 only show the server message and keep the form open, code 3
                    // shows it and closes the screen, and other codes do nothing.
                    if (2 == resultcode) {
                        T.showLong(getApplicationContext(), json.getString("msg"));
                    } else if (3 == resultcode) {
                        T.showLong(getApplicationContext(), json.getString("msg"));
                        finish();
                    } else if (1 == resultcode) {//成功
                        // Saving the phone, password, id and login flag marks the user as signed
                        // in before the dialog shows.
                        LinKeApp.spf.setquserPhone(phoneNums);
                        LinKeApp.spf.setPwd(login_et_pwd.getText().toString());
                        T.showLong(getApplicationContext(), "恭喜您注册成功");
                        LinKeApp.spf.setquser_id(json.getString("quser_id"));
                        LinKeApp.spf.setLogin(true);
                        showTipDialog();
                    } else if (4 == resultcode) {
                        T.showLong(getApplicationContext(), json.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A missing key or a non-integer resultcode stops the handling here, and the
                    // user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    protected void onDestroy() {
        // Removes the SMSSDK handlers so their callbacks stop posting to this activity's handler
        // after it is gone.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    private void showTipDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setTitleText("温馨提示");
        tipDialog.setMsgText("　　恭喜您注册成功!为了您更好地体验服务功能，需要您完善个人资料哦!");
        tipDialog.setcancel("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog buttons store the chosen kind globally, and PERFECT records whether
                // profile completion was chosen.
                LinKeApp.KIND = userType;
                LinKeApp.PERFECT = false;
                startActAnim(new Intent(ActRegister.this, ActTabNav.class));
                exitAct();
            }
        });
        tipDialog.setok("完善资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinKeApp.KIND = userType;
                LinKeApp.PERFECT = true;
                Intent intent = new Intent();
                intent.setClass(ActRegister.this, PerfectDataAty.class);
                // "first" and "username" tell PerfectDataAty that it follows a new registration
                // and which phone number it is for.
                intent.putExtra("first", true);
                LinKeApp.phone = phoneNums;
                intent.putExtra("username", LinKeApp.phone);
                startActAnim(intent);
                exitAct();
            }
        });
        tipDialog.show();
    }

}
