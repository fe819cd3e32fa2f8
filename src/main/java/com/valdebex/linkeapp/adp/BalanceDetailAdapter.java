/*
 * Adapts a list of balance entries to rows showing a date, a label and an amount, and reuses
 * recycled row views through a ViewHolder stored as the view's tag. The sign of each amount sets
 * the row style: negative amounts get the 提现金额 label in red, and all others get the 结佣金额 label
 * with a plus sign in green. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.valdebex.linkeapp.adp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.model.entity.BalanceDetailMoble;

import java.util.List;

public class BalanceDetailAdapter extends BaseAdapter {
	List<BalanceDetailMoble> detailMobles;
	Context context;

	public BalanceDetailAdapter(Context context,
			List<BalanceDetailMoble> detailMobles) {
		super();
		this.context = context;
		this.detailMobles = detailMobles;
	}

	@Override
	public int getCount() {
		return detailMobles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.banlace_item, null);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time_banlace);
			holder.tv_stutas = (TextView) convertView
					.findViewById(R.id.tv_banace_stutas);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money_banlace);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A zero amount takes the second branch, so it is shown with a plus sign in green.
		if (detailMobles.get(position).getMoney() < 0) {
			holder.tv_stutas.setText("提现金额");
			holder.tv_money.setText("" + detailMobles.get(position).getMoney());
			holder.tv_money.setTextColor(Color.RED);
		} else {
			holder.tv_stutas.setText("结佣金额");
			holder.tv_money.setText("+" + detailMobles.get(position).getMoney());
			// A full-alpha ARGB literal rather than a colour resource id, which matches what
			// setTextColor expects.
			holder.tv_money.setTextColor(0xff6bd476);
		}
		holder.tv_time.setText(detailMobles.get(position).getDate());

		return convertView;
	}

	class ViewHolder {
		TextView tv_time, tv_stutas, tv_money;
	}
}
