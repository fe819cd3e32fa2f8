/*
 * Fills a plain text list from the server's city list, keeping each city's id in cityids at the
 * same index as its name in the adapter. A tap stores the city name and id on the application
 * object, then requests that city's areas. Only when that reply arrives does it store the area
 * list, reset the stored area id to "0", return the city name as the RESULT_OK extra "city" and
 * close.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * City list of the server. A pick makes it the app's city, loads its areas and returns to the
 * caller.
 */
public class ActCity extends FBaseAct {
	private ArrayAdapter<String> adapter;
	/**
	 * Parallel to the adapter: index i holds the id of the city shown in row i, so both must be
	 * filled together, one entry each per city.
	 */
	private List<String> cityids = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_city);
		FgmtNavTitle fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("选择城市", 0);
		fgmtNavTitle.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_left) {
					exitAct();
				}
			}
		});
		ListView listView = (ListView) findViewById(R.id.city_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(adapter.getItem(position), cityids.get(position));
			}
		});
		URLManage.getcityid(new RequestParams(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// getJSONArray throws when data is missing or is not an array; the catch then
					// shows the parse-error toast.
					JSONArray ja = response.getJSONArray("data");
					for (int i = 0; i < ja.length(); i++) {
						cityids.add(ja.getJSONObject(i).getString("city_id"));
						adapter.add(ja.getJSONObject(i).getString("cityname"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort(getApplicationContext(), "数据解析出错");
				}
			}
		});
	}

	/** 设为当前城市并取其区域（第一项“全部”为整个城市），然后返回 */
	private void choose(final String city, String cityid) {
		// The city is stored before the area request, so it changes even if that request fails,
		// and in that case the screen stays open.
		final LinKeApp app = LinKeApp.getLinkeAppication();
		app.setCity(city);
		app.setCityid(cityid);
		RequestParams params = new RequestParams();
		params.put("cityname", city);
		URLManage.getquyu(params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				List<HashMap<String, String>> areas = new ArrayList<HashMap<String, String>>();
				// Entry 0 is added even when the reply has no areas, and its id "0" is the value
				// setAreaidid stores below. After a city change, the stored area id therefore
				// points at this entry.
				HashMap<String, String> all = new HashMap<String, String>();
				all.put("areaname", "全部");
				all.put("areaid", "0");
				areas.add(all);
				JSONArray ja = response.optJSONArray("areas");
				// optJSONArray gives null for a missing "areas" key, so the loop adds nothing; the
				// reply keys areasname and areas_id are stored as areaname and areaid.
				for (int i = 0; ja != null && i < ja.length(); i++) {
					HashMap<String, String> area = new HashMap<String, String>();
					area.put("areaname", ja.optJSONObject(i).optString("areasname"));
					area.put("areaid", ja.optJSONObject(i).optString("areas_id"));
					areas.add(area);
				}
				app.setAreasnames(areas);
				app.setAreaidid("0");
				// The caller gets only the city name back; the id and the areas are read from the
				// application object.
				setResult(RESULT_OK, new Intent().putExtra("city", city));
				exitAct();
			}
		});
	}
}
