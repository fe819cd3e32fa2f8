package com.valdebex.linkeapp.activity;

/**
 * 通用返回体，data 为任意 JSON
 */
public class PublicBean {
	Object data;

	public Object getData() {
		return data;
	}
}
