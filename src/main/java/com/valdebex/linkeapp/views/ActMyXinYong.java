/*
 * Credit-level screen whose title bar has a back button that closes it and a "规则" button that
 * opens the rules page in ActWebView.
 */
package com.valdebex.linkeapp.views;

import com.valdebex.linkeapp.http.URLManage;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

public class ActMyXinYong extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_xinyong);
		initView();
	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("信用等级", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		// Both title buttons report to btn_ocl, which tells them apart by the ids title_left and
		// title_right.
		fgmtNavTitle.setRightText("规则", 0);
		fgmtNavTitle.setRightVisibility(View.VISIBLE);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.title_right:
				// 页面跳转
				startActAnim(new Intent(ActMyXinYong.this, ActWebView.class).putExtra("url", URLManage.HOST + "/lingke/ruleShow.action"));
				break;

			default:
				break;
			}

		}
	};
}
