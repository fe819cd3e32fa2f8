/*
 * Fetches a customer's details for one property from the findCustomerDetails endpoint and returns
 * them as a one-element list of CustomerInformationData. change() posts customer_id and
 * property_id, then parse() reads the nested "customer" object and the top-level recordId. Most
 * fields are read leniently as strings, but the "date" array is required and decides which date is
 * reported.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.CustomerInformationData;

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

public class CustomerInformationGetData {

	private static final String URI = URLManage.HOST + "/lingke/findCustomerDetails.action";
	private static final String[] QUERY = { "customer_id", "property_id" };
	private String customer_id;
	/**
	 * Sent under the key "property_id".
	 */
	private String preproty_id;
	/**
	 * Written only by setRecordId; change() and parse() leave it untouched, and the parsed
	 * recordId goes into the data object.
	 */
	private String recordId;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public CustomerInformationGetData(String customer_id, String preproty_id) {

		this.customer_id = customer_id;
		this.preproty_id = preproty_id;
	}

	public ArrayList<CustomerInformationData> change() {
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], customer_id));
		params.add(new BasicNameValuePair(QUERY[1], preproty_id));
		System.out.println("----" + customer_id + "----" + preproty_id);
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

	private ArrayList<CustomerInformationData> parse(String json) {
		System.out.println(json);
		try {

			JSONObject jo = new JSONObject(json).getJSONObject("customer");
			// recordId must exist at the top level; if it is missing, the call ends in the no-data
			// failure.
			String recordId = new JSONObject(json).getString("recordId");
			ArrayList<CustomerInformationData> list = new ArrayList<CustomerInformationData>();
			// optString turns missing keys into "", so the data object holds empty strings rather
			// than nulls.
			String sex = jo.optString("sex");
			String reminddate = jo.optString("reminddate");
			String errornumber = jo.optString("errornumber");
			String remindname = jo.optString("remindname");
			String number = jo.optString("number");
			String phone2 = jo.optString("phone2");
			final String date;
			// A missing "date" key throws here, unlike the optional array in
			// CustomerInfomationsGetData. An empty array falls back to createdate, which must then
			// exist.
			if (jo.getJSONArray("date").length() != 0) {
				date = jo.getJSONArray("date").getJSONObject(0)
						.getString("date");
			} else {
				date = jo.getString("createdate");
			}
			// The whole date array is passed on as its JSON text, for example [{"date":"x"}].
			String dates = jo.getJSONArray("date").toString();
			String house_name = jo.optString("house_name");
			String phone1 = jo.optString("phone1");
			String logname = jo.optString("logname");
			String state_c = jo.optString("state_c");
			String min_area = jo.optString("min_area");
			String max_money = jo.optString("max_money");
			String key_cus = jo.optString("key_cus");
			String logdate = jo.optString("logdate");
			String max_area = jo.optString("max_area");
			String layout = jo.optString("layout");
			String name = jo.optString("name");
			String errorfang = jo.optString("errorfang");
			String mix_money = jo.optString("mix_money");
			String customer_id = jo.optString("customer_id");
			String tel = jo.optString("tel");
			// The "region" value is stored in quyu.
			String quyu = jo.optString("region");
			String userName = jo.optString("userName");
			String status = jo.optString("status");

			// Arguments are all Strings except none, so they must follow the constructor's order
			// exactly; swapping two of them still compiles but mislabels the fields.
			CustomerInformationData _data = new CustomerInformationData(
					sex, reminddate, errornumber, remindname,
					number, phone2, date, house_name, phone1,
					logname, state_c, min_area, max_money, key_cus,
					logdate, max_area, layout, name, errorfang, mix_money, customer_id, tel, quyu,
					dates, userName, status,recordId);
			list.add(_data);

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
