// Stand-in for the Baidu map SDK (a map renderer): the map is a plain view that draws no tiles.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
