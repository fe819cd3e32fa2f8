/*
 * Handles push broadcasts by reading an integer action code from the intent extras after printing
 * every extra. Code 10001 prints a received message's id and messageid, and code 10002 stores the
 * delivered clientid on the application object.
 */
package com.valdebex.linkeapp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valdebex.linkeapp.app.LinKeApp;

import java.util.Set;

public class PushReceiver extends BroadcastReceiver{

	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("------------------------","------__________--------_________-----------_____");
		Bundle b=intent.getExtras();
		System.out.println(b.getInt("action"));
		Set<String> s = b.keySet(); 
		for(String ss:s){
			System.out.println(ss+"-------------"+b.get(ss));
		}
		// getInt returns 0 when "action" is absent, and 0 or any other unlisted code does nothing
		// beyond the logging above.
		switch (b.getInt("action")) {
		case 10001:
			String taskid=b.getString("id");
			String messageid=b.getString("messageid");
			//收到推送消息
			System.out.println(b.toString());
			System.out.println(taskid+"-----"+messageid);
			break;
		case 10002:
			//获取ClientID并保存
			 	LinKeApp.getLinkeAppication().setCid(b.getString("clientid"));
				Log.e("------------------------", b.getString("clientid"));
			 	System.out.println(b.getString("clientid"));
			 	context.getSharedPreferences("isf", Context.MODE_PRIVATE);
			break;
		}
	}

}
