/*
 * Wraps one named private SharedPreferences file with typed getters and setters for the login and
 * first-run flags and several saved user profile strings. A single Editor made in the constructor
 * is reused, and each setter commits synchronously, so the value is written before the setter
 * returns.
 */
package com.valdebex.linkeapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存取程序的状态值
 */
public class SharePreferenceUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SharePreferenceUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public void setLogin(boolean islogin) {
		editor.putBoolean("login", islogin);
		editor.commit();
	}

	public boolean getLogin() {
		// A missing key reads as logged out.
		return sp.getBoolean("login", false);
	}
	public void setFirst(boolean first) {
		editor.putBoolean("first", first);
		editor.commit();
	}

	public boolean getFirst() {
		// Defaults to true, so a fresh install reads as a first run until setFirst(false) is
		// stored.
		return sp.getBoolean("first", true);
	}
	public void setheadpicture(String headpicture) {
		editor.putString("headpicture", headpicture);
		editor.commit();
	}

	public String getHeadpicture() {
		// Like the other string getters, returns null when nothing has been stored under the key.
		return sp.getString("headpicture", null);
	}
	public void setquserName(String quseName) {
		editor.putString("quserName", quseName);
		editor.commit();
	}

	public String getquserName() {
		return sp.getString("quserName", null);
	}
	public void setquser_id(String quser_id) {
		editor.putString("quser_id", quser_id);
		editor.commit();
	}

	public String getquser_id() {
		return sp.getString("quser_id", null);
	}
	public void setquserPhone(String quserPhone) {
		editor.putString("quserPhone", quserPhone);
		editor.commit();
	}

	public String getquserPhone() {
		return sp.getString("quserPhone", null);
	}
	public void setPwd(String pwd) {
		editor.putString("quserPassword", pwd);
		editor.commit();
	}

	public String getPwd() {
		return sp.getString("quserPassword", null);
	}
}
