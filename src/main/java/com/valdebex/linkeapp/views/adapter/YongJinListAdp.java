/*
 * List adapter for commission records that draws each one with the shared row helper, which
 * YongJinListAdpter also calls for its own record type. setListData keeps the list by reference
 * and does not refresh the view, so callers must call notifyDataSetChanged after setting or
 * changing the data.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.datamodel.YongJinJiLuData;

import java.util.List;

/**
 * 按月查询的佣金记录
 */
public class YongJinListAdp extends BaseAdapter {

	private List<YongJinJiLuData> dateList;
	private LayoutInflater layoutInflator;

	public YongJinListAdp(Context context) {
		layoutInflator = LayoutInflater.from(context);
	}

	public void setListData(List<YongJinJiLuData> detailList) {
		this.dateList = detailList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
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
		YongJinJiLuData d = dateList.get(position);
		return row(layoutInflator, convertView, d.getProperty_name(), d.getCustomerName(), d.getCommissio(), d.getDate());
	}

	/** 一行佣金记录：楼盘、客户、佣金、日期 */
	static View row(LayoutInflater inflater, View convertView, String loupan, String kehu, String money, String date) {
		// A recycled row is reused as it is and only its four texts are reset, so each call must
		// set every field.
		if (convertView == null) {
			// Inflating with a null parent drops the layout params of the layout's root.
			convertView = inflater.inflate(R.layout.item_yongjinjilu, null);
		}
		((TextView) convertView.findViewById(R.id.item_yj_loupan)).setText(loupan);
		((TextView) convertView.findViewById(R.id.item_yj_kehu)).setText("客户：" + kehu);
		((TextView) convertView.findViewById(R.id.item_yj_money)).setText(money + "元");
		((TextView) convertView.findViewById(R.id.item_yj_date)).setText(date);
		return convertView;
	}
}
