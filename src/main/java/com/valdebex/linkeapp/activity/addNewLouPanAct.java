/*
 * Shows a list of property names loaded for the area ids and city id passed in the launching
 * intent, and lets the user register the intent's customer to a chosen property. onCreate inflates
 * the layout and calls InitView, which reads the extras and starts the GetData task. Its
 * background step fills the shared data list, and onPostExecute binds that list to the ListView. A
 * tapped row stores its property id and, after confirmation, addNewLouPan sends a check request,
 * then sends the registration request only when the check answers with record 1.
 */
package com.valdebex.linkeapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.BaoBeiLouPanData;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.util.TextUtils;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.BaoBeiNewLouPanGetData;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class addNewLouPanAct extends FBaseAct {
	/**
	 * Id of the most recently tapped property; it is set in the item click handler before the
	 * confirmation dialog is built.
	 */
	private String property_id;
	private FgmtNavTitle fgmtNavTitle;
	private ListView list; // 全部楼盘列表

	private String areasIds;
	private String city_id;
	/**
	 * Filled on the background thread by doInBackground and read on the main thread afterwards;
	 * adapter rows are built from it in the same order, so a row position is also its index here.
	 */
	private ArrayList<BaoBeiLouPanData> data;
	TextView quyusuoxuna;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_baobeiloupan_list);
		InitView();
	}

	private void InitView() {
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("全部楼盘", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		list = (ListView) findViewById(R.id.baobeiloupan_listview);
		quyusuoxuna = (TextView) findViewById(R.id.quyusuoxuna);
		// The area selection label is hidden on this screen.
		quyusuoxuna.setVisibility(View.GONE);
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so the launching screen must
		// supply areasIds and city_id.
		Bundle bundle = intent.getExtras();
		areasIds = bundle.getString("areasIds");
		city_id = bundle.getString("city_id");

		// Started only after areasIds and city_id are set, because doInBackground reads those
		// fields.
		GetData gd = new GetData();
		gd.execute();
	}

	// 加载数据的类
	private class GetData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means doInBackground finished without an exception; any non-null
			// result is an error message and is shown as a toast instead.
			if (result == null) {
				ArrayList<HashMap<String, String>> listloupan = new ArrayList<HashMap<String, String>>();

				for (int i = 0; i < data.size(); i++) {

					HashMap<String, String> loupan = new HashMap<String, String>();
					loupan.put("loupanname", data.get(i).getProperty_name());
					listloupan.add(loupan);

				}
				// Each row map holds the single key loupanname, which the adapter binds to the
				// row's text view.
				SimpleAdapter adapter = new SimpleAdapter(
						getApplicationContext(), listloupan,
						R.layout.act_baobeiloupanlist_item,
						new String[] { "loupanname" },
						new int[] { R.id.act_baobeiloupanlist_textView });
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// position indexes data directly because listloupan was built from data in
						// the same order.
						property_id = data.get(position).getProperty_id();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								addNewLouPanAct.this);
						builder.setTitle("确认？");
						builder.setMessage("确定报备此客户到此楼盘");
						// The confirm action sits on the negative button slot and cancel on the
						// neutral slot; only the confirm handler sends a request.
						builder.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										addNewLouPan(property_id);

									}
								});
						builder.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								});
						builder.show();

					}
				});
			} else {

				Toast.makeText(addNewLouPanAct.this, result, Toast.LENGTH_SHORT)
						.show();
			}
		}

		/**
		 * 将楼盘添加到此报备客户下
		 * 
		 * @param property_id
		 *            楼盘id
		 */
		private void addNewLouPan(final String property_id) {
			// customer_id comes from the launching intent, and the same params object is reused
			// for both the check request and the registration request.
			String customer_id = getIntent().getStringExtra("customer_id");
			final RequestParams params = new RequestParams();
			params.add("property_id", property_id);
			params.add("customer_id", customer_id);
			params.add("quser_id", LinKeApp.spf.getquser_id());
			System.out.println(property_id+"----"+customer_id);
			URLManage.baoBeiXinLouPanYanZheng(params,
					new JsonHttpResponseHandler() {
						public void onSuccess(int statusCode,
								org.json.JSONObject response) {
							// record from the check response selects the outcome: 1 sends the
							// registration, while 2, 0 and any other value each show their own
							// message. A missing record key reads as 0 through optInt and so takes
							// the repeat-registration branch.
							int status = response.optInt("record");
							System.out.println(response);
							if (status == 1) {
								// Sent only after the check returns 1; its success handler shows
								// the success toast without reading the response body.
								URLManage.baoBeiXinLouPan(params,
										new JsonHttpResponseHandler() {
											public void onSuccess(
													int statusCode,
													Header[] headers,
													String responseString) {
												System.out
														.println(responseString);
												T.showShort(
														addNewLouPanAct.this,"报备成功");
											};
										});
							}else if(status == 2){
								T.showShort(addNewLouPanAct.this, "不能报备到自己的楼盘下");
							}else if (status == 0) {
								T.showShort(addNewLouPanAct.this,
										"以报备过当前楼盘不可重复报备");
							} else {
								T.showShort(addNewLouPanAct.this,
										"报备失败");
							}
							super.onSuccess(statusCode, response);
						};
						// A failure of the check request is only printed to standard output, and
						// no message is shown to the user.
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							System.out.println("失败");
							super.onFailure(statusCode, headers, responseString,
									throwable);
						}
					});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				BaoBeiNewLouPanGetData g = new BaoBeiNewLouPanGetData(areasIds,
						city_id);
				data = g.change();

			} catch (Exception e) {
				result = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return result;
		}
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the left title button is handled; it closes the screen through exitAct.
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			}
		}
	};

	/**
	 * 数字NumberFormat类作格式转换
	 * 
	 * @param str
	 *            金额字符串
	 * @return 格式转换完成的金额
	 */
	public static String dataShow(String str) {
		String data = "";

		if (!TextUtils.isNullorEmpty(str)) {
			Double d = Double.parseDouble(str);
			DecimalFormat df1 = new DecimalFormat("0.00");
			data = df1.format(d).replace(".00", "");
		} else {
			data = "0";
		}
		return data;
	}
}
