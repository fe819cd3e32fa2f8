/*
 * Appointment form for a recommended customer. initData reads customer_id, username, two phone
 * numbers and the property name from the launching intent's extras. initView shows these values,
 * masks the phones and wires the submit button. Submitting runs GetData off the UI thread: it
 * joins the year, month and day fields into a date, rejects days before today, and otherwise
 * passes the appointment to OrderGetData. A null result closes the screen with a success toast,
 * and any other result is shown as a toast.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.OrderGetData;
import com.lidroid.xutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActOrder   extends FBaseAct{
	private FgmtNavTitle fgmtNavTitle;
	private String customer_id;
	// 客户姓名
    private String username;
    //手机号码
    private String phone1;
    private String phone2;
    //推荐楼盘
    private String loupanname;
    //界面显示
    //客户姓名
    private TextView kehuxingming;
    //手机号码
    private TextView phonenumber;
    //推荐楼盘
    private TextView tuijianloupan;
	private EditText year;
	private EditText month;
	private EditText date;
	//楼型
	private String lexing;
	private Button submmit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order);
		initData();
		initView();
	}
	
	private void initData() {
		//获取界面传过来的值
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Every value comes from the extras bundle. initView calls length() on both phone strings,
		// so the caller must supply both, using an empty string when a number is absent.
		customer_id=bundle.getString("customer_id");
		username=bundle.getString("username");
		phone1=bundle.getString("phone1");
		phone2=bundle.getString("phone2");
		loupanname=bundle.getString("loupanname");
		
	}

	private void initView() {
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("预约", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		
		kehuxingming=(TextView) findViewById(R.id.kehuxingming);
		kehuxingming.setText(username);
		phonenumber=(TextView) findViewById(R.id.phonenumber);
		//截取手机号码
		StringBuffer phone=new StringBuffer();
		if(phone1.length()!=0){
			String phone1_1=phone1.substring(0, 3);
			String phone1_2=phone1.substring(7,phone1.length());
			phone.append(phone1_1+"****"+phone1_2);
		}
		if(phone2.length()!=0){
			String phone2_1=phone2.substring(0, 3);
			String phone2_2=phone2.substring(7,phone2.length());
			phone.append(","+phone2_1+"****"+phone2_2);
		}
		phonenumber.setText(phone.toString());
		tuijianloupan=(TextView) findViewById(R.id.tuijianloupan);
		tuijianloupan.setText(loupanname);
		
		year=(EditText) findViewById(R.id.year);
		month=(EditText) findViewById(R.id.month);
		date=(EditText) findViewById(R.id.date);
		
		submmit=(Button) findViewById(R.id.submmit);
		submmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//提交数据
				GetData gd=new GetData();
				gd.execute();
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
	private class GetData extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			// A null result is the success signal from doInBackground; any string is an error
			// text.
			if(result!=null){
				Toast.makeText(ActOrder.this, result, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(ActOrder.this, "预约成功", Toast.LENGTH_SHORT).show();
				exitAct();
			}
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override 
		protected String doInBackground(Void... params) {
			try {
			
				// Fields are joined as typed, so a single-digit month such as 5 gives a string
				// like year-5-9, which "yyyy-MM-dd" still parses. Non-numeric input throws, and
				// the exception's message becomes the toast.
				String mdate=year.getText().toString()+"-"+month.getText().toString()
						+"-"+date.getText().toString();
				Date nowdate = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
				Date d=sdf.parse(mdate);
				 // Formatting and reparsing the current time drops the time of day, which makes
				 // today's midnight the cut-off. Today therefore passes, and only earlier dates
				 // return the error.
				 boolean flag = d.before(sdf.parse(sdf.format(nowdate)));
				 Log.i("------d-------", d+"-----------"+nowdate);
				 Log.i("------flag-------", flag+"---");
				if(flag){
					return "预约时间不能早于今天";
				}else{
					OrderGetData MDCG = new OrderGetData(customer_id, mdate, lexing,LinKeApp.spf.getquser_id());
					MDCG.change();
				}
			} catch (Exception e) {
				// Any exception in this block, including parse errors or one thrown from
				// OrderGetData, is returned as its message. The message is then shown as a toast
				// and the screen stays open.
				return e.getMessage();
			}
			return null;
		}
		
	}

}
