/*
 * Shows a pull-to-refresh list whose rows are held by a FriendListPresenter. Pulling down calls
 * the presenter's refresh, and pulling up calls its loadMore. Results come back through
 * SuccessShow or FailedShow, where the flag picks which refresh indicator to stop. The title's
 * left button closes the screen, and its right button opens a PopMenus drop-down.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.presenters.FriendListPresenter;
import com.valdebex.linkeapp.views.adapter.MyFriendListAdp;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

public class ActMyFriendList extends FBaseAct implements
		PopMenus.OnPopMenusItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private FriendListPresenter friendPresenter;
	// UI
	private FgmtNavTitle fgmtNavTitle;
	/**
	 * Drop-down shown under the title's right button when it is tapped.
	 */
	private PopMenus popMenu;
	private ListView listView;
	private MyFriendListAdp listAdp;
	private PullToRefreshView mPullToRefreshView;
	// 监听
	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.title_right:
				popMenu.showAsDropDown(v);
				break;
			default:
				break;
			}
		}
	};
	private AdapterView.OnItemClickListener list_ocl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myfriendlist);
		initView();
	}

	/**
	 * UI初始化
	 */
	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("我的朋友", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		popMenu = new PopMenus(this, 0);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.msg_pull_refresh_view);
		// This activity handles both pull directions, and each handler only forwards to the
		// presenter.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.yongjin_listview);

		listView.setOnItemClickListener(list_ocl);
		listAdp = new MyFriendListAdp(this);
		friendPresenter = new FriendListPresenter(this);
		// The adapter is given the presenter's orderDateList. SuccessShow later passes no new data
		// and only calls notifyDataSetChanged.
		listAdp.setListData(friendPresenter.orderDateList);
		listView.setAdapter(listAdp);
		// 加载网络数据
		mPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		friendPresenter.loadMore();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		friendPresenter.refresh();
	}

	@Override
	public void onItemClick(int index) {
	}

	@Override
	public void SuccessShow(int tag, int flag, Object obj) {
		// Flag 1 ends the header spinner and flag 2 the footer one, while any other flag stops
		// neither. The list is then redrawn and the base class handles the result.
		if (flag == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (flag == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		if (listAdp != null) {
			listAdp.notifyDataSetChanged();
		}
		super.SuccessShow(tag, flag, obj);
	}

	@Override
	public void FailedShow(int tag, int flag, Object obj) {
		// Same flag rule as SuccessShow, so a failed load still stops its spinner. The list is not
		// redrawn here.
		if (flag == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (flag == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		super.FailedShow(tag, flag, obj);
	}

	@Override
	public void viewGoNext(int tag, int flag, Object obj) {
		super.viewGoNext(tag, flag, obj);
	}

}
