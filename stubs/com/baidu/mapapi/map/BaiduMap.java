// Stand-in for the Baidu map SDK (a map renderer): the map is a plain view that draws no tiles.
package com.baidu.mapapi.map;

public class BaiduMap {
	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void addOverlay(MarkerOptions options) {
	}

	public void showInfoWindow(InfoWindow window) {
		view.removeAllViews();
		view.addView(window.view);
	}
}
