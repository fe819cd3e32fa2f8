/*
 * Lets the user pick an area of the current city for the customer-edit screen. On creation it
 * clears the static selection fields of ActBianjiKehuXinxi and requests the areas for
 * LinKeApp.city. Each record in the response adds a name to list and an id to getarea at the same
 * index, and also updates the app-wide city id and the name/id maps. Tapping a row writes that
 * row's name and id back into ActBianjiKehuXinxi and closes the screen. The right title button
 * instead joins the ids in area into a comma list, sets a label and closes.
 */
package com.valdebex.linkeapp.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActDiYu extends FBaseAct {
	private ListView listview;
	private FgmtNavTitle fgmtNavTitle;
	private ListAdp sa;
	/**
	 * Area names, index-aligned with getarea, so one row position selects both the shown name and
	 * its id.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds the city_id of the last record parsed, because each record overwrites it.
	 */
	public int cityid = 0;
	public List<String> area = new ArrayList<String>();
	public List<String> getarea = new ArrayList<String>();
	public List<String> areaname = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_di_yu);
		// Clears any earlier choice, so the right button appends ids to an empty string and the
		// city check below starts from "0".
		ActBianjiKehuXinxi.areasIds = "";
		ActBianjiKehuXinxi.city_id = "0";
		init();
		getdata();
	}
	
	
	
	public void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("选择区域", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		listview = (ListView) findViewById(R.id.quyulist);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Writes straight into static fields of the editing screen, so quyuname there must
				// already be set before this screen opens.
				ActBianjiKehuXinxi.quyuname.setText(list.get(position));
				ActBianjiKehuXinxi.areasIds = getarea.get(position);
				exitAct();
			}
		});
	}
	
	
	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
					exitAct();
				break;
			case R.id.title_right:
				// Builds a comma-separated id string with no leading comma: ids 3, 7 and 9 give
				// "3,7,9", appended to whatever areasIds already holds.
				for (int i = 0; i < area.size(); i++) {
					if (i == 0) {
						ActBianjiKehuXinxi.areasIds += area.get(i);
					} else {
						ActBianjiKehuXinxi.areasIds += "," + area.get(i);
					}
				}
				// A city id other than "0" gives the label 全部. Otherwise the label is every entry
				// of areaname joined with no separator.
				if (!ActBianjiKehuXinxi.city_id.equals("0")) {
					ActBianjiKehuXinxi.quyuname.setText("全部");
					exitAct();
				} else {
					String a="";
					for (int i = 0; i < areaname.size(); i++) {
						a+=areaname.get(i);
					}
					ActBianjiKehuXinxi.quyuname.setText(a);
					exitAct();
				}
				break;
			}
		}
	};

	private void getdata() {
		RequestParams p = new RequestParams();
		p.put("cityname", LinKeApp.city);
		URLManage.getquyu(p, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// One map per record, with keys areaname and areaid. The list of maps is handed to
				// the application after the loop.
				HashMap<String, String> hashMap = new HashMap<String, String>();
				List<HashMap<String, String>> hashMaps = new ArrayList<HashMap<String, String>>();
				try {
					// A JSONException stops the loop part-way. Names and ids added before it stay
					// in list and getarea, but no adapter is attached and nothing is shown.
					JSONArray ja = response.getJSONArray("areas");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						getarea.add(String.valueOf(jo.getInt("areas_id")));
						// Every record writes its city id to the application, so the last record's
						// value is the one kept.
						cityid = jo.getInt("city_id");
						LinKeApp.getLinkeAppication().setCityid(cityid + "");
						list.add(jo.getString("areasname"));
						hashMap = new HashMap<String, String>();
						hashMap.put("areaname", jo.getString("areasname"));
						hashMap.put("areaid", jo.getString("areas_id"));
						hashMaps.add(hashMap);
					}
					LinKeApp.getLinkeAppication().setAreasnames(hashMaps);
					// The adapter reads list directly, so the rows show the names in response
					// order.
					sa = new ListAdp(getApplicationContext());
					sa.setListData(list);
					listview.setAdapter(sa);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	class ListAdp extends BaseAdapter {
		private Context mcontext;
		private LayoutInflater layoutInflator;
		private List<String> listarea;

		public ListAdp(Context context) {
			this.layoutInflator = LayoutInflater.from(context);
			mcontext = context;
		}

		public void setListData(List<String> dateList) {
			this.listarea = dateList;
		}

		@Override
		public int getCount() {
			// Zero rows until setListData has been called.
			return listarea == null ? 0 : listarea.size();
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
			ViewHandler vh;
			// View recycling: a new row inflates the layout and caches its TextView in the tag,
			// and a reused row reads that cached holder back.
			if (convertView == null) {
				vh = new ViewHandler();
				convertView = layoutInflator.inflate(R.layout.quyulist, null);

				vh.name = (TextView) convertView.findViewById(R.id.name);

				convertView.setTag(vh);
			} else {
				vh = (ViewHandler) convertView.getTag();
			}

			vh.name.setText(listarea.get(position));
			return convertView;
		}

		class ViewHandler {
			TextView name;
		}

	}
}
