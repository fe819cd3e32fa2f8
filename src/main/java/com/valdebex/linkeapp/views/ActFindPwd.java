/*
 * Resets a forgotten password in two steps. The code button asks SMSSDK to text a code to the
 * entered number and starts a 60-second countdown on the button; the confirm button submits the
 * typed code. SDK events are forwarded as messages to handler. When the code submission completes
 * and both password fields match, the new password is sent to the server, and a resultcode of 1
 * opens the login screen and closes this one. The countdown thread and handler share the counter
 * i.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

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

public class ActFindPwd extends FBaseAct {
	private EditText shoujihao, yanzhengma, mima, querenmima;
	private Button queren, yanzhengmabtn;
	/**
	 * Seconds left on the resend countdown. The countdown thread decrements it, handler shows it,
	 * and handler resets it to 60.
	 */
	private int i = 60;
	/**
	 * Captured when the code button is tapped and reused at confirm, so the code is submitted for
	 * the number it was sent to even if the field is edited afterwards.
	 */
	private String phoneNums;
	private FgmtNavTitle fgmtNavTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_findpwd);
		initView();
	}

	
	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("找回密码", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		
		shoujihao = (EditText) findViewById(R.id.login_et_acc);
		yanzhengma = (EditText) findViewById(R.id.login_et_pwd);
		mima = (EditText) findViewById(R.id.reg_next_pwd);
		querenmima = (EditText) findViewById(R.id.reg_next_zcpwd);
		yanzhengmabtn = (Button) findViewById(R.id.register_yanzhengma);
		queren = (Button) findViewById(R.id.reg_next_ok);

		queren.setOnClickListener(btn_ocl);
		yanzhengmabtn.setOnClickListener(btn_ocl);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.register_yanzhengma:
				phoneNums = shoujihao.getText().toString();
				getYanzhengma();
				break;

			case R.id.reg_next_ok:
				// Only submits the code. The password comparison and reset run later, when handler
				// receives the submit event.
				SMSSDK.submitVerificationCode("86", phoneNums, yanzhengma
						.getText().toString());
				break;
			}
		}
	};

	private void getYanzhengma() {
		// Event, result and data go into arg1, arg2 and obj of a message whose what is 0, so
		// handler takes its SDK branch instead of the countdown codes -9 and -8.
		EventHandler eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.unregisterAllEventHandler();// 只留本次的监听器
		SMSSDK.registerEventHandler(eventHandler);
		SMSSDK.getVerificationCode("86", phoneNums);
		// Stays unclickable until the countdown thread posts -8.
		yanzhengmabtn.setClickable(false);
		yanzhengmabtn.setText("重新发送(" + i + ")");
		// 倒计时：每秒刷新一次按钮文字，结束后恢复按钮
		new Thread(new Runnable() {
			public void run() {
				// Posts -9 once per second while i falls from 60 to 1, so the label counts 60 down
				// to 1. When the loop ends, i is 0 and -8 restores the button.
				for (; i > 0; i--) {
					handler.sendEmptyMessage(-9);
					if (i <= 0) {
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

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// -9 and -8 are the countdown codes; any other what carries an SDK event.
			if (msg.what == -9) {
				yanzhengmabtn.setText("重新发送(" + i + ")");
			} else if (msg.what == -8) {
				yanzhengmabtn.setText("获取验证码");
				yanzhengmabtn.setClickable(true);
				// Resets the counter so the next request counts down from 60 again.
				i = 60;
			} else {
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				// A completed result is acted on, a result of 0 is reported as a wrong code, and
				// any other result is ignored.
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// The passwords are compared only after the SDK accepts the code, so a
						// mismatch found here needs the code to be submitted again.
						if (mima.getText().toString()
								.equals(querenmima.getText().toString())) {
							RequestParams p = new RequestParams();
							p.put("quserName", phoneNums);
							p.put("newpw", mima.getText().toString());
							URLManage.findmima(p,
									new JsonHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode,
												JSONObject response) {
											super.onSuccess(statusCode, response);
											try {
												// resultcode 1 means the password was changed and
												// leads to login. Any other value shows the server's
												// msg and stays on this screen.
												if (response
														.getInt("resultcode") == 1) {
													T
															.showShort(
																	getApplicationContext(),
																	response.getString("msg"));
													startActAnim(new Intent(ActFindPwd.this, ActLogIn.class));
													exitAct();
												} else {
													T
															.showShort(
																	getApplicationContext(),
																	response.getString("msg"));
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onFailure(int statusCode,
												Header[] headers,
												Throwable error,
												String content) {
											super.onFailure(statusCode, headers,
													error, content);
										}
									});
						} else {
							T.showShort(getApplicationContext(), "密码输入不一致");
						}
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getApplicationContext(), "验证码已经发送", 0)
								.show();
					} else {
						((Throwable) data).printStackTrace();
					}
				} else if (result == 0) {
					Toast.makeText(getApplicationContext(), "验证码输入错误", 0).show();
				}
			}
		}
	};
}
