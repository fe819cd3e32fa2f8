/*
 * Loads a list of properties for the areas and city given in the launch extras, lets the user tick
 * up to three of them, and hands back their ids and names as comma-joined strings. onCreate sets
 * the layout and calls InitView, which reads the extras and starts GetData. GetData fetches the
 * list in the background, then binds ListAdp and a row click listener. The click listener keeps
 * fill, property_ids and property_names in step and flips each item's type between 1 and 2, and
 * the title's right button joins the two lists into the activity result.
 */
package com.valdebex.linkeapp.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.BaoBeiLouPanData;
import com.valdebex.linkeapp.util.TextUtils;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.web.BaoBeiLouPanGetData;
import com.lidroid.xutils.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActBaoBeiLouPanList extends FBaseAct{

	private ArrayList<BaoBeiLouPanData> data;
	private FgmtNavTitle fgmtNavTitle;
	private ListView list;
	private ListAdp listAdp;
	/**
	 * Positions of ticked rows; the click handler adds and removes here together with property_ids
	 * and property_names.
	 */
	ArrayList<Integer> fill=new ArrayList<Integer>();
	private String property_id;
	private String areasIds;
	private String city_id;
	/**
	 * Ids and names of ticked items in tap order, so the two lists stay index-aligned for the
	 * joined result.
	 */
	List<String> property_ids;
	List<String> property_names;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_baobeiloupan_list);
		property_ids=new ArrayList<String>();
		property_names=new ArrayList<String>();
		InitView();
	}
	
	private void InitView() {
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("报备楼盘", 0);
		fgmtNavTitle.setRightText("确定", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		list = (ListView) findViewById(R.id.baobeiloupan_listview);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras; areasIds and city_id are passed on to the fetch
		// in GetData.
		areasIds=bundle.getString("areasIds");
		city_id=bundle.getString("city_id");
		GetData gd = new GetData();
		gd.execute();
	}
	
	private class GetData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Runs off the main thread and also reads "cusphone" from the extras; any
				// exception's message becomes the result, while null means success.
				BaoBeiLouPanGetData MDCG = new BaoBeiLouPanGetData(areasIds,city_id,getIntent().getExtras().getString("cusphone"),LinKeApp.spf.getquser_id());
				data = MDCG.change();
			} catch (Exception e) {
				return e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A non-null result is an error message shown as a toast, and the list is left without
			// an adapter.
			if (result != null) {
				Toast.makeText(ActBaoBeiLouPanList.this, result, Toast.LENGTH_SHORT).show();
			} else {
				listAdp=new ListAdp(ActBaoBeiLouPanList.this);
				listAdp.setListData(data);
				list.setAdapter(listAdp);
				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						boolean flag=true;
						ImageView iv=(ImageView) view.findViewById(R.id.act_baobeiloupanlist_imageview);
						// type 1 = 未选中, 2 = 已选中
						if(data.get(position).getType()==1){
							// A new position is refused once three are held, e.g. fill [0,2,5] and
							// a tap on 7 shows the limit toast; a position already in fill is let
							// through.
							if (fill.size()!=0) {
								for (int selected : fill) {
									if (selected==position) {
										flag=false;
										break;
									}
								}
								if (flag==true&&fill.size()==3) {
									Toast.makeText(ActBaoBeiLouPanList.this, "同区域最多可以选择三个楼盘报备", Toast.LENGTH_LONG).show();
									return;
								}
							}
							// The tapped row's icon is set at once, and type 2 makes getView
							// redraw it checked after the row is recycled.
							fill.add(position);
							iv.setBackgroundResource(R.drawable.checked);
							property_ids.add(data.get(position).getProperty_id());
							property_names.add(data.get(position).getProperty_name());
							data.get(position).setType(2);
						}else{
							// Unticking removes the position from fill and the first matching id
							// and name by value, then marks the item unticked again.
							for (int i = 0; i < fill.size(); i++) {
								if (fill.get(i)==position) {
									fill.remove(i);
								}
							}
							iv.setBackgroundResource(R.drawable.checkbox);
							property_ids.remove(property_ids.indexOf(data.get(position).getProperty_id()));
							property_names.remove(property_names.indexOf(data.get(position).getProperty_name()));
							data.get(position).setType(1);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Draws each item's name with a ticked or unticked icon taken from its type; getItem and
	 * getItemId return fixed values, so callers read data directly.
	 */
	class ListAdp extends BaseAdapter {
		private LayoutInflater layoutInflator;
		private List<BaoBeiLouPanData> listarea;
		@SuppressWarnings("unused")
		private Context mcontext;

		public ListAdp(Context context) {
			this.layoutInflator = LayoutInflater.from(context);
			this.mcontext = context;
		}

		public void setListData(List<BaoBeiLouPanData> dateList) {
			this.listarea = dateList;
		}

		public int getCount() {
			// An adapter with no list yet shows zero rows.
			return listarea == null ? 0 : listarea.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHandler vh;
			// Inflates a row only when none is recycled and caches its views in a ViewHandler tag.
			if (convertView == null) {
				vh = new ViewHandler();
				convertView = layoutInflator.inflate(R.layout.act_baobeiloupanlist_item, null);
				vh.name = (TextView) convertView.findViewById(R.id.act_baobeiloupanlist_textView);
				vh.type = (ImageView) convertView.findViewById(R.id.act_baobeiloupanlist_imageview);
				convertView.setTag(vh);
			} else {
				vh = (ViewHandler) convertView.getTag();
			}
			// Both branches set the icon because a recycled row keeps the background of the item
			// it showed before.
			if (listarea.get(position).getType()==2) {vh.type.setBackgroundResource(R.drawable.checked);}else{
				vh.type.setBackgroundResource(R.drawable.checkbox);
			}
			vh.name.setText(listarea.get(position).getProperty_name());
			return convertView;
		}

		class ViewHandler {
			TextView name;
			ImageView type;
		}
	}
	
	/**
	 * Formats a number to two decimals and strips ".00", e.g. "12" gives "12.00" then "12", "3.5"
	 * gives "3.50"; null or empty gives "0", and a non-numeric string makes parseDouble throw.
	 */
	public static String dataShow(String str) {
		String strShow = "";
		if (!(TextUtils.isNullorEmpty(str))) {
			Double dataFromJSON = Double.parseDouble(str);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String strShowbefore = decimalFormat.format(dataFromJSON);
			strShow = strShowbefore.replace(".00", "");
		} else {
			strShow = "0";
		}
		return strShow;
	}
	
	private OnClickListener btn_ocl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_right:
				// Checks the three-item limit again before returning the selection.
				if(property_names.size()>3){
					Toast.makeText(ActBaoBeiLouPanList.this, "同区域最多可以选择三个楼盘报备", Toast.LENGTH_LONG).show();
				}else{
				// Returns "id" and "loupanname" as comma-joined strings, e.g. ids ["7","9"] become
				// "7,9".
				property_id=Commaseparated(property_ids);
				Intent intent =new Intent();
				intent.putExtra("id", property_id);
				intent.putExtra("loupanname", Commaseparated(property_names));
				System.out.println("----loupan--id-"+property_id+"loupanname--"+Commaseparated(property_names));
				setResult(RESULT_OK, intent);
				exitAct();
				}
				break;
			// The left title button closes without setting a result.
			case R.id.title_left:
				exitAct();
				break;
			default:
				break;
			}
		}
	};
	//列表转逗号分隔字符串
	String Commaseparated(List<String> s) {
		 // An empty list returns "" early, since deleteCharAt on an empty buffer would throw;
		 // ["a","b"] builds "a,b," and drops the last comma to give "a,b".
		 if (s.size() == 0)
		  return "";
		 StringBuffer sb = new StringBuffer();
		 for (int i = 0; i < s.size(); i++) {
		  sb.append(s.get(i));
		  sb.append(",");
		 }
		 sb.deleteCharAt(sb.length() - 1);
		 return sb.toString();
	}
}
