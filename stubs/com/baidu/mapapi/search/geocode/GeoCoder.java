// Stand-in for the Baidu geocoding service (a remote map service): it answers every address at
// (0, 0) with the address itself.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		listener.onGetGeoCodeResult(new GeoCodeResult(option.address));
		return true;
	}
}
