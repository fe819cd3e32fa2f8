/*
 * Lists customers for the id passed in the intent, in three views picked from a popup under the
 * title: all, not grabbed and grabbed. Each choice clears the ListView, sends its own URLManage
 * request and, on success, turns the "customer" JSON array into row maps. It then shows the
 * "number" total in tv_all and installs a new ItemAdp over those rows. The three loaders share the
 * gender, p and itemADP fields, and each one overwrites them.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.ChooseTypePopWindow;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActMoreKeHu extends FBaseAct {
	/**
	 * Created anew on each title tap. The popup buttons dismiss it through out().
	 */
	private ChooseTypePopWindow chooseTypePopWindow;
	private TextView tv_title;
	private ListView listview;
	/**
	 * Popup content inflated once and reused by every ChooseTypePopWindow. initPopWindow wires its
	 * three buttons.
	 */
	private View view1;
	private TextView tv_all;
	/**
	 * Value of the "id" extra, sent as a string in every request. Bundle.getLong gives 0 when the
	 * key is absent.
	 */
	private Long id;
	private RequestParams p;
	private ItemAdp itemADP;
	/**
	 * Latest row list for each category, replaced each time that category is loaded.
	 */
	private ArrayList<Map<String, Object>> quanbu;
	private ArrayList<Map<String, Object>> weiqiangdan;
	private ArrayList<Map<String, Object>> yiqiangdan;
	/**
	 * Scratch label shared by all three loaders. Each row sets it from "sex" before building its
	 * text, so no value carries over from one row to the next.
	 */
	String gender = "男";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_more_ke_hu);

		id = this.getIntent().getExtras().getLong("id");
		view1 = View.inflate(ActMoreKeHu.this, R.layout.more_kehu_type, null);
		tv_title = (TextView) this.findViewById(R.id.title_title);
		listview = (ListView) this.findViewById(R.id.more_kehu);
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseTypePopWindow = new ChooseTypePopWindow(ActMoreKeHu.this,
						view1);
				chooseTypePopWindow.showPopupWindow(tv_title);

			}
		});
		// The buttons are wired before the first load, and the screen opens on the all-customers
		// view.
		initPopWindow();
		getdata();
		this.findViewById(R.id.title_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitAct();
					}
				});
		tv_all = (TextView) this.findViewById(R.id.tv_all_number_act_more);

	}

	private void initPopWindow() {
		Button b1 = (Button) view1.findViewById(R.id.b1);
		Button b2 = (Button) view1.findViewById(R.id.b2);
		Button b3 = (Button) view1.findViewById(R.id.b3);

		b1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the old rows at once. The new adapter replaces them when the response
				// arrives.
				listview.removeAllViewsInLayout();
				getdata();
				tv_title.setText("全部客户");
				chooseTypePopWindow.out();
			}
		});
		b2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listview.removeAllViewsInLayout();
				getdata2();
				tv_title.setText("未抢单客户");
				chooseTypePopWindow.out();
			}
		});
		b3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.removeAllViewsInLayout();
				getdata3();
				tv_title.setText("已抢单客户");
				chooseTypePopWindow.out();
			}
		});
	}

	// 全部客户
	private void getdata() {
		// A fresh list on each call, and each response fills its own, so a repeated choice never
		// appends to earlier results.
		final ArrayList<Map<String, Object>> list = quanbu = new ArrayList<Map<String, Object>>();
		// A new RequestParams on each call, carrying only the id.
		p = new RequestParams();
		p.put("id", String.valueOf(id));
		URLManage.quanbukehu(p, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				try {
					// Each entry is read for sex, name, date, status and customer_id. A missing
					// key throws JSONException, which stops parsing before the adapter is
					// replaced, so the rows gathered so far are not shown.
					JSONArray js = response.getJSONArray("customer");
					for (int i = 0; i < js.length(); i++) {
						JSONObject jo = js.getJSONObject(i);
						Map<String, Object> m = new HashMap<String, Object>();
						m.put("sex", jo.getInt("sex"));
						if (jo.getInt("sex") == 1) {
							gender = "女";
						} else {
							gender = "男";
						}
						// Row text is the name, gender label and date joined by spaces. For name
						// "A" with sex 1 it reads "A 女 " followed by the date string.
						m.put("text",
								jo.getString("name") + " " + gender + " "
										+ jo.getString("date"));
						m.put("state", jo.getInt("status"));
						m.put("id", jo.getInt("customer_id"));

						list.add(m);
					}
					// The total comes from the response's "number" field, not from the array
					// length, so it can differ from the count of rows shown.
					int number = (Integer) response.get("number");
					tv_all.setText("全部客户总计：" + number + "条");
					// A fresh adapter for each response, built on the application context and
					// given this call's list.
					itemADP = new ItemAdp(ActMoreKeHu.this
							.getApplicationContext());
					itemADP.setListData(list);
					listview.setAdapter(itemADP);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("eee", "eeee2");
				}
			}
		});
	}

	// 未抢单客户
	private void getdata2() {
		// Same flow as getdata, against the not-grabbed request and its own list field.
		final ArrayList<Map<String, Object>> list = weiqiangdan = new ArrayList<Map<String, Object>>();
		p = new RequestParams();
		p.put("id", String.valueOf(id));
		URLManage.getNotGrab(p, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				super.onSuccess(statusCode, response);
				try {
					JSONArray js = response.getJSONArray("customer");
					for (int i = 0; i < js.length(); i++) {
						JSONObject jo = js.getJSONObject(i);
						Map<String, Object> m = new HashMap<String, Object>();
						m.put("sex", jo.getInt("sex"));
						if (jo.getInt("sex") == 1) {
							gender = "女";
						} else {
							gender = "男";
						}
						m.put("text",
								jo.getString("name") + " " + gender + " "
										+ jo.getString("date"));
						m.put("state", jo.getInt("status"));
						m.put("id", jo.getInt("customer_id"));
						list.add(m);
					}
					int number = (Integer) response.get("number");
					tv_all.setText("未抢单客户总计：" + number + "条");
					itemADP = new ItemAdp(ActMoreKeHu.this
							.getApplicationContext());
					itemADP.setListData(list);
					listview.setAdapter(itemADP);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("eee", "eeee2");
				}
			}
		});
	}

	// 已抢单客户
	private void getdata3() {
		// Same parsing as the other loaders, but each row stores only sex, text and state. The
		// handler overrides the onSuccess variant that takes just the JSON object.
		final ArrayList<Map<String, Object>> list = yiqiangdan = new ArrayList<Map<String, Object>>();
		p = new RequestParams();
		p.put("id", String.valueOf(id));
		URLManage.getGrab(p, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					Log.e("nnnn", "1");
					JSONArray js = response.getJSONArray("customer");
					for (int i = 0; i < js.length(); i++) {
						JSONObject jo = js.getJSONObject(i);
						Map<String, Object> m = new HashMap<String, Object>();
						m.put("sex", jo.getInt("sex"));
						if (jo.getInt("sex") == 1) {
							gender = "女";
						} else {
							gender = "男";
						}
						m.put("text",
								jo.getString("name") + " " + gender + " "
										+ jo.getString("date"));
						m.put("state", jo.getInt("status"));
						list.add(m);
					}
					int number = (Integer) response.get("number");
					tv_all.setText("已抢单客户总计：" + number + "条");
					itemADP = new ItemAdp(ActMoreKeHu.this
							.getApplicationContext());
					itemADP.setListData(list);
					listview.setAdapter(itemADP);
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("eee", "eeee1");
				}
			}
		});
	}
}
