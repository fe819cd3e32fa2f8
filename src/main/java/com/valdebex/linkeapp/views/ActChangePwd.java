/*
 * Lets the logged-in user change their password. The button first checks that the two new-password
 * fields match. It then sends the user id, the old password and the new one through
 * URLManage.changeMiMa. A resultcode of "1" saves the new password locally and closes the screen.
 * Any other code shows the server's msg, and transport failures show a network or server message.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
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
 * 修改密码
 */
public class ActChangePwd extends FBaseAct {
	EditText jiu;
	EditText xin;
	EditText queren;
	Button button;
	private FgmtNavTitle fgmtNavTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_changepwd);
		initView();
	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("修改密码", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		jiu = (EditText) findViewById(R.id.reg_next_et_name);
		xin = (EditText) findViewById(R.id.reg_next_shfzh);
		queren = (EditText) findViewById(R.id.reg_next_shj2);
		button = (Button) findViewById(R.id.geren_wancheng);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The old password is not checked locally; a wrong one is reported through the
				// server's msg.
				if (xin.getText().toString()
						.equals(queren.getText().toString())) {
					genggai();
				}else{
					T.showShort(getApplicationContext(), "密码不一致");
				}
			}
		});
	}

	private void genggai() {
		RequestParams p = new RequestParams();
		p.put("quser_id", LinKeApp.spf.getquser_id());
		p.put("oldpw", jiu.getText().toString());
		p.put("newpw", xin.getText().toString());
		URLManage.changeMiMa(p, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Status 0 means no HTTP response arrived, so the network message is shown; any
				// other status shows the server message.
				if (statusCode == 0) {
					T.showShort(getApplicationContext(),
							R.string.http_failure);
				} else {
					T.showShort(getApplicationContext(),
							R.string.server_failure);
				}
			}

			@Override
			public void onSuccess(JSONObject json) {
				try {
					// The password stored locally changes only on resultcode "1", so it stays in
					// step with the server.
					if (json.getString("resultcode").equals("1")) {
						LinKeApp.spf.setPwd(xin.getText().toString());
						T.showShort(getApplicationContext(),
								json.getString("msg"));
						exitAct();
					} else {
						T.showShort(getApplicationContext(),
								json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			}
		}
	};
}
