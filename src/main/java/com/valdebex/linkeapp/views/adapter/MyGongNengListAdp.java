/*
 * Shows a list of plain strings, one title per row, with an arrow view that the constructor flag
 * can hide for every row. setListData supplies the strings, and getView reuses rows through a
 * ViewHandler kept in the view's tag.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdebex.linkeapp.R;

import java.util.ArrayList;

public class MyGongNengListAdp extends BaseAdapter {

	private ArrayList<String> dateList;
	private LayoutInflater layoutInflator;
	/**
	 * Fixed at construction; true makes each row's jianTou view INVISIBLE, which keeps its space
	 * in the layout instead of collapsing it.
	 */
	private boolean isHideJianTou;

	public MyGongNengListAdp(Context context,boolean isHideJianTou) {
		layoutInflator = LayoutInflater.from(context);
		this.isHideJianTou=isHideJianTou;
	}

	/**
	 * 填充数据
	 * 
	 * @param detailList
	 */
	public void setListData(ArrayList<String> detailList) {
		this.dateList = detailList;
	}

	@Override
	public int getCount() {
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHandler vh = new ViewHandler();
			convertView = layoutInflator.inflate(R.layout.item_my_gongneng, null);
			vh.name = (TextView) convertView.findViewById(R.id.item_my_title);
			vh.jianTou = (TextView) convertView.findViewById(R.id.item_my_jiantou);
			convertView.setTag(vh);
		}
		ViewHandler vh = (ViewHandler) convertView.getTag();
		// Only the hide case is applied; with false the view keeps the visibility the row layout
		// gives it.
		if(isHideJianTou){
			vh.jianTou.setVisibility(View.INVISIBLE);
		}
		vh.name.setText(dateList.get(position));
		return convertView;
	}

	class ViewHandler {
		TextView name;
		TextView jianTou;

	}

}
