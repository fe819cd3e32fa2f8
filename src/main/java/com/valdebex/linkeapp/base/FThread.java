/*
 * Runs the subclass's onRun on the new thread, passing the FHandler made in the constructor; a
 * response callback can be attached at construction or later through the setter.
 */
package com.valdebex.linkeapp.base;

import com.valdebex.linkeapp.common.FHandler;

public abstract class FThread extends Thread{
	 public FHandler fHandler;

	 public FThread(){
		 fHandler=new FHandler();
	 }
	 
	 public FThread(FHandler.OnHandlerResponse onHandlerResponse){
		 this();
		 fHandler.setOnHandlerResponse(onHandlerResponse);
	 }
	 
	 public void setOnHandlerResponse(FHandler.OnHandlerResponse onHandlerResponse){
		  fHandler.setOnHandlerResponse(onHandlerResponse);
	 }
	 
	 public abstract void onRun(FHandler fHandler);
	 
	@Override
	public void run() {
		onRun(fHandler);
		super.run();
	}
}
