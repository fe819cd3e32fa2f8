/*
 * Popup menu built from a vertical LinearLayout of TextView rows. Each row records its index when
 * it is added; a tap dismisses the popup, then calls the listener with that index. The listener is
 * read at tap time, so it can be set before or after the items are added.
 */
package com.valdebex.linkeapp.views.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 字符串下拉菜单，点击一项时回报其序号并关闭
 */
public class PopMenus extends PopupWindow {

	public interface OnPopMenusItemClickListener {
		void onItemClick(int index);
	}

	private final Context context;
	private final LinearLayout items;
	private OnPopMenusItemClickListener listener;

	/** width: 像素宽度，或 LayoutParams.MATCH_PARENT / WRAP_CONTENT；0 为自适应 */
	public PopMenus(Context context, int width) {
		super(context);
		this.context = context;
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		setContentView(items);
		// PopMenus(ctx, 0) gets WRAP_CONTENT width, while MATCH_PARENT (-1), WRAP_CONTENT (-2) and
		// any pixel width pass through unchanged.
		setWidth(width == 0 ? LayoutParams.WRAP_CONTENT : width);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public void addItem(String text) {
		// The index is the child count before this row is added, so rows are numbered 0, 1, 2 in
		// order. After addItems clears the layout, numbering starts again at 0.
		final int index = items.getChildCount();
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setPadding(30, 20, 30, 20);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onItemClick(index);
				}
			}
		});
		items.addView(tv);
	}

	/** Shows these items in place of the ones shown before. */
	public void addItems(String[] texts) {
		items.removeAllViews();
		for (String text : texts) {
			addItem(text);
		}
	}

	public void setOnPopMenusItemClickListener(OnPopMenusItemClickListener listener) {
		this.listener = listener;
	}

	public void setPopBackground(int resId) {
		setBackgroundDrawable(context.getResources().getDrawable(resId));
	}

	public void showAsDropBottom(View anchor) {
		showAsDropDown(anchor);
	}
}
