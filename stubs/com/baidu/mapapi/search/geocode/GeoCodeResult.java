// Stand-in for the Baidu geocoding service (a remote map service): it answers every address at
// (0, 0) with the address itself.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
	private final String address;

	GeoCodeResult(String address) {
		this.address = address;
	}

	public LatLng getLocation() {
		return new LatLng(0, 0);
	}

	public String getAddress() {
		return address;
	}
}
