package com.valdebex.linkeapp.presenters;

import com.valdebex.linkeapp.base.FPresenter;
import com.valdebex.linkeapp.base.IFViewUpdate;
import com.valdebex.linkeapp.model.entity.YongJinBangEntity;

import java.util.LinkedList;

public class YJBPresenter extends FPresenter{
	public LinkedList<YongJinBangEntity> orderDateList;
	public int page;

	public YJBPresenter() {
	}

	public YJBPresenter(IFViewUpdate ifViewUpdate) {
		this.ifViewUpdate = ifViewUpdate;
		orderDateList = new LinkedList<YongJinBangEntity>();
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
		if (reformore == 1) {
			orderDateList.clear();
		}
		for(int i=0;i<5;i++){
			YongJinBangEntity friend = new YongJinBangEntity();
			friend.name = "张三" + i;
			// ids run 0 to 4 on every call; refresh clears the list first.
			friend.id = i;
			friend.imgUrl = "http://v1.qzone.cc/avatar/201406/25/21/57/53aad52d2413c513.jpg%21200x200.jpg";
			
			// Load more adds nothing and reports one failure; refresh reports once, after the loop.
			if (reformore == 1) {
				orderDateList.add(friend);
			}
		}
		if (reformore == 1) {
			ifViewUpdate.SuccessShow(1, reformore, null);
		} else if (reformore == 2) {
			ifViewUpdate.FailedShow(1, reformore, null);
		}
	}
}
