/*
 * Adapts a list of string maps to single-line rows that show each entry's date and content
 * separated by two ideographic spaces (U+3000). Recycled row views keep their TextView in a holder
 * set as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.valdebex.linkeapp.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdebex.linkeapp.R;

import java.util.HashMap;
import java.util.List;

public class CustomerLogAdp extends BaseAdapter {
	List<HashMap<String, String>> list;
	Context context;
	public  CustomerLogAdp(List<HashMap<String, String>> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHandler handler;
		if(convertView==null){
			handler = new viewHandler();
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_listi_tem, null);
			handler.customer_list_item_tv = (TextView)convertView.findViewById(R.id.customer_list_item_tv);
			convertView.setTag(handler);
		}else{
			handler = (viewHandler) convertView.getTag();
		}
		 // A missing date or content key puts the text "null" in the row, because of string
		 // concatenation.
		 handler.customer_list_item_tv.setText(list.get(position).get("date")+"\u3000\u3000"+list.get(position).get("content"));
		return convertView;
	}
	private class viewHandler{
		TextView customer_list_item_tv;
	}
}
