/*
 * Keeps one eagerly created instance. On an uncaught exception it first hands the throwable to the
 * listener set by init, if there is one, and then passes the thread and throwable on to the
 * default handler captured when this class was loaded.
 */
package com.valdebex.linkeapp.common.crashinfo;

/**
 * 本类: 程序异常管理
 */
public class FCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final FCrashHandler INSTANCE = new FCrashHandler();
    private static final Thread.UncaughtExceptionHandler sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private FAbsCrashListener mListener;

    private FCrashHandler() {
    }

    /**
     * 获取单例
     *
     * @return FCrashHandler
     */
    public static FCrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 必须调用
     * 初始化，传入的监听器，用于展示异常信息或将异常信息上传到服务器中
     *
     * @param fabscrashlistener FAbsCrashListener
     */
    public void init(FAbsCrashListener fabscrashlistener) {
        mListener = fabscrashlistener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (mListener != null)
            mListener.sendLogs(e);
        sDefaultHandler.uncaughtException(t, e);
    }
}
