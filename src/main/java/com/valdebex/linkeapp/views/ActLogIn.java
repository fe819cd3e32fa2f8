/*
 * Login screen. It sends the typed phone and password through LoginGetData on a background task,
 * and on success saves them in LinKeApp.spf. When a user id is returned, it also records the login
 * flag and id, opens ActTabNav and finishes itself. Links open the forgot-password and
 * registration screens, and the first Back press exits.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.web.LoginGetData;

/**
 * 登录界面
 */
public class ActLogIn extends FBaseAct {
	private EditText et_phone;
	private EditText et_pwd;
	private TextView tv_forgetPwd;
	private Button btn_LogIn;
	private Button btn_Reg;
	/**
	 * Set by the background call. Navigation after login happens only when it is non-null.
	 */
	private String quser_id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initView();
	}

	private void initView() {
		et_phone = (EditText) findViewById(R.id.login_et_acc);
		et_pwd = (EditText) findViewById(R.id.login_et_pwd);
		tv_forgetPwd = (TextView) findViewById(R.id.login_forgetpwd);
		btn_LogIn = (Button) findViewById(R.id.login_enter);
		btn_Reg = (Button) findViewById(R.id.login_reg);
		tv_forgetPwd.setOnClickListener(btn_ocl);
		btn_LogIn.setOnClickListener(btn_ocl);
		btn_Reg.setOnClickListener(btn_ocl);

	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_forgetpwd:
				startActAnim(new Intent(ActLogIn.this, ActFindPwd.class));
				break;
			case R.id.login_enter:
				// Each tap starts a new task.
				GetData gd = new GetData();
				gd.execute();
				break;
			case R.id.login_reg:
				startActAnim(new Intent(ActLogIn.this, ActRegister.class));
				break;
			}
		}
	};

	private class GetData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String str = null;
			try {
				LoginGetData MDCG = new LoginGetData(et_phone.getText()
						.toString(), et_pwd.getText().toString());
				quser_id = MDCG.change();
			} catch (Exception e) {
				// A non-null result marks failure and is shown as a toast.
				str = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				Toast.makeText(ActLogIn.this, result, Toast.LENGTH_SHORT)
						.show();
			} else {
				// 如果登录用户名和密码正确，做相应的用户名和密码保存及跳到主界面的动作
				LinKeApp.spf.setquserPhone(et_phone.getText().toString());
				LinKeApp.spf.setPwd(et_pwd.getText().toString());
				// Phone and password are saved even when no id came back, but the login flag, the
				// id and navigation require one.
				if (quser_id != null) {
					LinKeApp.spf.setLogin(true);// 记录登录成功;
					LinKeApp.spf.setquser_id(quser_id);// 记录登录id
					startActAnim(new Intent(ActLogIn.this, ActTabNav.class));
					// Finishing removes login from the back stack, so Back from the tab screen
					// does not return here.
					finish();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event exits. Held-key repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			exitAct();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
