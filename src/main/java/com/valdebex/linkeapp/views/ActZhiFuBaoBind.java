/*
 * Lets the user enter an Alipay account and name and bind them to the current user. The title
 * bar's right button, labelled 确定, calls bindZhiFuBao. That method posts the stored user id and
 * both inputs through URLManage.bindZhiFuBao, and the callback shows the server's message and uses
 * resultcode to decide whether to leave the screen.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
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

public class ActZhiFuBaoBind extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	private EditText zhanghao, name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zhfbbind);
		initView();
	}

	private void initView() {
		this.fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		this.fgmtNavTitle.setTitle("支付宝绑定", 0);
		this.fgmtNavTitle.setOnClickListeners(btn_ocl);
		this.fgmtNavTitle.setRightText("确定", 0);
		// The right button is made visible here because its click is the path to bindZhiFuBao.
		this.fgmtNavTitle.setRightVisibility(View.VISIBLE);

		zhanghao = (EditText) findViewById(R.id.qb_zhfb_et_acc);
		name = (EditText) findViewById(R.id.qb_zhfb_et_name);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.title_right:
				bindZhiFuBao();
				break;
			default:
				break;
			}
		}

		/**
		 * 绑定支付宝
		 */
		private void bindZhiFuBao() {
			RequestParams params = new RequestParams();
			params.put("quser_id", LinKeApp.spf.getquser_id());
			// Both fields are sent exactly as typed, and the server's reply decides whether the
			// input is accepted.
			params.put("alipay_account", zhanghao.getText().toString());
			params.put("alipay_name", name.getText().toString());
			URLManage.bindZhiFuBao(params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					try {
						// resultcode 1 and any code other than 2 both show the message and close
						// the screen. Only 2 keeps it open with the entered text; for example, a
						// reply of resultcode 2 leaves both fields for another try.
						if (response.getInt("resultcode") == 1) {
							T.showShort(getContext(), response.getString("msg"));
							exitAct();
						} else if (response.getInt("resultcode") == 2) {
							T.showShort(getContext(), response.getString("msg"));
						} else {
							T.showShort(getContext(), response.getString("msg"));
							exitAct();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						T.showShort(getApplicationContext(), "数据解析出错");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable error, String content) {
					super.onFailure(statusCode, headers, error, content);
					// Status 0 means no HTTP status came back, so the network-failure text is
					// shown. Any real status, such as 500, shows the server-failure text.
					if (statusCode == 0) {
						T.showShort(getApplicationContext(), R.string.http_failure);
					} else {
						T.showShort(getApplicationContext(), R.string.server_failure);
					}
				}
			});
		}
	};

}
