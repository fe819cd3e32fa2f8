/*
 * Shows the details of one commission record. onCreate inflates the layout, and initView binds the
 * text views, sets the label from the "type" extra, wires the title bar and the call button, then
 * starts getYongJinData. That request sends the "record_id" extra to
 * URLManage.chaXunYongJinXiangQing. Its success callback parses the reply and fills the views
 * already bound, so initView must find every view before the request goes out. A reply that cannot
 * be parsed closes the screen.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.model.entity.YongJinEntity;
import com.valdebex.linkeapp.views.adapter.MyGongNengListAdp;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佣金详细界面
 * 
 */
public class ActYongJinXiangXi extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	private MyGongNengListAdp myListAdp;
	private ArrayList<String> dataList;
	private Button call;

	private TextView tv_zhuangtai, time_fadan, time_jiedan, tv_name,
			time_jieyong, tv_loupan, money_yongjin, kehu_name;
	/**
	 * 访问的类型 1 说明是接单人 2 是发单人
	 */
	int type;
	/**
	 * 代表点击进来的那个佣金记录
	 */
	private YongJinEntity yjentity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yongjinxq);
		initView();
	}

	private void initView() {
		tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai_yj);

		// Defaults to 1 when the extra is absent, so the label reads 接单人; a value other than 1 or
		// 2 leaves the layout's own text in place.
		type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			tv_zhuangtai.setText("接单人：");
		} else if (type == 2) {
			tv_zhuangtai.setText("发单人：");
		}

		time_fadan = (TextView) findViewById(R.id.tv_time_fadan);

		time_jiedan = (TextView) findViewById(R.id.tv_time_jiedan);
		tv_name = (TextView) findViewById(R.id.tv_people_jiedan);
		time_jieyong = (TextView) findViewById(R.id.tv_time_jieyong);

		tv_loupan = (TextView) findViewById(R.id.tv_name_loupan);
		kehu_name = (TextView) findViewById(R.id.tv_name_kehu);

		money_yongjin = (TextView) findViewById(R.id.tv_money);

		// The parcelable record the caller passed under the key "context"; this is null if the
		// caller sent none.
		yjentity = getIntent().getParcelableExtra("context");

		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("佣金详细", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		call = (Button) findViewById(R.id.yj_kefu);

		myListAdp = new MyGongNengListAdp(this, true);
		dataList = new ArrayList<String>();

		// The fetch is asynchronous, so the views bound above are filled later, on the response
		// callback.
		getYongJinData();

		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once rather than opening the dialer, so the app needs the
				// call-phone permission for this to start.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ "000\u201400000000"));
				startActivity(intent);
			}
		});

	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the title bar's left button is handled here, and it leaves the screen through
			// exitAct.
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;

			default:
				break;
			}
		}
	};

	@SuppressWarnings("unused")
	private AdapterView.OnItemClickListener list_ocl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	private void getYongJinData() {
		RequestParams requestParams = new RequestParams();
		// The record id comes from its own string extra, not from the parcelable record read in
		// initView.
		requestParams.put("record_id", getIntent().getStringExtra("record_id"));

		URLManage.chaXunYongJinXiangQing(requestParams,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						try {
							System.out.println("佣金明细--" + responseBody);
							// The body is parsed from text, and "data" is read with getString and
							// parsed again. This works whether the server sends "data" as a nested
							// object or as a string holding one.
							JSONObject json = new JSONObject(responseBody);
							JSONObject data = new JSONObject(json
									.getString("data"));

							// optString gives an empty string for a missing key, so an absent
							// field leaves blank text instead of throwing. The money value always
							// gets the 元 suffix, even when it is empty.
							time_fadan.setText(data.optString("issueTime"));
							time_jiedan.setText(data.optString("gotTime"));
							tv_name.setText(data.optString("name"));
							time_jieyong.setText(data.optString("date"));
							tv_loupan.setText(data
									.optString("property_name"));
							kehu_name.setText(data.optString("k_name"));
							money_yongjin.setText(data.optString("money") + "元");
						} catch (JSONException e) {
							// A missing or malformed "data" field closes the screen, since none of
							// its fields can be shown.
							finish();
							e.printStackTrace();
						}
					}
				});
	}

}
