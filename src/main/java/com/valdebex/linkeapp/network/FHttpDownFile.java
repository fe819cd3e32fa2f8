/*
 * Downloads url with a GET into the file at fileName and reports the outcome as one handler
 * message. downFile does nothing when the file already exists; otherwise it streams the body in 1
 * KB chunks straight into that file. Exceptions other than IllegalStateException delete whatever
 * file was written. The finally block sends the message first and only then closes the streams and
 * disconnects.
 */
package com.valdebex.linkeapp.network;

import android.os.Bundle;
import android.os.Message;

import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.common.FHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into fileName with a GET and reports FHANDLER_SUCCEED on success or
 * FHANDLER_FAILED with a message through the handler.
 */
public class FHttpDownFile extends FNetWorkEntity {
    /**
     * The no-argument constructor builds this path from LinKeApp.appSDFolder plus the current time
     * in milliseconds, so two instances made in the same millisecond share one path.
     */
    public String fileName;

    public FHttpDownFile() {
        super();
        fileName = LinKeApp.appSDFolder + System.currentTimeMillis();
    }

    public FHttpDownFile(String url, String fileName) {
        super(url);
        this.fileName = fileName;
    }

    @Override
    public void execute(FHandler fhandler) {
        downFile(fhandler);
    }

    private void downFile(FHandler fhandler) {
        Message msg = fhandler.obtainMessage();
        Bundle b = new Bundle();
        InputStream is = null;
        FileOutputStream fos = null;
        File file = new File(this.fileName);
        HttpURLConnection connection = null;
        try {
            // An existing file is never overwritten; the call only reports FHANDLER_FAILED.
            if (!file.exists()) {
                URL postUrl = new URL(this.url);
                connection = (HttpURLConnection) postUrl.openConnection();
                connection.setDoOutput(false);
                connection.setDoInput(true);
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setRequestMethod("GET");
                connection.setUseCaches(false);
                // For error statuses such as 404, getInputStream throws an IOException; the
                // generic catch turns that into FHANDLER_FAILED, and at that point no file has
                // been created yet.
                connection.connect();
                is = connection.getInputStream();

                if (null != is) {
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];

                    // Copies until read returns -1, writing only the ch bytes actually read; a
                    // 2500-byte body read in full buffers gives writes of 1024, 1024 and 452.
                    while (true) {
                        int ch = is.read(buf);
                        if (ch == -1) {
                            break;
                        }
                        fos.write(buf, 0, ch);
                    }

                    fos.flush();

                    // Setting fos to null after closing it stops the finally block from closing it
                    // a second time.
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }

                    msg.what = FHandler.FHANDLER_SUCCEED;
                    msg.obj = "下载成功";
                    b.putByteArray(FHandler.FHANDLER_KEY_CONTENT, "下载成功".getBytes());
                } else {
                    msg.what = FHandler.FHANDLER_FAILED;
                    msg.obj = "文件下载错,请重试!";
                    b.putString(FHandler.FHANDLER_KEY_ERROR, "文件下载错,请重试!");
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else {
                msg.what = FHandler.FHANDLER_FAILED;
                msg.obj = "文件存在,请勿重复下载!";
                b.putString(FHandler.FHANDLER_KEY_ERROR, "文件存在,请勿重复下载!");
            }
        } catch (IllegalStateException e) {
            msg.what = FHandler.FHANDLER_FAILED;
            msg.obj = "文件下载错,请重试!";
            b.putString(FHandler.FHANDLER_KEY_ERROR, "文件下载错,请重试!");
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = FHandler.FHANDLER_FAILED;
            msg.obj = "文件下载错,请重试!";
            b.putString(FHandler.FHANDLER_KEY_ERROR, "文件下载错,请重试!");
            // A failed copy leaves a partial file behind; deleting it lets a later call download
            // again instead of stopping at the existing-file check.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            // The message is sent before cleanup, and close errors are swallowed so they cannot
            // replace the result already sent.
            msg.setData(b);
            fhandler.sendMessage(msg);
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }

            } catch (Exception e) {
            }
        }
    }
}
