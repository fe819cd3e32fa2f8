/*
 * Shows a two-tab list screen: a hall tab of property records that getLouPanData loads into
 * orderDateList and shows through tdlistAdp, and a customer tab whose rows GetData (unfiltered) or
 * GetData2 (filtered by state_c) load into Data and show through fdkhAdp. The RadioGroup listener
 * switches tabs by flipping isDaTing and iscom, swapping the adapter and the item-click handler,
 * and starting that tab's load. onStart repeats the load chosen by iscom and state_c each time the
 * fragment starts. A popup built on the v1 layout picks the status filter, and typing in the
 * search box replaces the customer rows with server search results until the box is cleared.
 */
package com.valdebex.linkeapp.views.fgmt;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseFgmt;
import com.valdebex.linkeapp.datamodel.FaDanIndexData;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.model.entity.TDDanTingEntity;
import com.valdebex.linkeapp.presenters.FaDanKHListPresenter;
import com.valdebex.linkeapp.presenters.TDDaTingListPresents;
import com.valdebex.linkeapp.util.ChooseTypePopWindow;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.ActKuHeXiangQis;
import com.valdebex.linkeapp.views.ActLouPanXiangQi;
import com.valdebex.linkeapp.views.ActMoreKeHu;
import com.valdebex.linkeapp.views.adapter.QiangDanAdapter;
import com.valdebex.linkeapp.views.adapter.TDDaTingListAdp;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.valdebex.linkeapp.web.QiangDanWoDeKeHuGetData;
import com.valdebex.linkeapp.web.QiangDanWoDeKeHuStateGetData;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener and receives the SuccessShow and FailedShow callbacks
 * from the base fragment, which tdPresenter is built with.
 */
