/*
 * Displays one image full size, loading it through the Universal Image Loader singleton from the
 * URI passed in the intent extra "img" with the app's shared display options.
 */
package com.valdebex.linkeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.nostra13.universalimageloader.core.ImageLoader;

public class showBigImage extends FBaseAct {
String uri;
ImageView showbig;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_showbigimage);
		showbig = (ImageView)findViewById(R.id.showbig);
		Intent intent=getIntent();
		// This extra, set by the launching screen, is the only input to this screen.
		uri=intent.getStringExtra("img");
        ImageLoader.getInstance().displayImage(uri,showbig,LinKeApp.options);
		super.onCreate(savedInstanceState);
	}
	

}
