/*
 * A navigation title-bar fragment with left, center and right text views, plus favorite and share
 * icons inside a right-hand group. The text views are looked up by hand and the icons and group
 * are filled by xUtils annotation injection, both in initView, so every setter needs onCreateView
 * to have run. setOnClickListeners gives one listener to all five views, and the EVNT constants
 * expose the text views' ids so that listener can tell them apart.
 */
package com.valdebex.linkeapp.views.fgmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseFgmt;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FgmtNavTitle extends FBaseFgmt {
	public TextView tv_left;
	public TextView tv_title;
	public TextView tv_right;

	@ViewInject(R.id.favorite)
	private ImageView favoriteImg;
	@ViewInject(R.id.share)
	private ImageView shareImg;
	@ViewInject(R.id.title_right_layout)
	private LinearLayout rightLayout;

	/** 左边按钮ID*/
	public static final int EVNT_LEFT_ID = R.id.title_left;
	/**中间标题按钮ID*/
	public static final int EVNT_TITLE_ID = R.id.title_title;
	/**右边按钮ID*/
	public static final int EVNT_RIGHT_ID = R.id.title_right;
	

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.app_title, null);
		initView(v);
		return v;
	}

	private void initView(View v) {
		tv_left = (TextView) v.findViewById(R.id.title_left);
		tv_title = (TextView) v.findViewById(R.id.title_title);
		tv_right = (TextView) v.findViewById(R.id.title_right);
		ViewUtils.inject(this, v);
	}

	/**
	 * bgres goes straight to setBackgroundResource; passing 0 removes the background.
	 */
	public void setTitle(String title, int bgres) {
		tv_title.setText(title);
		tv_title.setBackgroundResource(bgres);
	}

	public void setLeftText(String text, int bgres) {
		tv_left.setText(text);
		tv_left.setBackgroundResource(bgres);
	}

	public void setRightText(String text, int bgres) {
		tv_right.setText(text);
		tv_right.setBackgroundResource(bgres);
	}

	public void setOnClickListeners(View.OnClickListener ocl) {
		tv_left.setOnClickListener(ocl);
		tv_right.setOnClickListener(ocl);
		tv_title.setOnClickListener(ocl);
		favoriteImg.setOnClickListener(ocl);
		shareImg.setOnClickListener(ocl);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setLeftVisibility(int visibilty) {
		tv_left.setVisibility(visibilty);
	}

	public void setRightVisibility(int visibilty) {
		tv_right.setVisibility(visibilty);
	}

	/**
	 * Toggles the whole injected right-hand container, including the favorite and share icons.
	 */
	public void setRightLayout(int visibility) {
		rightLayout.setVisibility(visibility);

	}

}
