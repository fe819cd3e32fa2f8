/*
 * Posts a region id, a phone number and a user id to the addpro endpoint, and turns the "data"
 * array of the JSON reply into a list of BaoBeiLouPanData items holding each entry's property_id
 * and property_name. change() builds the form, runs the request on a client it creates and closes
 * itself, and hands the reply body to parse(). Network failures and malformed replies both surface
 * as OperationFailException.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.datamodel.BaoBeiLouPanData;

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

public class BaoBeiLouPanGetData {

	private static final String URI = URLManage.HOST + "/lingke/addpro.action";
	/**
	 * Form keys, read by index in change(); the order here must match the order of the params.add
	 * calls.
	 */
	private static final String[] QUERY = { "areasIds", "city_id", "cusphone","quser_id"};

	private String cusphone;
	private String areasIds;
	private String city_id;
	private String quser_id;

	public BaoBeiLouPanGetData(String region_id, String city_id,String cusphone,String quser_id) {
		this.cusphone=cusphone;
		this.areasIds = region_id;
		this.city_id = city_id;
		this.quser_id=quser_id;
	}

	/**
	 * Runs synchronously: it sends the form, waits for the reply and returns the parsed list.
	 */
	public ArrayList<BaoBeiLouPanData> change() {
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], areasIds));
		// The city_id slot always carries the literal "0", whatever city_id the constructor
		// stored.
		params.add(new BasicNameValuePair(QUERY[1], "0"));
		params.add(new BasicNameValuePair(QUERY[2], cusphone));
		// The user id is read from LinKeApp.spf at call time, so the quser_id passed to the
		// constructor is not the value sent.
		params.add(new BasicNameValuePair(QUERY[3],LinKeApp.spf.getquser_id()));
		System.out.println("报备楼盘----areasIds-----"+areasIds+"cusphone---cusphone");
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse httpResponse = httpClient.execute(post);
			String json = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);
			Log.e("eee", json);
			return parse(json);
		} catch (IOException e) {
			throw new OperationFailException("网络错误", e);
		} finally {
			// Closing in finally releases the client on success, on IOException and when parse
			// throws.
			httpClient.close();
		}

	}

	private ArrayList<BaoBeiLouPanData> parse(String json) {
		try {

			JSONObject jo = new JSONObject(json);
			System.out.println(jo.toString());
			// A reply without a "data" array raises JSONException, which ends in the no-data
			// failure; an empty array yields an empty list.
			final JSONArray ja = jo.getJSONArray("data");
			ArrayList<BaoBeiLouPanData> list = new ArrayList<BaoBeiLouPanData>();
			for (int i = 0; i < ja.length(); ++i) {
				final JSONObject o = ja.getJSONObject(i);

				// optString returns "" for a missing key, so an entry lacking either field still
				// becomes an item.
				final String property_id = o.optString("property_id");
				final String property_name = o.optString("property_name");
				BaoBeiLouPanData _data = new BaoBeiLouPanData(property_id,
						property_name);
				list.add(_data);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}

}
