/*
 * Holds a single property_name string with a plain getter and setter.
 */
package com.valdebex.linkeapp.activity;

public class Userinfos {
	
	
	
	String property_name;

	public String getProperty_name() {
		return property_name;
	}

	public void setProperty_name(String property_name) {
		this.property_name = property_name;
	}

	
}
