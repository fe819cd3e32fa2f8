/*
 * Lets the user tick any of seven reasons for closing a customer visit and submits them as 0/1
 * flags for the customer whose id comes from the launching intent's "customer_id" extra. Tapping a
 * row toggles its checkbox, and each checkbox listener mirrors its state into one int field. The
 * submit button checks that at least one flag is set, then getReson posts all seven flags. On HTTP
 * success, GetDatac runs CloseListGetData.change() off the UI thread. Its result either shows an
 * error toast or closes the screen.
 */
package com.valdebex.linkeapp.activity;

import com.valdebex.linkeapp.http.URLManage;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.CloseListGetData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class VisitCloseResonActivity extends FBaseAct implements View.OnClickListener{
	private FgmtNavTitle fgmtNavTitle;
	private LinearLayout ll_number1,ll_number2,ll_number3,ll_number4,ll_number5,ll_number6,ll_number7;
	private CheckBox cb_number1,cb_number2,cb_number3,cb_number4,cb_number5,cb_number6,cb_number7;
	private TextView tv_tj;
	/**
	 * Each of these seven fields mirrors one checkbox: 1 while it is ticked, 0 otherwise; getReson
	 * sends them as the strings "1" or "0".
	 */
	int highPrice=0;
	int allCertificate=0;
	int typeExpect=0;
	int locationExpect=0;
	int islate=0;
	int hasPower=0;
	int isDesired=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit_close_reson);
		init();
		initView();
	}
	
	private void init(){
		// The title fragment must exist in the layout under this id; passing this activity as its
		// listener routes the back button to onClick's title_left case.
		fgmtNavTitle=(FgmtNavTitle)getSupportFragmentManager().findFragmentById(R.id.title_visit_close_reason);
		fgmtNavTitle.setTitle("关闭原因", 0);
		fgmtNavTitle.setOnClickListeners(this);
	}
	
	private void initView(){
		ll_number1=(LinearLayout)findViewById(R.id.ll_visit_close_reson1);
		ll_number2=(LinearLayout)findViewById(R.id.ll_visit_close_reson2);
		ll_number3=(LinearLayout)findViewById(R.id.ll_visit_close_reson3);
		ll_number4=(LinearLayout)findViewById(R.id.ll_visit_close_reson4);
		ll_number5=(LinearLayout)findViewById(R.id.ll_visit_close_reson5);
		ll_number6=(LinearLayout)findViewById(R.id.ll_visit_close_reson6);
		ll_number7=(LinearLayout)findViewById(R.id.ll_visit_close_reson7);
		// Row clicks are forwarded to the matching checkbox in onClick, so tapping anywhere in a
		// row toggles that reason.
		ll_number1.setOnClickListener(this);
		ll_number2.setOnClickListener(this);
		ll_number3.setOnClickListener(this);
		ll_number4.setOnClickListener(this);
		ll_number5.setOnClickListener(this);
		ll_number6.setOnClickListener(this);
		ll_number7.setOnClickListener(this);
		cb_number1=(CheckBox)findViewById(R.id.cb_visit_close_reson1);
		cb_number2=(CheckBox)findViewById(R.id.cb_visit_close_reson2);
		cb_number3=(CheckBox)findViewById(R.id.cb_visit_close_reson3);
		cb_number4=(CheckBox)findViewById(R.id.cb_visit_close_reson4);
		cb_number5=(CheckBox)findViewById(R.id.cb_visit_close_reson5);
		cb_number6=(CheckBox)findViewById(R.id.cb_visit_close_reson6);
		cb_number7=(CheckBox)findViewById(R.id.cb_visit_close_reson7);
		tv_tj=(TextView)findViewById(R.id.tv_tj_visit_close);
		tv_tj.setOnClickListener(this);
		// These listeners are the only place the flags change, and they fire both on direct taps
		// and on performClick from a row, so each flag always matches its box.
		cb_number1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					highPrice=1;
				} else {
					highPrice=0;
				}
			}
		});
		cb_number2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					allCertificate=1;
				} else {
					allCertificate=0;
				}
			}
		});
		cb_number3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					typeExpect=1;
				} else {
					typeExpect=0;
				}
			}
		});
		cb_number4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					locationExpect=1;
				} else {
					locationExpect=0;
				}
			}
		});
		cb_number5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					islate=1;
				} else {
					islate=0;
				}
			}
		});
		cb_number6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					hasPower=1;
				} else {
					hasPower=0;
				}
			}
		});
		cb_number7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isDesired=1;
				} else {
					isDesired=0;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_visit_close_reson1:
			// performClick toggles the checkbox and fires its OnCheckedChangeListener, which
			// updates highPrice; the other six cases work the same way for their own flags.
			cb_number1.performClick();
			break;
		case R.id.ll_visit_close_reson2:
			cb_number2.performClick();
			break;
		case R.id.ll_visit_close_reson3:
			cb_number3.performClick();
			break;
		case R.id.ll_visit_close_reson4:
			cb_number4.performClick();
			break;
		case R.id.ll_visit_close_reson5:
			cb_number5.performClick();
			break;
		case R.id.ll_visit_close_reson6:
			cb_number6.performClick();
			break;
		case R.id.ll_visit_close_reson7:
			cb_number7.performClick();
			break;
		case R.id.tv_tj_visit_close:
			// Submission needs at least one flag set to 1. For example, ticking only the fifth box
			// gives islate=1, so getReson runs; with nothing ticked, a toast asks the user to pick
			// a reason.
			if(highPrice==0&&allCertificate==0&&typeExpect==0&&islate==0&&hasPower==0&&isDesired==0&&locationExpect==0){
				Toast.makeText(this, "请选择原因", Toast.LENGTH_LONG).show();
			}else {
				getReson();
			}
			
			break;
		case R.id.title_left:
			exitAct();
			break;
		default:
			break;
		}
		
	}
	
