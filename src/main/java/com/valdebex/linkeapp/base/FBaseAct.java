/*
 * Abstract base activity that gives subclasses a local broadcast channel, one reusable waiting
 * dialog, slide-animated start and finish helpers, and back-key handling, and fills the
 * IFViewUpdate callbacks with defaults. After onCreate, a subclass passes its actions to
 * registerReceiver. A broadcast of ACT_FINISHED_ACTION finishes every activity registered that
 * way, and any other registered action reaches onBaseReceive. The dialog opened by waitingDialong
 * is closed by SuccessShow, FailedShow, viewGoNext and onDestroy.
 */
package com.valdebex.linkeapp.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;

/**
 * 公共父类，必须通过该类的方法关闭该类继承的打开act，用以页面消息
 */
public abstract class FBaseAct extends FragmentActivity implements
		IFViewUpdate {
    /**
     * Sent through LocalBroadcastManager, this finishes each activity that has called
     * registerReceiver, since that method adds it to every filter.
     */
    public final static  String ACT_FINISHED_ACTION = "com.fcj050802.linkeapp.ACT_FINISHED_ACTION"; 
	public LinKeApp linKeApp;
    /**
     * Null until onCreate; registerReceiver does nothing while it is null.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * Created on the first waitingDialong call and kept for the activity's life; dismissing it
     * does not clear the field.
     */
    protected Dialog progressDialog;
	/**
	 * One receiver per activity: the finish action closes this activity, and every other matched
	 * action is handed to onBaseReceive.
	 */
	private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {    
        @Override    
        public void onReceive(Context context, Intent intent) {    
              if(ACT_FINISHED_ACTION.equals(intent.getAction())){    
            	  FBaseAct.this.finish();    
              }else{    
            	  FBaseAct.this.onBaseReceive(intent);    
              }    
        }    
      }; 

    
    /**
     * Empty by default; override it to handle the extra actions passed to registerReceiver.
     */
    public void onBaseReceive(Intent intent) {    
        //应该被重写 父类不需要实现  子类可以自行获取父类的数据  
      } 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // Set here, so subclasses must call super.onCreate before registerReceiver, or
                    // nothing gets registered.
                    localBroadcastManager=LocalBroadcastManager.getInstance(this);
                    linKeApp = (LinKeApp) getApplication();
                  
    }

    @Override
    protected void onDestroy() {
    	if(localBroadcastManager!=null)
                  localBroadcastManager.unregisterReceiver(broadcastReceiver);
    	// Dismissed here so the dialog does not outlive the activity's window.
    	if(progressDialog!=null)
                  progressDialog.dismiss();
                  super.onDestroy();
    }

    /**
     * Overloads Context.registerReceiver by taking a String array. The finish action is always
     * added, so an empty array registers for finishing only, and a null array throws on
     * action.length. Each call registers the receiver again with a new filter.
     */
    public void registerReceiver(String[] action){
    	if(localBroadcastManager!=null){
    		IntentFilter filter=new IntentFilter();
        	filter.setPriority(1000);
        	for (int i = 0; i < action.length; i++) {
            	filter.addAction(action[i]);  
			}
        	filter.addAction(ACT_FINISHED_ACTION);  
            localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    	}
  }
	
	/**
	 * 等待加载框
	 * 
	 * @param text
	 */
	public void waitingDialong(String text) {
		// Built only once; later calls just change the text and show it again.
		if (progressDialog == null) {
			progressDialog = new Dialog(this, R.style.waitDialog);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.waitingdialg_lay);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		TextView tv = (TextView) progressDialog
				.findViewById(R.id.waiting_tv_text);
		tv.setText(text);
		progressDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 带动画效果的act切换，默认为从右到左的切换，退出为从左到右
	 * 
	 * @param intent
	 */
	public void startActAnim(Intent intent) {
		// overridePendingTransition is called right after starting so it applies to this
		// transition.
		startActivity(intent);
		overridePendingTransition(R.anim.act_dync_in_from_right,
				R.anim.act_dync_out_to_left);
	}

	/**
	 * 带动画效果的act切换,自定义进入、退出动画,在overridePendingTransition(inanim, outanim)
	 * 方法的参数inanim为进入时的位移，outanim为在该act退出时的位移,默认为从右到左的切换，退出为从左到右
	 * 
	 * @param intent
	 * @param inanim
	 * @param outanim
	 */
	public void startActAnim(Intent intent, int inanim, int outanim) {
		startActivity(intent);
		overridePendingTransition(inanim, outanim);
	}

	/**
	 * 带有返回结果的跳转
	 * 
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.act_dync_in_from_right,
				R.anim.act_dync_out_to_left);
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
	public void startActivityForResultAnim(Intent intent, int requestCode,
			int inanim, int outanim) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(inanim, outanim);
	}

	/**
	 * 默认动画退出
	 */
	public void exitAct() {
		finish();
		overridePendingTransition(R.anim.act_dync_in_from_left,
				R.anim.act_dync_out_to_right);
	}

	/**
	 * 自定义退出动画，在overridePendingTransition(inanim, outanim) 方法的参数inanim为进入时的位移，outanim为在该act退出时的位移
	 * 从左到右
	 * 
	 * @param inanim
	 * @param outanim
	 */
	public void exitAct(int inanim, int outanim) {
		finish();
		overridePendingTransition(inanim, outanim);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs PreExitDo first and calls exitAct only when it returns false. Every key
		// returns true and super.onKeyDown is never called, so subclasses get no default key
		// handling from the platform.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (!PreExitDo()) {
				// 开发者没有处理完关闭前
				exitAct();
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * 关闭前的操作
	 * 
	 * @return 是否已执行。true:是;false:否
	 */
	protected boolean PreExitDo() {
		// Return true from an override to take over the back key; exitAct is then skipped.
		return false;
	}

	@Override
	public void showView(int tag, int flag, Object obj) {

	}

	@Override
	public void SuccessShow(int tag, int flag, Object obj) {
		// Dismisses without clearing the field, so the next waitingDialong reuses the same dialog.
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
		// Ignores its arguments and closes with the default exit animation.
		exitAct();
	}

	@Override
	public void setToastShow(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public Context getContext(){
	    // Gives the application context, not this activity.
	    return getApplicationContext();
	}
}
