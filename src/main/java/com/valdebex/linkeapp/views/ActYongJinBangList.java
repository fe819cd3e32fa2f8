/*
 * Shows a commission ranking list that can be narrowed to one month or one week. onCreate starts
 * GetData, which loads the full list into Data in the background; its onPostExecute binds the
 * list, shows the date of the first entry and only then wires the month and week buttons and
 * builds the popup menu. A button sets findchoice, and the popup is filled from the first entry's
 * month or week strings. Picking an entry runs GetData2, which loads mData or wData and puts it
 * into the adapter. Pull-to-refresh goes to YJBPresenter, and SuccessShow/FailedShow end the
 * refresh animation that matches the flag.
 */
package com.valdebex.linkeapp.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.YongJinBangListData;
import com.valdebex.linkeapp.presenters.YJBPresenter;
import com.valdebex.linkeapp.views.adapter.YongJinBaoListAdp;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.YongJinBangListGetData;
import com.valdebex.linkeapp.web.YongJinBangListGetDataByMonth;
import com.valdebex.linkeapp.web.YongJinBangListGetDataByWeek;

import java.util.ArrayList;

public class ActYongJinBangList extends FBaseAct implements
		PopMenus.OnPopMenusItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private FgmtNavTitle fgmtNavTitle;
	private TextView nowDate;
	private Button btn_anZhou;
	private Button btn_anYue;
	private ListView listView;
	private PullToRefreshView mPullToRefreshView;
	private YongJinBaoListAdp listAdp;
	private PopMenus popMenu;
	/**
	 * 0 means month, 1 means week; it is set by the button before the popup opens and read again
	 * by initPopFindData and by GetData2 in both its background and UI steps.
	 */
	private int findchoice = 0;
	private YJBPresenter yjbPresenter;

	/**
	 * Full list from GetData; its first element also carries the date and the month and week
	 * option arrays used by the popup.
	 */
	private ArrayList<YongJinBangListData> Data;
	/**
	 * Result of a month query (mData) and of a week query (wData); only one is filled per GetData2
	 * run, chosen by findchoice.
	 */
	private ArrayList<YongJinBangListData> mData;
	private ArrayList<YongJinBangListData> wData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yongjinbanglist);

		// Starting the load before initView works because onPostExecute is posted to the UI thread
		// and cannot run until onCreate has returned and the views are bound.
		GetData mGetData = new GetData();
		mGetData.execute();

		initView();
	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("佣金榜", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);

		nowDate = (TextView) findViewById(R.id.yjb_date);
		btn_anZhou = (Button) findViewById(R.id.yjb_btn_zhou);
		btn_anYue = (Button) findViewById(R.id.yjb_btn_yue);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.msg_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.yongjin_listview);
		listView.setOnItemClickListener(list_ocl);
		listAdp = new YongJinBaoListAdp(this);

		yjbPresenter = new YJBPresenter(this);
	}

	// 菜单监听器
	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.yjb_btn_yue:
				// 显示悬浮月份方法。
				findchoice = 0;
				// Popup positions line up with this array, so initPopFindData can index it with
				// the clicked position.
				popMenu.addItems(Data.get(0).getMonthgetdata());
				popMenu.showAsDropBottom(findViewById(R.id.yjb));
				break;
			case R.id.yjb_btn_zhou:
				// 显示悬浮周次方法。
				findchoice = 1;
				popMenu.addItems(Data.get(0).getWeekgetdata());
				popMenu.showAsDropBottom(findViewById(R.id.yjb));
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener list_ocl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		yjbPresenter.loadMore();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		yjbPresenter.refresh();
	}

	@Override
	public void onItemClick(int index) {
		// Only positions 0 to 4 start a query; any later position is ignored.
		switch (index) {
		case 0:
			initPopFindData(index);
			break;
		case 1:
			initPopFindData(index);
			break;
		case 2:
			initPopFindData(index);
			break;
		case 3:
			initPopFindData(index);
			break;
		case 4:
			initPopFindData(index);
			break;
		}
	}

	private void initPopFindData(int index) {
		GetData2 data = new GetData2();
		if (findchoice == 0) {
			// A month string Y年3月 splits into Y and 3, and the single digit is padded to give Y03;
			// a two-digit month such as 12月 gives Y12, so the query key is always year plus two
			// month digits.
			String[] aaa = Data.get(0).getMonthgetdata()[index].split("年");
			String[] bbb = aaa[1].split("月");
			String str = null;
			if (bbb[0].length() > 1)
				str = aaa[0] + bbb[0];
			else
				str = aaa[0] + "0" + bbb[0];
			data.execute(str);
		} else
			data.execute(Data.get(0).getWeekgetdata()[index]);
	}

	@Override
	public void SuccessShow(int tag, int flag, Object obj) {
		// Flag 1 ends a header (pull-down) refresh and flag 2 a footer (load-more) refresh; any
		// other flag only refreshes the adapter.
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

	/**
	 * Returns null on success or an error message, which onPostExecute shows as a toast instead of
	 * binding the list.
	 */
	private class GetData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null)
				Toast.makeText(ActYongJinBangList.this, result,
						Toast.LENGTH_SHORT).show();
			else {
				listAdp.setListData(Data);
				listView.setAdapter(listAdp);

				nowDate.setText(Data.get(0).getDate());
				mPullToRefreshView.headerRefreshing();

				btn_anZhou.setOnClickListener(btn_ocl);
				btn_anYue.setOnClickListener(btn_ocl);
				// The popup is created only after data arrives, because its items come from Data.
				popMenu = new PopMenus(ActYongJinBangList.this, -1);
				popMenu.setOnPopMenusItemClickListener(ActYongJinBangList.this);
				popMenu.setPopBackground(R.drawable.btn_white_shap_def);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... arg0) {
			String ErrorMessage = null;
			try {
				YongJinBangListGetData MDCG = new YongJinBangListGetData();
				Data = MDCG.change();
			} catch (Exception e) {
				// Falls back to toString so the toast always has text, even for exceptions without
				// a message.
				ErrorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return ErrorMessage;
		}

	}

	private class GetData2 extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null)
				Toast.makeText(ActYongJinBangList.this, result,
						Toast.LENGTH_SHORT).show();
			else {
				// The adapter's list is replaced, not merged, with the month or week result chosen
				// by findchoice at completion time.
				if (findchoice == 0)
					listAdp.setListData(mData);
				else
					listAdp.setListData(wData);

				listView.setAdapter(listAdp);

				mPullToRefreshView.headerRefreshing();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String ErrorMessage = null;
			try {
				if (findchoice == 0) {
					YongJinBangListGetDataByMonth MDCG = new YongJinBangListGetDataByMonth(
							params[0]);
					mData = MDCG.change();
				} else {
					YongJinBangListGetDataByWeek MDCG = new YongJinBangListGetDataByWeek(
							params[0]);
					wData = MDCG.change();

				}

			} catch (Exception e) {
				ErrorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return ErrorMessage;
		}

	}
}
