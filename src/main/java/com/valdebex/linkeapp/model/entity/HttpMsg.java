/*
 * Holds one HTTP reply; code, message and body start empty, headers null.
 */
package com.valdebex.linkeapp.model.entity;

import org.apache.http.Header;

public class HttpMsg {
	public String response_code = "";
	public String response_msg = "";
	public String content = "";
    public Header[] headers;     //cookie信息
}
