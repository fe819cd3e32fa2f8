/*
 * Shows a registration record list built from the static status list of ActKuHeXiangQi, with a
 * back button in the title bar that closes the screen. The layout is set and the views are bound
 * before super.onCreate runs.
 */
package com.valdebex.linkeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.ActKuHeXiangQi;

/*
 *用户登记记录
 */
public class dengJiJiLuAct extends FBaseAct {
	RelativeLayout title_rl_back;
	ListView jilulistview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_dengjijilu);
		intoView();
		super.onCreate(savedInstanceState);
	}

	/*
	 * 初始化控件
	 */
	void intoView() {
		title_rl_back = (RelativeLayout) findViewById(R.id.title_rl_back);
		title_rl_back.setOnClickListener(btn_ocl);
		jilulistview = (ListView) findViewById(R.id.jilulistview);

		// The adapter reads ActKuHeXiangQi.status directly, so the contents of that list when this
		// screen opens decide what is shown. Each map in it supplies the date and status keys.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				ActKuHeXiangQi.status, R.layout.jilulistview_item, new String[] {
						"date", "status" }, new int[] {
						R.id.jilulistview_status_tv,
						R.id.jilulistview_date_tv });
		jilulistview.setAdapter(adapter);
	}

	/*
	 * 点击事件
	 */
	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_rl_back:
				exitAct();
				break;
			}
		}
	};

}
