/*
 * Shows the commission records of the current user, with a tab for sent or grabbed money and a
 * popup to filter by month. GetData loads the full list into Data for the current people_status,
 * shows the total from the first record, binds listAdpter and fills the popup with the first
 * record's months plus "全部". Picking a month turns it into a year-plus-two-digit key in mon, and
 * GetData2 loads Data2 into listAdp. A tab click switches people_status and reloads. A list click
 * opens the detail screen with a type and the record id taken from whichever list is shown.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.YongJinJiLu;
import com.valdebex.linkeapp.datamodel.YongJinJiLuData;
import com.valdebex.linkeapp.views.adapter.YongJinListAdp;
import com.valdebex.linkeapp.views.adapter.YongJinListAdpter;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.YongJinJiLuForDateGetData;
import com.valdebex.linkeapp.web.YongJinJiLuGetData;

import java.util.ArrayList;

public class ActYongJinJiLu extends FBaseAct implements
		PopMenus.OnPopMenusItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
	private TextView moneyall;
	private FgmtNavTitle fgmtNavTitle;
	private YongJinListAdp listAdp;
	/**
	 * listAdpter shows the full list Data and listAdp the month-filtered Data2; the item click
	 * tells them apart by checking which adapter the ListView holds.
	 */
	private YongJinListAdpter listAdpter;
	private ListView listView;
	private PullToRefreshView mPullToRefreshView;
	private PopMenus popMenu;
	/**
	 * Month key written by getDate and read by GetData2 on its background thread.
	 */
	private String mon = null;

	private ArrayList<YongJinJiLu> Data;
	private ArrayList<YongJinJiLuData> Data2;
	private RelativeLayout rl_send,rl_grab;
	private TextView tv_send,tv_grab;
	/**
	 * Passed to both queries and mapped to the detail screen's type: 1 becomes 1, 0 becomes 2.
	 */
	private int people_status = 1;//默认为送钱  0为抢钱；
	
	public int type=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_yongjinjilu);
		
		initView();
		
		GetData mGetData = new GetData();
		mGetData.execute();
	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("佣金记录", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		fgmtNavTitle.setRightText("查询", 0);
		fgmtNavTitle.setRightVisibility(0);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.msg_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.yongjin_listview);
		listAdp = new YongJinListAdp(this);
		listAdpter = new YongJinListAdpter(this);
		listView.setOnItemClickListener(list_ocl);

		popMenu = new PopMenus(this, 0);
		
		rl_send = (RelativeLayout) findViewById(R.id.rl_fa_money_record);
		rl_grab = (RelativeLayout) findViewById(R.id.rl_qiang_money_record);
		tv_send = (TextView) findViewById(R.id.tv_fa_money_record);
		tv_grab = (TextView) findViewById(R.id.tv_qiang_money_record);
		
		rl_send.setOnClickListener(this);
		rl_grab.setOnClickListener(this);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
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
			
			Intent i = new Intent(ActYongJinJiLu.this,ActYongJinXiangXi.class);
			//0为抢钱  1为送钱；
			if(people_status == 1){
				i.putExtra("type", 1);
			}else if(people_status == 0){
				i.putExtra("type", 2);
			}
			// record_id comes from the list shown: Data, or Data2 after a month was picked. The
			// clicked position indexes that list.
			if(parent.getAdapter() == listAdpter){
				i.putExtra("record_id", Data.get(position).getRecord_id());
			}else if(Data2 != null){
				i.putExtra("record_id", Data2.get(position).getRecord_id());
			}			
			ActYongJinJiLu.this.startActAnim(i);
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No paging here; a pull-up only ends the footer animation.
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down always reloads the full list for the current tab, and its onPostExecute puts
		// listAdpter back, which drops any month filter.
		GetData mGetData = new GetData();
		mGetData.execute();
	}

	@Override
	public void onItemClick(int index) {
		// With three months, positions 0 to 2 go to getDate and position 3, the appended "全部",
		// becomes -1. Position 5 also goes to default, because only 0 to 4 have cases.
		switch (!Data.isEmpty() && index < Data.get(0).getFinddata().length ? index : -1) {
		case 0:
			getDate(index);
			break;
		case 1:
			getDate(index);
			break;
		case 2:
			getDate(index);
			break;
		case 3:
			getDate(index);
			break;
		case 4:
			getDate(index);
			break;
		// The appended "全部" entry, after the months, reloads the unfiltered records.
		default:
			GetData mGetData = new GetData();
			mGetData.execute();
			break;
		}
	}

	/**
	 * Builds the same year-plus-two-digit month key as the ranking screen, for example Y年3月 gives
	 * Y03, then starts the month query.
	 */
	private void getDate(int i) {
		String[] date = Data.get(0).getFinddata();
		String[] aaa = new String(date[i]).split("年");
		String[] bbb = aaa[1].split("月");
		if (bbb[0].length() > 1)
			mon = aaa[0] + bbb[0];
		else
			mon = aaa[0] + "0" + bbb[0];
		System.out.println(mon);
		GetData2 mGetData = new GetData2();
		mGetData.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fa_money_record:
			// Tab switch: set the status, highlight the chosen tab label in yellow, then reload
			// the full list for that status.
			people_status = 1;
			tv_send.setTextColor(getResources().getColor(R.color.yellow));
			tv_grab.setTextColor(getResources().getColor(R.color.text_title_color));
			GetData getdata = new GetData();
			getdata.execute();
			break;
		case R.id.rl_qiang_money_record:
			people_status = 0;
			tv_send.setTextColor(getResources().getColor(R.color.text_title_color));
			tv_grab.setTextColor(getResources().getColor(R.color.yellow));
			GetData getdata2 = new GetData();
			getdata2.execute();
			break;

		default:
			break;
		}
		
	}

	private class GetData extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// On failure the old records are cleared and the total is set to 0元, so records of
				// the previous tab are not left on screen; Data is still null if no load has ever
				// succeeded.
				if(Data != null){
					Data.clear();				
					moneyall = (TextView) findViewById(R.id.yj_zhongji);
					moneyall.setText("0元");
					listAdpter.notifyDataSetChanged();
				}else{
					moneyall = (TextView) findViewById(R.id.yj_zhongji);
					moneyall.setText("0元");
				}
				mPullToRefreshView.onHeaderRefreshComplete();
				Toast.makeText(ActYongJinJiLu.this, result, Toast.LENGTH_SHORT)
						.show();
			}else{
				moneyall = (TextView) findViewById(R.id.yj_zhongji);
				
				// The total comes from the first record's sum; with no records or a null sum it
				// shows 0元.
				if(Data.size()==0||Data.get(0).getSum()==null){
					moneyall.setText("0元");
				}else{
					moneyall.setText(Data.get(0).getSum() + "元");
				}
				// The full-list adapter goes back on the ListView, so later item clicks read
				// record ids from Data.
				listView.setAdapter(listAdpter);
				listAdpter.setListData(Data);
				listAdpter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
				// Month entries and the closing "全部" entry are added only when records exist; the
				// listener is set on every successful load.
				if(Data.size()>0){
					popMenu.addItems(Data.get(0).getFinddata());
					popMenu.addItem("全部");
				}
				
				popMenu.setOnPopMenusItemClickListener(ActYongJinJiLu.this);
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
				YongJinJiLuGetData MDCG = new YongJinJiLuGetData(LinKeApp.spf.getquser_id(),people_status);
				Data = MDCG.change();
			} catch (Exception e) {
				ErrorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return ErrorMessage;
		}
	}

	private class GetData2 extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				// A failed month query clears the full list and shows whatever Data2 last held in
				// listAdp.
				Data.clear();
				listAdpter.notifyDataSetChanged();
				listAdp.setListData(Data2);
				listAdp.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
				Toast.makeText(ActYongJinJiLu.this, result, Toast.LENGTH_SHORT).show();
			}else{
				int i = Data2.size();
				if(i==0){
					moneyall.setText("0元");
				}else{
					// The filtered total comes from the first record's getAllmoney; with no
					// records it shows 0元.
					moneyall.setText(Data2.get(0).getAllmoney() + "元");
				}
				
				listView.setAdapter(listAdp);
				listAdp.setListData(Data2);
				listAdp.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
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
				// Uses the mon and people_status values current when the task runs, not when it
				// was created.
				YongJinJiLuForDateGetData MDCG = new YongJinJiLuForDateGetData(LinKeApp.spf.getquser_id(),mon,people_status);
				Data2 = MDCG.change();
			} catch (Exception e) {
				ErrorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			return ErrorMessage;
		}
	}

}
