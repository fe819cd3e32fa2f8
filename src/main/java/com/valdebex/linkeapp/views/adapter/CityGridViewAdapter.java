/*
 * Feeds a grid of area cells, each row a map whose "areaname" entry gives the label, and
 * highlights one cell by position. getView inflates a cell or reuses one whose ViewHolder sits in
 * the view's tag, then paints it selected or unselected by comparing its position with selectid.
 * setSelectID only stores the new position and asks for no redraw, so the caller has to refresh
 * the grid (for example with notifyDataSetChanged) before the highlight moves.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;

import java.util.HashMap;
import java.util.List;

public class CityGridViewAdapter extends BaseAdapter {

	private Context ct;

	private List<HashMap<String, String>> list;
	/**
	 * Position of the highlighted cell; it starts at 0, so the first cell is highlighted until
	 * setSelectID is called, and a value outside 0..count-1 leaves every cell unselected.
	 */
	private int selectid = 0;

	public CityGridViewAdapter(Context ct, List<HashMap<String, String>> list) {
		this.ct = ct;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(ct, R.layout.home_area_griditem, null);
			holder.areaname = (TextView) convertView
					.findViewById(R.id.areagv_tv);
			holder.mrl = (RelativeLayout) convertView
					.findViewById(R.id.areagv_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set background and text color, so a reused cell that was highlighted for
		// an earlier position is repainted to match its current one.
		if (position == selectid) {
			holder.mrl.setBackgroundResource(R.drawable.areaselected_bg);
			holder.areaname.setTextColor(ct.getResources().getColor(
					R.color.customradionbuttontext_checked));
		} else {
			holder.mrl.setBackgroundResource(R.drawable.areaunselected_bg);
			holder.areaname.setTextColor(ct.getResources().getColor(
					R.color.areaunselected));
		}
		holder.areaname.setText(list.get(position).get("areaname"));
		return convertView;
	}

	private class ViewHolder {
		TextView areaname;
		RelativeLayout mrl;
	}

	public void setSelectID(int id) {
		selectid = id;
	}
}
