/*
 * Shows one customer's details. It reads the customer id and display name from the launching
 * intent's extras, loads that customer's records on a background AsyncTask, and on success fills
 * the header text, wires the call and SMS buttons, builds the static status history and greys out
 * the progress stages after the customer's current status. The first element of Data drives both
 * the display and the commission screen opened from btn_ocl. On a load error, the message is shown
 * in a toast, the scroll view is hidden and the activity exits.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.RemarContentkActivity;
import com.valdebex.linkeapp.activity.dengJiJiLuAct;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.CustomerInformationsData;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.CustomerInfomationsGetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户详情页面
 */
public class ActKuHeXiangQi extends FBaseAct {
	/**
	 * Written by the background task and read on the main thread afterwards. Only index 0 is ever
	 * used.
	 */
	private ArrayList<CustomerInformationsData> Data;//客户列表实体
	private String show = null;
	private String customer_id;
	private Button callphone, callguwen, sms, weiliao, colseorder;
	private Button shangchuandjzm, kehu_loupan_commission;
	private TextView zongjia;
	private TextView wtdsh;
	private TextView quyu;
	private TextView date;
	private ImageView head;
	private TextView name;
	private TextView loupanname, huxing;

	/**
	 * Progress-bar views: each stage node is paired with the connector line after it (the "1"
	 * suffix), and yjy is the last node, so it has no line.
	 */
	private CheckBox ybb, ycj, yyy,ybb1, ycj1, yyy1, yjy , ydf, ydf1 ;

	private ScrollView layout;

	private FgmtNavTitle fgmtNavTitle;

	public TextView tv_content;

	public RelativeLayout rl_bujv;

	/**
	 * Rebuilt on each successful load. It holds one map per history entry with the keys "date" and
	 * "status", and skips entries whose state code has no label.
	 */
	public static List<HashMap<String, String>> status;

	TextView kehu_tv_kename;

