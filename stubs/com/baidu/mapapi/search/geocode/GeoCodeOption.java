// Stand-in for the Baidu geocoding service (a remote map service): it answers every address at
// (0, 0) with the address itself.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String address;

	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
