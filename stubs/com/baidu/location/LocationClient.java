// Stand-in for the Baidu location SDK (a device service): the client never reports a fix, so the
// app keeps its default city.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
	}
}
