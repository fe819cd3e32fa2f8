/*
 * Collects one or more closing reasons for a customer's order from seven check boxes plus free
 * text and submits them. Each row layout forwards its tap to its check box, and each box's
 * listener keeps a matching int field at 1 when checked and 0 when not. Submit is refused while
 * all seven fields are 0; otherwise getReson posts the flags, and after a successful response a
 * background task calls CloseListGetData.change for the same customer_id before the screen exits.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.http.URLManage;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.CloseListGetData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 关闭原因
 */
public class CloseReasonActivity extends FBaseAct implements View.OnClickListener {
	private FgmtNavTitle fgmtNavTitle;

	// 定义LinearLayout
	private LinearLayout ll_number1;
	private LinearLayout ll_number2;
	private LinearLayout ll_number3;
	private LinearLayout ll_number4;
	private LinearLayout ll_number5;
	private LinearLayout ll_number6;
	private LinearLayout ll_number7;
	// 定义CheckBox
	private CheckBox cb_number1;
	private CheckBox cb_number2;
	private CheckBox cb_number3;
	private CheckBox cb_number4;
	private CheckBox cb_number5;
	private CheckBox cb_number6;
	private CheckBox cb_number7;
	private TextView tv_tj;//提交
	private EditText et_other;

	/**
	 * Each reason flag holds 1 while its check box is checked and 0 otherwise; the submit check
	 * and getReson read only these fields, not the boxes.
	 */
	int allCertificate = 0;
	int lackMoney = 0;

	int highPrice = 0;

	int progress = 0;

	int isDesired = 0;

	int otherReason = 0;

