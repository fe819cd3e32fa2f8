/*
 * Toast shortcuts that build and show a toast in one call, in short or long length or in a
 * duration the caller picks. The int overload takes its argument as a string resource id, not as a
 * number to print.
 */
package com.valdebex.linkeapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class T {

	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
