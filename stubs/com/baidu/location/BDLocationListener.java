// Stand-in for the Baidu location SDK (a device service): the client never reports a fix, so the
// app keeps its default city.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
