// Stand-in for the Baidu location SDK (a device service): the client never reports a fix, so the
// app keeps its default city.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	public int getLocType() {
		return 0;
	}

	public String getCity() {
		return null;
	}
}
