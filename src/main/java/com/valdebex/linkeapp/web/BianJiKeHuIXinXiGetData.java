/*
 * Submits an edited customer record to the addcustomer endpoint and reports only success or
 * failure. The constructor stores sixteen string fields, and change() pairs them by position with
 * QUERY, adds a fixed city id, posts the form and lets parse() inspect the reply's resultcode. A
 * null return means success. Every other outcome arrives as OperationFailException, carrying the
 * server's msg, a network-error text or a no-data text.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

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
import org.json.JSONException;
import org.json.JSONObject;

public class BianJiKeHuIXinXiGetData {

	private static final String URI = URLManage.HOST + "/lingke/addcustomer.action";
	/**
	 * Seventeen keys: entries 0 to 15 line up with the fields in constructor order, and entry 16
	 * gets a constant. Inserting a key means shifting every later index in change().
	 */
	private static final String[] QUERY = { "k_name", "k_phone1", "k_phone2",
			"key_cus", "layout", "propertyIds", "araeids", "remarks", "sexy",
			"state_c", "state_id", "max_total_money", "min_total_money",
			"max_total_area", "min_total_area", "quser_id", "cityid" };
	private String k_name;
	private String k_phone1;
	private String k_phone2;
	private String key_cus;
	private String layout;
	private String property_id;
	private String region_id;
	private String remarks;
	private String sexy;
	private String state_c;
	private String state_id;
	private String max_total_money;
	private String min_total_money;
	private String max_total_area;
	private String min_total_area;
	private String quser_id;

	public BianJiKeHuIXinXiGetData(String k_name, String k_phone1,
			String k_phone2, String key_cus, String layout, String property_id,
			String region_id, String remarks, String sexy, String state_c,
			String state_id, String max_total_money, String min_total_money,
			String max_total_area, String min_total_area, String quser_id) {
		super();
		this.k_name = k_name;
		this.k_phone1 = k_phone1;
		this.k_phone2 = k_phone2;
		this.key_cus = key_cus;
		this.layout = layout;
		this.property_id = property_id;
		this.region_id = region_id;
		this.remarks = remarks;
		this.sexy = sexy;
		this.state_c = state_c;
		this.state_id = state_id;
		this.max_total_money = max_total_money;
		this.min_total_money = min_total_money;
		this.max_total_area = max_total_area;
		this.min_total_area = min_total_area;
		this.quser_id = quser_id;
	}

	/**
	 * Returns null on success and never a non-null value, because parse either returns null or
	 * throws.
	 */
	public String change() {
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], k_name));
		params.add(new BasicNameValuePair(QUERY[1], k_phone1));
		params.add(new BasicNameValuePair(QUERY[2], k_phone2));
		params.add(new BasicNameValuePair(QUERY[3], key_cus));
		params.add(new BasicNameValuePair(QUERY[4], layout));
		// property_id goes out under the key "propertyIds".
		params.add(new BasicNameValuePair(QUERY[5], property_id));
		// region_id goes out under the key "araeids", spelled as in QUERY; changing that spelling
		// changes what the server receives.
		params.add(new BasicNameValuePair(QUERY[6], region_id));
		params.add(new BasicNameValuePair(QUERY[7], remarks));
		params.add(new BasicNameValuePair(QUERY[8], sexy));
		params.add(new BasicNameValuePair(QUERY[9], state_c));
		params.add(new BasicNameValuePair(QUERY[10], state_id));
		params.add(new BasicNameValuePair(QUERY[11], max_total_money));
		params.add(new BasicNameValuePair(QUERY[12], min_total_money));
		params.add(new BasicNameValuePair(QUERY[13], max_total_area));
		params.add(new BasicNameValuePair(QUERY[14], min_total_area));
		params.add(new BasicNameValuePair(QUERY[15], quser_id));
		// cityid is always sent as "0".
		params.add(new BasicNameValuePair(QUERY[16], "0"));

		System.out.println("编辑客户资料--" + params.toString());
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

	private String parse(String json) {
		System.out.println(json);
		try {
			JSONObject jo = new JSONObject(json);
			// resultcode must be present and numeric; otherwise the JSONException leads to the
			// no-data failure.
			int status = jo.getInt("resultcode");
			String message;
			// Only code 1 counts as success. Codes 3 and 4 and every other code all throw with the
			// server's msg, so the three failure branches behave the same.
			if (1 == status) {
				return null;
			} else if (3 == status) {
				message = jo.getString("msg");
				throw new OperationFailException(message);
			} else if (4 == status) {
				message = jo.getString("msg");
				throw new OperationFailException(message);
			} else {
				// If msg is absent, getString throws JSONException, which the catch below replaces
				// with the no-data message.
				message = jo.getString("msg");
				throw new OperationFailException(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
