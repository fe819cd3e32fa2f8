/*
 * Full-width popup, as tall as its content, that takes focus, has an opaque white background and
 * closes on outside touches; showPopupWindow shows it below the anchor and out dismisses it.
 */
package com.valdebex.linkeapp.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 在锚点下方弹出的选择框，内容由调用者给出
 */
public class ChooseTypePopWindow extends PopupWindow {

	public ChooseTypePopWindow(Context context, View contentView) {
		super(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A background drawable is needed for outside touches to dismiss the popup on older
		// Android versions.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
	}

	public void showPopupWindow(View anchor) {
		showAsDropDown(anchor);
	}

	public void out() {
		dismiss();
	}
}
