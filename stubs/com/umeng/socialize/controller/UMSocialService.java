// Stand-in for the Umeng share SDK (a remote share service): the share board is a plain dialog
// that shows the share content; it opens and closes, and shares nothing.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String content = "";
	private AlertDialog board;

	public void setShareContent(String content) {
		this.content = content;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		board = new AlertDialog.Builder(activity).setTitle("分享").setMessage(content)
				.setNegativeButton("取消", null).show();
	}

	public boolean isOpenShareBoard() {
		return board != null && board.isShowing();
	}

	public void dismissShareBoard() {
		if (board != null) {
			board.dismiss();
		}
	}
}
