/*
 * Shows the download address, taken from URLManage.HOST. The share button opens the share panel of
 * a UMSocialService controller that was preloaded with a text containing the same address.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 邀请好友：应用下载地址与分享
 */
public class ActMyFenXiangXiazai extends FBaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fenxiang);
		FgmtNavTitle fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("邀请好友", 0);
		fgmtNavTitle.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_left) {
					exitAct();
				}
			}
		});
		final String address = URLManage.HOST;
		((TextView) findViewById(R.id.fenxiang_url)).setText("下载地址：" + address);
		// The controller and its share text are set up once in onCreate; each tap only opens the
		// panel, so the text must be changed here.
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent("领客下载地址：" + address);
		findViewById(R.id.fenxiang_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.openShare(ActMyFenXiangXiazai.this, false);
			}
		});
	}
}
