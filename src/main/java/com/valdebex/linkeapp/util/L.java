/*
 * Thin wrapper that forwards info-level messages to android.util.Log.
 */
package com.valdebex.linkeapp.util;

import android.util.Log;

/**
 * Log 工具类
 */
public class L {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
