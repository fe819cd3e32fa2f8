/*
 * Routes messages posted to this Android Handler to one listener callback, chosen by the message's
 * what code. Each of the three constants below has its own callback, and any other code, including
 * 0, goes to onDefault. The listener can be given at construction or later through the setter, and
 * whichever one is set when a message is handled receives it. With no listener set, a message
 * reaches only the base Handler method, which does nothing by default.
 */
package com.valdebex.linkeapp.common;

import android.os.Handler;
import android.os.Message;

/**
 * 本类: UI线程通用handler
 */
public class FHandler extends Handler {
    final public static int FHANDLER_PROGRESS_INCREMENT = 102;
    final public static int FHANDLER_SUCCEED = 103;
    final public static int FHANDLER_FAILED = 104;

    /**
     * These key strings are not read inside this class; they are shared names that senders and
     * listeners can agree on for message data.
     */
    final public static String FHANDLER_KEY_ERROR = "error";
    final public static String FHANDLER_KEY_HEARD = "head";
    final public static String FHANDLER_KEY_CONTENT = "response";

    private OnHandlerResponse onHandlerResponse;

    public interface OnHandlerResponse {

        // 进度增加回调
        void onShowProgressIncrement(Message msg);

        // 成功
        void onSucceed(Message msg);

        // 失败
        void onFailed(Message msg);

        void onDefault(Message msg);
    }

    public FHandler() {
    }

    public FHandler(OnHandlerResponse onHandlerResponse) {
        this.onHandlerResponse = onHandlerResponse;
    }

    public void setOnHandlerResponse(OnHandlerResponse onHandlerResponse) {
        this.onHandlerResponse = onHandlerResponse;
    }

    @Override
    public void handleMessage(Message msg) {
        if (onHandlerResponse != null) {
            switch (msg.what) {
                case FHANDLER_PROGRESS_INCREMENT:
                    onHandlerResponse.onShowProgressIncrement(msg);
                    break;
                case FHANDLER_SUCCEED:
                    onHandlerResponse.onSucceed(msg);
                    break;
                case FHANDLER_FAILED:
                    onHandlerResponse.onFailed(msg);
                    break;
                default:
                    onHandlerResponse.onDefault(msg);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
