// Stand-in for the Getui push SDK's PushManager (a remote push service): it only keeps whether
// push is on.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager instance = new PushManager();
	private boolean on = true;

	public static PushManager getInstance() {
		return instance;
	}

	public void turnOnPush(Context context) {
		on = true;
	}

	public void turnOffPush(Context context) {
		on = false;
	}
}
