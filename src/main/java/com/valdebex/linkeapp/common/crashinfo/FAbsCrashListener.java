/*
 * Callback type that subclasses implement to receive a caught Throwable.
 */
package com.valdebex.linkeapp.common.crashinfo;

/**
 * 异常监听，用于展示异常信息或将异常信息上传到服务器
 */
public abstract class FAbsCrashListener {

	public abstract void sendLogs(Throwable e);
}
