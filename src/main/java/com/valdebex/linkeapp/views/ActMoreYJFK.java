/*
 * Feedback form: the send button trims the text, refuses an empty message with a prompt, and
 * otherwise posts it with the user id. The reply's message is always shown, and the screen closes
 * only when resultcode is 1.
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
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class ActMoreYJFK extends FBaseAct {
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_yjfk);
		FgmtNavTitle fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("意见反馈", 0);
		fgmtNavTitle.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_left) {
					exitAct();
				}
			}
		});
		content = (EditText) findViewById(R.id.send_et_content);
		findViewById(R.id.send_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		// Trimming first means input of only spaces counts as empty and is not sent; the trimmed
		// text is the text that gets posted.
		String text = content.getText().toString().trim();
		if (text.length() == 0) {
			T.showShort(getApplicationContext(), "请输入您的意见");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("quser_id", LinKeApp.spf.getquser_id());
		params.put("content", text);
		URLManage.yijian(params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// optString and optInt never throw: a missing msg shows an empty toast, and a
				// missing resultcode reads as 0, which keeps the screen open.
				T.showShort(getApplicationContext(), response.optString("msg"));
				if (response.optInt("resultcode") == 1) {
					exitAct();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
				super.onFailure(statusCode, headers, error, content);
				// Status 0 means no response reached the app and is shown as a network failure;
				// any other code is shown as a server failure.
				T.showShort(getApplicationContext(), statusCode == 0 ? R.string.http_failure : R.string.server_failure);
			}
		});
	}
}
