/*
 * Same adapter shape as YongJinListAdp but over YongJinJiLu records. Row drawing is left to
 * YongJinListAdp.row, so both lists look the same. A null list counts as empty, and callers
 * refresh the view themselves after setListData.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdebex.linkeapp.datamodel.YongJinJiLu;

import java.util.List;

/**
 * 佣金记录（发单或抢单）
 */
public class YongJinListAdpter extends BaseAdapter {

	private List<YongJinJiLu> dateList;
	private LayoutInflater layoutInflator;

	public YongJinListAdpter(Context context) {
		layoutInflator = LayoutInflater.from(context);
	}

	public void setListData(List<YongJinJiLu> detailList) {
		this.dateList = detailList;
	}

	@Override
	public int getCount() {
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YongJinJiLu d = dateList.get(position);
		// Passing convertView through lets the shared helper reuse a recycled row.
		return YongJinListAdp.row(layoutInflator, convertView, d.getProperty_name(), d.getCustomerName(), d.getCommissio(), d.getDate());
	}
}
