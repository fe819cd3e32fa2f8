/*
 * Logs a user in by posting the name, the password, the app's cid and a fixed type of "1", then
 * reads the reply. When resultcode is 1, parse returns quser_id as a string and writes the login
 * flags into LinKeApp's static fields (REGISTER, KIND, PERFECT, EXAMINE). Any other code throws
 * with the server's msg. Network and JSON failures both become OperationFailException.
 */
package com.valdebex.linkeapp.web;

import com.valdebex.linkeapp.http.URLManage;
import android.net.http.AndroidHttpClient;

import com.valdebex.linkeapp.app.LinKeApp;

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

public class LoginGetData {

	private static final String URI = URLManage.HOST + "/lingke/androidQlogin.action";
	private static final String[] QUERY = { "quserName", "Password","cid","type" };

	private String UserName;
	private String PassWord;

	// 构造函数
	public LoginGetData(String UserName, String PassWord) {
		this.UserName = UserName;
		this.PassWord = PassWord;
	}

	// 转换
	public String change() {
		AndroidHttpClient client = AndroidHttpClient.newInstance(null);
		HttpPost post = new HttpPost(URI);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(QUERY[0], UserName));
		params.add(new BasicNameValuePair(QUERY[1], PassWord));
		// The cid is read from the application singleton at call time, so it must already be set
		// before change runs; each value here is paired with the QUERY key at the same index.
		params.add(new BasicNameValuePair(QUERY[2],LinKeApp.getLinkeAppication().getCid()));
		params.add(new BasicNameValuePair(QUERY[3],"1"));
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
	 * 字符串解析 获取quser_id
	 */
	private String parse(String json) {
		System.out.println(json+"-------------------------------");
		try {
			JSONObject jo = new JSONObject(json);
			int status = jo.getInt("resultcode");
			if (1 == status) {
				// quser_id must be numeric in the JSON; otherwise getInt throws and the caller
				// gets the no-such-user message.
				String quser_id = String.valueOf(jo.getInt("quser_id"));
				// Each static field is written as soon as its key is read, so if a later key such
				// as isAudit or kind is missing, REGISTER has already changed before the
				// exception.
				LinKeApp.REGISTER = String.valueOf(jo.getString("invited"));
				// isAudit 决定 PERFECT 与 EXAMINE 两个标志
				int isAudit = jo.getInt("isAudit");
				LinKeApp.KIND = jo.getInt("kind");
				// Example: isAudit 1 sets PERFECT true and EXAMINE false, and 2 sets both true. A
				// value outside 0 to 2 leaves both flags as they were.
				if (isAudit == 0) {
					LinKeApp.PERFECT = false;
					LinKeApp.EXAMINE = false;
				} else if (isAudit == 1) {
					LinKeApp.PERFECT = true;
					LinKeApp.EXAMINE = false;
				} else if (isAudit == 2) {
					LinKeApp.PERFECT = true;
					LinKeApp.EXAMINE = true;
				}
				return quser_id;
			} else {
				String message = jo.getString("msg");
				// This is thrown inside the try but is not a JSONException, so it escapes with the
				// server's text. If msg itself is missing, getString throws and the no-such-user
				// message is used instead.
				throw new OperationFailException(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new OperationFailException("无此用户", e);
		}
	}
}
