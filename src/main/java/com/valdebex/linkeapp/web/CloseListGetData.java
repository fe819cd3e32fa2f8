/*
 * Asks the closeOrder endpoint to close the order of the customer given by customer_id, and turns
 * the reply into either success or an exception. change() posts the single form field, and parse()
 * reads the integer under "record". A value of 1 returns null; any other value throws
 * OperationFailException with the reply's msg.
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

public class CloseListGetData {

	private static final String URI = URLManage.HOST + "/lingke/closeOrder.action";
	private static final String[] QUERY = { "customer_id" };
	private String customer_id;

	public CloseListGetData(String customer_id) {
		this.customer_id = customer_id;
	}

	/**
	 * Returns null only when the server reports status 1; every other path throws.
	 */
	public String change() {
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], customer_id));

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
		try {

			JSONObject jo = new JSONObject(json);
			// The status is read from "record" as an int. A missing or non-numeric value raises
			// JSONException, which is reported as the no-data failure.
			int status = jo.getInt("record");
			String message;
			if (1 == status) {
				return null;
			} else {
				message = jo.getString("msg");
				throw new OperationFailException(message);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
