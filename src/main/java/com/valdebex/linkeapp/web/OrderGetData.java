/*
 * Books an appointment by posting customer_id, date, status and quser_id, then checks the integer
 * "record" code in the reply. A code of 1 counts as success and change returns null. Any other
 * code throws OperationFailException with the server's msg, and network or JSON problems throw it
 * too. Callers therefore detect success by the absence of an exception, not by the return value.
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

public class OrderGetData {

	private static final String URI = URLManage.HOST + "/lingke/addAppointTime.action";
	private static final String[] QUERY = { "customer_id", "date","status","quser_id" };

	private String customer_id;
	private String date;
	private String status;
	private String quser_id;

	// 构造函数
	public OrderGetData(String customer_id, String date,String status,String quser_id) {
		this.customer_id = customer_id;
		this.date = date;
		this.status=status;
		this.quser_id = quser_id;
	}

	// 转换
	public String change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], customer_id));
		params.add(new BasicNameValuePair(QUERY[1], date));
		params.add(new BasicNameValuePair(QUERY[2], status));
		params.add(new BasicNameValuePair(QUERY[3], quser_id));
		// Prints all four values to standard output before sending.
		System.out.println("--==--" + customer_id + "---" + date + "---"
				+ status + "---" + quser_id);
		try {
			HttpResponse response;
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity(),
					HTTP.UTF_8);
			return parse(json);
		} catch (IOException e) {
			throw new OperationFailException("网络错误", e);
		} finally {
			client.close();
		}
	}

	/**
	 * 字符串解析 获取有效还是无效
	 */
	private String parse(String json) {
		System.out.println(json);
		try {
			JSONObject jo = new JSONObject(json);
			// Here "record" is an integer result code, not an array as in the list endpoints; a
			// missing or non-numeric value throws and maps to the no-data message.
			int status = jo.getInt("record");
			// The success branch does nothing and falls through to the return null at the end.
			if (1 == status) {

			} else {
				String message = jo.getString("msg");
				// This is a different type from JSONException, so it passes through the catch
				// below; if msg is missing, the no-data message is used instead.
				throw new OperationFailException(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
		return null;

	}
}