private void getReson(){
	String url = URLManage.HOST + "/lingke/addCloseOrderCauseRecord.action";
	RequestParams params = new RequestParams();
    AsyncHttpClient client = new AsyncHttpClient();
    // "location" is always "2" from this screen. customer_id is read from the intent that started
    // the activity, as in GetDatac.
    params.put("location","2");
    params.put("customer_id",getIntent().getStringExtra("customer_id"));
	// Each int flag is sent as its decimal string, e.g. highPrice=1 becomes "1".
	params.put("highPrice",String.valueOf(highPrice));
	params.put("allCertificate", String.valueOf(allCertificate));
	params.put("typeExpect",String.valueOf(typeExpect));
	params.put("islate",String.valueOf(islate));
	params.put("hasPower",String.valueOf(hasPower));
	params.put("isDesired",String.valueOf(isDesired));
	params.put("locationExpect",String.valueOf(locationExpect));
    Log.i("----highPrice价高-----", String.valueOf(highPrice));
    Log.i("----allCertificate-证件不全----", String.valueOf(allCertificate));
    Log.i("-----typeExpect房型不理想---",String.valueOf(typeExpect));
    Log.i("----islate交房过晚-----", String.valueOf(islate));
    Log.i("----hasPower开发商实力不足-----", String.valueOf(hasPower));
    Log.i("---isDesired最近没有买房需要-----", String.valueOf(isDesired));
    Log.i("---locationExpect位置不理想-----", String.valueOf(locationExpect));
    // The response handler is created on the main thread, so its callbacks run there and can show
    // toasts and start the AsyncTask.
    client.post(url, params,new AsyncHttpResponseHandler(){  
        @Override  
        public void onSuccess(int stats, Header[] headers, byte[] responseBody) {  
            // The body is decoded with the platform default charset. A body Gson cannot parse
            // throws at the next lines, before GetDatac is started.
            String responseText = new String(responseBody);
            Gson gson = new Gson();
            Bean bean = gson.fromJson(responseText, Bean.class);
            // The background step starts on any successful HTTP response, whatever the body says.
            GetDatac gc=new GetDatac();
            gc.execute();
        }  
        
        @Override  
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,  
                Throwable error) { 
            // Status 0 means no HTTP response arrived, which shows the network-failure text; any
            // other code shows the server-failure text. The screen stays open in both cases.
            Toast.makeText(VisitCloseResonActivity.this, statusCode == 0 ? R.string.http_failure : R.string.server_failure, Toast.LENGTH_SHORT).show();
        }  
    }); 
}

/**
 * Runs the follow-up step after a successful post. A null result means success, and onPostExecute
 * then closes the activity; any text is an error message to show.
 */
private class GetDatac extends AsyncTask<Void, Void, String> {

	/**
	 * 这里的Void参数对应AsyncTask中的第一个参数
	 * 这里的String返回值对应AsyncTask的第三个参数
	 * 该方法并不运行在UI线程当中，主要用于异步操作，所有在该方法中不能对UI当中的空间进行设置和修改
	 */
	@Override
	protected String doInBackground(Void... params) {
		String result=null;
		try {
			// getIntent() is the enclosing activity's intent. change() runs on the background
			// thread, so it may block without freezing the UI.
			CloseListGetData MDCG=new CloseListGetData(getIntent().getStringExtra("customer_id"));
			MDCG.change();			
		}catch (Exception e) {
			// Falling back to toString() keeps the result non-null for every exception, so a
			// failure always shows a toast and never closes the screen.
			result = e.getMessage() != null ? e.getMessage() : e.toString();
		}
		return result;
		
	}

	//该方法运行在UI线程当中 可以对UI空间进行设置
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	

	/**
	 * 这里的String参数对应AsyncTask中的第三个参数（也就是接收doInBackground的返回值）
	 * 在doInBackground方法执行结束之后在运行，并且运行在UI线程当中 可以对UI空间进行设置
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null result means change() completed without throwing, so the screen is closed with
		// exitAct; otherwise the error text is shown and the user can retry.
		if(result!=null){
			Toast.makeText(VisitCloseResonActivity.this, result, Toast.LENGTH_SHORT).show();
		}else{
			exitAct();
		}
		
	}
}
}
