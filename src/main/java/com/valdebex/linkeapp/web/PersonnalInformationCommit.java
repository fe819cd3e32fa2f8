/*
 * Updates a user's profile by posting quser_id, a picture value and a second phone number under
 * the keys listed in QUERY. It then returns the reply's integer "data" field as a string. Errors
 * on the network side or in the JSON become OperationFailException.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;
import android.util.Log;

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

public class PersonnalInformationCommit {
    private static final String URI = URLManage.HOST + "/lingke/mydataupdate.action";
    /**
     * The server matches these key strings exactly, and each one is paired with the constructor
     * value at the same index in change.
     */
    private static final String[] QUERY = {"quser_id","picture","mobliephone2"};
	
	private String quser_id,Picture,Moblie_phone2;
	
	public PersonnalInformationCommit(String quser_id,String Picture,String Moblie_phone2) {
		this.quser_id = quser_id;
		this.Picture=Picture;
		this.Moblie_phone2=Moblie_phone2;
	}
	
	public String change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], quser_id));
		params.add(new BasicNameValuePair(QUERY[1], Picture));
		params.add(new BasicNameValuePair(QUERY[2], Moblie_phone2));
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

	// 解析字符串
	private String parse(String json) {
		try {
			// The raw reply is logged at error level under the tag "paras" before parsing, so it
			// appears even when parsing then fails.
			Log.e("paras", json);
			JSONObject jo = new JSONObject(json);
			// "data" must be numeric or getInt throws; for example, {"data":1} returns "1".
			return String.valueOf(jo.getInt("data"));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException(  "暂无数据", e);
		}
	}

}
