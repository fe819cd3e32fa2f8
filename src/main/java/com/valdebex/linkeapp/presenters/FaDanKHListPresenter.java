/*
 * Keeps a page counter and an entity list for a view and reports back through the inherited
 * ifViewUpdate callback: refresh resets page to 1, loadMore increments it, and both then call
 * getDate with mode 1 or 2.
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.model.entity.FaDanEntity;

import java.util.ArrayList;

public class FaDanKHListPresenter extends FPresenter {
	public ArrayList<FaDanEntity> orderDateList;
	public int page;

	public FaDanKHListPresenter() {
	}

	public FaDanKHListPresenter(IFViewUpdate ifViewUpdate) {
		this.ifViewUpdate = ifViewUpdate;
		orderDateList = new ArrayList<FaDanEntity>();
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
		for(int i=0;i<5;i++){
			FaDanEntity msg = new FaDanEntity();
			msg.name = "张三";
			msg.phoneNum = "13800000000";
			msg.shifoubaobei = 1;
		}
		// Mode 1 (refresh) calls SuccessShow and mode 2 (load more) calls FailedShow, both tagged
		// 1 as the first argument; any other mode signals nothing to the view.
		if (reformore == 1) {
			ifViewUpdate.SuccessShow(1, reformore, null);
		} else if (reformore == 2) {
			ifViewUpdate.FailedShow(1, reformore, null);
		}

	}
}
