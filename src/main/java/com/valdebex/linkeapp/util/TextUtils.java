/*
 * Emptiness check for strings; strings of only whitespace also count as empty.
 */
package com.valdebex.linkeapp.util;

public class TextUtils {

	/** null、空串或 "null" 都算空 */
	public static boolean isNullorEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}
