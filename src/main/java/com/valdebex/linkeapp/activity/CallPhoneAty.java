/*
 * Shows the number from the intent extra "phone" and, once the confirm button is tapped, starts a
 * call to it and closes; the title bar's left button closes the screen without calling.
 */
package com.valdebex.linkeapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

/**
 * 拨打客户电话：显示号码，确认后拨出
 */
public class CallPhoneAty extends FBaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_phone);
		FgmtNavTitle fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("拨打电话", 0);
		fgmtNavTitle.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_left) {
					exitAct();
				}
			}
		});
		final String phone = getIntent().getStringExtra("phone");
		((TextView) findViewById(R.id.call_phone_num)).setText(phone);
		findViewById(R.id.call_phone_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once with no dialer step. The screen then closes, so coming
				// back from the call does not land here again.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
				exitAct();
			}
		});
	}
}
