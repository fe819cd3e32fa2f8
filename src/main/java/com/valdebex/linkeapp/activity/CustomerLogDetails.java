/*
 * Displays one log entry from values put into its launch intent by the log list and lets the user
 * delete it on the server. onCreate must bind the views before getDetails fills them, since the
 * TextView fields are null until intoView runs. Deleting goes through a confirmation dialog, then
 * deteleLog posts the entry id and closes the screen only when the server reports success.
 */
package com.valdebex.linkeapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class CustomerLogDetails extends FBaseAct {
	TextView log_details_logdate;
	TextView log_details_customer;
	TextView log_details_intention;
	TextView log_details_date;
	private FgmtNavTitle fgmtNavTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerlog_detalis_activity);

		intoView();
		getDetails();
	}

	/**
	 * No request is made here; each label is a fixed prefix plus an extra, and string
	 * concatenation turns a missing extra into the text "null" after the prefix.
	 */
	private void getDetails() {
		log_details_logdate.setText(getIntent().getStringExtra("logdate"));
		log_details_customer.setText("报备客户：" + getIntent().getStringExtra("name"));
		log_details_intention.setText("日志内容：" + getIntent().getStringExtra("content"));
		log_details_date.setText("报备时间：" + getIntent().getStringExtra("time"));
	}

	private void intoView() {
		ViewUtils.inject(this);
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("日志详情", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		fgmtNavTitle.tv_right.setText("删除");
		log_details_logdate = (TextView) findViewById(R.id.log_details_logdate);
		log_details_customer = (TextView) findViewById(R.id.log_details_customer);
		log_details_intention = (TextView) findViewById(R.id.log_details_intention);
		log_details_date = (TextView) findViewById(R.id.log_details_date);
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				exitAct();
				break;
			case R.id.title_right:
				AlertDialog.Builder builder = new AlertDialog.Builder(CustomerLogDetails.this);
				builder.setTitle("确定删除？");
				builder.setMessage("您确定删除这条记录吗？");
				// Only the neutral button triggers the delete; the negative button's handler is
				// empty, so choosing it just dismisses the dialog.
				builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deteleLog();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();// 创建并显示.
				break;
			default:
				break;
			}
		}

	};

	private void deteleLog() {
		RequestParams rp = new RequestParams();
		// The entry id is the one the log list put into the launch intent; it is the only
		// parameter the delete request sends.
		rp.put("id", getIntent().getStringExtra("id"));
		URLManage.CustomerLogDetele(rp, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject jo) {
				super.onSuccess(jo);
				System.out.println(jo);

				// The server signals success with "record" equal to 1; optInt returns 0 when the
				// key is absent or not a number, so such a reply takes the failure branch and the
				// screen stays open.
				if (jo.optInt("record") == 1) {
					T.showShort(CustomerLogDetails.this, "删除成功");
					CustomerLogDetails.this.exitAct();
				} else {
					T.showShort(CustomerLogDetails.this, "删除失败");
				}
			}

			@Override
			public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable,
					String errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				if (statusCode == 0) {
					// 表示没有网络
					T.showShort(CustomerLogDetails.this, R.string.http_failure);
				} else {
					// Any nonzero status, e.g. 500, means the server did answer, so the
					// server-failure string is used instead of the network one.
					T.showShort(CustomerLogDetails.this, R.string.server_failure);
				}
			}
		});

	}
}
