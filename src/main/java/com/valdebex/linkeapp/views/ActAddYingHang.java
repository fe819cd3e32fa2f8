/*
 * First asks the server for the user's bound card and fills both fields if one exists, then sends
 * the card number and bank name when the right title button is tapped. The isadd flag links the
 * two requests: it starts true, getData sets it false once a card object comes back, and
 * addYinHangKa passes it as the last argument of the submit call. The screen closes only when the
 * submit reply has resultcode 1.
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

/**
 * Bank card form. A card already bound is shown and updated; otherwise a new one is added. The
 * right title button submits it.
 */
public class ActAddYingHang extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	private EditText cardnum, bankname;
	/**
	 * Read at the moment of submitting, so a submit made before the lookup reply arrives goes out
	 * with true.
	 */
	private boolean isadd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_addyinghang);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("银行卡绑定", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		fgmtNavTitle.setRightText("确定", 0);
		fgmtNavTitle.setRightVisibility(View.VISIBLE);
		cardnum = (EditText) findViewById(R.id.yh_et_cardnum);
		bankname = (EditText) findViewById(R.id.yh_et_bankname);
		getData();
	}

	/** 已绑定的银行卡：有则改为修改 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("quser_id", LinKeApp.spf.getquser_id());
		URLManage.getYinHangKa(params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// optJSONObject gives null when data is missing or is not an object, which leaves
				// the fields empty and isadd true.
				JSONObject jo = response.optJSONObject("data");
				if (jo != null) {
					isadd = false;
					// The reply keys are capitalised, unlike the lower-case names used when
					// submitting.
					cardnum.setText(jo.optString("Cardnum"));
					bankname.setText(jo.optString("Bankname"));
				}
			}
		});
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.title_right:
				addYinHangKa();
				break;
			default:
				break;
			}
		}
	};

	private void addYinHangKa() {
		RequestParams params = new RequestParams();
		params.put("quser_id", LinKeApp.spf.getquser_id());
		// Field text is sent exactly as typed, with no trimming or empty check.
		params.put("cardnum", cardnum.getText().toString());
		params.put("bankname", bankname.getText().toString());
		URLManage.addYinHnagKa(params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// msg is shown before resultcode is checked, so the server's message appears
					// on success and on refusal alike. A missing key throws JSONException and
					// shows the parse-error toast instead.
					T.showShort(getContext(), response.getString("msg"));
					if (response.getInt("resultcode") == 1) {
						exitAct();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort(getApplicationContext(), "数据解析出错");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
				super.onFailure(statusCode, headers, error, content);
				// A status of 0 means no HTTP response arrived, so it is reported as a network
				// failure; any other code is reported as a server failure.
				if (statusCode == 0) {
					T.showShort(getApplicationContext(), R.string.http_failure);
				} else {
					T.showShort(getApplicationContext(), R.string.server_failure);
				}
			}
		}, isadd);
	}
}
