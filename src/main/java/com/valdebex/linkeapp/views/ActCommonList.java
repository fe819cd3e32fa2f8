/*
 * Shows one of three list screens, chosen by the integer "jmpCode" intent extra: a closed-deal
 * order list that this class fetches itself, a message list, and a grab-order list. The message
 * and grab-order lists are run by presenters whose orderDateList backs the adapter. Pull-down and
 * pull-up gestures on the PullToRefreshView go to refresh or loadMore for the active mode. The
 * SuccessShow and FailedShow callbacks then use msgArg1 to either end the matching spinner or
 * redraw the adapter. The deal list has no paging, so its footer refresh ends at once and every
 * header refresh repeats the whole request.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.model.entity.OrderEntity;
import com.valdebex.linkeapp.presenters.MyMsgListPresenter;
import com.valdebex.linkeapp.presenters.QiangDanListPresenter;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.adapter.CustomerQiangDanListAdapter;
import com.valdebex.linkeapp.views.adapter.MyGongNengListAdp;
import com.valdebex.linkeapp.views.adapter.MyOrderListAdp;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//此页面具备三种形态：交易订单列表，我的消息列表，抢单列表
public class ActCommonList extends FBaseAct implements PopMenus.OnPopMenusItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Values of the "jmpCode" extra. Any other value, including the default 0, leaves the list
	 * with no adapter and no presenter.
	 */
	public static final int TRANSACTION_ORDER_LIST=1;
	public static final int MY_MSG_LIST=2;
	public static final int QIANGDIAN=3;
	/**
	 * Rows of the deal list. Only getdata fills it, and getdata empties it first.
	 */
	public  LinkedList<OrderEntity> orderDateList;
	
	/**
	 * One adapter per mode, and only the one matching jmpCode is ever created, so the other two
	 * stay null. The deal adapter is created only when a response arrives.
	 */
	private MyOrderListAdp myOrderListAdp;
	private MyGongNengListAdp myMsgListAdp;
	private CustomerQiangDanListAdapter cqdAdapter;
	
	/**
	 * In message and grab-order modes the presenter's orderDateList is handed to the adapter, so
	 * the presenter's changes appear once notifyDataSetChanged runs.
	 */
	private MyMsgListPresenter myMsgListPresenter;
	private QiangDanListPresenter qdPresenter;
	private int jmpCode;
	
	private FgmtNavTitle fgmtNavTitle;
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private PopMenus popMenu;
	/**
	 * Set by the first instance only; a later instance leaves it unchanged. The toasts in getdata
	 * use it as their context.
	 */
	public static ActCommonList instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_commonlist);
		initView();
	}
	
	private void initView() {
		// Read once here; refresh, load-more, click and result callbacks all test it again.
		jmpCode=getIntent().getIntExtra("jmpCode", 0);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle(getIntent().getStringExtra("title"), 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		
		orderDateList = new LinkedList<>();
		if (instance == null) {
			instance = this;
		}
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.msg_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		listView = (ListView) findViewById(R.id.yongjin_listview);
		listView.setOnItemClickListener(list_ocl);
		if (jmpCode==TRANSACTION_ORDER_LIST){
			getdata();
		} else if (jmpCode==MY_MSG_LIST) {
			myMsgListAdp=new MyGongNengListAdp(this, false);
			myMsgListPresenter = new MyMsgListPresenter(this);

			myMsgListAdp.setListData(myMsgListPresenter.orderDateList);
			listView.setAdapter(myMsgListAdp);
			listView.setDividerHeight(1);

			fgmtNavTitle.setRightText("编辑", 0);
			fgmtNavTitle.setRightVisibility(View.VISIBLE);
			// The pop-up menu is created only in message mode, matching the right title button
			// that is shown only there.
			popMenu = new PopMenus(this,LayoutParams.WRAP_CONTENT);
		}else if (jmpCode==QIANGDIAN) {
			cqdAdapter=new CustomerQiangDanListAdapter();
			qdPresenter=new QiangDanListPresenter(this, getIntent().getIntExtra("loupanid", 0));
			cqdAdapter.setListData(qdPresenter.orderDateList);
			listView.setAdapter(cqdAdapter);
			listView.setDividerHeight(1);
		}
		// Starts the pull-down spinner for the first load. It stops when onHeaderRefreshComplete
		// is called from the result callbacks or from getdata's handlers.
		mPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up makes the presenter modes fetch their next page, while deal mode has nothing to
		// page and just closes the footer spinner.
		if (jmpCode==MY_MSG_LIST) {
			myMsgListPresenter.loadMore();
		}else if (jmpCode==QIANGDIAN) {
			qdPresenter.loadMore();
		}else if (jmpCode==TRANSACTION_ORDER_LIST) {// 成交单没有分页
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads from the start: the presenter modes call refresh and deal mode repeats
		// the full request.
		if (jmpCode==MY_MSG_LIST) {
			myMsgListPresenter.refresh();
		}else if (jmpCode==QIANGDIAN) {
			qdPresenter.refresh();
		}else if (jmpCode==TRANSACTION_ORDER_LIST) {
			getdata();
		}
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			// The right button is visible only in message mode, the only mode that has a presenter
			// and a popMenu. The menu items are rebuilt from the presenter's current list on every
			// tap.
			case R.id.title_right:
				String[] temp = new String[myMsgListPresenter.orderDateList.size()];
				for (int i = 0; i < myMsgListPresenter.orderDateList.size(); i++) {
					temp[i] = myMsgListPresenter.orderDateList.get(i);
				}
				popMenu.addItems(temp);
				popMenu.showAsDropDown(v);
				break;
			}
		}
	};
	
	 private AdapterView.OnItemClickListener list_ocl=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (jmpCode==TRANSACTION_ORDER_LIST) {
				
			}else if (jmpCode==MY_MSG_LIST) {
				
			}
		}
	};
	

	@Override
	public void onItemClick(int tag) {
		
	}
	
	@Override
	public void SuccessShow(int msgWhat, int msgArg1, Object msgObj) {
		// msgArg1 tells which request finished: 1 ends the pull-down spinner, 2 ends the pull-up
		// spinner, and any other value only redraws the active adapter. For example, msgArg1 3 in
		// grab-order mode calls cqdAdapter.notifyDataSetChanged.
		if (msgArg1 == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (msgArg1 == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}else {
			if (jmpCode==MY_MSG_LIST) {
				myMsgListAdp.notifyDataSetChanged();
			}else if (jmpCode==QIANGDIAN) {
				cqdAdapter.notifyDataSetChanged();
			}
		}
		super.SuccessShow(msgWhat, msgArg1, msgObj);
	}

	@Override
	public void FailedShow(int msgWhat, int msgArg1, Object msgObj) {
		// Handled exactly like success so that a failed load still closes its spinner; the same
		// arguments are then passed to the base class.
		if (msgArg1 == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (msgArg1 == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}else {
			if (jmpCode==MY_MSG_LIST) {
				myMsgListAdp.notifyDataSetChanged();
			}else if (jmpCode==QIANGDIAN) {
				cqdAdapter.notifyDataSetChanged();
			}
		}
		super.FailedShow(msgWhat, msgArg1, msgObj);
	}

	@Override
	public void viewGoNext(int msgWhat, int msgArg1, Object msgObj) {
		super.viewGoNext(msgWhat, msgArg1, msgObj);
	}
	
	/**
	 * Fetches every closed deal for the stored quser_id in one request, with no paging.
	 */
	public void getdata()
	{
		// Empties the list before the request, so a pull-down refresh replaces the rows instead of
		// appending to them.
		orderDateList.removeAll(orderDateList);
		RequestParams p=new RequestParams();
		p.put("quser_id", LinKeApp.spf.getquser_id());
		URLManage.chengjiaoqueren(p, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// A missing key or a wrong type in any record throws JSONException. That skips
					// the adapter step and shows the "no records" toast, while rows parsed before
					// the failure stay in orderDateList.
					JSONArray as=response.getJSONArray("data");
					for (int i = 0; i < as.length(); i++) {
						JSONObject jo=as.getJSONObject(i);
						OrderEntity order=new OrderEntity();
						order.id=1111;
						order.transactionDate=jo.getString("datetime");
						order.louPanName=jo.getString("property_name");
						// Commission and average price are read as ints and given unit suffixes,
						// e.g. money 5000 becomes "5000元/套" and money_p 12000 becomes "12000元/m²".
						order.yongJin=String.valueOf(jo.getInt("money"))+"元/套";
						order.averagePrice=String.valueOf(jo.getInt("money_p"))+"元/m²";
						order.jieDing=jo.getString("definition");
						order.jieYong=String.valueOf(jo.getInt("junction"))+"天";
						// The validity period is joined as start 至 end, so begin_date X and date Y
						// give "X至Y".
						order.youXiaoDate=jo.getString("begin_date")+"至"+jo.getString("date");
						order.imgUrl=jo.getString("p_picture");
						orderDateList.add(order);
					}
					// A fresh adapter is built and attached after every successful parse instead
					// of notifying an existing one.
					myOrderListAdp=new MyOrderListAdp(ActCommonList.this);
					myOrderListAdp.setListData(orderDateList);
					listView.setAdapter(myOrderListAdp);
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort(instance, "没有记录");
				}
				// Reached on both the parsed path and the JSONException path, so the spinner stops
				// either way.
				mPullToRefreshView.onHeaderRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable error, String responseString) {
				super.onFailure(statusCode, headers, error, responseString);
				// statusCode 0 means no HTTP response arrived, so the network message is shown;
				// any other code gets the server-failure message.
				if (statusCode==0) {
					T.showShort(instance, R.string.http_failure);
				}else {
					T.showShort(instance, R.string.server_failure);
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		});
	}
}
