/*
 * Lists FriendEntity contacts with a name, a round avatar loaded by Universal Image Loader, and
 * call and SMS actions. getView reuses rows through a ViewHandler in the view's tag and binds new
 * click listeners for the row's position on every call. The listeners read dateList only when
 * clicked, through pos, so if setListData swaps the list first, the number comes from whatever
 * entity then sits at that index.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.model.entity.FriendEntity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class MyFriendListAdp extends BaseAdapter {

	private LinkedList<FriendEntity> dateList;
	private LayoutInflater layoutInflator;
	/**
	 * Kept so the click listeners can start the dialer and messaging activities.
	 */
	private Context context;

	public MyFriendListAdp(Context context) {
		layoutInflator = LayoutInflater.from(context);
		this.context=context;
	}

	/**
	 * 填充数据
	 * 
	 * @param detailList
	 */
	public void setListData(LinkedList<FriendEntity> detailList) {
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
	    final int pos=position;
		if (convertView == null) {
			ViewHandler vh = new ViewHandler();
			convertView = layoutInflator.inflate(R.layout.item_myfriend, null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.item_my_friend_name);
			vh.tv_call = (TextView) convertView.findViewById(R.id.item_my_friend_call);
			vh.tv_sms = (TextView) convertView.findViewById(R.id.item_my_friend_sms);
			vh.img_Pic=(ImageView)convertView.findViewById(R.id.item_my_friend_head);
			convertView.setTag(vh);
		}
		ViewHandler vh = (ViewHandler) convertView.getTag();
		vh.tv_name.setText(dateList.get(position).Name);
		// Each bind replaces the previous listener, so a reused row dials the number for its
		// current position, not the one it first showed. ACTION_DIAL with a "tel:" URI opens the
		// dialer with the number filled in and places no call by itself.
		vh.tv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:"+dateList.get(pos).phoneNum));
				context.startActivity(intent);
			}
		});
		
		// ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to the friend's
		// number.
		vh.tv_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Uri uri = Uri.parse("smsto:"+dateList.get(pos).phoneNum);  
	             Intent intent = new Intent( Intent.ACTION_SENDTO, uri );          
	             context.startActivity(intent);
			}
		});
		
		// Copies the app-wide LinKeApp.options and swaps in CircleBitmapDisplayer so the avatar is
		// drawn as a circle; a new options object is built on each getView call.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cloneFrom(LinKeApp.options)
        .displayer(new CircleBitmapDisplayer())//必须化为圆形
        .build();
		ImageLoader.getInstance().displayImage(dateList.get(position).imgUrl,vh.img_Pic,options);
		return convertView;
	}

	class ViewHandler {
		TextView tv_name;
		TextView tv_call;
		TextView tv_sms;
		ImageView img_Pic;

	}

}
