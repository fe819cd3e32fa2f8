/*
 * Fetches one customer's details from the findCustomerDetail endpoint and packs them into a
 * single-element list of CustomerInformationsData. change() posts customer_id and passes the body
 * to parse(). parse() reads fields from the nested "customer" object plus a top-level recordId,
 * and builds dateList entries from an optional "date" array. The first dated entry decides the
 * status and date reported; when there is none, status falls back to "0" and the date to
 * createdate.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.CustomerInformationsData;
import com.valdebex.linkeapp.datamodel.CustomerInformationsData.dateList;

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

public class CustomerInfomationsGetData {

	private static final String URI = URLManage.HOST + "/lingke/findCustomerDetail.action";
	private static final String[] QUERY = { "customer_id" };
	private String customer_id;
	/**
	 * Written only by setRecordId; change() and parse() leave it untouched and put the parsed
	 * recordId into the data object instead.
	 */
	private String recordId;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public CustomerInfomationsGetData(String customer_id) {

		this.customer_id = customer_id;
	}

	/**
	 * Returns a list of exactly one item, or throws.
	 */
	public ArrayList<CustomerInformationsData> change() {
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], customer_id));

		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse httpResponse = httpClient.execute(post);
			String json = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);
			System.out.println(json);
			return parse(json);
		} catch (IOException e) {
			throw new OperationFailException("网络错误", e);
		} finally {
			httpClient.close();
		}

	}

	private ArrayList<CustomerInformationsData> parse(String json) {
		try {

			// The body is parsed twice, once for "customer" and once for the top-level "recordId";
			// both keys are required.
			JSONObject jo = new JSONObject(json).getJSONObject("customer");
			String recordId = new JSONObject(json).getString("recordId");
			System.out.println(json);
			ArrayList<CustomerInformationsData> list = new ArrayList<CustomerInformationsData>();
			String quser_name = jo.getString("quser_name");
			String tel = jo.getString("tel");
			String region_id = jo.getString("region");
			// getInt throws JSONException when the key is missing or not numeric, which turns the
			// whole call into the no-data failure.
			String min_total_money = String.valueOf(jo.getInt("min_total_money"));
			JSONArray datearray = jo.optJSONArray("date");
			List<dateList> dates = new ArrayList<CustomerInformationsData.dateList>();
			// The null check lets a reply without "date" produce an empty list instead of failing.
			for (int i = 0; datearray != null && i < datearray.length(); ++i) {
				final String d = datearray.getJSONObject(i).optString("date");
				// A missing state_c defaults to 0.
				final int s = datearray.getJSONObject(i).optInt("state_c", 0);

				dateList list2 = new dateList(d, s);
				dates.add(list2);
			}
			final String status;
			final String date;
			// Example: if "date" holds two entries with state_c 3 and then 1, status becomes "3"
			// and date is the first entry's date string.
			if (dates.size() != 0) {
				status = String.valueOf(dates.get(0).getState_c());
				date = dates.get(0).getDate();
			} else {
				status = "0";
				// optString gives "" when createdate is also absent.
				date = jo.optString("createdate");
			}
			String max_total_area = String.valueOf(jo.getInt("max_total_area"));
			String house_name = jo.getString("house_name");
			String c_phone = jo.getString("k_phone1");
			String max_total_money = String.valueOf(jo.getInt("max_total_money"));
			String min_total_area = String.valueOf(jo.getInt("min_total_area"));
			String layout = jo.getString("layout");
			String k_name = jo.getString("k_name");
			String remarks = jo.getString("remarks");
			// grabstatus is required and must be numeric.
			final int grabstatus = jo.getInt("grabstatus");

			CustomerInformationsData _data = new CustomerInformationsData(
					quser_name, status, tel, region_id,
					min_total_money, date, max_total_area, house_name,
					c_phone, max_total_money, remarks, min_total_area, layout,
					k_name, grabstatus, dates, recordId);
			list.add(_data);

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
