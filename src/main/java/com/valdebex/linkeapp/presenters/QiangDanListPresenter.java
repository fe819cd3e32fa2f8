/*
 * Backs a list tied to one listing id: refresh sends an HTTP GET with that id, and when the shared
 * handler sees status 200 it calls getDate(1), which rebuilds orderDateList and notifies the view.
 * loadMore skips the request and appends directly, and the response body is only printed.
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.http.HttpClient;
import com.valdebex.linkeapp.model.entity.Customer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class QiangDanListPresenter extends FPresenter {
	public ArrayList<Customer> orderDateList;
	public int id;
	/**
	 * Shared by every refresh; a success callback with a status other than 200 leaves the view
	 * without an update.
	 */
	AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if (statusCode == 200) {
				// Decodes the bytes with the platform default charset.
				String s = new String(responseBody);
				System.out.println(s);
				getDate(1);
			}
		}
	};

	public QiangDanListPresenter() {
	}

	/**
	 * loupanid becomes the id query parameter of every refresh request.
	 */
	public QiangDanListPresenter(IFViewUpdate ifViewUpdate, int loupanid) {
		this.ifViewUpdate = ifViewUpdate;
		orderDateList = new ArrayList<Customer>();
		id = loupanid;
	}

	public void refresh() {
		HttpClient.get(URLManage.HOST + "/lingke/findHouseNotGrab.action", new RequestParams("id", id), handler);
	}

	public void loadMore() {
		getDate(2);
	}

	public void getDate(int reformore) {
		if (reformore == 1) {
			orderDateList.clear();
		}
		for(int i=0;i<5;i++){
			Customer customer = new Customer();
			customer.setName("黄先生");
			customer.setSex(0);
			customer.setDate("2015-03-03");
			orderDateList.add(customer);
		}
		if (reformore == 1) {
			ifViewUpdate.SuccessShow(1, reformore, null);
		} else if (reformore == 2) {
			ifViewUpdate.FailedShow(1, reformore, null);
		}

	}
}
