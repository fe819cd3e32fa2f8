/*
 * Binds customer rows, each a map with "text", "sex", "state" and "id" entries, to the
 * more_kehu_item layout, and lets the user grab a customer from its row. setListData only swaps
 * the list reference. getView reuses rows through a ViewHandler tag, picks the avatar from "sex",
 * and either shows the row as already grabbed or attaches a click that posts the customer id and
 * user id to URLManage.qiangdan.
 */
package com.valdebex.linkeapp.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ItemAdp extends BaseAdapter {
	private ArrayList<Map<String, Object>> dateList;
	private LayoutInflater layoutInflator;

	private Context context;


	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHandler {
		ImageView touxiang;
		Button btn;
		TextView text, sex;
	}

	public ItemAdp(Context context) {
		layoutInflator = LayoutInflater.from(context);
		this.context=context;		
	}

	public void setListData(ArrayList<Map<String, Object>> dateList) {
		this.dateList = dateList;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the adapter can be attached before data
		// arrives.
		return dateList == null ? 0 : dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHandler vh = new ViewHandler();
			convertView = layoutInflator.inflate(
					R.layout.more_kehu_item, null);
			vh.touxiang = (ImageView) convertView.findViewById(R.id.touxiang);
			vh.text = (TextView) convertView.findViewById(R.id.nametext);
			vh.btn = (Button) convertView.findViewById(R.id.dianji);
			convertView.setTag(vh);
		}
		ViewHandler vh = (ViewHandler) convertView.getTag();

		// String.valueOf accepts any stored type, so Integer 1 and String "1" both match "1". A
		// missing key becomes "null" and matches neither.
		vh.text.setText(String.valueOf(dateList.get(position).get("text")));
		if (String.valueOf(dateList.get(position).get("sex")).equals("1")) {
			vh.touxiang.setImageResource(R.drawable.kehuhead2);
		} else {
			vh.touxiang.setImageResource(R.drawable.kehuhead);
		}

		// Both branches set the background, text and clickability, because a recycled row may
		// still carry the other state's settings.
		if (String.valueOf(dateList.get(position).get("state")).equals("1")) {
			vh.btn.setBackgroundColor(context.getResources().getColor(R.color.color_hei_8));
			vh.btn.setText("已抢单");
			vh.btn.setClickable(false);
		} else {
			vh.btn.setBackgroundResource(R.drawable.dianjiqiangdan);
			vh.btn.setText("未抢单");

			vh.btn.setClickable(true);
			vh.btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Button b = (Button) v;
					RequestParams p = new RequestParams();
					p.put("customer_id", String.valueOf(dateList.get(position).get("id")));
					p.put("quser_id", LinKeApp.spf.getquser_id());
					URLManage.qiangdan(p, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							try {
								// The grab succeeded only when "status" is 1. Any other value just
								// shows the failure toast and leaves the button clickable for
								// another try.
								if (1==response.getInt("status")) {

									T.showShort(context, "抢单成功");
									b.setBackgroundColor(context.getResources().getColor(R.color.color_hei_8));
									b.setText("已抢单");
									b.setClickable(false);
									// Writing the state back into the map means the row still
									// shows 已抢单 after it scrolls away and is rebuilt.
									dateList.get(position).put("state", "1");
								} else {
									T.showShort(context, "抢单失败");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}
		return convertView;
	}

}
