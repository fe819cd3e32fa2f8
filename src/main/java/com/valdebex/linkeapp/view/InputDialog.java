/*
 * Dialog that shows a layout supplied by the caller, with its window sized as fractions of the
 * screen. The constructor anchors it to the bottom, and each setGravity overload sets a new
 * gravity together with a fixed width and height; the extra arguments only select which size is
 * applied.
 */
package com.valdebex.linkeapp.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class InputDialog extends Dialog{

	Context context;
	Window window;
	WindowManager.LayoutParams params;
	DisplayMetrics displayMetrics;
	public InputDialog(Context context,View layout,int style) {
		super(context,style);
		this.setContentView(layout);
		window = getWindow();   
        params = window.getAttributes(); 
        params.horizontalMargin=0.0f;
        params.gravity = Gravity.BOTTOM;  
        window.setAttributes(params); 
        displayMetrics = context.getResources().getDisplayMetrics(); 
        params.width = displayMetrics.widthPixels;
        // 80% of screen height, e.g. 1536 px on a 1920 px tall display.
        params.height = (int)(displayMetrics.heightPixels*0.8f);
	}
	
	public void setGravity(int gravty){
		params.gravity = gravty;  
        // Full width and 40% of height, e.g. 1080 x 768 on a 1080 x 1920 screen.
        params.width = displayMetrics.widthPixels;
        params.height = (int)(displayMetrics.heightPixels*0.4f);
        window.setAttributes(params); 
	}
	
	public void setGravity(int gravty,double p){
		params.gravity = gravty; 
        // 70% width by 25% height, e.g. 756 x 480 on a 1080 x 1920 screen; p is not read.
        params.width = (int) (displayMetrics.widthPixels*0.7);
        params.height = (int)(displayMetrics.heightPixels*0.25f);
        window.setAttributes(params); 
	}
	
	public void setGravity(int gravty,double p,int i){
		params.gravity = gravty;  
        // 90% width by 40% height, e.g. 972 x 768 on a 1080 x 1920 screen; p and i are not read.
        params.width =(int) (displayMetrics.widthPixels*0.9);
        params.height = (int)(displayMetrics.heightPixels*0.4);
        window.setAttributes(params); 
	}
}
