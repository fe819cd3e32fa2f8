/*
 * Reports whether external storage is mounted by comparing Android's external storage state with
 * MEDIA_MOUNTED.
 */
package com.valdebex.linkeapp.util;

import android.os.Environment;

/**
 * 通用工具类
 * 
 */
public class CommonUtils {

	/**
	 * 判断是否有SDCArd
	 */

	public static boolean hasSdcard() {

		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
}
