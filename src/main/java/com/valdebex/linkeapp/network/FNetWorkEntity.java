/*
 * Base for a network request: it holds a target URL and makes subclasses perform the request and
 * report through an FHandler.
 */
package com.valdebex.linkeapp.network;

import com.valdebex.linkeapp.common.FHandler;

public abstract class FNetWorkEntity {

	public String url = "";
	/**
	 * 事例一定要执行此方法执行任务
	 */
	public abstract void execute(FHandler fHandler);
	
	public FNetWorkEntity(String url) {
		this.url = url;
	}
	
	public FNetWorkEntity() {
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
