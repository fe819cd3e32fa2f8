/*
 * Drop-down popup that lists the areas of the current city in a grid and lets the user pick one or
 * open the city chooser. The area list is fetched from the server the first time the adapter is
 * set with null, given a leading "all" entry with id "0", and stored both in areasnames and on the
 * application object. Picking an item marks it selected, records its area id on the application,
 * and tells the FgmtTabLuPan fragment to show the matching name and reload its list. Showing the
 * popup dims the host activity window.
 */
package com.valdebex.linkeapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.views.ActCity;
import com.valdebex.linkeapp.views.adapter.CityGridViewAdapter;
import com.valdebex.linkeapp.views.fgmt.FgmtTabLuPan;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalPopupWindow extends PopupWindow {

	private View conentView;
	private Context context;
	private CityGridViewAdapter myadapter;
	TextView citypopupwindow_tv_cityname; //城市名称文本
	private GridView mgv; //区域名称列表
	private RelativeLayout mrl;
	List<HashMap<String, String>> areasnames;
	public LocalPopupWindow(final Activity context,final FgmtTabLuPan homefr) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.home_city_popupwindow, null);
	
		context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();

		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Together with setFocusable, this lets a touch outside the popup close it.
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		this.context=context;
		citypopupwindow_tv_cityname =(TextView) conentView
				.findViewById(R.id.citypopupwindow_tv_cityname);
		mrl=(RelativeLayout) conentView.findViewById(R.id.localpopupwindow_rl);
		mrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//进入到城市选择界面
				Intent intent=new Intent(context, ActCity.class);
				intent.putExtra("from", 1);
				// Request code 1 and the extra from=1 let the host activity recognise the city
				// chooser's result, which the activity handles rather than this popup.
				context.startActivityForResult(intent, 1);
			}
		});
		mgv=(GridView) conentView.findViewById(R.id.localpopupwindow_gv);
		// areasnames is still null here, so this call starts the network fetch and the grid stays
		// empty until the response arrives.
		setAdapter(areasnames);
		mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				myadapter.setSelectID(position);
				myadapter.notifyDataSetChanged();
				LinKeApp.getLinkeAppication().setAreaidid(areasnames.get(position).get("areaid"));
				// Position 0 is the leading "all" entry, so the header shows the current city name
				// instead of that label, while area id "0" is still passed on.
				if(position==0){
					homefr.setCityName(LinKeApp.city);
					homefr.setlistData(areasnames.get(position).get("areaid"));
				}else{
					homefr.setCityName(areasnames.get(position).get("areaname"));
					homefr.setlistData(areasnames.get(position).get("areaid"));
				}
			}
		});
		
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 0);
			// Dims the host activity window to alpha 0.8 while the popup is showing.
			WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
			params.alpha = 0.8f;
			((Activity) context).getWindow().setAttributes(params);
			 
		} else {
			this.dismiss();
		}
	}
	
	/**
	 * 获取区域数据
	 */
	private void getdata() {
		// A new list is created before the request starts and is filled only when the response
		// arrives.
		areasnames = new ArrayList<HashMap<String, String>>();
		RequestParams p = new RequestParams();
		p.put("cityname", LinKeApp.city);
		URLManage.getquyu(p, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// The "all" entry is added before any server area, so grid position n holds
				// areas[n-1].
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("areaname", "全部");
				hashMap.put("areaid", "0");
				areasnames.add(hashMap);
				try {
					JSONArray ja = response.getJSONArray("areas");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						// city_id is read from each area and overwritten on every pass, so the
						// last area's city id is the one kept.
						LinKeApp.getLinkeAppication().setCityid(jo.getInt("city_id")+"");
						HashMap<String, String> hashMap2 = new HashMap<String, String>();
						hashMap2.put("areaname", jo.getString("areasname"));
						hashMap2.put("areaid", jo.getString("areas_id"));
						areasnames.add(hashMap2);
						LinKeApp.getLinkeAppication().setAreasnames(areasnames);
					}
					// The adapter is rebuilt only if the whole areas array parses; on a
					// JSONException the grid is left unchanged, although the list already holds
					// the entries parsed so far.
					setAdapter(areasnames);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 给区域列表设置适配器
	 */
	public void setAdapter(List<HashMap<String, String>> hashMaps){
			// Null means there is no data yet and starts a fetch, whose success calls back here
			// with the filled list; a non-null list replaces areasnames and gets a new adapter.
			if(hashMaps==null){
					getdata();
			}else{
				//城市名称赋值 
				areasnames=hashMaps;
			citypopupwindow_tv_cityname.setText(LinKeApp.city);
			//给gridview赋值
				myadapter=new CityGridViewAdapter(context, hashMaps);
			mgv.setAdapter(myadapter);
		}
	}
}
