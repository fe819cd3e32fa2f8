/*
 * Lists a user's orders filtered by a state code from the findByStatus endpoint. change() posts
 * quser_id and state_c, and parse() turns each element of the reply's "record" array into a
 * FaDanIndexData, reading text fields leniently. A network failure becomes a network-error
 * OperationFailException, and a reply without a "record" array becomes a no-data one.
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

public class FaDanIndexFindByStateGetData {

	private static final String URI = URLManage.HOST + "/lingke/findByStatus.action";
	private static final String[] QUERY = { "quser_id", "state_c" };
	private String quser_id;
	private String state_c;

	public FaDanIndexFindByStateGetData(String quser_id, String state_c) {
		this.quser_id = quser_id;
		this.state_c = state_c;
	}

	/**
	 * Returns one item per array element, in the server's order; an empty array gives an empty
	 * list.
	 */
	public ArrayList<FaDanIndexData> change() {
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], quser_id));
		params.add(new BasicNameValuePair(QUERY[1], state_c));

		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse httpResponse = httpClient.execute(post);
			String json = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);
			return parse(json);
		} catch (IOException e) {
			throw new OperationFailException("网络错误", e);
		} finally {
			httpClient.close();
		}

	}

	private ArrayList<FaDanIndexData> parse(String json) {
		System.out.println(json);
		try {

			// getJSONArray throws when "record" is absent or is not an array.
			final JSONArray ja = new JSONObject(json).getJSONArray("record");
			ArrayList<FaDanIndexData> list = new ArrayList<FaDanIndexData>();
			for (int i = 0; i < ja.length(); ++i) {
				final JSONObject o = ja.getJSONObject(i);
				// state_c is read from each element, so it holds the server's value rather than
				// the filter that was sent.
				final String state_c = o.optString("state_c");
				final String customer_id = o.optString("customer_id");
				final String k_name = o.optString("k_name");
				final String k_phone1 = o.optString("k_phone1");
				final String show_picture = o.optString("show_picture");
				final String propertyName = o.optString("propertyName");
				// key_cus is numeric here and defaults to 0 when it is missing or not a number.
				final int key_cus = o.optInt("key_cus", 0);
				FaDanIndexData _data = new FaDanIndexData(state_c, customer_id, k_name,
						k_phone1, show_picture, propertyName,key_cus);
				list.add(_data);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
