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
	private String preproty_id;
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
			String recordId = new JSONObject(json).getString("recordId");
			ArrayList<CustomerInformationData> list = new ArrayList<CustomerInformationData>();
			String house_state_id = jo.optString("sex");
			String date_id = jo.optString("reminddate");
			String max_total_money = jo.optString("errornumber");
			String city_id = jo.optString("remindname");
			String state_id = jo.optString("number");
			String regist_date = jo.optString("phone2");
			final String menjin;
			if (jo.getJSONArray("date").length() != 0) {
				menjin = jo.getJSONArray("date").getJSONObject(0)
						.getString("date");
			} else {
				menjin = jo.getString("createdate");
			}
			String dates = jo.getJSONArray("date").toString();
			String max_total_area = jo.optString("house_name");
			String min_total_money = jo.optString("phone1");
			String k_phone2 = jo.optString("logname");
			String min_total_area = jo.optString("state_c");
			String region_id = jo.optString("min_area");
			String layout = jo.optString("max_money");
			String k_name = jo.optString("key_cus");
			String remarks = jo.optString("logdate");
			String house = jo.optString("max_area");
			String npc = jo.optString("layout");
			String cbmr = jo.optString("name");
			String zjmr = jo.optString("errorfang");
			String sbfj = jo.optString("mix_money");
			String xxyq = jo.optString("customer_id");
			String hdsj = jo.optString("tel");
			String date = jo.optString("region");
			String date2 = jo.optString("userName");
			String status = jo.optString("status");

			CustomerInformationData _data = new CustomerInformationData(
					house_state_id, date_id, max_total_money, city_id,
					state_id, regist_date, menjin, max_total_area, min_total_money,
					k_phone2, min_total_area, region_id, layout, k_name,
					remarks, house, npc, cbmr, zjmr, sbfj, xxyq, hdsj, date,
					dates, date2, status,recordId);
			list.add(_data);

			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
