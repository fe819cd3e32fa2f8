/*
 * Fetches the customers under a user from the subordinate-customer endpoint and maps each
 * "customer" entry into the same FaDanIndexData type that FaDanIndexGetData returns. This endpoint
 * uses different field names, which are renamed here, and several fields are required integers
 * that are converted to strings. Network and JSON failures become OperationFailException.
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

public class QiangDanWoDeKeHuGetData {
	
	private static final String URI = URLManage.HOST + "/lingke/findALLSubordinateCustomer.action";
	private static final String[] QUERY = {"quser_id"};
	
	private String quser_id;
	
	public QiangDanWoDeKeHuGetData(String quser_id) {
		this.quser_id = quser_id;
	}
	
	/**
	 * 获取post返回的json中"customer"数组的内容
	 */
	public ArrayList<FaDanIndexData> change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], quser_id));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity(),
					HTTP.UTF_8);
			return parse(json);
		} catch (IOException e) {
			throw new OperationFailException( "网络错误", e);
		} finally {
			client.close();
		}
	}

	// 解析字符串
	private ArrayList<FaDanIndexData> parse(String json) {
		System.out.println(json);
		try {
			JSONObject jo = new JSONObject(json);
			// The array is read from the key "customer", not "record" as in FaDanIndexGetData; an
			// empty array yields an empty list.
			JSONArray ja = jo.getJSONArray("customer");
			ArrayList<FaDanIndexData> list = new ArrayList<FaDanIndexData>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject o = ja.getJSONObject(i);
				// status, id and property_id are required integers, so a missing or non-numeric
				// value in any entry throws and loses the whole list with the no-data message.
				// Example: {"status":2,"id":15} gives state_c "2" and customer_id "15".
				String state_c=String.valueOf(o.getInt("status"));
				String customer_id=String.valueOf(o.getInt("id"));
				String k_name=o.optString("name");
				String k_phone1=o.optString("phone");
				// The property id fills the show_picture slot, so readers of this list find a
				// number there.
				String show_picture=String.valueOf(o.getInt("property_id"));
				String propertyName=o.optString("propertyName");
				// key_cus defaults to 0 when absent, as in FaDanIndexGetData.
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
