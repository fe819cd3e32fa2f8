/*
 * Shows the commission record screen: a title bar fragment, two tabs and a list whose rows come
 * from MoneyRecordAdapter. onCreate inflates the layout before init and initView, because both
 * look up the title fragment and views inside it. Tapping either tab recolours both tab labels:
 * the tapped one turns yellow and the other takes the title text colour. The tabs change colours
 * only and do not reload the list.
 */
package com.valdebex.linkeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.adp.MoneyRecordAdapter;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.view.ListViewForScrollView;
import com.valdebex.linkeapp.views.custom.PopMenus;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

/**
 * 佣金记录界面
 * 
 */
public class MoneyRecordActivity extends FBaseAct implements OnClickListener {

	private FgmtNavTitle fgmtNavTitle;
	private PopMenus popMenu;
	private ListViewForScrollView mlv;
	private RelativeLayout rl_send;
	private RelativeLayout rl_grab;
	private TextView tv_send;
	private TextView tv_grab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_record);
		init();
		initView();
	}

	/**
	 * Wires the title fragment, which must already be inflated by setContentView or
	 * findFragmentById returns nothing to cast.
	 */
	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title_money_record);
		fgmtNavTitle.setTitle("佣金记录", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		fgmtNavTitle.setRightText("查询", 0);
		fgmtNavTitle.setOnClickListeners(btn_ok);
	}

	private void initView() {
		rl_send = (RelativeLayout) findViewById(R.id.rl_fa_money_record);
		rl_grab = (RelativeLayout) findViewById(R.id.rl_qiang_money_record);

		tv_send = (TextView) findViewById(R.id.tv_fa_money_record);
		tv_grab = (TextView) findViewById(R.id.tv_qiang_money_record);
		rl_send.setOnClickListener(this);
		rl_grab.setOnClickListener(this);

		mlv = (ListViewForScrollView) findViewById(R.id.lv_money_record);

		mlv.setAdapter(new MoneyRecordAdapter(this));

		// One popup instance is built here and reused on every title_right tap, anchored below the
		// tapped view.
		popMenu = new PopMenus(this, 0);
	}

	@Override
	public void onClick(View v) {
		// Each tab branch sets both labels, so exactly one tab shows yellow however many times
		// either is tapped.
		switch (v.getId()) {
		case R.id.rl_fa_money_record:
			tv_send.setTextColor(getResources().getColor(R.color.yellow));
			tv_grab.setTextColor(getResources().getColor(
					R.color.text_title_color));
			break;
		case R.id.rl_qiang_money_record:
			tv_send.setTextColor(getResources().getColor(
					R.color.text_title_color));
			tv_grab.setTextColor(getResources().getColor(R.color.yellow));
			break;
		case R.id.title_right:
			popMenu.showAsDropDown(v);
			break;
		}
	}

	private OnClickListener btn_ok = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_right:
				break;
			}
		}
	};

	private OnClickListener btn_ocl = new OnClickListener() {

		// Only the left title button acts, closing the screen through exitAct.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			}
		}
	};
}
