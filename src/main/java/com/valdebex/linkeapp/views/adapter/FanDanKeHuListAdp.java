/*
 * Renders FaDanIndexData customer rows: name, phone, a status label derived from the state_c code,
 * a key-customer marker and a property name. Data arrives through setListData and getView reads it
 * by position; getItem returns null and getItemId returns 0 for every row, so callers take row
 * data from the list they supplied. Rows are reused through a ViewHandler held in the view's tag,
 * and every field is rewritten on each bind.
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

public class FanDanKeHuListAdp extends BaseAdapter {

	private ArrayList<FaDanIndexData> dateList;
	private LayoutInflater layoutInflator;

	public FanDanKeHuListAdp(Context context) {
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
			// A null root means the row layout's root layout params are not applied, so the row
			// takes the list's defaults.
			convertView = layoutInflator.inflate(R.layout.item_fadan_kh, null);
			vh.name = (TextView) convertView.findViewById(R.id.item_fd_title);
			vh.jianTou = (TextView) convertView
					.findViewById(R.id.item_fd_jiantou);
			vh.phone = (TextView) convertView.findViewById(R.id.item_fd_phone);
			vh.cus = (TextView) convertView.findViewById(R.id.item_fd_key_cus);
			vh.propertyname = (TextView) convertView
					.findViewById(R.id.item_fd_propertyname);
			convertView.setTag(vh);
		}
		ViewHandler vh = (ViewHandler) convertView.getTag();
		vh.name.setText(dateList.get(position).getK_name());
		// state_c: 状态：0 报备 1 预约 2 登记 3 到访 4 成交 5 结佣
		vh.jianTou.setText("未报备");
		if (dateList.get(position).getState_c().equals("0")) {
			vh.jianTou.setText("已报备");
		}
		if (dateList.get(position).getState_c().equals("1")) {
			vh.jianTou.setText("已预约");
		}
		if (dateList.get(position).getState_c().equals("2")) {
			vh.jianTou.setText("已登记");
		}
		if (dateList.get(position).getState_c().equals("3")) {
			vh.jianTou.setText("已到访");
		}
		if (dateList.get(position).getState_c().equals("4")
				|| dateList.get(position).getState_c().equals("8")
				|| dateList.get(position).getState_c().equals("9")
				|| dateList.get(position).getState_c().equals("10")
				|| dateList.get(position).getState_c().equals("11")
				|| dateList.get(position).getState_c().equals("12")) {
			vh.jianTou.setText("已成交");
		}
		if (dateList.get(position).getState_c().equals("5")) {
			vh.jianTou.setText("已结佣");
		}
		if (dateList.get(position).getState_c().equals("6")) {
			vh.jianTou.setText("未报备");
		}
		if (dateList.get(position).getState_c().equals("7")) {
			vh.jianTou.setText("无效客户");
		}

		
		vh.phone.setText(dateList.get(position).getK_phone1());
		// key_cus 1 shows the marker; any other value hides it with GONE so it takes no space in
		// the row.
		if (dateList.get(position).getKey_cus() == 1) {
			vh.cus.setVisibility(View.VISIBLE);
		} else {
			vh.cus.setVisibility(View.GONE);
		}

		// A null property name becomes empty text, so a reused row does not keep the previous
		// row's name.
		if (dateList.get(position).getPropertyName() != null) {
			vh.propertyname.setText(dateList.get(position).getPropertyName());
		} else {
			vh.propertyname.setText("");
		}

		return convertView;
	}

	class ViewHandler {
		TextView name;
		TextView jianTou;
		TextView phone;
		TextView cus;
		TextView propertyname;

	}

}
