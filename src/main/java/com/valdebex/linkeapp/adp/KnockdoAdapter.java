/*
 * Fills each row of a list with one KnockdownBean: customer, property, commission and date, a tag
 * chosen by people_status, and two buttons whose visibility, text, colours and click actions are
 * chosen by returnState and status together. Rows are recycled through a ViewHolder kept in the
 * view's tag, so each branch restyles the buttons itself, and a combination that no branch matches
 * keeps whatever the reused row last showed. One click path opens ChargebackApplyActivity with the
 * record and customer ids. The other posts a shortened customer id to the server and, when
 * resultCode is "1", turns the same button into a disabled pending state.
 */
package com.valdebex.linkeapp.adp;

import com.valdebex.linkeapp.http.URLManage;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.ChargebackApplyActivity;
import com.valdebex.linkeapp.activity.KnockdownBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class KnockdoAdapter extends BaseAdapter {
	/**
	 * The list reference is stored as given, so getCount and getView see the caller's list as it
	 * stands at each call, and position indexes straight into it.
	 */
	Context context;
	List<KnockdownBean> list;

	public KnockdoAdapter(Context context, List<KnockdownBean> list) {
		this.context = context;
		this.list = list;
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
		// The id is the row index itself, so it follows position rather than the bean.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse: inflate the layout, look up every
		// child once and keep the holder in the tag. Otherwise the tag's holder already points at
		// the reused row's children.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.knockdo_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.name_knockdo);
			holder.tv_name_lou = (TextView) convertView
					.findViewById(R.id.lou_name_knockdo);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.money_knockdo);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.time_knockdo);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.status_knockdo_item);
			holder.btn_close = (Button) convertView
					.findViewById(R.id.btn_tuidan);
			holder.btn_reght = (Button) convertView
					.findViewById(R.id.btn_reght_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getCustomerName());
		holder.tv_name_lou.setText(list.get(position).getPropertyName());
		holder.tv_money
				.setText(list.get(position).getCommission() + "");
		holder.tv_time.setText(list.get(position).getDate());
		// people_status 0 rows are tagged "抢" and get the interactive buttons. people_status 1
		// rows, further down, are tagged "发" and only show status text. Any other value leaves the
		// tag and buttons as the reused row had them.
		if (list.get(position).getPeople_status() == 0) {
			holder.tv_status.setText("抢");
			if (list.get(position).getReturnState() == 0) {
				// With returnState 0 and status 4 or 11, the left button offers the return and the
				// right one is a plain notice, so both are made visible and restyled here.
				if (list.get(position).getStatus() == 4
						|| list.get(position).getStatus() == 11) {
					holder.btn_close.setVisibility(View.VISIBLE);
					holder.btn_close.setText("退单");// 复用的行可能带着退单审核的样式
					holder.btn_close.setBackgroundResource(R.drawable.jieyong);
					// The listener reads list.get(position) when clicked, not when bound. Because
					// every bind through this branch sets a fresh listener, a recycled button
					// opens the item now shown in that row. Setting a listener also makes the
					// button clickable again after the disabled branches below.
					holder.btn_close.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
			
							Intent it =new Intent(context, ChargebackApplyActivity.class);
							it.putExtra("recordId", list.get(position).getRecordId());
							it.putExtra("customerId", list.get(position).getCustomerId());
							System.out.println("recordId---------"+list.get(position).getRecordId());
							context.startActivity(it);
						}
					});
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("保护期过后才能申请结佣");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					// 0xFFFFFF has a zero alpha byte, so this background is fully transparent and
					// only the black text shows, as in every other notice-style branch.
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
				} else if (list.get(position).getStatus() == 9) {
					holder.btn_close.setVisibility(View.VISIBLE);
					holder.btn_close.setBackgroundResource(R.drawable.hh);
					holder.btn_close.setText("退单审核中");
					// Disabling clicks keeps the reused button from firing a listener left by an
					// earlier 4/11 bind; the text and the hh background mark it as pending.
					holder.btn_close.setClickable(false);
					holder.btn_reght.setVisibility(View.GONE);
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("保护期过后才能申请结佣");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
				} else if (list.get(position).getStatus() == 10) { 
					holder.btn_close.setVisibility(View.VISIBLE);
					holder.btn_close.setBackgroundResource(R.drawable.hh);
					holder.btn_close.setText("退单完成");
					holder.btn_close.setClickable(false);
					holder.btn_reght.setVisibility(View.GONE);
				}
			} else if (list.get(position).getReturnState() == 2) {
				if (list.get(position).getStatus() == 4) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("申请结佣");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.green));
					holder.btn_reght.setBackgroundResource(R.drawable.jieyong);
					// The callback needs a final reference so it can restyle this button after the
					// request returns. It changes whatever item the holder is bound to at that
					// moment.
					final ViewHolder holder1 = holder;
					holder.btn_reght.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// For the substring below, a customer id "100257" is sent as "1002".
							// An id shorter than two characters makes substring throw before any
							// request is sent.
							String url = URLManage.HOST + "/lingke/updateCuntomerSataus.action";
							RequestParams params = new RequestParams();
							// the last two characters of the customer id are dropped
							params.put("customerId", list.get(position)
									.getCustomerId().substring(0, list.get(position)
											.getCustomerId().length()-2));
							// A new client is made on each click. The handler is created on the UI
							// thread, so onSuccess runs there, which is what allows the button
							// changes below. Only onSuccess is overridden, so a failed HTTP call
							// shows no message.
							AsyncHttpClient client = new AsyncHttpClient();
							client.post(url, params,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(
												int statusCode,
												Header[] headers,
												byte[] responseBody) {
											try {
												String str = new String(responseBody, "UTF-8");
												System.out.println("啊啊啊啊-----" + str);
												// A body that is not JSON, or that lacks resultCode,
												// throws JSONException. The exception is only
												// printed, so the user sees neither toast.
												String resultCode = new JSONObject(str)
														.getString("resultCode");

												// Any resultCode other than "1" counts as failure.
												// On success the button gets the same text, hh
												// background, grey text and disabled state as the
												// status 8 branch.
												if ("1".equals(resultCode)) {
													Toast.makeText(
															context,
															"申请成功", Toast.LENGTH_LONG).show();
													holder1.btn_reght
															.setText("结佣审核中..");
													holder1.btn_reght
															.setClickable(false);
													holder1.btn_reght
															.setBackgroundResource(R.drawable.hh);
													holder1.btn_reght
															.setTextColor(context
																	.getResources()
																	.getColor(
																			R.color.text_content_color));
												} else {
													Toast.makeText(
															context,
															"申请失败", Toast.LENGTH_LONG).show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
										}
									});
						}
					});
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 8) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("结佣审核中..");
					holder.btn_reght.setClickable(false);
					holder.btn_reght.setBackgroundResource(R.drawable.hh);
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.text_content_color));
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 5) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("结佣成功");
					holder.btn_reght.setClickable(false);
					holder.btn_reght.setBackgroundResource(R.drawable.hh);
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.text_content_color));
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 10) {
					holder.btn_close.setBackgroundResource(R.drawable.hh);
					holder.btn_close.setText("退单完成");
					holder.btn_close.setClickable(false);
					holder.btn_reght.setVisibility(View.GONE);
				}
			}
		} else if (list.get(position).getPeople_status() == 1) {
			holder.tv_status.setText("发");
			if (list.get(position).getReturnState() == 0) {
				if (list.get(position).getStatus() == 4
						|| list.get(position).getStatus() == 11) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("订单处理中...");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 9) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("退单审核中...");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 10) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("退单完成");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				}
			} else {
				if (list.get(position).getStatus() == 4
						|| list.get(position).getStatus() == 11) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("订单处理中...");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 8) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("订单审核中...");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 5) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("结佣完成...");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				} else if (list.get(position).getStatus() == 10) {
					holder.btn_reght.setVisibility(View.VISIBLE);
					holder.btn_reght.setText("退单完成");
					holder.btn_reght.setTextColor(context.getResources()
							.getColor(R.color.black));
					holder.btn_reght.setBackgroundColor(0xFFFFFF);
					holder.btn_close.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views looked up once per inflated row, so rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_money;
		TextView tv_time;
		TextView tv_name_lou;
		TextView tv_status;
		Button btn_reght;
		Button btn_close;

	}

}
