/*
 * Screen that lists the current user's income and expense records. onCreate binds the title bar
 * and the list view before getData posts the user id to the account-record endpoint. A reply with
 * resultCode 1 has its "data" field decoded by Gson into BalanceDetailMoble objects, which are
 * handed to a BalanceDetailAdapter on the list. Any other resultCode shows the server's "msg" in a
 * toast.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.http.URLManage;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.adp.BalanceDetailAdapter;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.model.entity.BalanceDetailMoble;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDetailActivity extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;

	private ListView mlv;
	List<BalanceDetailMoble> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_detail);
		init();
		initView();
		// Must follow initView, since the success callback sets the adapter on the list view bound
		// there.
		getData();
	}

	private void getData() {
		// A fresh client per call; the URL is built from URLManage.HOST, not through a URLManage
		// helper as on the other screens.
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("quser_id", LinKeApp.spf.getquser_id());
		asyncHttpClient.post(URLManage.HOST + "/lingke/findAccountRecord.action", params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					// A missing resultCode reads as 0 through optInt, so it falls into the message
					// branch.
					if(jsonObject.optInt("resultCode")==1){
						Gson gson = new Gson();
						System.out.println("佣金明细--"+jsonObject.getString("data"));
						// The anonymous TypeToken subclass keeps the List element type, which a
						// plain class literal would lose, so Gson builds BalanceDetailMoble items.
						list = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<BalanceDetailMoble>>() {
						}.getType());
						mlv.setAdapter(new BalanceDetailAdapter(BalanceDetailActivity.this, list));
					}
					else {
						Toast.makeText(BalanceDetailActivity.this, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				super.onSuccess(statusCode, headers, responseBody);
			}

		});
	}

	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title_balance_detail);
		fgmtNavTitle.setTitle("收支明细", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
	}

	private void initView() {

		mlv = (ListView) findViewById(R.id.lv_balance_detail);

	}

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
