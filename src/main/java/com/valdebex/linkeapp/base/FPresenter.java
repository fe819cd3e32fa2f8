/*
 * Holds the view callback that presenter subclasses report to; it is set by constructor or setter
 * and stays null after the no-arg constructor until set.
 */
package com.valdebex.linkeapp.base;

/**
 * 该类主要作为处理业务与显示视图的连接
 */
public abstract class FPresenter {
  public IFViewUpdate ifViewUpdate;
  
  public FPresenter(){}
  public FPresenter(IFViewUpdate ifViewUpdate){
	  this.ifViewUpdate=ifViewUpdate;
  }
  public void setIFViewUpdate(IFViewUpdate ifViewUpdate){
  	this.ifViewUpdate = ifViewUpdate;
  }
}
