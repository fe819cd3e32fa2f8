/*
 * Lists OrderEntity records as property cards: name, commission and average price with the value
 * shown in red through HTML, the jieDing, jieYong and validity fields behind fixed labels, and a
 * picture loaded with the shared LinKeApp.options. setListData supplies the list and getView reads
 * it by position. Rows are reused through a ViewHandler in the view's tag, and every field is
 * rewritten on each bind, so reused rows show only current data.
 */
package com.valdebex.linkeapp.views.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.model.entity.OrderEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class MyLouPanListAdp extends BaseAdapter {

	private LinkedList<OrderEntity> dateList;
	private LayoutInflater layoutInflator;

	public MyLouPanListAdp(Context context) {
		layoutInflator = LayoutInflater.from(context);
	}

	/**
	 * 填充数据
	 * 
	 * @param detailList
	 */
	public void setListData(LinkedList<OrderEntity> detailList) {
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
		ViewHandler vh;
		if (convertView == null) {
			vh = new ViewHandler();
			convertView = layoutInflator.inflate(R.layout.item_loupan, null);
			vh.tv_louPan = (TextView) convertView.findViewById(R.id.item_my_order_loupan);
			vh.tv_yongJin = (TextView) convertView.findViewById(R.id.item_my_order_yongjin);
			vh.tv_junJia = (TextView) convertView.findViewById(R.id.item_my_order_junjia);
			vh.tv_JieDing = (TextView) convertView.findViewById(R.id.item_my_order_jieding);
			vh.tv_JieYong = (TextView) convertView.findViewById(R.id.item_my_order_jieyong);
			vh.tv_youXiaoQi = (TextView) convertView.findViewById(R.id.item_my_order_youxiaoqi);
			vh.img_Pic=(ImageView)convertView.findViewById(R.id.imageView1);
			convertView.setTag(vh);
		}else{
			vh = (ViewHandler) convertView.getTag();
		}
		vh.tv_louPan.setText(dateList.get(position).louPanName);
		// Html.fromHtml turns the font tag into a colored span, so the label stays plain and only
		// the value after it is red.
		vh.tv_yongJin.setText(Html.fromHtml(createHtmlString("佣金:", dateList.get(position).yongJin)));
		vh.tv_junJia.setText(Html.fromHtml(createHtmlString("均价:", dateList.get(position).averagePrice)));
		// These three fields are plain text: a fixed label followed directly by the field's value.
		vh.tv_JieDing.setText("界定:" + dateList.get(position).jieDing);
		vh.tv_JieYong.setText("结佣:" + dateList.get(position).jieYong);
		vh.tv_youXiaoQi.setText("有效期:" + dateList.get(position).youXiaoDate);
		// The load is tied to this ImageView, so a reused row ends up showing the picture for its
		// current position.
		ImageLoader.getInstance().displayImage(dateList.get(position).imgUrl,vh.img_Pic,LinKeApp.options);
		return convertView;
	}
	
	/**
	 * Places end inside a red font tag after start, e.g. ("均价:", "8000") gives 均价:<font
	 * color='red'>8000</font>. end is appended as is, so any markup it holds is parsed by
	 * Html.fromHtml too.
	 */
	public String createHtmlString(String start,String end){
		StringBuffer sb = new StringBuffer();
		sb.append(start);
		sb.append("<font color='red'>");
		sb.append(end);
		sb.append("</font>");
		return sb.toString();
	}

	class ViewHandler {
		ImageView img_Pic;
		TextView tv_louPan;
		TextView tv_yongJin;
		TextView tv_junJia;
		TextView tv_JieDing;
		TextView tv_JieYong;
		TextView tv_youXiaoQi;

	}

}