	int changePro = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_close_reason);
		init();
		initView();
	}// end-->onCreate

	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title_close_reason);
		fgmtNavTitle.setTitle("关闭原因", 0);
		fgmtNavTitle.setOnClickListeners(this);

	}// end-->init

	private void initView() {
		// 绑定LinearLayout
		ll_number1 = (LinearLayout) findViewById(R.id.ll_close_reason_number1);
		ll_number2 = (LinearLayout) findViewById(R.id.ll_close_reason_number2);
		ll_number3 = (LinearLayout) findViewById(R.id.ll_close_reason_number3);
		ll_number4 = (LinearLayout) findViewById(R.id.ll_close_reason_number4);
		ll_number5 = (LinearLayout) findViewById(R.id.ll_close_reason_number5);
		ll_number6 = (LinearLayout) findViewById(R.id.ll_close_reason_number6);
		ll_number7 = (LinearLayout) findViewById(R.id.ll_close_reason_number7);

		// 设置LinearLayout点击监听事件
		ll_number1.setOnClickListener(this);
		ll_number2.setOnClickListener(this);
		ll_number3.setOnClickListener(this);
		ll_number4.setOnClickListener(this);
		ll_number5.setOnClickListener(this);
		ll_number6.setOnClickListener(this);
		ll_number7.setOnClickListener(this);
		// 绑定CheckBox
		cb_number1 = (CheckBox) findViewById(R.id.cb_close_reason_number1);
		cb_number2 = (CheckBox) findViewById(R.id.cb_close_reason_number2);
		cb_number3 = (CheckBox) findViewById(R.id.cb_close_reason_number3);
		cb_number4 = (CheckBox) findViewById(R.id.cb_close_reason_number4);
		cb_number5 = (CheckBox) findViewById(R.id.cb_close_reason_number5);
		cb_number6 = (CheckBox) findViewById(R.id.cb_close_reason_number6);
		cb_number7 = (CheckBox) findViewById(R.id.cb_close_reason_number7);
		// 设置点击事件
		tv_tj = (TextView)findViewById(R.id.tv_tijiao_close_reson);
		tv_tj.setOnClickListener(this);
		et_other =(EditText)findViewById(R.id.et_other_reson_close);

		// 设置CheckBox 改变状态监听事件
		cb_number1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							allCertificate = 1;
						} else {
							allCertificate = 0;
						}
					}
				});
		cb_number2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							lackMoney = 1;
						} else {
							lackMoney = 0;
						}
					}
				});
		cb_number3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							highPrice = 1;
						} else {
							highPrice = 0;
						}

					}
				});
		cb_number4
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							progress = 1;
						} else {
							progress = 0;
						}

					}
				});
		cb_number5
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isDesired = 1;
						} else {
							isDesired = 0;
						}

					}
				});
		cb_number6
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							otherReason = 1;
						} else {
							otherReason = 0;
						}

					}
				});
		cb_number7
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							changePro = 1;
						} else {
							changePro = 0;
						}

					}
				});

	}// end-->initView

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			exitAct();
			break;
		case R.id.ll_close_reason_number1:
			// performClick toggles the box and fires its OnCheckedChangeListener, so tapping
			// anywhere on a row updates the matching flag just as tapping the box does.
			cb_number1.performClick();
			break;
		case R.id.ll_close_reason_number2:
			cb_number2.performClick();
			break;
		case R.id.ll_close_reason_number3:
			cb_number3.performClick();
			break;
		case R.id.ll_close_reason_number4:
			cb_number4.performClick();
			break;
		case R.id.ll_close_reason_number5:
			cb_number5.performClick();
			break;
		case R.id.ll_close_reason_number7:
			cb_number7.performClick();
			break;
		case R.id.ll_close_reason_number6:
			cb_number6.performClick();
			break;
		case R.id.tv_tijiao_close_reson:
			// With none of the seven flags set the toast is shown and nothing is posted; a single
			// checked box is enough to send.
			if (allCertificate == 0 && lackMoney == 0 && highPrice == 0
					&& progress == 0 && isDesired == 0 && otherReason == 0
					&& changePro == 0) {
				Toast.makeText(this, "请选择原因", Toast.LENGTH_LONG).show();
			}else{
				getReson();
			}
		}
	}// end-->OnClick
	
	/**
	 * 提交关闭原因
	 */
	private void getReson(){
		// Posts the seven flags as "0" or "1" strings with location "3" and the customer_id extra;
		// for example, boxes 2 and 5 checked send lackMoney=1 and isDesired=1 with the other five
		// as 0.
		String url = URLManage.HOST + "/app/addCloseOrderCauseRecord.action";
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("location", "3");
		params.put("customer_id", getIntent().getStringExtra("customer_id"));
		params.put("allCertificate", allCertificate+"");
		params.put("lackMoney", lackMoney+"");
		params.put("highPrice", highPrice+"");
		params.put("progress", progress+"");
		params.put("isDesired", isDesired+"");
		params.put("otherReason", otherReason+"");
		params.put("changePro", changePro+"");
		// Both branches send the field's text, so an empty box is sent as an empty otherText.
		if("".equals(et_other.getText().toString())){
			params.put("otherText", "");
		}else{
			params.put("otherText",et_other.getText().toString());
		}
		
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				
				Gson gson =new Gson();
				Bean bean = gson.fromJson(str,Bean.class);
				
				// The follow-up task starts on every successful HTTP response, whatever the body
				// holds.
				GetDatac gc =new GetDatac();
				gc.execute();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Status 0 means no response reached the app and shows the network failure text;
				// any other status shows the server failure text, and the screen stays open.
				Toast.makeText(CloseReasonActivity.this, statusCode == 0 ? R.string.http_failure : R.string.server_failure, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Runs the CloseListGetData update off the main thread; the background step returns null on
	 * success or an error message on failure, and onPostExecute acts on that.
	 */
	private class GetDatac extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// A non-null result is the error text from doInBackground, toasted with the screen
			// left open; null means change completed and the screen exits.
			if (result != null) {// 服务器挂掉
				Toast.makeText(CloseReasonActivity.this, result,
						Toast.LENGTH_SHORT).show();
			} else {
				exitAct();
			}
		}// end-->onPostExecute()

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}// end-->onPreExecute()

		@Override
		protected String doInBackground(Void... params) {

			String s = null;
			try {
				CloseListGetData MDCG = new CloseListGetData(getIntent()
						.getStringExtra("customer_id"));
				MDCG.change();
			} catch (Exception e) {
				// Falls back to toString when the exception has no message, so a failure never
				// yields null and onPostExecute can tell it apart from success.
				s = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return s;
		}

	}
}// end-->CloseReasonActivity
