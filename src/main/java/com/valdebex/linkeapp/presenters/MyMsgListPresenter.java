/*
 * Supplies a view with a growing list of message strings and a page counter; refresh and loadMore
 * both go through getDate, which rebuilds or extends orderDateList and then notifies the inherited
 * ifViewUpdate callback.
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;

import java.util.ArrayList;

public class MyMsgListPresenter extends FPresenter {
	public ArrayList<String> orderDateList;
	public int page;

	public MyMsgListPresenter() {
	}

	public MyMsgListPresenter(IFViewUpdate ifViewUpdate) {
		this.ifViewUpdate = ifViewUpdate;
		orderDateList = new ArrayList<String>();
		page = 0;
	}

	public void refresh() {
		page = 1;
		getDate(1);
	}

	public void loadMore() {
		page++;
		getDate(2);
	}

	public void getDate(int reformore) {
		// Refresh starts the list over; each call then appends five numbered strings.
		if (reformore == 1) {
			orderDateList.clear();
		}
		for(int i=0;i<5;i++){
			String msg = "消息" + i;
			orderDateList.add(msg);
		}
		// After one refresh and one load more the list holds ten strings; the view hears
		// SuccessShow for refresh and FailedShow for load more, both tagged 1.
		if (reformore == 1) {
			ifViewUpdate.SuccessShow(1, reformore, null);
		} else if (reformore == 2) {
			ifViewUpdate.FailedShow(1, reformore, null);
		}

	}
}
