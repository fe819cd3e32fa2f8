/*
 * Shows the signed-in user's customers in a pull-to-refresh ListView, loading them through one of
 * two background tasks. GetData fetches every customer; GetData2 fetches only the customers whose
 * state matches the shared state_c field, which is picked from the type popup. After a full load,
 * GetData also rewrites a local SQLite table from the list and attaches a text watcher that
 * searches that table by name or phone and swaps in the matches. The Data field is shared state:
 * each task's doInBackground overwrites it, the adapter shows it, and item clicks index into it.
 * Presenter callbacks SuccessShow and FailedShow end the refresh animations.
 */
package com.valdebex.linkeapp.views.fgmt;

import com.valdebex.linkeapp.http.URLManage;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.activity.PerfectDataAty;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseFgmt;
import com.valdebex.linkeapp.datamodel.FaDanIndexData;
import com.valdebex.linkeapp.presenters.FaDanKHListPresenter;
import com.valdebex.linkeapp.util.ChooseTypePopWindow;
import com.valdebex.linkeapp.view.LocalPopupWindow;
import com.valdebex.linkeapp.views.ActBianjiKehuXinxi;
import com.valdebex.linkeapp.views.ActKuHeXiangQi;
import com.valdebex.linkeapp.views.adapter.FanDanKeHuListAdp;
import com.valdebex.linkeapp.views.custom.PullToRefreshView;
import com.valdebex.linkeapp.web.FaDanIndexFindByStateGetData;
import com.valdebex.linkeapp.web.FaDanIndexGetData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//我的客户
public class FgmtTabFaDan extends FBaseFgmt implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * City popup opened by tapping tv_left and closed by setCityName.
	 */
	private LocalPopupWindow localPopWindow;
	private EditText find;

	/**
	 * The list the adapter currently shows; item clicks read it by position, so it must always be
	 * replaced together with the adapter's data.
	 */
	private ArrayList<FaDanIndexData> Data;
	private FanDanKeHuListAdp fdlistAdp;
	private ListView listView;
	private FaDanKHListPresenter fdPresenter;

	/*
	 * 选择客户类型面板
	 */
	public View v1;
	public View v2;
	private ChooseTypePopWindow chooseTypePopWindow;
	/**
	 * 上拉刷新
	 */
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Set in onCreateView, so it refers to the most recently created view of this fragment.
	 */
	public static FgmtTabFaDan instance;
	/**
	 * Null means the full list; any other value is the state code GetData2 sends, and
	 * onHeaderRefresh picks its task from it.
	 */
	private String state_c = null;
	public TextView tv_left;
	public TextView tv_right;
	public TextView tv_title;
	private RelativeLayout titleLayout;

	//页面加载的时候访问服务器获取客户列表数据
	@Override
	public void onStart() {
		// Each start clears the filter and reloads the full list with the title reset, so a filter
		// chosen earlier does not survive leaving and returning.
		state_c = null;
		GetData gd = new GetData();
		gd.execute();
		tv_title.setText("全部");
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		instance = this;
		View v = inflater.inflate(R.layout.fgmt_tab_fadan, container, false);
		// The type popup's content is inflated once here and reused by every ChooseTypePopWindow
		// built on title taps.
		v1 = inflater.inflate(R.layout.dialog_choosetype_view, container, false);
		v2 = inflater.inflate(R.layout.xuanzequyu, container, false);
		initView(v);
		// Must run after v1 is inflated, because it looks its buttons up inside v1.
		initPopWindow();
		// On first display both this call and onStart start a GetData, so two full loads run.
		GetData gd = new GetData();
		gd.execute();
		return v;
	}

	/*
	 * 设置城市名称
	 */

	public void setcity(String city) {
		tv_left.setText(city);
	}

	private void initView(View v) {
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.msg_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView = (ListView) v.findViewById(R.id.fhd_listview);
		listView.setOnItemClickListener(oicl);
		fdPresenter = new FaDanKHListPresenter(this);
		fdlistAdp = new FanDanKeHuListAdp(getActivity());

		titleLayout = (RelativeLayout) v.findViewById(R.id.fandan_title_rl);
		tv_left = (TextView) v.findViewById(R.id.title_left);
		// The city selector starts hidden and unclickable; setcity and setCityName only change its
		// text.
		tv_left.setVisibility(View.INVISIBLE);
		tv_left.setClickable(false);
		tv_left.setText("石家庄");

		// 点击后出现城市列表
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				localPopWindow.showPopupWindow(titleLayout);
				// On dismiss the window alpha goes back to 1, so the activity is drawn fully
				// opaque again.
				localPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
						params.alpha = 1F;
						getActivity().getWindow().setAttributes(params);
					}
				});
			}
		});
		tv_title = (TextView) v.findViewById(R.id.title_title);
		tv_title.setText("我的客户");
		find = (EditText) v.findViewById(R.id.fadan_seache);
		tv_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示选择客户类型menu
				chooseTypePopWindow = new ChooseTypePopWindow(getActivity(), v1);
				chooseTypePopWindow.showPopupWindow(tv_title);
			}
		});
		tv_right = (TextView) v.findViewById(R.id.title_right);
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While LinKeApp.PERFECT is false, the user only gets a dialog that opens
				// PerfectDataAty with first=true and the stored phone as username; otherwise the
				// server is asked for the account's audit state.
				if (!LinKeApp.PERFECT) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle("温馨提示");
					dialog.setMessage("　　您还未完善个人资料哦，为了保证您的个人收益快去完善资料吧！");
					dialog.setNegativeButton("取消", null);
					dialog.setPositiveButton("去完善资料", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(getActivity(), PerfectDataAty.class);
							it.putExtra("first", true);
							it.putExtra("username", LinKeApp.phone);
							startActivity(it);
						}
					});
					dialog.show();
				} else {
					AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
					RequestParams requestParams = new RequestParams();
					requestParams.put("quser_id", LinKeApp.spf.getquser_id());
					System.out.println(LinKeApp.spf.getquser_id());
					String address = URLManage.HOST + "/app/mydatashow.action";
					asyncHttpClient.post(address, requestParams, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseBody) {
							try {
								String str = new String(responseBody);
								System.out.println("str<<<<" + str);
								// The response is read as JSON at data.quser; isAudit 2 opens the
								// customer edit screen, 1 or 0 shows a toast saying the account is
								// under review, and other values do nothing. JSON errors are only
								// printed.
								JSONObject info = (new JSONObject(responseBody)).getJSONObject("data");
								JSONObject quser = null;
								if (info.getJSONObject("quser") == null) {
								} else {
									quser = info.getJSONObject("quser");
								}
								if (quser.getInt("isAudit") == 2) {
									startActivity(new Intent(getActivity(), ActBianjiKehuXinxi.class));
								} else if (quser.getInt("isAudit") == 1 || quser.getInt("isAudit") == 0) {
									Toast.makeText(getActivity(), "账号正在审核，请耐心等待", Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
							// Failures go only to the superclass handler, and the user gets no
							// message here.
							super.onFailure(statusCode, headers, responseBody, error);
						}
					});
				}
			}
		});
	}

	/**
	 * 初始化PopWindow
	 */
	private void initPopWindow() {
		Button button1 = (Button) v1.findViewById(R.id.b1);
		Button button2 = (Button) v1.findViewById(R.id.b2);
		Button button3 = (Button) v1.findViewById(R.id.b3);
		Button button5 = (Button) v1.findViewById(R.id.b5);
		Button button6 = (Button) v1.findViewById(R.id.b6);
		Button button7 = (Button) v1.findViewById(R.id.b7);
		// Button b1 reloads everything through GetData, while each other button sets its own state
		// code and uses GetData2; every handler closes the popup and sets the matching title.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state_c = null;
				GetData gd2 = new GetData();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_title.setText("全部");
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// state_c is assigned before execute because GetData2 reads the field when its
				// background work runs.
				state_c = "0";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_title.setText("已报备");
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state_c = "1";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_title.setText("已预约");
			}
		});
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state_c = "3";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_title.setText("已到访");
			}
		});
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state_c = "4";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_title.setText("已成交");
			}
		});
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state_c = "5";
				GetData2 gd2 = new GetData2();
				gd2.execute();
				chooseTypePopWindow.out();
				tv_title.setText("已结佣");
			}
		});
	}

	/*
	 * 实现滑动刷新
	 */

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down keeps the active filter: with state_c "3" the list is refetched through
		// GetData2 with "3", and with null the full list is refetched.
		if(state_c !=null){
			GetData2 gd2 = new GetData2();
			gd2.execute();
		}else{
			GetData gd = new GetData();
			gd.execute();
		}
		// The presenter refresh runs alongside the task, and its result comes back through
		// SuccessShow or FailedShow with flag 1.
		fdPresenter.refresh();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Paging is left to the presenter, whose callback arrives with flag 2.
		fdPresenter.loadMore();
	}

	public AdapterView.OnItemClickListener oicl = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ActKuHeXiangQi.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			// The row position maps straight into Data. After a search, Data holds the search
			// results, so a tap opens the customer shown in that row. The extras passed on are
			// customer_id, name and show="0".
			bundle.putString("customer_id", Data.get(position).getCustomer_id());
			bundle.putString("name", Data.get(position).getK_name());
			bundle.putString("show", "0");
			intent.putExtras(bundle);
			startActAnim(intent);
		}

	};

	@Override
	public void SuccessShow(int tag, int flag, Object obj) {
		// Flag 1 ends the header animation and flag 2 the footer one; other flags end neither. The
		// adapter is notified on both success and failure.
		if (flag == 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else if (flag == 2) {
			mPullToRefreshView.onFooterRefreshComplete();
		}
		if (fdlistAdp != null) {
			fdlistAdp.notifyDataSetChanged();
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
		if (fdlistAdp != null) {
			fdlistAdp.notifyDataSetChanged();
		}
		super.FailedShow(tag, flag, obj);
	}

	@Override
	public void viewGoNext(int tag, int flag, Object obj) {
		super.viewGoNext(tag, flag, obj);
	}

	/**
	 * Unlike setcity, this also closes the city popup.
	 */
	public void setCityName(String cityName) {
		tv_left.setText(cityName);
		localPopWindow.dismiss();
	}

	/**
	 * 加载数据-全部
	 */
	private class GetData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the fetch succeeded. Nothing is shown once the fragment is
			// detached from its activity, because getActivity() is needed for the adapter context
			// and the database.
			if (result == null && getActivity() != null) {
				// 显示+保存数据
				fdlistAdp.setListData(Data);
				listView.setAdapter(fdlistAdp);
				//建库test.db
				SQLiteDatabase db = getActivity().openOrCreateDatabase("test.db", Context.MODE_PRIVATE, null);
				// The table is dropped and recreated so it holds exactly the latest full list.
				// Filtered loads never touch it, so the search always covers all customers.
				db.execSQL("DROP TABLE IF EXISTS person");
				db.execSQL("CREATE TABLE person (id INTEGER PRIMARY KEY AUTOINCREMENT, k_name VARCHAR, k_phone1 VARCHAR,state_c VARCHAR,customer_id VARCHAR,propertyname VARCHAR,key_cus VARCHAR)");//执行有更改的sql语
				for (int i = 0; i < Data.size(); i++) {
					// Values are bound as parameters, and the NULL id lets AUTOINCREMENT assign
					// the key.
					db.execSQL("INSERT INTO person VALUES(NULL,?,?,?,?,?,?)", new Object[]{Data.get(i).getK_name(), Data.get(i).getK_phone1(), Data.get(i).getState_c(), Data.get(i).getCustomer_id(), Data.get(i).getPropertyName(), Data.get(i).getKey_cus()});
				}
				db.close();
				//动态搜索
				find.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						ArrayList<FaDanIndexData> list = new ArrayList<FaDanIndexData>();
						String temp = find.getText().toString();
						System.out.println(temp);
						SQLiteDatabase db_search = getActivity().openOrCreateDatabase("test.db", Context.MODE_PRIVATE, null);
						// Typing "138" gives the pattern "%138%", which matches any row whose name
						// or phone contains 138.
						String pattern = "%" + temp + "%";
						//按名字或电话号搜索
						Cursor csearch = db_search.rawQuery("SELECT * FROM person WHERE k_name LIKE ? OR k_phone1 LIKE ?", new String[]{pattern, pattern});
						while (csearch.moveToNext()) {
							String k_name = csearch.getString(csearch.getColumnIndex("k_name"));
							String k_phone1 = csearch.getString(csearch.getColumnIndex("k_phone1"));
							String state_c = csearch.getString(csearch.getColumnIndex("state_c"));
							String customer_id = csearch.getString(csearch.getColumnIndex("customer_id"));
							String propertyName = csearch.getString(csearch.getColumnIndex("propertyname"));
							int key_cus=csearch.getInt(csearch.getColumnIndex("key_cus"));
							// Each row is turned back into a FaDanIndexData, with the
							// constructor's fifth argument left null because the table has no
							// column for it.
							FaDanIndexData d = new FaDanIndexData(state_c, customer_id, k_name, k_phone1, null, propertyName,key_cus);
							list.add(d);
						}
						// The phone-only query runs only when the name-or-phone query returned no
						// rows.
						if (list.size() == 0) {
							Cursor psearch = db_search.rawQuery("SELECT * FROM person WHERE k_phone1 LIKE ?", new String[]{pattern});
							while (psearch.moveToNext()) {
								String k_name = psearch.getString(csearch.getColumnIndex("k_name"));
								String k_phone1 = psearch.getString(csearch.getColumnIndex("k_phone1"));
								String state_c = psearch.getString(csearch.getColumnIndex("state_c"));
								String customer_id = psearch.getString(csearch.getColumnIndex("customer_id"));
								String propertyName = csearch.getString(csearch.getColumnIndex("propertyname"));
								int key_cus=csearch.getInt(csearch.getColumnIndex("key_cus"));
								FaDanIndexData d = new FaDanIndexData(state_c, customer_id, k_name, k_phone1, null, propertyName,key_cus);
								list.add(d);
							}
						}
						fdlistAdp.setListData(list);
						// Data is replaced as well, so row clicks resolve against the filtered
						// results.
						Data = list;
						listView.setAdapter(fdlistAdp);
						// The header animation is ended here too, since a search replaces the list
						// much like a refresh does.
						mPullToRefreshView.onHeaderRefreshComplete();
						db_search.close();
					}
				});
				// The return skips the error toast below, which is meant only for a failed load.
				return;
			}
			if(getActivity()!=null){
				Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) {
			try {
				FaDanIndexGetData MDCG = new FaDanIndexGetData(
						LinKeApp.spf.getquser_id());
				System.out.println(LinKeApp.spf.getquser_id());
				// This runs on a worker thread. If change() throws, Data keeps its previous list,
				// and the exception message becomes the toast text in onPostExecute.
				Data = MDCG.change();
			} catch (Exception e) {
				return e.getMessage();
			}
			return null;
		}
	}

	/**
	 * 加载数据-不同类型
	 *
	 */
	private class GetData2 extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success GetData2 only shows the filtered Data; it neither writes the SQLite table
			// nor adds a search watcher.
			if (result != null) {
				if(getActivity()!=null){
					Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
				}
			} else {
				// 显示
				fdlistAdp.setListData(Data);
				listView.setAdapter(fdlistAdp);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) {
			try {
				FaDanIndexFindByStateGetData MDCG = new FaDanIndexFindByStateGetData(
						LinKeApp.spf.getquser_id(), state_c);
				Data = MDCG.change();
			} catch (Exception e) {
				return e.getMessage();
			}
			return null;
		}
	}
}
