/*
 * Lets the user pick a developer from a list loaded from the server, narrow it with a search box,
 * and return the choice to the caller. getKaiFaShang fills two index-aligned lists of names and
 * ids and builds the adapter. Each text change runs filterData, which rebuilds the shown pair
 * elist and elistid from the full lists, and a tap reads the same position from that shown pair,
 * so the returned id belongs to the tapped name. Until the load completes the adapter field is
 * null and filtering does nothing.
 */
package com.valdebex.linkeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.views.custom.ClearEditText;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevelopersChoicAty extends FBaseAct {
	private FgmtNavTitle fgmtNavTitle;
	private ClearEditText mClearEditText;
	private ListView developers_list;
	/**
	 * Full names and ids from the server, kept aligned: the id at position i belongs to the name
	 * at position i.
	 */
	private List<String> kaifashangnamelist;
	private ArrayList<String> kaifashangid;
	/**
	 * Subset currently on screen, in the adapter's row order; elistid holds the matching ids at
	 * the same positions.
	 */
	List<String> elist;
	List<String> elistid;
	listadp name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_developerschoic);
		intoView();
		intoTitle();
		getKaiFaShang();
	}

	void intoTitle() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("选择开发商", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
	}

	
	
	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			default:
				break;
			}
		}
	};
	private void intoView() {
		mClearEditText = (ClearEditText)findViewById( R.id.search_edit);
		developers_list = (ListView) findViewById(R.id.developers_list);
		mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		developers_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // Position indexes the filtered lists, not the full ones; e.g. after typing
				 // "Corp" over ["Alpha Ltd","Beta Corp"], position 0 is "Beta Corp" and its id.
				 String developersname=elist.get(position);
				 String developersid=elistid.get(position);
				// The launch intent itself is reused as the result, so its original extras go back
				// too, joined by the name under "kafashang" and the id under "kaifashangid" with
				// result code 1.
				Intent it = getIntent(); 
				it.putExtra("kafashang",developersname );
				it.putExtra("kaifashangid", developersid);
				setResult(1,it);
				exitAct();
			}
			
		});
	}
	
	/**
	 * Matching is a case-sensitive substring test through indexOf, and an empty filter matches
	 * every name, which restores the full list. New lists are built rather than cleared, so the
	 * adapter has to be pointed at the new name list with setList.
	 */
	private void filterData(String filterStr) {
        if (name == null) {// 开发商列表尚未加载
            return;
        }
        elist=new ArrayList<String>();
        elistid=new ArrayList<String>();
        for (int i = 0; i < kaifashangnamelist.size(); i++) {
			if(kaifashangnamelist.get(i).indexOf(filterStr) != -1){
				elist.add(kaifashangnamelist.get(i));
				elistid.add(kaifashangid.get(i));
			}
            name.setList(elist);
            name.notifyDataSetChanged();
        }
    }
	/**
	 * Expects an object with a "data" array of objects carrying "developid" and "developname". The
	 * shown lists start as copies of the full ones, so a tap before any search picks from the
	 * complete list.
	 */
	private void getKaiFaShang() {		
		URLManage.kaifashang(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jo) {
				super.onSuccess(jo);
				JSONArray js;
				try {
					js = jo.getJSONArray("data");
					kaifashangid = new ArrayList<String>();
					kaifashangnamelist = new ArrayList<String>();
					for (int i = 0; i < js.length(); i++) {
						JSONObject jo1 = js.getJSONObject(i);
						kaifashangid.add(jo1.getString("developid"));
						kaifashangnamelist.add(jo1.getString("developname"));
					}
					name = new listadp(DevelopersChoicAty.this);
					elist=new ArrayList<String>();
 					elistid=new ArrayList<String>();
 					elist.addAll(kaifashangnamelist);
 					elistid.addAll(kaifashangid);
					name.setList(elist);
						developers_list.setAdapter(name);						
						
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("eeee1", e + "");
				}
			}
		});
	}

	/**
	 * Shows plain strings, one row per entry of the list given to setList; setList must run before
	 * the list view calls getCount, which reads that list directly.
	 */
	class listadp extends BaseAdapter {
		Context context;

		public listadp(Context context) {
			this.context = context;
		}
		 List<String> list;
		public void setList(List<String> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewhandler vh;

			// Rows are recycled: a layout is inflated only when no view is passed in, and its
			// TextView is stored in the tag so reused rows skip findViewById.
			if (convertView == null) {
				vh = new viewhandler();
				convertView = LayoutInflater.from(context).inflate(R.layout.act_baobeiloupanlist_item, null);
				vh.name = (TextView) convertView.findViewById(R.id.act_baobeiloupanlist_textView);
				convertView.setTag(vh);
			} else {
				vh = (viewhandler) convertView.getTag();
			}
			
			vh.name.setText(list.get(position));

			return convertView;
		}
		class viewhandler {
			 TextView name;
		}
	}
}
