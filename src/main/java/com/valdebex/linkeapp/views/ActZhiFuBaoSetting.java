/*
 * Shows the Alipay account bound to the current user and lets the user change or remove it.
 * onCreate builds the views, then getData fetches the account and fills the name and account
 * fields. The title's 编辑 button opens a pop menu, and the chosen item comes back through
 * onItemClick. Item 0 swaps this screen for the binding screen. Item 1 asks for confirmation in a
 * dialog before deleteZhiFuBao posts the removal. Each request identifies the user by the id kept
 * in LinKeApp.spf.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.custom.CtmAlertDialog;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ActZhiFuBaoSetting extends FBaseAct implements PopMenus.OnPopMenusItemClickListener{
	private FgmtNavTitle fgmtNavTitle;
	private PopMenus popMenu;
    public TextView name;
    private TextView zhanghao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.act_zhfbsetting);
		initView();
		// Runs after initView because its callback writes into name and zhanghao, which must
		// already be bound.
		getData();
	}
	
	private void initView() {
    	this.fgmtNavTitle=(FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
    	this.fgmtNavTitle.setTitle("支付宝设置",0);
    	this.fgmtNavTitle.setOnClickListeners(btn_ocl);
    	this.fgmtNavTitle.setRightText("编辑", 0);
    	this.fgmtNavTitle.setRightVisibility(View.VISIBLE);
   
        popMenu=new PopMenus(this,-1);
        // The menu's indices follow this array's order: 0 is 修改 and 1 is 删除, which is what
        // onItemClick tests.
        popMenu.addItems(new String[]{"修改","删除"});
        popMenu.setOnPopMenusItemClickListener(this);
        popMenu.setPopBackground(R.drawable.btn_white_shap_def);
        
    	name = (TextView) findViewById(R.id.zhfb_name);
    	zhanghao = (TextView) findViewById(R.id.zhfb_zhanghao);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.title_right:
				// The menu is anchored below the zhfbseting view, so that id must exist in this
				// screen's layout.
				popMenu.showAsDropBottom(findViewById(R.id.zhfbseting));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(int index) {
		if(index==0){
			Intent intent = new Intent(this, ActZhiFuBaoBind.class);
			// This screen is closed before the bind screen starts, so leaving the bind screen does
			// not come back here.
			exitAct();
			startActAnim(intent);
		}else if(index==1){
			CtmAlertDialog cadlg=new CtmAlertDialog(this,R.style.UserDialog);
			// The dialog is shown first, and its listener and message are attached afterwards. Ok
			// sends the delete request, while cancel only writes a log line.
			cadlg.show();
			cadlg.setbtnListener(new CtmAlertDialog.OnCtmAlertDialogListener() {
				@Override
				public void btnOk(View v) {
					deleteZhiFuBao();
				}

				@Override
				public void btnCancel(View v) {
					Log.d("","CANCEL_EVET_ID==========");
				}
			});
			cadlg.setMsg("删除此账号可能会影响您的提现使用,确认删除吗?");
			
		}
	}
	/**
	 * 获取支付宝账号
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("quser_id", LinKeApp.spf.getquser_id());	
		URLManage.getZhiFuBaoZhangHao(params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// getJSONObject and getString throw when "data" or either key is missing. A
					// reply without a bound account therefore shows the parse-error toast, and
					// both fields keep their layout text.
					JSONObject jo =  response.getJSONObject("data");
					name.setText(jo.getString("Alipay_name"));
					zhanghao.setText(jo.getString("Alipay_account"));
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort(getContext(), "数据解析出错");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, String content) {
				super.onFailure(statusCode, headers, error, content);
				if (statusCode == 0) {
					T.showShort(getApplicationContext(), R.string.http_failure);
				} else {
					T.showShort(getApplicationContext(), R.string.server_failure);
				}
			}
		});
	}


	private void deleteZhiFuBao() {
		RequestParams params = new RequestParams();
		params.put("quser_id", LinKeApp.spf.getquser_id());	
		URLManage.deleteZhiFuBao(params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// Only resultcode 1 closes the screen after the message. Any other code shows
					// the message and keeps the account on screen.
					if (response.getInt("resultcode") == 1) {
						T.showShort(getContext(), response.getString("msg"));
						exitAct();
					} else  {
						T.showShort(getContext(), response.getString("msg"));
					} 
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort(getApplicationContext(), "数据解析出错");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, String content) {
				super.onFailure(statusCode, headers, error, content);
				// This uses the same split as getData: status 0 means no response arrived, and any
				// other status is treated as a server error.
				if (statusCode == 0) {
					T.showShort(getApplicationContext(), R.string.http_failure);
				} else {
					T.showShort(getApplicationContext(), R.string.server_failure);
				}
			}
		});
	}
}
