/*
 * Shows the commission leaderboard. onCreate inflates the layout, binds the title fragment and
 * views, then calls getData. getData posts the current user's quser_id and decodes the JSON reply
 * into RankListMobil. The user's own count and rank fill two text views. When the success value
 * equals 1, the ranked entries are bound to the ListView through RanklistAdapter. The server's
 * message is toasted in both cases, and a network failure toasts a fixed message.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.http.URLManage;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.adp.RanklistAdapter;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.model.entity.RankListMobil;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 金榜界面
 * 
 */
public class RanklistActivity extends FBaseAct {

	private FgmtNavTitle fgmtNavTitle;
	private ListView mlv;
	private TextView tv_crad;
	TextView tv_number;
	RankListMobil listMobil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranklist);
		init();
		initView();
		// Runs after initView because the response callback writes to tv_crad, tv_number and mlv,
		// which must already be looked up.
		getData();
	}

	private void getData() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(
				URLManage.HOST + "/app/commissionlist.action",
				new RequestParams("quser_id", LinKeApp.spf.getquser_id()),
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						System.out.println(responseBody);
						Gson gson = new Gson();
						listMobil = gson.fromJson(responseBody,
								RankListMobil.class);
						// An empty count string blanks both fields. Otherwise the rank is appended
						// to "" to turn it into text; for example, a rank of 3 is shown as "3".
						if ("".equals(listMobil.getMyData().getCount())) {
							tv_crad.setText("");
							tv_number.setText("");
						} else {
							tv_crad.setText(listMobil.getMyData().getCount()
									.toString());
							tv_number.setText(listMobil.getMyData().getRank()
									+ "");
						}

						// isSuccess yields a value compared with 1, and only that value binds the
						// list; any other value leaves the list as it was.
						if (listMobil.isSuccess() == 1) {
							T.showShort(RanklistActivity.this,
									listMobil.getMsg());
							mlv.setAdapter(new RanklistAdapter(
									RanklistActivity.this, listMobil.getData()));
						} else {
							T.showShort(RanklistActivity.this,
									listMobil.getMsg());
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);
						// Any request failure, whatever its status code, shows the same fixed
						// network message and leaves the views unchanged.
						T.showShort(RanklistActivity.this, "网络不畅");
					}
				});
	}

	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title_ranklist);
		fgmtNavTitle.setTitle("优客金榜", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
	}

	private void initView() {
		mlv = (ListView) findViewById(R.id.lv_ranklist);
		tv_crad = (TextView) findViewById(R.id.tv_card_ranklist);
		tv_number = (TextView) findViewById(R.id.tv_number_ranklist);
	}

	private OnClickListener btn_ocl = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			}
		}
	};
}
