/*
 * Edits a customer record and submits it to the server in the background. The screen reads the
 * name, phones, sex, a key-customer flag, wanted price and area ranges, room layout, remarks and a
 * property. The property is either fixed by the launching intent or picked on a list screen whose
 * reply arrives in onActivityResult. The submit handler checks the fields in a fixed order and
 * then runs GetData, which closes the screen on success or shows the error text. areasIds, city_id
 * and quyuname are static, so their values are shared by every instance and outlive it.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.util.PublicParam;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.BianJiKeHuIXinXiGetData;
import com.lidroid.xutils.ViewUtils;

import java.text.DecimalFormat;

public class ActBianjiKehuXinxi extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	private EditText name;// 客户姓名
	private EditText phoneNumber;// 客户联系方式
	private EditText phoneNumber2;
	private RadioGroup sexall;
	private RadioButton sex0;
	private RadioButton sex1;

	private CheckBox vip;
	/**
	 * Static, so any class can set it before submit; GetData sends it as the region when city_id
	 * is "0".
	 */
	public static String areasIds = "0";// 客户意向区域ID
	private EditText baobei_price_min; // 客户意向总价低位
	private EditText baobei_price_max; // 客户意向总价高位
	private EditText baobei_room; // 客户意向居室
	private EditText baobei_area_min; // 客户意向面积低位
	private EditText baobei_area_max; // 客户意向面积高位
	private TextView loupanname;
	private EditText beizhu;// 备注
	private Button submmit;

	private LinearLayout bianjiloupan;
	private LinearLayout bianjiquyu;

	private String k_name = ""; // 客户姓名
	private String k_phone1 = ""; // 客户电话
	private String k_phone2 = ""; // 客户电话2
	/**
	 * Toggled between "0" and "1" only by the vip checkbox listener in initData.
	 */
	private String key_cus = "0";// 0 普通客户 1重客户
	private String layout = ""; // 户型
	private String property_id = "";// 楼盘id
	private String remarks = ""; // 备注信息
	private String sexy = "0"; // 性别
	private String state_c = "6"; // 客户状态
	private String state_id = "0";
	private String max_total_money = "";// 客户意向总价高位
	private String min_total_money = "";// 客户意向总价低位
	private String max_total_area = "";// 客户意向面积高位
	private String min_total_area = "";// 客户意向面积低位
	private String quser_id = "";// 登录用户ID
	/**
	 * "0" means no city was chosen, so GetData falls back to areasIds.
	 */
	public static String city_id = "0";
	private String loupannametext = "";

	public static TextView quyuname;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("----楼盘1---");
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any returned intent, whatever the request or result code, so any reply carrying
		// data replaces property_id and the shown name.
		if(data!=null){
			System.out.println("----楼盘3---");
			property_id = data.getStringExtra("id");
			System.out.println("----楼盘4---");
			loupannametext = data.getStringExtra("loupanname");
			System.out.println("---楼盘-property_id----"+property_id+"---loupannametext---"+loupannametext);
			loupanname.setText(loupannametext);
		}
		System.out.println("----楼盘5---");
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bianjikehuxinxi);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("编辑客户信息", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		quyuname = (TextView) findViewById(R.id.bainjikehuxinxi_quyuname);

		name = (EditText) findViewById(R.id.kehuxingming);
		phoneNumber = (EditText) findViewById(R.id.shoujihaoma1);
		phoneNumber2 = (EditText) findViewById(R.id.shoujihaoma2);
		sexall = (RadioGroup) findViewById(R.id.bianjikehuxinxi_radiogroup);
		sex0 = (RadioButton) findViewById(R.id.bianjikehuxinxi_radio1);
		sex1 = (RadioButton) findViewById(R.id.bianjikehuxinxi_radio2);
		baobei_price_min = (EditText) findViewById(R.id.baobei_price_min);
		// The phone keypad gives digit-only input for the numeric range fields; the submit checks
		// still reject text that is not digits.
		baobei_price_min.setInputType(InputType.TYPE_CLASS_PHONE);
		baobei_price_max = (EditText) findViewById(R.id.baobei_price_max);
		baobei_price_max.setInputType(InputType.TYPE_CLASS_PHONE);
		baobei_room = (EditText) findViewById(R.id.baobei_room);
		baobei_room.setInputType(InputType.TYPE_CLASS_PHONE);
		baobei_area_min = (EditText) findViewById(R.id.baobei_area_min);
		baobei_area_min.setInputType(InputType.TYPE_CLASS_PHONE);
		baobei_area_max = (EditText) findViewById(R.id.baobei_area_max);
		baobei_area_max.setInputType(InputType.TYPE_CLASS_PHONE);
		loupanname = (TextView) findViewById(R.id.bainjikehuxinxi_loupanname);
		beizhu = (EditText) findViewById(R.id.bianjikehuxinxi_beizhu);
		submmit = (Button) findViewById(R.id.bianjikehuxinxi_submmit);

		vip = (CheckBox) findViewById(R.id.bianjikehuxinxi_vip);
		bianjiloupan = (LinearLayout) findViewById(R.id.bianjikehuxinxi_bianjiloupan);
		bianjiquyu = (LinearLayout) findViewById(R.id.bianjikehuxinxi_bianjiquyu);

		// A property passed in by the caller is fixed: the name is shown, and the area and
		// property click listeners are never attached, so neither can be changed.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("loupanname"))) {
			loupanname.setText(getIntent().getExtras().getString("loupanname"));
			property_id = getIntent().getExtras().getString("property_id");
			// An extra that is missing or empty falls back to the globally held property id, so
			// the submit check on property_id still passes.
			if(property_id == null || "".equals(property_id)){
				property_id = String.valueOf(PublicParam.property_id);
			}
			loupanname.setClickable(false);
			bianjiloupan.setClickable(false);
		} else {
		// 点击区域
		bianjiquyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActBianjiKehuXinxi.this,
						ActDiYu.class);
				startActAnim(intent);
			}
		});
		// 点击编辑楼盘
		bianjiloupan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list screen needs the customer phone, so picking a property is blocked until
				// one is typed.
				if (!TextUtils.isEmpty(phoneNumber.getText().toString())) {
					System.out.println(quyuname.getText().toString()
							+ "sssssssssssssssssss");
					// "全部" is the unselected region label; a region must be chosen before
					// properties can be listed.
					if ("全部".equals(quyuname.getText().toString())) {
						Toast.makeText(ActBianjiKehuXinxi.this, "请选择区域", Toast.LENGTH_LONG)
								.show();
					} else {
						TextView t = ((TextView) findViewById(R.id.bainjikehuxinxi_quyuname));
						if (t.getText().toString().equals("全部")) {
							city_id = LinKeApp.cityid;
						}
						Intent intent = new Intent();
						intent.setClass(ActBianjiKehuXinxi.this,
								ActBaoBeiLouPanList.class);
						Bundle bundle = new Bundle();
						bundle.putString("areasIds", areasIds);
						bundle.putString("city_id", city_id);
						bundle.putString("cusphone", phoneNumber.getText()
								.toString());
						intent.putExtras(bundle);
						// Request code 222; the picked id and name come back through
						// onActivityResult.
						startActivityForResultAnim(intent, 222);
					}
				} else {
					T.show(ActBianjiKehuXinxi.this, "请输入客户电话", 1);
				}

			}
		});
		}

		name.setText(getIntent().getStringExtra("name"));
		phoneNumber.setText(getIntent().getStringExtra("phone"));

		initData();

		submmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				k_name = name.getText().toString();
				k_phone1 = phoneNumber.getText().toString();
				k_phone2 = phoneNumber2.getText().toString();
				remarks = beizhu.getText().toString();
				quser_id = LinKeApp.spf.getquser_id();

				// Checks run in order: name, phone, key flag, property, region. Only the first
				// failure is reported.
				if (k_name != null && !k_name.equals("")) {
					if (k_phone1 != null && !k_phone1.equals("")) {
						if (key_cus != null && !key_cus.equals("")) {
							if (property_id != null && !property_id.equals("")) {
								if (areasIds.equals("") & city_id.equals(""))
									Toast.makeText(ActBianjiKehuXinxi.this,
											"请选择地域", Toast.LENGTH_LONG).show();
								else {
									String max_price = baobei_price_max
											.getText().toString();
									String min_price = baobei_price_min
											.getText().toString();
									// The range is checked only when both ends are filled; either
									// end alone is sent as typed.
									if (!"".equals(max_price)
											&& !"".equals(min_price)) {
										// 非数字按区间错误处理
										int max = max_price.matches("\\d{1,9}") ? Integer.valueOf(max_price) : 0;
										int min = min_price.matches("\\d{1,9}") ? Integer.valueOf(min_price) : Integer.MAX_VALUE;
										if (min >= max) {
											Toast.makeText(ActBianjiKehuXinxi.this,
													"请填写正确价格区间",
													Toast.LENGTH_LONG).show();
											return;
										}
									}
									String max_area = baobei_area_max.getText()
											.toString();
									String min_area = baobei_area_min.getText()
											.toString();
									if (!"".equals(max_area)
											&& !"".equals(min_area)) {
										// Same rule as prices: min "80", max "120" passes, and
										// "abc" in either field fails.
										int max = max_area.matches("\\d{1,9}") ? Integer.valueOf(max_area) : 0;
										int min = min_area.matches("\\d{1,9}") ? Integer.valueOf(min_area) : Integer.MAX_VALUE;
										if (min >= max) {
											Toast.makeText(ActBianjiKehuXinxi.this,
													"请填写正确面积区间",
													Toast.LENGTH_LONG).show();
											return;
										}
									}
									GetData gd = new GetData();
									gd.execute();
								}
							} else {
								Toast.makeText(ActBianjiKehuXinxi.this,
										"请添加楼盘", Toast.LENGTH_LONG).show();
							}

						} else {
							Toast.makeText(ActBianjiKehuXinxi.this,
									"请完善客户资料", Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(ActBianjiKehuXinxi.this,
								"请完善电话", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ActBianjiKehuXinxi.this,
							"请完善姓名", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * 价格处理
	 */
	public static String dataShow(String data) {
		// Empty or null input returns "0". Otherwise the value is rounded to a whole number with
		// DecimalFormat's default half-even rounding, so "12.5" gives "12" and "13.5" gives "14".
		// Non-numeric text throws NumberFormatException.
		String p = "0";
		if (!TextUtils.isEmpty(data)) {
			Double k = Double.parseDouble(data);
			DecimalFormat df1 = new DecimalFormat("0");
			p = df1.format(k).replace("", "");
		}
		return p;
	}

	private void initData() {

		// Listeners keep key_cus and sexy in step with the widgets. Until the user touches them,
		// the defaults "0" stay.
		vip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					key_cus = "1";
				} else {
					key_cus = "0";
				}
			}
		});

		// 性别
		sexall.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A checked id matching neither button leaves sexy unchanged.
						if (checkedId == sex0.getId()) {
							sexy = "0";
						} else if (checkedId == sex1.getId()) {
							sexy = "1";
						}
					}
				});
	}

	/**
	 * Returns null on success and the exception message on failure. onPostExecute closes the
	 * screen on null and shows the text otherwise. An exception with a null message also closes
	 * the screen.
	 */
	private class GetData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				Toast.makeText(ActBianjiKehuXinxi.this, result, Toast.LENGTH_SHORT).show();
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
			String quyu ;
			String result = null;
			try {
				// Region choice: city_id wins when set. Otherwise areasIds is used, or a fixed
				// code when areasIds is empty.
				if(city_id.equals("0")){
					if(areasIds.equals("")){
						quyu = "130100";
					}else{
						quyu = areasIds;
					}
				}else{
					quyu = city_id;
				}
				// The range and layout fields are read again here, so values edited after the
				// submit checks are the ones sent.
				max_total_money = baobei_price_max.getText().toString();
				min_total_money = baobei_price_min.getText().toString();
				max_total_area = baobei_area_max.getText().toString();
				min_total_area = baobei_area_min.getText().toString();
				layout = baobei_room.getText().toString();
				BianJiKeHuIXinXiGetData MDCG = new BianJiKeHuIXinXiGetData(
						k_name, k_phone1, k_phone2, key_cus, layout,
						property_id, quyu, remarks, sexy, state_c, state_id,
						max_total_money, min_total_money, max_total_area,
						min_total_area, quser_id);
				String results = MDCG.change();
				quser_id = results;
			} catch (Exception er) {
				result = er.getMessage();
				return result;
			}
			return null;
		}
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.title_left:
				// Before closing, writes a fixed marker under key "id" in the "baobeiloupanid"
				// preferences. commit writes synchronously, so the value is stored before exitAct
				// runs.
				SharedPreferences sp = getSharedPreferences("baobeiloupanid", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("id", "shayemeiyou");
				editor.commit();
				exitAct();
				break;
			}

		}
	};
}
