/*
 * Binds a list of YongJinBangListData records to rows. Each row shows a person's real name, their
 * quser_id, their commission with the 元 unit, and a round avatar loaded from the server. The
 * caller sets the list with setListData, and getView reuses each row's cached views and rebinds
 * them to the record at that position.
 */
package com.valdebex.linkeapp.views.adapter;

import com.valdebex.linkeapp.http.URLManage;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.datamodel.YongJinBangListData;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class YongJinBaoListAdp extends BaseAdapter {
	private LayoutInflater layoutInflator;
	/**
	 * Null until setListData runs, which getCount treats as an empty list.
	 */
	private ArrayList<YongJinBangListData> dateList;
	private Context context;
	public YongJinBaoListAdp(Context context) {
		layoutInflator = LayoutInflater.from(context);
		this.context=context;
	}
	public void setListData(ArrayList<YongJinBangListData> dateList) {
		this.dateList = dateList;
	}
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHandler viewHandler = new ViewHandler();
			convertView = layoutInflator.inflate(R.layout.item_yongjinbang,
					null);
			viewHandler.tv_name =  (TextView) convertView
					.findViewById(R.id.item_yjb_name);
			viewHandler.tv_num = (TextView) convertView
					.findViewById(R.id.item_yjb_num);
			viewHandler.tv_yongjin = (TextView) convertView
					.findViewById(R.id.item_yjb_yongjin);
			viewHandler.img_Pic = (ImageView) convertView
					.findViewById(R.id.item_yjb_head);
			convertView.setTag(viewHandler);
		}
		ViewHandler vh = (ViewHandler)convertView.getTag();
		vh.tv_name.setText(dateList.get(position).getRealname());
		// Appending an empty string turns the id into text, so setText gets a CharSequence rather
		// than a number, which for an int would be taken as a resource id.
		vh.tv_num.setText(dateList.get(position).getQuser_id()+"");
		vh.tv_yongjin.setText(dateList.get(position).getCommission()+"元");
		
		// Copies the app-wide LinKeApp.options and swaps in a circle displayer, so avatars are
		// cropped round while the other loading settings stay shared; these options are rebuilt on
		// each bind.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(LinKeApp.options)
				.displayer(new CircleBitmapDisplayer()).build();
		// The avatar URL is the server host, then the upload image path, then the record's picture
		// file name.
		ImageLoader.getInstance().displayImage(URLManage.HOST + "/lingke/upload/images/"+dateList.get(position).getPicture(), vh.img_Pic, options);
		return convertView;
	}

	class ViewHandler {
		TextView tv_name;
		TextView tv_num; 
		TextView tv_yongjin;
		ImageView img_Pic;
	}
}
