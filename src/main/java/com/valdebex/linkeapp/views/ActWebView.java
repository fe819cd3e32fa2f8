/*
 * Page screen with a title bar whose left button closes it; the page loads inside this WebView.
 */
package com.valdebex.linkeapp.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;

/**
 * Shows the page of the extra "url", with the extra "title" where given.
 */
public class ActWebView extends FBaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		FgmtNavTitle fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		String title = getIntent().getStringExtra("title");
		// A missing title extra becomes an empty title, so null never reaches the title bar.
		fgmtNavTitle.setTitle(title == null ? "" : title, 0);
		fgmtNavTitle.setOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_left) {
					exitAct();
				}
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		// Without a WebViewClient, link taps would pass the URL to another app; this plain client
		// keeps navigation inside the view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
