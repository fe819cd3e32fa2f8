/*
 * Screen for adding a log entry to one customer, whose id arrives in the launching intent under
 * "customer_id". onCreate stores that id before initView wires up the title bar and the send
 * button. Tapping send posts the current user id, the typed text and the customer id through
 * URLManage.addCustomerLog. The JSON reply then decides whether the screen closes or stays open
 * with a failure toast.
 */
package com.valdebex.linkeapp.activity;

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
import org.json.JSONObject;

public class AddCustomerLogAct extends FBaseAct{
	private FgmtNavTitle fgmtNavTitle;
	private Button fasong;
	private EditText neirong;
	String customer_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_tian_jia_ri_zhi);
		// Read before initView because the send handler puts this value into every request; it is
		// null if the launching intent omits the extra.
		customer_id=getIntent().getStringExtra("customer_id");
		initView();
	}
	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("添加日志", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		
		neirong=(EditText) findViewById(R.id.send_et_content);
		fasong=(Button) findViewById(R.id.send_btn_send);
		fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RequestParams p=new RequestParams();
				p.put("quser_id", LinKeApp.spf.getquser_id());
				p.put("content", neirong.getText().toString());
				p.put("customer_id", customer_id);
				// The handler runs after the post returns, so the text field is read at tap time,
				// not when the reply arrives.
				URLManage.addCustomerLog(p, new JsonHttpResponseHandler(){

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						System.out.println(response);
						// Only a "record" value of exactly 1 counts as success; a missing key
						// gives 0 from optInt and takes the failure branch.
						if (response.optInt("record")==1) {
							T.showShort(AddCustomerLogAct.this, "添加成功");
							exitAct();
						}else {
							T.showShort(AddCustomerLogAct.this, "添加失败");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable,
							String errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						// A status of 0 means no HTTP response was received, so a connection
						// message is shown instead of the server-error message.
						if (statusCode == 0) {
							T.showShort(AddCustomerLogAct.this, R.string.http_failure);
						}else{T.showShort(AddCustomerLogAct.this,R.string.server_failure);}
						
					}
					
				});
			}
		});
	}
	/**
	 * The title bar routes its clicks here, and only the left title button is acted on, by closing
	 * the screen.
	 */
	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			default:
				break;
			}
		};
	};
}
