/*
 * List adapter that is always empty: getCount is a constant 0, so the list never asks it for
 * views, and the constructor does not keep its context.
 */
package com.valdebex.linkeapp.adp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 佣金记录列表；MoneyRecordActivity 不给它数据，所以没有行
 */
public class MoneyRecordAdapter extends BaseAdapter {

	public MoneyRecordAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
