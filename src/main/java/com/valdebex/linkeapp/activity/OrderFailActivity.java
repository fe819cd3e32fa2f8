/*
 * Collects why an order was closed and posts it to the server. The screen has two modes held in
 * hasOne. Tapping the "ordered" row sets it to 1, clears and locks the seven reason checkboxes,
 * and sends the text field. Tapping the "other reason" row sets it to 0, unlocks the boxes and
 * sends seven 0/1 flags, one per box, which the checkbox listeners keep current. Both modes send
 * the customer_id from the launching Intent. After a successful post, GetDatac runs
 * CloseListGetData.change off the main thread, then either closes the screen or shows the error as
 * a toast.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.http.URLManage;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 订单无效界面
 * 
 */
public class OrderFailActivity extends FBaseAct implements OnClickListener {

	private FgmtNavTitle fgmtNavTitle;
	private LinearLayout ll_ordered;
	private ImageView cb_choosed;
	private LinearLayout ll_reson;
	private ImageView cb_other;
	private EditText et_reson;
	private LinearLayout ll_number1;
	private CheckBox cb_number1;
	private LinearLayout ll_number2;
	private CheckBox cb_number2;
	private LinearLayout ll_number3;
	private CheckBox cb_number3;
	private LinearLayout ll_number4;
	private CheckBox cb_number4;
	private LinearLayout ll_number5;
	private CheckBox cb_number5;
	private LinearLayout ll_number6;
	private CheckBox cb_number6;
	private LinearLayout ll_number7;
	private CheckBox cb_number7;
	private TextView tv_tj;
	String reson;
	/**
	 * Each of these seven flags is 1 while its checkbox is checked and 0 otherwise, and is posted
	 * as the string "0" or "1".
	 */
	int highPrice=0;
	int allCertificate=0;
	int typeExpect=0;
	int locationExpect=0;
	int islate=0;
	int hasPower=0;
	int isDesired=0;
	/**
	 * Starts at 0, so checkbox mode applies until one of the two mode rows is tapped.
	 */
	private int hasOne;//0：提交勾选的原因，1：提交输入框内容

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_fail);
		init();
		initView();

	}

	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title_close_orderfail);
		fgmtNavTitle.setTitle("关闭原因", 0);
		fgmtNavTitle.setOnClickListeners(this);
	}

	private void initView() {
		ll_ordered = (LinearLayout) findViewById(R.id.ll_ordered_fail);
		ll_ordered.setOnClickListener(this);
		ll_reson = (LinearLayout) findViewById(R.id.ll_order_fail_reson);
		ll_reson.setOnClickListener(this);
		cb_choosed = (ImageView) findViewById(R.id.cb_choosed);
		cb_other = (ImageView) findViewById(R.id.cb_order_fail_other);
		ll_number1 = (LinearLayout) findViewById(R.id.ll_order_fail_number1);
		ll_number2 = (LinearLayout) findViewById(R.id.ll_order_fail_number2);
		ll_number3 = (LinearLayout) findViewById(R.id.ll_order_fail_number3);
		ll_number4 = (LinearLayout) findViewById(R.id.ll_order_fail_number4);
		ll_number5 = (LinearLayout) findViewById(R.id.ll_order_fail_number5);
		ll_number6 = (LinearLayout) findViewById(R.id.ll_order_fail_number6);
		ll_number7 = (LinearLayout) findViewById(R.id.ll_order_fail_number7);
		ll_number1.setOnClickListener(this);
		ll_number2.setOnClickListener(this);
		ll_number3.setOnClickListener(this);
		ll_number4.setOnClickListener(this);
		ll_number5.setOnClickListener(this);
		ll_number6.setOnClickListener(this);
		ll_number7.setOnClickListener(this);

		cb_number1 = (CheckBox) findViewById(R.id.cb_order_fail1);
		cb_number2 = (CheckBox) findViewById(R.id.cb_order_fail2);
		cb_number3 = (CheckBox) findViewById(R.id.cb_order_fail3);
		cb_number4 = (CheckBox) findViewById(R.id.cb_order_fail4);
		cb_number5 = (CheckBox) findViewById(R.id.cb_order_fail5);
		cb_number6 = (CheckBox) findViewById(R.id.cb_order_fail6);
		cb_number7 = (CheckBox) findViewById(R.id.cb_order_fail7);

		et_reson = (EditText) findViewById(R.id.et_pay_house);

		tv_tj = (TextView) findViewById(R.id.tv_tijiao_order_fail);
		tv_tj.setOnClickListener(this);
		// Each of the seven listeners below mirrors one checkbox into its flag. They also fire
		// when code calls setChecked, so programmatic unchecking resets the flags too.
		cb_number1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					highPrice=1;
				}else {
					highPrice=0;
				}
				
			}
		});
		
		cb_number2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					allCertificate=1;
				}else {
					allCertificate=0;
				}
				
			}
		});
		
		cb_number3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					typeExpect=1;
				}else {
					typeExpect=0;
				}
				
			}
		});
		cb_number4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					locationExpect=1;
				}else {
					locationExpect=0;
				}
			}
		});
		cb_number5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					islate=1;
				}else {
					islate=0;
				}
				
			}
		});
		cb_number6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					hasPower=1;
				}else {
					hasPower=0;
				}
				
			}
		});
		cb_number7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isDesired=1;
				}else {
					isDesired=0;
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ordered_fail:
			// Unchecking all seven boxes fires their listeners, so every flag drops back to 0
			// before they are locked. Locking both the rows and the boxes keeps the flags at 0
			// while text mode is active.
			hasOne=1;
			cb_choosed.setImageResource(R.drawable.choose);
			cb_other.setImageResource(R.drawable.nochoose);
			cb_number1.setChecked(false);
			cb_number2.setChecked(false);
			cb_number3.setChecked(false);
			cb_number4.setChecked(false);
			cb_number5.setChecked(false);
			cb_number6.setChecked(false);
			cb_number7.setChecked(false);
			ll_number1.setClickable(false);
			ll_number2.setClickable(false);
			ll_number3.setClickable(false);
			ll_number4.setClickable(false);
			ll_number5.setClickable(false);
			ll_number6.setClickable(false);
			ll_number7.setClickable(false);
			cb_number1.setClickable(false);
			cb_number2.setClickable(false);
			cb_number3.setClickable(false);
			cb_number4.setClickable(false);
			cb_number5.setClickable(false);
			cb_number6.setClickable(false);
			cb_number7.setClickable(false);
			break;
		// Re-enables the rows and boxes but does not restore earlier ticks, because text mode
		// cleared them.
		case R.id.ll_order_fail_reson:
			hasOne=0;
			cb_choosed.setImageResource(R.drawable.nochoose);
			cb_other.setImageResource(R.drawable.choose);
			ll_number1.setClickable(true);
			ll_number2.setClickable(true);
			ll_number3.setClickable(true);
			ll_number4.setClickable(true);
			ll_number5.setClickable(true);
			ll_number6.setClickable(true);
			ll_number7.setClickable(true);
			cb_number1.setClickable(true);
			cb_number2.setClickable(true);
			cb_number3.setClickable(true);
			cb_number4.setClickable(true);
			cb_number5.setClickable(true);
			cb_number6.setClickable(true);
			cb_number7.setClickable(true);
			break;
		// A row tap is forwarded to its checkbox, toggling it and firing its listener, so the row
		// and the box behave the same. When a row is set not clickable, this branch is not
		// reached.
		case R.id.ll_order_fail_number1:
			cb_number1.performClick();
			break;
		case R.id.ll_order_fail_number2:
			cb_number2.performClick();
			break;
		case R.id.ll_order_fail_number3:
			cb_number3.performClick();
			break;
		case R.id.ll_order_fail_number4:
			cb_number4.performClick();
			break;
		case R.id.ll_order_fail_number5:
			cb_number5.performClick();
			break;
		case R.id.ll_order_fail_number6:
			cb_number6.performClick();
			break;
		case R.id.ll_order_fail_number7:
			cb_number7.performClick();
			break;
		case R.id.tv_tijiao_order_fail:
			// The text is read in both modes, but getReson sends it only when hasOne is 1.
			reson = et_reson.getText().toString();
			//调用提交接口
			getReson(reson);
			break;
		case R.id.title_left:
			exitAct();
			break;

		}

	}
	
	/**
	 * Builds the request from the current mode. location is always "1" and customer_id comes from
	 * the Intent extra.
	 */
	private void getReson(String reson){
		String url=URLManage.HOST + "/app/addCloseOrderCauseRecord.action";
		RequestParams params=new RequestParams();
		AsyncHttpClient httpClient=new AsyncHttpClient();
		params.put("location", "1");
		params.put("customer_id", getIntent().getStringExtra("customer_id"));
		// Example: in mode 0 with boxes 1 and 5 ticked, this sends hasOne=0, highPrice=1,
		// islate=1, and 0 for the other five flags.
		if (hasOne==0) {
			params.put("hasOne", hasOne+"");
			params.put("highPrice", highPrice+"");
			params.put("allCertificate", allCertificate+"");
			params.put("typeExpect", typeExpect+"");
			params.put("islate", islate+"");
			params.put("hasPower", hasPower+"");
			params.put("isDesired", isDesired+"");
			params.put("locationExpect", locationExpect+"");
		}else if (hasOne==1) {
			params.put("hasOne", hasOne+"");
			params.put("houseName", reson);
		}
		
		httpClient.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded into Bean, and GetDatac starts whatever the decoded content
				// is.
				String str=new String(responseBody);
				Gson gson=new Gson();
				Bean bean=gson.fromJson(str, Bean.class);
				GetDatac gc=new GetDatac();
				gc.execute();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	
	/**
	 * Returns null when change() completes and an error message when it throws; onPostExecute
	 * branches on that.
	 */
	private class GetDatac extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the background step succeeded, so the screen closes. Any text is
			// shown instead, and the screen stays open.
			if (result != null) {
				Toast.makeText(OrderFailActivity.this, result, Toast.LENGTH_SHORT).show();
			} else {
				exitAct();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String s = null;
			try {
			// Uses the same customer_id extra that was posted in getReson.
			CloseListGetData MDCG=new CloseListGetData(getIntent().getStringExtra("customer_id"));
			MDCG.change();
			} catch (Exception e) {
				// The toString fallback keeps s non-null when the exception has no message, so a
				// failure still shows a toast instead of closing the screen.
				s = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return s;
		}
		
	}	

}
