/*
 * Shows the wallet settings screen. Each time the activity starts, it asks the server whether
 * Alipay and a bank card are bound. The answer relabels the two entries and decides which screen
 * each tap opens. Both flags start false, so until a response arrives the entries read as "bind"
 * and open the bind screens.
 */
package com.valdebex.linkeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.ActAddYingHang;
import com.valdebex.linkeapp.views.ActYinHangKaSetting;
import com.valdebex.linkeapp.views.ActZhiFuBaoBind;
import com.valdebex.linkeapp.views.ActZhiFuBaoSetting;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包设置
 */
public class WalletSettingAty extends FBaseAct {
	/**
	 * 标题栏参数
	 */
	private FgmtNavTitle fgmtNavTitle;

	TextView mtvalipay,mtvbankcard,mtvmicrowallet;
	/**
	 * A flag becomes true only when the server reports the value 2 for that method. Each
	 * successful getData overwrites it, and the click handler reads it.
	 */
	boolean alipay=false,card=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_wallet);
		intoView();
	}


	@Override
	protected void onStart() {
		// Fetching in onStart rather than onCreate refreshes the labels when the user comes back
		// from a bind or settings screen.
		getData();
		super.onStart();
	}


	void intoView(){
		ViewUtils.inject(this);
		fgmtNavTitle=(FgmtNavTitle)getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("钱包设置", 0);
		// One listener serves both the title back button and the wallet rows; see btn_ocl.
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		mtvbankcard = (TextView) findViewById(R.id.walletsetting_bankcard);
		mtvalipay = (TextView) findViewById(R.id.walletsetting_alipay);
		mtvmicrowallet = (TextView) findViewById(R.id.walletsetting_microwallet);

		if(alipay){
			mtvalipay.setText("支付宝设置");
		}else{
			mtvalipay.setText("支付宝绑定");

		}
		if(card){
			mtvbankcard.setText("银行卡设置");
		}else{
			mtvbankcard.setText("银行卡绑定");

		}



		mtvbankcard.setOnClickListener(btn_ocl);
		mtvalipay.setOnClickListener(btn_ocl);
		mtvmicrowallet.setOnClickListener(btn_ocl);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_left:
					exitAct();
					break;
				case R.id.walletsetting_bankcard:
					// The bound state from the last successful getData picks the target:
					// ActYinHangKaSetting when bound, ActAddYingHang otherwise.
					if(card){
						Intent intent = new Intent(WalletSettingAty.this,ActYinHangKaSetting.class);
						startActAnim(intent);
					}else{
						Intent intent1 = new Intent(WalletSettingAty.this,ActAddYingHang.class);
						startActAnim(intent1);
					}
					break;
				case R.id.walletsetting_alipay:
					startActAnim(new Intent(WalletSettingAty.this, alipay ? ActZhiFuBaoSetting.class : ActZhiFuBaoBind.class));
					break;
			}
		}
	};

	public void getData() {


		RequestParams params = new RequestParams();
		// The account id comes from the app-wide shared preferences held by LinKeApp.
		params.put("quser_id",LinKeApp.spf.getquser_id());
		URLManage.getQianBao(params, new JsonHttpResponseHandler("UTF-8") {
			@Override
			public void onSuccess(JSONObject response) {

				System.out.println(response.toString());
				super.onSuccess(response);

				try {
					JSONObject jsonObject = response.getJSONObject("data");

					// Only an exact value of 2 counts as bound. For example, "Alipay":1 gives
					// alipay=false, so the label reads "支付宝绑定" and a tap opens ActZhiFuBaoBind.
					alipay=(jsonObject.getInt("Alipay")==2);
					card=(jsonObject.getInt("Card")==2);

					if(alipay){
						mtvalipay.setText("支付宝设置");
					}else{
						mtvalipay.setText("支付宝绑定");

					}
					if(card){
						mtvbankcard.setText("银行卡设置");
					}else{
						mtvbankcard.setText("银行卡绑定");

					}

				} catch (JSONException e) {
					// If "data" or a key is missing, the flags keep their earlier values. If
					// "Alipay" parses but "Card" throws, alipay is updated while card and both
					// labels are not.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, String errorString) {
				super.onFailure(statusCode, headers, throwable, errorString);
				// Status 0 means no HTTP response arrived, so the network-failure text is shown
				// instead of the server-failure text.
				if (statusCode == 0) {
					T.showShort(getApplicationContext(),
							R.string.http_failure);
				} else {
					T.showShort(getApplicationContext(),
							R.string.server_failure);
				}
			}
		});

	}

}
