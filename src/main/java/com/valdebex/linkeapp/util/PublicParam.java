/*
 * Holds one static property_id string shared across the process; it starts as null.
 */
package com.valdebex.linkeapp.util;

public class PublicParam {
	public static String property_id ;
}
