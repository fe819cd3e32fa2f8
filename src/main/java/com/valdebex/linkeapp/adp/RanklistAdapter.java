/*
 * Fills each leaderboard row from a RankListItem: name, property, kind and deal count, with the
 * rank derived from the row's position alone. The ranking shown is therefore simply the list's
 * order. Rows are recycled through a holder kept in the view's tag, which is why the rank badge is
 * reset on every bind.
 */
package com.valdebex.linkeapp.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.model.entity.RankListMobil;

import java.util.List;

public class RanklistAdapter extends BaseAdapter {

	Context context;
	/**
	 * Stored as given; getCount and getView read it directly, and position indexes into it.
	 */
	List<RankListMobil.RankListItem> items;

	public RanklistAdapter(Context context, List<RankListMobil.RankListItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ranklist_item, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name_ranklist);
			holder.tv_adress = (TextView) convertView
					.findViewById(R.id.tv_adress_ranklist);
			holder.tv_qcgw = (TextView) convertView
					.findViewById(R.id.tv_qcgw_ranklist);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number_ranklist);
			holder.tv_rank = (TextView) convertView
					.findViewById(R.id.tv_ranklist);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.tv_rank.setText("");// 复用的行先清掉名次文字
		// Positions 0, 1 and 2 show a badge drawable with empty text. From position 3 on, the
		// background is cleared with 0 and the text is position+1, so position 3 shows "4".
		if (position == 0) {
			holder.tv_rank.setBackgroundResource(R.drawable.au);
			holder.tv_rank.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			holder.tv_rank.setBackgroundResource(R.drawable.ag);
			holder.tv_rank.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			holder.tv_rank.setBackgroundResource(R.drawable.cu);
			holder.tv_rank.setVisibility(View.VISIBLE);
		} else {
			holder.tv_rank.setBackgroundResource(0);
			holder.tv_rank.setText((position+1) + "");
		}
		// Kind "全职用户" is coloured yellow and any other kind green. A null kind throws here.
		if (items.get(position).getKind().equals("全职用户")) {
			holder.tv_qcgw.setTextColor(context.getResources().getColor(
					R.color.yellow));
		} else {
			holder.tv_qcgw.setTextColor(context.getResources().getColor(
					R.color.green));
		}
		holder.tv_name.setText(items.get(position).getRealName());
		holder.tv_adress.setText(items.get(position).getProperty_name());
		holder.tv_qcgw.setText(items.get(position).getKind());
		// A count of 12 is shown as "成交12笔".
		holder.tv_number.setText("成交" + items.get(position).getCount()
				+ "笔");

		return convertView;
	}

	class viewHolder {
		TextView tv_rank;
		TextView tv_name;
		TextView tv_adress;
		TextView tv_qcgw;
		TextView tv_number;
	}
}
