/*
 * Lists the reminders of one customer and opens the screen for adding a new one. It works like the
 * log list: the customer id comes from the launch extras, the list is requested again on onStart
 * and onRestart so a reminder added on the next screen appears on return, and response rows become
 * maps handed to a new adapter. Rows are only displayed; no item click listener is attached.
 */
package com.valdebex.linkeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.adp.CustomerRemindAdp;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRemind extends FBaseAct {
	ListView log_list;
	private FgmtNavTitle fgmtNavTitle;
	String customer_id;
	/**
	 * Rows of the last parsed response, each map holding "name", "content", "createdate", "id" and
	 * "date".
	 */
	List<HashMap<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the log list layout, which is why the list view is looked up under the id
		// log_list.
		setContentView(R.layout.customerlog);
		customer_id = getIntent().getStringExtra("customer_id");
		intoView();
	}

	@Override
	protected void onStart() {
		getListData();
		super.onStart();
	}

	@Override
	protected void onRestart() {
		getListData();
		super.onRestart();
	}

	/**
	 * Sends the same parameters as the log list to the reminder endpoint; every element of
	 * "record" must carry all five keys, because getString throws on a missing one and the catch
	 * then skips setAdapter, leaving the old rows on screen.
	 */
	private void getListData() {

		RequestParams rp = new RequestParams();
		rp.put("customer_id", customer_id);
		rp.put("quser_id", LinKeApp.getLinkeAppication().spf.getquser_id());
		URLManage.customerRemindList(rp, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				System.out.println(responseBody);
				try {
					JSONObject jsonobj = new JSONObject(responseBody);
					JSONArray jsonArr = jsonobj.getJSONArray("record");
					list = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < jsonArr.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", jsonArr.getJSONObject(i).getString("name"));
						map.put("content", jsonArr.getJSONObject(i).getString("content"));
						map.put("createdate", jsonArr.getJSONObject(i).getString("createdate"));
						map.put("id", jsonArr.getJSONObject(i).getString("id"));
						map.put("date", jsonArr.getJSONObject(i).getString("date"));
						list.add(map);
					}
					log_list.setAdapter(new CustomerRemindAdp(list, CustomerRemind.this));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onSuccess(statusCode, headers, responseBody);
			}
		});

	}

	private void intoView() {
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		log_list = (ListView) findViewById(R.id.log_list);
		fgmtNavTitle.setTitle("提醒记录", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);

		fgmtNavTitle.tv_right.setText("新建");
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			// The customer name is forwarded along with the id, taken as is from this screen's own
			// launch extras.
			case R.id.title_right:
				Intent it = new Intent();
				it.setClass(CustomerRemind.this, AddCustomerRmind.class);
				it.putExtra("customer_id", customer_id);
				it.putExtra("customer_name", getIntent().getStringExtra("customer_name"));
				startActAnim(it);

				break;

			default:
				break;
			}
		}
	};
}