	String kename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_kehuxiangqi);
		layout = (ScrollView) findViewById(R.id.scrollView1);
		// Must run before the task starts, because doInBackground reads customer_id.
		GetData();
		GetData gd = new GetData();
		// Executing before initView() works because onPostExecute is posted to the main thread and
		// cannot run until onCreate returns, by which time the views are bound.
		gd.execute();
		
		initView();
	}

	public void GetData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras keys used: "customer_id" for the load, "show", and "name" for the header text.
		customer_id = bundle.getString("customer_id");
		System.out.println(customer_id + "-----");
		show = bundle.getString("show");
		kename = bundle.getString("name");
	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("客户详情", 0);
		// The title's left button reaches btn_ocl's title_left case and closes the screen.
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		head = (ImageView) findViewById(R.id.kehu_img_head);
		name = (TextView) findViewById(R.id.kehu_tv_name);
		kehu_tv_kename = (TextView) findViewById(R.id.kehu_tv_kename);
		callphone = (Button) findViewById(R.id.kehu_btn_callphone);
		callguwen = (Button) findViewById(R.id.kehu_btn_lanxinguwen);
		sms = (Button) findViewById(R.id.kehu_btn_sms);
		weiliao = (Button) findViewById(R.id.kehu_btn_weilao);
		zongjia = (TextView) findViewById(R.id.kehu_zhongjia);
		wtdsh = (TextView) findViewById(R.id.lp_wtdsh);
		quyu = (TextView) findViewById(R.id.kehu_tv_quyu);
		huxing = (TextView) findViewById(R.id.kehu_tv_huxing);
		date = (TextView) findViewById(R.id.kehu_loupan_date);
		kehu_loupan_commission = (Button) findViewById(R.id.kehu_loupan_commission);
		loupanname = (TextView) findViewById(R.id.kehu_loupan_name);
		shangchuandjzm = (Button) findViewById(R.id.kehu_btn_shangchanzhm);
		colseorder = (Button) findViewById(R.id.kehu_btn_colseorder);

		ybb = (CheckBox) findViewById(R.id.kehu_cb_ybaobei);
		ybb1 = (CheckBox) findViewById(R.id.kehu_cb_line1);
		yyy = (CheckBox) findViewById(R.id.kehu_cb_yyuyue);
		yyy1 = (CheckBox) findViewById(R.id.kehu_cb_line2);
		ydf = (CheckBox) findViewById(R.id.kehu_cb_ydaofang);
		ydf1 = (CheckBox) findViewById(R.id.kehu_cb_line4);
		ycj = (CheckBox) findViewById(R.id.kehu_cb_ychengjiao);
		ycj1 = (CheckBox) findViewById(R.id.kehu_cb_line5);
		yjy = (CheckBox) findViewById(R.id.kehu_cb_yjieyong);

		// Both clicks go through btn_ocl. The commission listener is set again in the status "5"
		// branch, where the button is also made visible.
		date.setOnClickListener(btn_ocl);
		kehu_loupan_commission.setOnClickListener(btn_ocl);

		tv_content = (TextView) findViewById(R.id.tv_beizhu_content);
		rl_bujv = (RelativeLayout) findViewById(R.id.rl_beizhu_bujv);
		rl_bujv.setOnClickListener(btn_ocl);

	}

	private class GetData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// A null return means success. Any exception is turned into a message string instead.
			String str = null;
			try {
				CustomerInfomationsGetData MDCG = new CustomerInfomationsGetData(
						customer_id);
				Data = MDCG.change();
			} catch (Exception e) {
				// Falls back to toString() so that a failure never yields null, which
				// onPostExecute would read as success.
				str = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			String hx;
			if (result == null) {
				// Final so the anonymous click listeners below can capture it.
				final CustomerInformationsData d = Data.get(0);
				// 打电话点击事件
				callphone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// With an empty phone number, a toast is shown instead of starting the
						// call.
						if (!d.getC_phone().equals("")) {
							Intent intent2 = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + d.getC_phone()));
							startActivity(intent2);
						} else {
							Toast.makeText(getApplication(), "没有用户号码",
									Toast.LENGTH_LONG).show();
						}
					}
				});

				callguwen.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent2 = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:0000—12345678"));
						startActivity(intent2);
					}
				});

				sms.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Opens the messaging composer addressed to the customer's phone, with an
						// empty prefilled body.
						Uri uri = Uri.parse("smsto:" + d.getC_phone());
						Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
						sendIntent.putExtra("sms_body", "");
						startActivity(sendIntent);
					}
				});

				status = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < d.getDateList().size(); i++) {
					HashMap<String, String> hashMap = new HashMap<String, String>();

					hashMap.put("date", d.getDateList().get(i).getDate());
					// State codes 0–7 map to labels. For example, state_c "3" becomes "到访".
					int statss = Integer.valueOf(d.getDateList().get(i)
							.getState_c());

					Map<String, String> statusMap = new HashMap<String, String>();
					switch (statss) {
					case 0:
						// 报备
						statusMap.put("status", "报备");
						break;

					case 1:
						// 预约
						statusMap.put("status", "预约");
						break;
					case 2:
						// 登记
						statusMap.put("status", "登记");
						break;
					case 3:
						// 到访
						statusMap.put("status", "到访");
						break;
					case 4:
						// 成交
						statusMap.put("status", "成交");
						break;
					case 5:
						// 结佣
						statusMap.put("status", "结佣");
						break;
					case 6:
						// 未报备
						statusMap.put("status", "未报备");
						break;
					case 7:
						// 无效
						statusMap.put("status", "无效");
						break;
					}

					// Codes outside 0–7 leave statusMap empty, so that history entry is dropped
					// rather than added without a label.
					if (statusMap.size() != 0) {
						hashMap.putAll(statusMap);
						status.add(hashMap);
					}
				}

				// Layout "1", "2" and "3" map to one, two and three rooms, and any other value
				// shows as multiple rooms.
				if (d.getLayout().equals("1")) {
					hx = "一室";
				} else if (d.getLayout().equals("2")) {
					hx = "两室";
				} else if (d.getLayout().equals("3")) {
					hx = "三室";
				} else {
					hx = "多室";
				}
				name.setText("客户:" + kename);
				// A grabstatus of 0 shows that no advisor has taken the customer. Otherwise the
				// advisor's name is shown.
				if (d.getGrabstatus() == 0) {
					kehu_tv_kename.setText("未接单");
				} else {
					kehu_tv_kename.setText("接单顾问：" + d.getQuser_name());
				}

				zongjia.setText("总价:" + d.getMin_total_money() + "-"
						+ d.getMax_total_money() + "万");
				wtdsh.setText("面积:" + d.getMin_total_area() + "-"
						+ d.getMax_total_area() + "m²");
				huxing.setText("户型:" + hx);
				loupanname.setText(d.getHouse_name());
				quyu.setText("区域:" + d.getRegion_id());
				tv_content.setText(d.getRemarks());
				
				// Bounds must be set explicitly because setCompoundDrawables draws with the
				// drawable's existing bounds, and without them the icon has no size.
				Drawable weixianzhongyuan = getResources().getDrawable(R.drawable.weixianzhongyuan);
				weixianzhongyuan.setBounds(0, 0, weixianzhongyuan.getMinimumWidth(), weixianzhongyuan.getMinimumHeight());
				
				Drawable weixianzhongline = getResources().getDrawable(R.drawable.weixianzhongline);
				weixianzhongline.setBounds(0, 0, weixianzhongline.getMinimumWidth(), weixianzhongline.getMinimumHeight());
				
				// Each branch labels the date and applies the greyed node and line drawables to
				// every stage after the current one. For example, status "1" leaves the first two
				// stages unchanged and greys the visit, deal and commission stages. Any status
				// with no branch here (such as "2") changes neither the date text nor the
				// drawables.
				if (d.getStatus().equals("0")) {
					date.setText("报备时间：" + d.getDate());
					yyy.setCompoundDrawables(null, weixianzhongyuan, null, null);
					yyy1.setCompoundDrawables(null, weixianzhongline, null, null);
					ydf.setCompoundDrawables(null, weixianzhongyuan, null, null);
					ydf1.setCompoundDrawables(null, weixianzhongline, null, null);
					ycj.setCompoundDrawables(null, weixianzhongyuan, null, null);
					ycj1.setCompoundDrawables(null, weixianzhongline, null, null);
					yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);
					
					
				} else if (d.getStatus().equals("1")) {
					date.setText("预约时间：" + d.getDate());

					ydf.setCompoundDrawables(null, weixianzhongyuan, null, null);
					ydf1.setCompoundDrawables(null, weixianzhongline, null, null);
					ycj.setCompoundDrawables(null, weixianzhongyuan, null, null);
					ycj1.setCompoundDrawables(null, weixianzhongline, null, null);
					yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);
				} else if (d.getStatus().equals("3")) {
					date.setText("到访时间：" + d.getDate());
					ycj.setCompoundDrawables(null, weixianzhongyuan, null, null);
					ycj1.setCompoundDrawables(null, weixianzhongline, null, null);
					yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);
				} else if (d.getStatus().equals("4") || d.getStatus().equals("8") || d.getStatus().equals("9") || d.getStatus().equals("10") || d.getStatus().equals("11")) { 
					date.setText("成交时间：" + d.getDate());
					yjy.setCompoundDrawables(null, weixianzhongyuan, null, null);
				} else if (d.getStatus().equals("5")) {
					// Only the commission status reveals the commission button, and no stage is
					// greyed.
					kehu_loupan_commission.setVisibility(View.VISIBLE);
					kehu_loupan_commission.setOnClickListener(btn_ocl);
					date.setText("结佣时间：" + d.getDate());
				}
			} else {

				Toast.makeText(ActKuHeXiangQi.this, result, Toast.LENGTH_SHORT)
						.show();
				// Hides the content before exiting so that unfilled views are not shown.
				layout.setVisibility(View.GONE);
				exitAct();
			}
		}
	}

	// 监听事件
	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Routes clicks from the remark area, the date, the commission button and the title
			// bar by view id.
			switch (v.getId()) {
			case R.id.rl_beizhu_bujv:
				// 点击弹出备注
				Intent it = new Intent(ActKuHeXiangQi.this,
						RemarContentkActivity.class);
				// Passes the remark text currently displayed to the remark screen.
				it.putExtra("content", tv_content.getText().toString());
				startActivity(it);
				break;
			
			case R.id.kehu_loupan_date:
				Intent intent = new Intent();
				intent.setClass(ActKuHeXiangQi.this, dengJiJiLuAct.class);
				startActAnim(intent);
				break;
			case R.id.kehu_loupan_commission:
				Intent intent2 = new Intent();
				intent2.setClass(ActKuHeXiangQi.this, ActYongJinXiangXi.class);
				intent2.putExtra("customer_id", customer_id);
				// Uses the record id of the first loaded record, so this depends on a successful
				// load.
				intent2.putExtra("record_id", Data.get(0).getRecordId());
				startActAnim(intent2);
				break;
			case R.id.title_left:
				ActKuHeXiangQi.this.exitAct();
				break;
		
			}
		}
	};
}
