/*
 * Keeps a linked list of friend entries and a page counter for a view; refresh sets page to 1,
 * loadMore increments it, and both go to getDate, which builds five entries and notifies the
 * inherited ifViewUpdate callback.
 */
package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.model.entity.FriendEntity;

import java.util.LinkedList;

public class FriendListPresenter extends FPresenter {

	public LinkedList<FriendEntity> orderDateList;
	public int page;

	public FriendListPresenter() {
	}

	public FriendListPresenter(IFViewUpdate ifViewUpdate) {
		this.ifViewUpdate = ifViewUpdate;
		orderDateList = new LinkedList<FriendEntity>();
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
			FriendEntity friend = new FriendEntity();
			friend.Name = "张三" + i;
			friend.phoneNum = "13800000001";
			friend.imgUrl = "http://v1.qzone.cc/avatar/201406/25/21/57/53aad52d2413c513.jpg%21200x200.jpg";
			
			// This sits inside the loop, so one call notifies five times: refresh appends each
			// entry and calls SuccessShow after it, load more calls FailedShow five times; two
			// refreshes leave ten entries.
			if (reformore == 1) {
				orderDateList.add(friend);
				ifViewUpdate.SuccessShow(1, reformore, null);
			} else if (reformore == 2) {
				ifViewUpdate.FailedShow(1, reformore, null);
			}
		}
	}
}
