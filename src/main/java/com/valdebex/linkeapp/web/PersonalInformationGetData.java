/*
 * Fetches one user's profile by quser_id and returns it wrapped in a list of
 * PersonalInformationData. change posts the id, and parse reads the "data" object. Every profile
 * field is read with optString, so an absent field becomes "", and only a missing or non-object
 * "data" or unparseable text makes the call fail. Failures become OperationFailException.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.datamodel.PersonalInformationData;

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

public class PersonalInformationGetData {
	
	private static final String URI = URLManage.HOST + "/lingke/mydatashow.action";
	private static final String[] QUERY = {"quser_id"};
	
	private String quser_id;
	
	public PersonalInformationGetData(String quser_id) {
		this.quser_id = quser_id;
	}
	
	/**
	 * 获取post返回的json中"data"对象的内容
	 */
	public ArrayList<PersonalInformationData> change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], quser_id));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			String json = EntityUtils.toString(response.getEntity(),
					HTTP.UTF_8);
			return parse(json);
		} catch (IOException e) {
			throw new OperationFailException( "网络错误", e);
		} finally {
			client.close();
		}
	}

	// 解析字符串
	private ArrayList<PersonalInformationData> parse(String json) {
		System.out.println(json);
		try {
			JSONObject jo = new JSONObject(json);
			// jo is reassigned to the inner object, so the outer reply is no longer reachable
			// after this line.
			jo = jo.getJSONObject("data");
			// On success the list always holds exactly one entry.
			ArrayList<PersonalInformationData> list = new ArrayList<PersonalInformationData>();
				String  Picture=jo.optString("Picture");
				String  realName=jo.optString("realName");
				String  sex=jo.optString("sex");
				String  Mobile_phone1=jo.optString("Mobile_phone1");
				// This value is read from the key "Mobile_phone2" and passed as the fifth
				// constructor argument, right after Mobile_phone1; the argument order must match
				// the constructor's.
				String  Noblie_phone2=jo.optString("Mobile_phone2");
				String  develop=jo.optString("develop");
				PersonalInformationData _data=new PersonalInformationData(
						Picture, 
						realName, 
						sex, 
						Mobile_phone1, 
						Noblie_phone2, 
						develop
						);
				list.add(_data);
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException( "暂无数据", e);
		}
	}
}
