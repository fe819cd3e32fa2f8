/*
 * Routes the app's requests through one shared asynchronous HTTP client with a 20-second timeout;
 * the static get and post wrappers log the target, then hand URL, parameters and callback handler
 * to that client and return before any response arrives.
 */
package com.valdebex.linkeapp.http;

import android.util.Log;

import com.valdebex.linkeapp.util.L;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpClient {
	/**
	 * Shared by all four wrappers, so the timeout set below applies to every request.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	static{
		client.setTimeout(20*1000);//设置访问超时时间
	}
	
	public static void get(String urlString,RequestParams params,AsyncHttpResponseHandler res){
		// A null params throws NullPointerException here, before anything is sent.
		L.i("url", urlString + "?" + params.toString());
		client.get(urlString, params, res);
	}
	
	public static void post(String urlString,RequestParams params,AsyncHttpResponseHandler res){
		L.i("url", urlString + "?" + params.toString());
		client.post(urlString, params, res);
	}
	
	/**
	 * A JsonHttpResponseHandler argument binds to this more specific overload at compile time.
	 */
	public static void post(String urlString,RequestParams params,JsonHttpResponseHandler res){
		client.post(urlString, params, res);
		Log.e("sdasd", "456789");
	}
	
	public static void get(String urlString,RequestParams params,JsonHttpResponseHandler res){
		// 参数可能含有密码，只记录地址
		L.i("url", urlString);
		client.get(urlString, params, res);
	}
}
