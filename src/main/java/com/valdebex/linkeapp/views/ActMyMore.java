/*
 * Settings screen that sends taps on its rows to other screens, a feedback check, logout and a
 * push-notification switch. onCreate inflates the layout. initView looks up every row, points the
 * rows and the title fragment at the shared btn_ocl listener, and registers this activity as the
 * checkbox's change listener before it loads the stored switch state. The push setting lives in
 * the private "set" preferences under the key "news". It is mirrored into the static
 * ALLOW_RECEIVE, and onCheckedChanged keeps both in step with PushManager.
 */
package com.valdebex.linkeapp.views;

import com.valdebex.linkeapp.http.URLManage;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.PerfectDataAty;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 关于领客的Activity
 */
public class ActMyMore extends FBaseAct implements CompoundButton.OnCheckedChangeListener {
	private FgmtNavTitle fgmtNavTitle;
	// 更多界面修改密码
	private RelativeLayout rl_changePwd;
	// 检查新版本
	private RelativeLayout rl_check;
	// 关于领客
	private RelativeLayout rl_about;
	//清除缓存
	private RelativeLayout rl_clear;
	//推送消息
	private RelativeLayout rl_tuisong;
	//推送消息开关
	public static boolean  ALLOW_RECEIVE;
	CheckBox more_tuisong_onoff;
	// 意见反馈
	private RelativeLayout rl_yijian;
	Button login_out;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_more);
		initView();

	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("关于领客", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);

		rl_changePwd = (RelativeLayout) findViewById(R.id.more_rl_xgpwd);
		rl_check = (RelativeLayout) findViewById(R.id.more_rl_checkversions);
		rl_about = (RelativeLayout) findViewById(R.id.more_rl_about);
		rl_yijian = (RelativeLayout) findViewById(R.id.more_rl_yijian);
		rl_clear=(RelativeLayout) findViewById(R.id.more_rl_clearcache);
		rl_tuisong=(RelativeLayout) findViewById(R.id.more_rl_tuisong);
		login_out=(Button) findViewById(R.id.login_out);
		more_tuisong_onoff=(CheckBox) findViewById(R.id.more_tuisong_onoff);
		more_tuisong_onoff.setOnCheckedChangeListener(this);
		login_out.setOnClickListener(btn_ocl);
		rl_changePwd.setOnClickListener(btn_ocl);
		rl_check.setOnClickListener(btn_ocl);
		rl_about.setOnClickListener(btn_ocl);
		rl_yijian.setOnClickListener(btn_ocl);
		rl_clear.setOnClickListener(btn_ocl);
		rl_tuisong.setOnClickListener(btn_ocl);
		// Must run after the checkbox listener is registered above. If the stored value differs
		// from the checkbox's current state, setChecked fires onCheckedChanged, which turns push
		// on or off and saves the value again.
		getBoolean();
	}

	/**
	 * One listener serves the title bar and every row, and the clicked view's id picks the action.
	 */
	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_rl_xgpwd:
				// 跳转到修改密码界面
				intent = new Intent(ActMyMore.this, ActChangePwd.class);
				startActAnim(intent);
				break;
			case R.id.more_rl_about:
				// 跳转到关于领客界面界面
				intent = new Intent(ActMyMore.this, ActWebView.class).putExtra(
						"url", URLManage.HOST + "/lingke/aboutlk.action");
				startActAnim(intent);
				break;

			case R.id.more_rl_yijian:
				// 跳转到意见反馈界面
				// 判断用户有没有完善用户资料
				if (!LinKeApp.PERFECT) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							ActMyMore.this);
					dialog.setTitle("温馨提示");
					dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
					dialog.setNegativeButton("取消", null);
					dialog.setPositiveButton("去完善资料",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									Intent it = new Intent(ActMyMore.this,
											PerfectDataAty.class);
									it.putExtra("first", true);
									it.putExtra("username",
											LinKeApp.phone);
									startActivity(it);
								}
							});
					dialog.show();
					return;
				}

				// 去判断用户信息是否在审核之内
				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
				RequestParams requestParams = new RequestParams();
				requestParams.put("quser_id", LinKeApp.spf.getquser_id());
				System.out.println(LinKeApp.spf.getquser_id());
				asyncHttpClient.post(
						URLManage.HOST + "/lingke/mydatashow.action",
						requestParams, new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									String responseBody) {
								try {
									String str = new String(responseBody);
									System.out.println("str<<<<" + str);
									JSONObject jsonObject = new JSONObject(responseBody);
									JSONObject dataObject = jsonObject
											.getJSONObject("data");

									JSONObject quserObject = null;
									if (dataObject.getJSONObject(
											"quser") == null) {
										quserObject = null;
									} else {
										quserObject = dataObject
												.getJSONObject("quser");
									}

									if (quserObject.getInt("isAudit") == 2) {
										intent = new Intent(ActMyMore.this, ActMoreYJFK.class);
										startActAnim(intent);
									} else if (quserObject.getInt("isAudit") == 1
											|| quserObject.getInt("isAudit") == 0) {
										Toast.makeText(ActMyMore.this,
												"账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();
										
									}

								} catch (JSONException e) {
									// Malformed replies or missing fields are only logged, so the
									// user sees no message.
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseBody, Throwable error) {
								// Network or HTTP errors go to the base handler only, with nothing
								// shown to the user.
								super.onFailure(statusCode, headers, responseBody, error);

							}
						});

				break;
			case R.id.more_rl_tuisong:
				// performClick toggles the checkbox, so a tap anywhere on the row flips the switch
				// and runs onCheckedChanged.
				more_tuisong_onoff.performClick();
				break;
			case R.id.login_out:
				// Clears the login flag, closes the tab host through its static instance, finishes
				// this screen, then opens the login screen using the application context.
				LinKeApp.spf.setLogin(false);
				ActTabNav.instance.finish();
				// 跳转到登陆界面
				finish();
				
				startActAnim(new Intent(getApplicationContext(), ActLogIn.class));
				break;
			case R.id.title_left:
				exitAct();
				break;
			default:
				break;
			}

		}
	};
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
		switch (buttonView.getId()) {
		case R.id.more_tuisong_onoff:
			// The static flag is set first, then the push SDK, then the preference, so all three
			// end up equal to isCheck.
			ALLOW_RECEIVE=isCheck;
			if(isCheck){
				PushManager.getInstance().turnOnPush(this);
			}else{
				PushManager.getInstance().turnOffPush(this);
			}
			saveBoolean("news", isCheck);
			break;
		default:
			break;
		}
	}
	private void getBoolean(){
		// Defaults to true, so push starts allowed when nothing has been saved yet.
		ALLOW_RECEIVE=getSharedPreferences("set", MODE_PRIVATE).getBoolean("news", true);
		more_tuisong_onoff.setChecked(ALLOW_RECEIVE);
	}
	private void saveBoolean(String who,boolean Result){
		// Because remove and putBoolean share one editor, the new value is what gets stored.
		// commit writes synchronously.
		SharedPreferences preferences=getSharedPreferences("set", MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();//获取编辑器
		editor.remove(who);
		editor.putBoolean(who, Result);
		editor.commit();//提交修改
	}
}