public class FgmtTabTiangDan extends FBaseFgmt implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	
	/**
	 * Shared by every customer-tab load and by the search; each of these replaces its rows with
	 * setListData and attaches it to listView again.
	 */
	private QiangDanAdapter fdkhAdp;
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	public TextView tv_right;
	private RadioGroup rg_top;
	private FgmtNavTitle fgmtNavTitle;
	
	
	private FaDanKHListPresenter fdkhPresenter = new FaDanKHListPresenter();
	private TDDaTingListPresents tdPresenter;
	private TDDaTingListAdp tdlistAdp;
	/**
	 * Hall-tab rows, emptied and refilled by each successful getLouPanData; oicl looks up a row's
	 * id here by position, so it must stay in the order tdlistAdp shows.
	 */
	public LinkedList<TDDanTingEntity> orderDateList = new LinkedList<TDDanTingEntity>();
	
	/**
	 * Holds whichever instance last ran onCreateView.
	 */
	public static FgmtTabTiangDan istance;
	/**
	 * True while the hall tab is active; it picks the branch in oicl and the adapter that
	 * SuccessShow notifies.
	 */
	private boolean isDaTing;
	private View v;
	/**
	 * Last customer list from GetData or GetData2; it is written in doInBackground and read on the
	 * UI thread in onPostExecute and when the search box is cleared.
	 */
	private ArrayList<FaDanIndexData> Data;
	private EditText et_name;
	private TextView left;
	private RelativeLayout rl_all;
	private TextView right;
	private TextView tv_all;
	private ChooseTypePopWindow chooseTypePopWindow;
	/**
	 * Popup content, inflated once so initPopWindow can bind its buttons before any popup exists;
	 * each tap on rl_all wraps this same view in a new ChooseTypePopWindow.
	 */
	public View v1;
	/**
	 * Status code that GetData2 sends; null means no filter, and then onStart runs GetData
	 * instead.
	 */
	private String state_c = null;
	/**
	 * Set true when the customer tab is chosen and false for the hall tab; onStart uses it to
	 * choose which tab to reload and check.
	 */
	boolean iscom = false;
	private LinearLayout ll_all;
	/**
	 * Both layouts must be inflated before initView and initPopWindow run, because those look up
	 * views in v and v1.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		istance = this;
		v = inflater.inflate(R.layout.fgmt_tab_tiangdan, container, false);
		v1 = inflater.inflate(R.layout.dia, container, false);
		initView(v);
		initPopWindow();
		return v;
	}

	/**
	 * Runs a fresh load each time the fragment starts. Checking the radio button afterwards fires
	 * occl only when it changes the selection, and occl then starts that tab's own load.
	 */
	@Override
	public void onStart() {
		if (iscom) {
			if (state_c != null) {
				GetData2 gd2 = new GetData2();
				gd2.execute();
			} else {
				GetData gd = new GetData();
				gd.execute();
			}
			RadioButton r = (RadioButton) v.findViewById(R.id.radio_kehu);
			r.setChecked(true);
		} else {
			getLouPanData();
			RadioButton r = (RadioButton) v.findViewById(R.id.radio_dt);
			r.setChecked(true);
		}
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Each button stores its filter, starts a load, closes the popup and sets the tv_all label.
	 * state_c is assigned before execute because GetData2 reads the field only when its background
	 * step runs. The first button clears the filter and uses GetData, which ignores state_c.
	 */
	private void initPopWindow() {
		Button button1 = (Button) v1.findViewById(R.id.b1);
		Button button2 = (Button) v1.findViewById(R.id.b2);
		Button button3 = (Button) v1.findViewById(R.id.b3);
		Button button5 = (Button) v1.findViewById(R.id.b5);
		Button button6 = (Button) v1.findViewById(R.id.b6);
		Button button7 = (Button) v1.findViewById(R.id.b7);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetData gd = new GetData();
				gd.execute();
				state_c = null;
				// chooseTypePopWindow is assigned by the rl_all tap that shows this popup, so it
				// is set before any of these buttons can be pressed.
				chooseTypePopWindow.out();
				tv_all.setText("全部");
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				state_c = "0";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_all.setText("已报备");
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				state_c = "1";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_all.setText("已预约");
			}
		});
		button5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				state_c = "3";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_all.setText("已到访");
			}
		});
		button6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				state_c = "4";
				state_c = "8";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_all.setText("已成交");
			}
		});
		button7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				state_c = "5";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_all.setText("已结佣");
			}
		});
	}

	/**
	 * Both adapters are created here, but neither is attached until a load finishes or a tab is
	 * chosen; isDaTing starts true, so oicl treats taps as hall-tab taps until the customer tab is
	 * picked.
	 */
	private void initView(View v) {
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.msg_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		tv_right = (TextView) v.findViewById(R.id.title_right);
		// The right title text starts hidden and its click handler does nothing; only the tab
		// switch changes its visibility.
		tv_right.setVisibility(View.GONE);
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		rg_top = (RadioGroup) v.findViewById(R.id.td_title_rg);
		rg_top.setOnCheckedChangeListener(occl);
		listView = (ListView) v.findViewById(R.id.fhd_listview);
		listView.setOnItemClickListener(oicl);
		tdPresenter = new TDDaTingListPresents(this);
		tdlistAdp = new TDDaTingListAdp(getActivity());
		fdkhAdp = new QiangDanAdapter(getActivity());
		isDaTing = true;
		mPullToRefreshView.headerRefreshing();
		tv_all = (TextView) v.findViewById(R.id.tv_all_quanbu);
		et_name = (EditText) v.findViewById(R.id.et_seach);
		rl_all = (RelativeLayout) v.findViewById(R.id.rl_all_tiangdan);
		ll_all = (LinearLayout) v.findViewById(R.id.ll_seach_tiangdan);
		rl_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseTypePopWindow = new ChooseTypePopWindow(getActivity(), v1);
				chooseTypePopWindow.showPopupWindow(rl_all);
			}
		});
	}
	/**
	 * Searches the user's customers by the text in the search box and shows the result.
	 */
	private void SeachCoontent (){
		// Posts the whole box text together with the user id. status, id and property_id are read
		// with getInt, so a missing or non-numeric value throws and the whole result is dropped
		// after a stack trace. name, phone and propertyName become empty strings when absent, and
		// key_cus becomes 0. property_id fills the show_picture slot, which the click handlers
		// later send as "preproty_id".
		String url = URLManage.HOST + "/app/likeFindCustomer.action";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("content",et_name.getText().toString());
		params.put("quser_id", LinKeApp.spf.getquser_id());
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				try {
					JSONArray ja = new JSONObject(responseBody).getJSONArray("customer");
					ArrayList<FaDanIndexData> list = new ArrayList<FaDanIndexData>();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject o = ja.getJSONObject(i);
						String state_c = String.valueOf(o.getInt("status"));
						String customer_id = String.valueOf(o.getInt("id"));
						String k_name = o.optString("name");
						String k_phone1 = o.optString("phone");
						String show_picture = String.valueOf(o.getInt("property_id"));
						String propertyName = o.optString("propertyName");
						int key_cus = o.optInt("key_cus",0);
						FaDanIndexData _data = new FaDanIndexData(state_c,
								customer_id, k_name, k_phone1,
								show_picture,propertyName,key_cus);
						list.add(_data);
					}
					// Search results go only to the adapter (taps read the rows shown); Data keeps
					// the last GetData or GetData2 result.
					listView.setAdapter(fdkhAdp);
					fdkhAdp.setListData(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}
	/**
	 * Tab switch: the hall branch reloads properties and attaches tdlistAdp with oicl. The
	 * customer branch clears the filter, runs GetData, shows the search bar and attaches fdkhAdp
	 * with oicl2.
	 */
	private RadioGroup.OnCheckedChangeListener occl = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if(checkedId==R.id.radio_dt){
				tv_right.setVisibility(View.INVISIBLE);
				isDaTing = true;
				iscom = false;
				// getLouPanData attaches tdlistAdp itself when its response is parsed; the adapter
				// set on the next line shows the previous rows until then.
				getLouPanData();
				listView.setAdapter(tdlistAdp);
				listView.setOnItemClickListener(oicl);
				mPullToRefreshView.headerRefreshing();
				ll_all.setVisibility(View.GONE);
			}else if(checkedId==R.id.radio_kehu){
				iscom = true;
				// The tab opens unfiltered, so the filter and its label start over too.
				state_c = null;
				tv_all.setText("全部");
				GetData gd = new GetData();
				gd.execute();
				tv_right.setVisibility(View.VISIBLE);
				listView.setAdapter(fdkhAdp);
				listView.setOnItemClickListener(oicl2);
				Log.e("sadf", "sadfsdf");
				isDaTing = false;
				mPullToRefreshView.headerRefreshing();
				ll_all.setVisibility(View.VISIBLE);
				// Any text left in the box sends its own search with the full text, e.g. typing
				// "ab" posts "a" and then "ab". Emptying the box shows Data from the last GetData
				// or GetData2 again without a request.
				et_name.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						if(s.length()>0){
							SeachCoontent();
						}else{
							fdkhAdp.setListData(Data);
							listView.setAdapter(fdkhAdp);
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
			}
		}
	};
	/**
	 * The row position indexes orderDateList on the hall tab and the rows shown otherwise. It sends "show"
	 * as "0", while oicl2 sends "1".
	 */
	public AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Hall rows are looked up in orderDateList by position. Customer rows come from the
			// adapter, so they match whatever list is shown, search results included.
			if(isDaTing){
				startActAnim(new Intent(getActivity(), ActLouPanXiangQi.class).putExtra("id", orderDateList.get(position).id));
			}else{
				FaDanIndexData d = (FaDanIndexData) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActKuHeXiangQis.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putString("customer_id", d.getCustomer_id());
				bundle.putString("preproty_id", d.getShow_picture());
				bundle.putString("name", d.getK_name());
				Log.e("aaa", d.getShow_picture());
				bundle.putString("show", "0");
				intent.putExtras(bundle);
				startActAnim(intent);
			}
		}
	};
	/**
	 * Sends "show" as "1" plus the row position as "id"; the position counts rows of the adapter
	 * currently shown, so after a search it indexes the search results, not Data.
	 */
	public AdapterView.OnItemClickListener oicl2 = new AdapterView.OnItemClickListener() {

		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			FaDanIndexData d = (FaDanIndexData) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.setClass(getActivity(), ActKuHeXiangQis.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putString("customer_id", d.getCustomer_id());
			bundle.putString("preproty_id", d.getShow_picture());
			bundle.putString("name", d.getK_name());
			bundle.putString("show", "1");
			bundle.putInt("id", position);
			intent.putExtras(bundle);
			startActAnim(intent);
		}
		
	};
	/**
	 * Only ends the header animation; no data is reloaded here. Reloads happen only on tab
	 * switches, popup choices and onStart.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.onFooterRefreshComplete();
	}
	
	/**
	 * flag 1 ends a header refresh and flag 2 a footer refresh; other flags leave the animation
	 * running. Only the active tab's adapter is notified.
	 */
	@Override
	public void SuccessShow(int tag, int flag, Object obj) {
		if (flag==1) mPullToRefreshView.onHeaderRefreshComplete();
		else if(flag==2) mPullToRefreshView.onFooterRefreshComplete();
		if(isDaTing){
			if(tdlistAdp!=null)tdlistAdp.notifyDataSetChanged();
		}else{
			if(fdkhAdp!=null)fdkhAdp.notifyDataSetChanged();
		}
		super.SuccessShow(tag, flag, obj);
	}
	
	/**
	 * Ends the refresh animation the same way, but notifies no adapter, so the rows shown before
	 * the failure stay in place.
	 */
	@Override
	public void FailedShow(int tag, int flag, Object obj) {
		if (flag==1) mPullToRefreshView.onHeaderRefreshComplete();
		else if(flag==2) mPullToRefreshView.onFooterRefreshComplete();
		super.FailedShow(tag, flag, obj);
	}
	
	@Override
	public void viewGoNext(int tag, int flag, Object obj) {
		super.viewGoNext(tag, flag, obj);
	}


	 /**
	  * 接盘异步请求
	  */
    private void getLouPanData() {
        // The list is emptied only once a response arrives. A missing or wrongly typed field
        // throws in the middle of the loop, leaving orderDateList with the records parsed so far
        // and tdlistAdp not rebound, and a toast reports the parse error.
        RequestParams params = new RequestParams();
        params.put("quser_id", LinKeApp.spf.getquser_id());
        URLManage.getQiangDan(params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject json) {
                System.out.println(json);
                super.onSuccess(json);
                try {
                	// Removing the list from itself empties it in place, so the object last given
                	// to tdlistAdp is the one refilled.
                	orderDateList.removeAll(orderDateList);
                    JSONArray jsre = json.getJSONArray("record");
					for (int i = 0; i < jsre.length(); i++) {
						JSONObject jo = jsre.getJSONObject(i);
						TDDanTingEntity lp = new TDDanTingEntity();
						lp.id  = jo.getInt("id");
						lp.louPanName = jo.getString("name");
						lp.yongJin = String.valueOf(jo.getInt("money"));
						lp.averagePrice = String.valueOf(jo.getInt("money_p"));
						lp.jieDing = jo.getString("definition");
						lp.jieYong = String.valueOf(jo.getInt("junction"));
						// The validity text is begin_date and date joined by the separator 至.
						lp.youXiaoDate = jo.getString("begin_date") + "至" + jo.getString("date");
						lp.imgUrl = jo.getString("p_picture");
						lp.guwenShu = jo.getInt("counselor");
						lp.kehuShu = jo.getInt("grab");
						lp.weitdShu = jo.getInt("notgrab");
						Gson gson = new Gson();
						List<TDDanTingEntity.TDDanTingKeHuEntity> danTingKeHuEntity = new ArrayList<TDDanTingEntity.TDDanTingKeHuEntity>();
						JSONArray array = jo.getJSONArray("customer");
						for (int j = 0; j < array.length(); j++) {
							// Gson fills each customer entry from the JSON keys that match the
							// fields of TDDanTingKeHuEntity.
							danTingKeHuEntity.add(gson.fromJson(array.getJSONObject(j).toString(), TDDanTingEntity.TDDanTingKeHuEntity.class));
						}
						lp.setKeHu(danTingKeHuEntity);
						orderDateList.add(lp);
					}
					tdlistAdp.setListData(orderDateList);
					listView.setAdapter(tdlistAdp);
                } catch (JSONException e) {
                	e.printStackTrace();
                	T.showShort(getContext(), "数据解析出错");
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
            	super.onFailure(statusCode, headers, throwable, responseString);
            	// A status of 0 means no HTTP response arrived, so the network message is shown;
            	// any other code gets the server message.
            	if (statusCode == 0) T.showShort(getContext(), R.string.http_failure);
            	else T.showShort(getContext(), R.string.server_failure);
            }
        });
    }
    
    
    /**
     * Opens ActMoreKeHu with the given id as the "id" extra.
     */
    public void startAct(Long id) {
    	Log.e("aaa", "ssss");
		startActAnim(new Intent(getActivity(), ActMoreKeHu.class).putExtra("id", id));
	}
    /**
     * doInBackground fetches the user's customers off the UI thread into Data and returns null on
     * success or the exception text. onPostExecute then toasts that text or binds Data with oicl2.
     * An exception with a null message counts as success and binds whatever Data already held.
     */
    private class GetData extends AsyncTask<Void,Void,String>{
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result!=null){
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			}else{
				fdkhAdp.setListData(Data);
				listView.setAdapter(fdkhAdp);
				listView.setOnItemClickListener(oicl2);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			try {
				QiangDanWoDeKeHuGetData MDCG = new QiangDanWoDeKeHuGetData(LinKeApp.spf.getquser_id());
				Data = MDCG.change();
				return null;
			} catch (Exception e) {
				return e.getMessage();
			}
		}
	}
    /**
     * Works like GetData but sends state_c as read when the background step runs, so a newer
     * filter chosen before then is the one used.
     */
    private class GetData2 extends AsyncTask<Void,Void,String>{
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result!=null){
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			}else{
				fdkhAdp.setListData(Data);
				listView.setAdapter(fdkhAdp);
				listView.setOnItemClickListener(oicl2);
				// Unlike GetData, this also starts the header refresh animation after the rows are
				// bound.
				mPullToRefreshView.headerRefreshing();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			try {
				QiangDanWoDeKeHuStateGetData MD = new QiangDanWoDeKeHuStateGetData(LinKeApp.spf.getquser_id(),state_c);
				Data = MD.change();
				return null;
			} catch (Exception e) {
				return e.getMessage();
			}
		}
	}
}
