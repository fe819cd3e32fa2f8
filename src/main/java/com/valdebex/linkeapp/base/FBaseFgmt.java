/*
 * Fragment counterpart of FBaseAct, with the same waiting dialog, animation helpers and
 * IFViewUpdate defaults. Here, transitions and finishing act on the host activity, and there is no
 * broadcast receiver. Fragment has no key callback, so onKeyDown here only runs if the host
 * activity forwards key events to it.
 */
package com.valdebex.linkeapp.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;

public abstract class FBaseFgmt extends Fragment implements
		IFViewUpdate {
	/**
	 * Set in onCreateView; null before it runs, or if a subclass overrides onCreateView without
	 * calling super.
	 */
	public LinKeApp linKeApp;
	protected Dialog progressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host activity is attached at this point, so getActivity is usable here.
		linKeApp = (LinKeApp) getActivity().getApplication();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 等待加载框
	 * @param context
	 * @param text
	 */
	public void waitingDialong(Context context, String text) {
		// The context is used only when the dialog is first built; later calls reuse that dialog
		// whatever context is passed.
		if (progressDialog == null) {
			progressDialog = new Dialog(context, R.style.waitDialog);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.waitingdialg_lay);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		TextView tv =(TextView) progressDialog.findViewById(R.id.waiting_tv_text);
				tv.setText(text);
		progressDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 带动画效果的act切换，默认为从右到左的切换，退出为从左到右
	 * @param intent
	 */
	public void startActAnim(Intent intent){
		startActivity(intent);
		// The transition is set on the host activity, since Fragment has no
		// overridePendingTransition of its own.
		getActivity().overridePendingTransition(R.anim.act_dync_in_from_right, R.anim.act_dync_out_to_left);
	}
	/**
	 * 带动画效果的act切换,自定义进入、退出动画,在overridePendingTransition(inanim, outanim)
	 * 方法的参数inanim为进入时的位移，outanim为在该act退出时的位移,默认为从右到左的切换，退出为从左到右
	 * @param intent
	 * @param inanim
	 * @param outanim
	 */
	public void startActAnim(Intent intent,int inanim,int outanim){
		startActivity(intent);
		getActivity().overridePendingTransition(inanim, outanim);
	}
	/**
	 * 带有返回结果的跳转
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultAnim(Intent intent,int requestCode){
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.act_dync_in_from_right, R.anim.act_dync_out_to_left);
	}
	/**
	 * startActivityForResultAnim的自定义动画，在overridePendingTransition(inanim,
	 * outanim) 方法的参数inanim为进入时的位移，outanim为在该act退出时的位移
	 * 
	 * @param intent
	 * @param requestCode
	 * @param inanim
	 * @param outanim
	 */
	public void startActivityForResultAnim(Intent intent,int requestCode,int inanim,int outanim){
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(inanim, outanim);
	}
	
	/**
	 * 默认动画退出
	 */
	public void exitAct(){
		// Finishes the whole host activity, not just this fragment.
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.act_dync_in_from_left, R.anim.act_dync_out_to_right);
	}
	
	/**
	 * 自定义退出动画，在overridePendingTransition(inanim, outanim) 方法的参数inanim为进入时的位移，outanim为在该act退出时的位移
	 * 从左到右
	 * @param inanim
	 * @param outanim
	 */
	public void exitAct(int inanim,int outanim){
		getActivity().finish();
		getActivity().overridePendingTransition(inanim, outanim);
	}
	/**
	 * 关闭前的操作
	 * @return 是否已执行。true:是;false:否
	 */
    protected boolean PreExitDo(){
    	// Override and return true to handle back inside the fragment and keep the activity open.
    	return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back only on the first press and ignores key repeats; it returns true for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!PreExitDo()) {
				exitAct();
			}
		}
		return true;
	}

	@Override
	public void showView(int tag, int flag, Object obj) {

	}

	@Override
	public void SuccessShow(int tag, int flag, Object obj) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void FailedShow(int tag, int flag, Object obj) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void viewGoNext(int tag, int flag, Object obj) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void viewToBack(int tag, int flag, Object obj) {
		// Closes the host activity with the default exit animation, whatever the arguments.
		exitAct();
	}
	
	@Override
	public void setToastShow(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Context getContext(){
	    // Returns null once the fragment is detached, so callers must check before using it.
	    return getActivity()!=null?getActivity().getApplicationContext():null;
	}
}
