/*
 * Vertical LinearLayout that wraps an AdapterView child and adds a hidden status line above it and
 * another below it. A downward drag that starts with the list at its top, or an upward drag with
 * it at its bottom, is taken from the list once it passes the touch slop. On release, a drag
 * longer than PULL_DISTANCE shows the matching line and calls its listener. The line stays visible
 * until the owner calls onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.valdebex.linkeapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个列表：在顶部下拉时刷新（header），在底部上拉时加载更多（footer）
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Threshold in raw pixels, not dp, so on denser screens the drag it needs is physically
	 * shorter.
	 */
	private static final int PULL_DISTANCE = 60;
	private TextView header;
	private TextView footer;
	private AdapterView<?> list;
	/**
	 * Y of the last ACTION_DOWN; both touch handlers measure the drag from it.
	 */
	private float downY;
	private final int touchSlop;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are AdapterViews the last one wins; with none, list stays null and
		// no drag is ever intercepted.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				list = (AdapterView<?>) getChildAt(i);
			}
		}
		header = state("正在刷新...");
		footer = state("正在加载...");
		// Index 0 puts the header above every inflated child; the footer goes after them.
		addView(header, 0);
		addView(footer);
	}

	private TextView state(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setPadding(0, 16, 0, 16);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(GONE);
		return tv;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** 开始刷新，并通知 header 监听 */
	public void headerRefreshing() {
		// Calling this from code shows the header and fires the listener the same way a pull does.
		header.setVisibility(VISIBLE);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		footer.setVisibility(VISIBLE);
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
	}

	private boolean atTop() {
		View first = list.getChildAt(0);
		// An empty list counts as being at the top; otherwise the first item must be position 0
		// with its top no higher than the list's top padding.
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	private boolean atBottom() {
		View last = list.getChildAt(list.getChildCount() - 1);
		// Mirror of atTop: an empty list counts as being at the bottom; otherwise the last item
		// must be the final position and must end within the bottom padding.
		return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && list != null) {
			// Taken once past the touch slop, before the list starts scrolling with it; the refresh
			// itself still needs PULL_DISTANCE (onTouchEvent).
			float dy = e.getY() - downY;
			return (dy > touchSlop && atTop()) || (dy < -touchSlop && atBottom());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			float dy = e.getY() - downY;
			// A 40-pixel pull that passed the slop ends with no refresh; a pull of 61 pixels or
			// more starts the header refresh.
			if (dy > PULL_DISTANCE) {
				headerRefreshing();
			} else if (dy < -PULL_DISTANCE) {
				footerRefreshing();
			}
		}
		// Returning true keeps the rest of the gesture coming here once it has been taken from the
		// list, up to the ACTION_UP that decides the refresh.
		return true;
	}
}
