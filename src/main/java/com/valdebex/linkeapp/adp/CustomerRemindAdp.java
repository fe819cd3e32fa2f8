/*
 * Adapts a list of reminder maps to rows showing the creation date, customer name, content and
 * date, each with a close button. Pressing close opens a confirmation dialog, and confirming calls
 * deteleRemind. That method posts the entry's id to the delete endpoint and, when the JSON reply
 * has record equal to 1, removes the entry from the backing list and refreshes the adapter. Other
 * replies and transport failures only show a short message.
 */
package com.valdebex.linkeapp.adp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CustomerRemindAdp extends BaseAdapter {
	List<HashMap<String, String>> list;
	Context context;
	public CustomerRemindAdp(List<HashMap<String, String>> list, Context context) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHandler handler;
		if(convertView==null){
			handler = new viewHandler();
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_remind_list_item, null);
			handler.remind_reminddate = (TextView)convertView.findViewById(R.id.remind_reminddate);
			handler.remind_customer = (TextView)convertView.findViewById(R.id.remind_customer);
			handler.remind_intention = (TextView)convertView.findViewById(R.id.remind_intention);
			handler.remind_date = (TextView)convertView.findViewById(R.id.remind_date);
			handler.remind_close = (Button)convertView.findViewById(R.id.remind_close);
			convertView.setTag(handler);
		}else{
			handler = (viewHandler) convertView.getTag();
		}
		 handler.remind_reminddate.setText(list.get(position).get("createdate"));
		 handler.remind_customer.setText(list.get(position).get("name"));
		 handler.remind_intention.setText(list.get(position).get("content"));
		 handler.remind_date.setText(list.get(position).get("date"));
		 // A new listener is set on every bind, so a recycled row's button always acts on the
		 // position of the row currently shown.
		 handler.remind_close.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("确定删除？");
				builder.setMessage("您确定删除这条记录吗？");
				// Here confirm sits on the neutral slot and cancel on the negative slot; only
				// confirm triggers the delete.
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deteleRemind(position);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		});
		return convertView;
	}
	/**
	 * The id sent is the "id" value of the map at position. The list is changed only inside the
	 * success callback, after the server confirms the delete.
	 */
	private void deteleRemind(final int position){
		RequestParams params = new RequestParams();
		params.put("id",list.get(position).get("id"));
		URLManage.customerRemindDelete(params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				System.out.println(response);
				if(response.optInt("record")==1){
					T.showShort(context, "删除成功");
					// Removing an entry shifts every later entry down by one; notifyDataSetChanged
					// rebinds the rows so their click listeners capture the new positions.
					list.remove(position);
					notifyDataSetChanged();
				}else{
					T.showShort(context, "删除失败");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, String content) {
				super.onFailure(statusCode, headers, error, content);
				// A status code of 0 is reported with the http_failure string, and any other code
				// with server_failure.
				if (statusCode == 0) {
					T.showShort(context, R.string.http_failure);
				} else {
					T.showShort(context, R.string.server_failure);
				}
			}
		});
	}
	private class viewHandler{
		TextView remind_reminddate,remind_customer,remind_intention,remind_date;
		Button remind_close;
	}
}
