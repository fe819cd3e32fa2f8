/*
 * Sets up the withdrawal screen, whose title reads "我要提现" and whose right text reads "确认". The
 * activity is the click listener for the title bar and the verification-code button. In onClick,
 * only the title's left button has an action, which closes the screen.
 */
package com.valdebex.linkeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

public class WithdrawDepositActivity extends FBaseAct implements View.OnClickListener{
	
	private Button yanzhengmabtn;
	private FgmtNavTitle fgmtnavtitle;
	private int countdownSeconds = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_deposit);
		init();
		initView();
	}
	
	private void init(){
		fgmtnavtitle = (FgmtNavTitle)getSupportFragmentManager().
				findFragmentById(R.id.title_withdraw_deposit);
		fgmtnavtitle.setTitle("我要提现", 0);
		// The listener is registered before the right text is set, and clicks reach onClick by
		// view id.
		fgmtnavtitle.setOnClickListeners(this);
		fgmtnavtitle.setRightText("确认", 0);
	}

	private void initView(){
		yanzhengmabtn = (Button)findViewById(R.id.btn_verification_withdraw);
		// The verification button shares the same onClick; its id has no case there, so it falls
		// to default.
		yanzhengmabtn.setOnClickListener(this);
	}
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
}
