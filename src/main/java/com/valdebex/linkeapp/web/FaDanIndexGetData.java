/*
 * Posts a user id to the customer-list endpoint and turns the JSON "record" array into
 * FaDanIndexData items. change builds the form body, runs the blocking request and hands the reply
 * text to parse. A network IOException and a JSON parse failure both surface as the unchecked
 * OperationFailException, and the client is closed whether the call returns or throws.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.FaDanIndexData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaDanIndexGetData {
	
	private static final String URI = URLManage.HOST + "/lingke/selectcustomer.action";
	private static final String[] QUERY = {"quser_id"};
	
	private String quser_id;
	
	public FaDanIndexGetData(String quser_id) {
		this.quser_id = quser_id;
	}
	
	/**
	 * Blocks until the server answers, so callers must run it off the UI thread; each call creates
	 * its own client and closes it before returning.
	 */
	public ArrayList<FaDanIndexData> change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], quser_id));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			return parse(json);
		} catch (IOException e) {
			// Only an IOException from execute or from reading the body is wrapped with the
			// network-error message; an OperationFailException thrown by parse is not an
			// IOException and passes straight through.
			throw new OperationFailException( "网络错误", e);
		} finally {
			// The finally block runs on both return and throw, so the per-call client is released
			// even when parse fails.
			client.close();
		}
	}

	// 解析字符串
	private ArrayList<FaDanIndexData> parse(String json) {
		System.out.println(json);
		try {
			JSONObject jo = new JSONObject(json);
			// getJSONArray throws if "record" is missing or not an array, and that ends in the
			// no-data message; an empty array yields an empty list instead.
			JSONArray ja = jo.getJSONArray("record");
			ArrayList<FaDanIndexData> list = new ArrayList<FaDanIndexData>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject o = ja.getJSONObject(i);
				// optString gives "" for a missing key, so an incomplete entry still becomes an
				// object rather than failing the whole list.
				String state_c=o.optString("state_c");
				String customer_id=o.optString("customer_id");
				String k_name=o.optString("k_name");
				String k_phone1=o.optString("k_phone1");
				String show_picture=o.optString("show_picture");
				String propertyName=o.optString("propertyName");
				// A missing or non-numeric key_cus falls back to 0.
				int key_cus=o.optInt("key_cus",0);
				FaDanIndexData _data=new FaDanIndexData(
						state_c,
						customer_id, 
						k_name, 
						k_phone1, 
						show_picture, 
						propertyName,
						key_cus
						);
				list.add(_data);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException( "暂无数据", e);
		}
	}
}
