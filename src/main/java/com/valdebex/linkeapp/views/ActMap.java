/*
 * Shows one place on a Baidu map. The address bundle from the launching intent is geocoded within
 * the app's current city. The result centres the map, adds a marker and opens an info window with
 * the place's name and its resolved address. The activity passes its own onResume, onPause and
 * onDestroy on to the MapView.
 */
package com.valdebex.linkeapp.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ActMap extends FBaseAct {
	private BaiduMap map;
	@ViewInject(R.id.bmapView)
	private MapView mMapView;
	private FgmtNavTitle fgmtNavTitle;
	/**
	 * Extras bundle read from the intent key "address". Its "location" string is what gets
	 * geocoded, and its "name" string labels the info window.
	 */
	private Bundle address;
	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		initView();
	}

	private void initView() {
		// Must run before mMapView is used, because it fills the @ViewInject fields from the
		// content view set in onCreate.
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("地图", 0);
		 fgmtNavTitle.setOnClickListeners(btn_ocl);
		map = mMapView.getMap();
		address = getIntent().getBundleExtra("address");
		// Geocoding starts only when the bundle is present and its location is non-empty.
		// Otherwise the map keeps its default view and shows no marker.
		if (address != null && !address.getString("location").isEmpty()) {
			GeoCoder geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				}
				@SuppressLint("NewApi")
				public void onGetGeoCodeResult(GeoCodeResult result) {
					// An address that cannot be geocoded has no location; the map keeps its default view.
					if (result == null || result.getLocation() == null) {
						return;
					}
					// Zoom level 18 frames the found point closely, and the same location is then
					// used for the marker and the info window.
					MapStatus status = new MapStatus.Builder().target(result.getLocation()).zoom(18.0f).build();
					MapStatusUpdate mapSatausUpdate = MapStatusUpdateFactory.newMapStatus(status);
					map.setMapStatus(mapSatausUpdate);
					// The decoded bitmap is kept so its height can place the info window below.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.map_marke);
					BitmapDescriptor marke = BitmapDescriptorFactory.fromBitmap(bitmap);
					map.addOverlay(new MarkerOptions().position(result.getLocation()).icon(marke));
					TextView view = new TextView(ActMap.this);
					view.setBackground(getResources().getDrawable(R.drawable.location_bg));
					view.setText(address.getString("name") + "\n" + result.getAddress());
					view.setGravity(Gravity.CENTER);
					// A negative y offset equal to the marker bitmap's height lifts the window
					// above the icon. For example, a 60-pixel-tall icon puts the window 60 pixels
					// up from the geocoded point.
					InfoWindow infoWindow =  new InfoWindow(view, result.getLocation(), -bitmap.getHeight());
					map.showInfoWindow(infoWindow);
				}
			});
			// The listener above receives the reply. The search is limited to the city held in
			// LinKeApp.city.
			geoCoder.geocode(new GeoCodeOption().city(LinKeApp.city).address(address.getString("location")));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Baidu MapView needs its host's lifecycle events, and these three overrides pair each
		// activity event with the matching map call.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
