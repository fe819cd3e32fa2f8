/*
 * Fetches the detail of one property by id and builds a LouPanOneData that holds a one-element
 * detail list and a list of house types. change posts the id, and parse reads the "customer"
 * object and the "housetype" array with strict getters. Any missing or mistyped field therefore
 * fails the whole result with the no-data message. Network failures become the network-error
 * OperationFailException, and the client is closed on both return and throw.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.HouseTypeData;
import com.valdebex.linkeapp.datamodel.LouPanOneData;
import com.valdebex.linkeapp.datamodel.LouPanXiangQingData;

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

public class LouPanXiangQing {
	
	private static final String URI = URLManage.HOST + "/lingke/houseDetails.action";
	private static final String[] QUERY = {"id"};
	
	private String PassWord;
	private String id;
	
	public LouPanXiangQing(long id) {
		// The long id is converted to text once here because form parameters are strings.
		this.id=String.valueOf(id);
	}
	
	/**
	 * Blocks on the network, so callers must run it off the UI thread.
	 */
	public LouPanOneData change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], id));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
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
	 * 字符串解析 获取楼盘数据
	 */
	private LouPanOneData parse(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			JSONObject joctm = jo.getJSONObject("customer");
			// Parses the same body a second time to reach the array; both parses read identical
			// text, so the result matches reading the array from jo.
			JSONArray jaht = new JSONObject(json).getJSONArray("housetype");
			ArrayList<LouPanXiangQingData> listlpxq = new ArrayList<LouPanXiangQingData>();// 一个元素，楼盘详情对象
			ArrayList<HouseTypeData> listht = new ArrayList<HouseTypeData>();// 多个元素，户型数据对象
			// Each get call throws if its key is missing or cannot be converted, unlike the opt
			// calls in LouPanXiangQingAct2; the last constructor argument is always 0 here.
			LouPanXiangQingData lpxqdata = new LouPanXiangQingData(joctm
					.getInt("id"), joctm.getInt("junction"), joctm
					.getString("definition"), joctm.getString("address"), joctm
					.getString("name"), joctm.getInt("money"), joctm
					.getString("begin_date"), joctm.getString("date"), joctm.getInt(
					"money_p"), joctm.getString("p_picture"), joctm
					.getInt("counselor"), joctm.getInt("grab"), joctm
					.getInt("notgrab"), joctm.getString("rule_content"),
					0);
			listlpxq.add(lpxqdata);
			// An empty housetype array gives an empty house-type list, not an error.
			for (int i = 0; i < jaht.length(); i++) {
				JSONObject jotemp = jaht.getJSONObject(i);
				HouseTypeData htdata = new HouseTypeData(jotemp.getInt("id"),
						jotemp.getInt("price"), jotemp.getInt("area"), jotemp
								.getString("type"), jotemp
								.getString("show_picture"));
				listht.add(htdata);
			}
			// The detail list always holds exactly the one object built above.
			return new LouPanOneData(listlpxq, listht);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("暂无数据", e);
		}
	}
}
