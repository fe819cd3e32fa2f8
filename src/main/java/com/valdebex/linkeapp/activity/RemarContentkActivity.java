/*
 * Read-only screen that shows the note from the intent extra "content" in a text view, under a
 * title bar whose left button closes the screen.
 */
package com.valdebex.linkeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

/**
 * 客户备注
 */
public class RemarContentkActivity extends FBaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remark_content);
		FgmtNavTitle fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("备注", 0);
		fgmtNavTitle.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the left button is handled; taps on other title-bar views do nothing.
				if (v.getId() == R.id.title_left) {
					exitAct();
				}
			}
		});
		((TextView) findViewById(R.id.remark_content)).setText(getIntent().getStringExtra("content"));
	}
}
