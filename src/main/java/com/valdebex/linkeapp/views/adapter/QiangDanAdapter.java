/*
 * Renders FaDanIndexData rows for a customer list: name, a status label from the state_c code, a
 * key-customer marker and a property name. setListData supplies the list; getItem returns the
 * entity at a position, while getItemId is 0 for every row. getView reuses rows through a
 * ViewHandler held in the view's tag and reads the list by position on each bind.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.datamodel.FaDanIndexData;

import java.util.ArrayList;

public class QiangDanAdapter extends BaseAdapter {

	private ArrayList<FaDanIndexData> dateList;
	private LayoutInflater layoutInflator;

	public QiangDanAdapter(Context context) {
		layoutInflator = LayoutInflater.from(context);
	}

	/**
	 * 填充数据
	 * 
	 * @param detailList
	 */
	public void setListData(ArrayList<FaDanIndexData> detailList) {
		this.dateList = detailList;
	}

	@Override
	public int getCount() {
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the real row entity, so click handlers can call
		// getItem(position) and cast it to FaDanIndexData.
		return dateList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHandler vh = new ViewHandler();
			convertView = layoutInflator.inflate(R.layout.item_qiangdan_kh, null);
			vh.name = (TextView) convertView.findViewById(R.id.item_fd_title);
			vh.jianTou = (TextView) convertView.findViewById(R.id.item_fd_jiantou);
			vh.cus = (TextView) convertView.findViewById(R.id.item_fd_key_cus);
			vh.propertyname = (TextView) convertView.findViewById(R.id.item_fd_propertyname);
			convertView.setTag(vh);
		}
		ViewHandler vh = (ViewHandler) convertView.getTag();
		vh.name.setText(dateList.get(position).getK_name());
        // state_c: 状态：0 报备 1 预约 2 登记 3 到访 4 成交 5 结佣
		vh.jianTou.setText("未报备");
		if("0".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("已报备");
		}
		if("1".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("已预约");
		}
		if("2".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("已登记");
		}
		if("3".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("已到访");
		}
		if("4".equals(dateList.get(position).getState_c())||
		   "8".equals(dateList.get(position).getState_c())||
		   "9".equals(dateList.get(position).getState_c())||
		   "10".equals(dateList.get(position).getState_c())||
		   "11".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("已成交");
		}
		if("5".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("已结佣");
		}
		if("6".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("未报备");
		}
		if("7".equals(dateList.get(position).getState_c())){
			vh.jianTou.setText("无效客户");
		}
		
		// key_cus 1 shows the marker; any other value uses GONE, so the marker's space collapses
		// and the row lays out as if it were absent.
		if (dateList.get(position).getKey_cus() == 1) {
			vh.cus.setVisibility(View.VISIBLE);
		} else {
			vh.cus.setVisibility(View.GONE);
		}
		
		if (dateList.get(position).getPropertyName() != null) {
			vh.propertyname.setText(dateList.get(position).getPropertyName());
		}
		return convertView;
	}

	class ViewHandler {
		TextView name;
		TextView jianTou;
		TextView cus;
		TextView propertyname;

	}

}
