/*
 * Screen for adding a dated reminder to one customer, identified by the "customer_id" and
 * "customer_name" intent extras. A date picker fills the year, month and day fields and the label.
 * The send button checks that a date was chosen, that it is not before today and that the content
 * is not empty before addRemin posts everything through URLManage.addCustomerRemind. A reply whose
 * "record" is 1 closes the screen; any other reply shows a failure toast.
 */
package com.valdebex.linkeapp.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddCustomerRmind extends FBaseAct{
	private FgmtNavTitle fgmtNavTitle;
	private Button fasong;
	private EditText neirong;
	String customer_id;
	TextView addremind_name,addremind_tv_time;
	LinearLayout addremind_ll_time;
	/**
	 * Year stays 0 until the picker sets it, which is how the send handler knows no date was
	 * chosen; month is stored 1-based.
	 */
	int year,month,day;
	/**
	 * Taken once when the activity is created, so the picker always opens on the launch day, not
	 * on the last picked date.
	 */
	Calendar calendar = Calendar.getInstance();
	String customer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_tian_jia_remind);
		customer_id=getIntent().getStringExtra("customer_id");
		customer=getIntent().getStringExtra("customer_name");
		initView();
	}
	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("添加提醒", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		
		neirong=(EditText) findViewById(R.id.send_et_content);
		addremind_name=(TextView) findViewById(R.id.addremind_name);
		addremind_name.setText("客户姓名: "+customer);
		addremind_tv_time=(TextView) findViewById(R.id.addremind_tv_time);
		addremind_ll_time=(LinearLayout) findViewById(R.id.addremind_ll_time);
		fasong=(Button) findViewById(R.id.send_btn_send);
		fasong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (year!=0) {
					
					// The parts are not zero-padded, so the fifth day of the third month gives
					// year-3-5, which the yyyy-MM-dd pattern still parses.
					String mdate=year+"-"+month+"-"+day;
					Date nowdate=new Date();
					boolean flag=false;
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					Date d=null;
					try {
						d=sdf.parse(mdate);
						// Formatting and reparsing cuts the current time down to midnight, so
						// picking today compares equal and is allowed, while yesterday comes out
						// before it.
						nowdate=sdf.parse(sdf.format(nowdate));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					flag=d.before(nowdate);
					if (!flag) {
						//发送网络请求
						if (!neirong.getText().toString().equals("")) {
							addRemin();
						}else {
							T.showShort(AddCustomerRmind.this, "请填写日志内容");
						}
					}else {T.showShort(AddCustomerRmind.this, "时间不能早于今天");}
					
				}else T.showShort(AddCustomerRmind.this, "请选择时间");
				
			}
		});
		addremind_ll_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog datePickerDialog=new DatePickerDialog(AddCustomerRmind.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth) {
						AddCustomerRmind.this.year=year;
						// The picker reports months from 0, so one is added; a picker value of 2
						// is stored and sent as 3.
						month=monthOfYear+1;
						day=dayOfMonth;
						addremind_tv_time.setText("提醒时间: "+AddCustomerRmind.this.year+"-"+AddCustomerRmind.this.month+"-"+AddCustomerRmind.this.day);
					}
				}, 
				calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});
	}
	/**
	 * Sends the date in the same unpadded year-month-day form shown in the label, plus the
	 * customer name taken from the intent.
	 */
	void addRemin() {
		RequestParams p=new RequestParams();
		p.put("quser_id", LinKeApp.spf.getquser_id());
		p.put("content", neirong.getText().toString());
		p.put("customer_id", customer_id);
		p.put("customer_name", this.customer);
		p.put("date", this.year+"-"+this.month+"-"+this.day);
		URLManage.addCustomerRemind(p, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				System.out.println(response);
				if (response.optInt("record")==1) {
					T.showShort(AddCustomerRmind.this, "添加成功");
					exitAct();
				}else {
					T.showShort(AddCustomerRmind.this, "添加失败");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					String errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Status 0 means no HTTP response came back, so the connection message is used
				// instead of the server-error one.
				if (statusCode == 0) {
					T.showShort(AddCustomerRmind.this, R.string.http_failure);
				}else{T.showShort(AddCustomerRmind.this,R.string.server_failure);}
				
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
		};
	};
}
