/*
 * Shows the current user's deal records. Each onStart posts the user's quser_id to the transaction
 * endpoint and sets a new adapter built from the parsed reply, so coming back to the screen
 * refreshes the list. The title bar's left button closes the screen.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.http.URLManage;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.adp.KnockdoAdapter;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class KnockdownMangerActivity extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	private ListView mlv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knockdown_manger);
		// init must run after setContentView, since the title fragment is looked up by its id in
		// the inflated layout.
		init();
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		getKnockDown();
	}

	/**
	 * 标题栏初始化
	 */
	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title_knockdoAdapter);
		fgmtNavTitle.setTitle("成交管理", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
	}

	private void initView() {
		mlv = (ListView) findViewById(R.id.lv_knockdown);
	}

	private void getKnockDown() {
		// The URL is the shared host plus a fixed path, and a new AsyncHttpClient is created on
		// every call instead of going through URLManage's request helpers.
		final String url = URLManage.HOST + "/app/transaction.action";
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("quser_id", LinKeApp.spf.getquser_id());
		Log.i("-------成交管理quser_id---------", LinKeApp.spf.getquser_id());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				Log.i("------成交管理---------", str);
				Gson gson = new Gson();
				// Parsing takes two passes: the whole reply is read as PublicBean, then its data
				// part is written back to JSON and read again as a list of KnockdownBean, with the
				// generic list type supplied through a TypeToken.
				PublicBean bean = gson.fromJson(str, PublicBean.class);
				List<KnockdownBean> list = gson.fromJson(new Gson().toJson(bean.getData()),
						new TypeToken<List<KnockdownBean>>() {
				}.getType());
				mlv.setAdapter(new KnockdoAdapter(KnockdownMangerActivity.this, list));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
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
			default:
				break;
			}
		}
	};
}
