/*
 * Sends the params map to url as a multipart/form-data POST and turns the outcome into one handler
 * message. execute builds every part in memory, writes the parts and a closing boundary, then
 * reads the reply only when the status is 200, joining its lines. On success msg.obj holds the
 * body text and the bundle holds the same text as bytes under FHANDLER_KEY_CONTENT. Each failure
 * branch puts one error text in both msg.obj and FHANDLER_KEY_ERROR. The finally block attaches
 * the bundle, sends the message and disconnects.
 */
package com.valdebex.linkeapp.network;

import android.os.Bundle;
import android.os.Message;

import com.valdebex.linkeapp.common.FHandler;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Posts params as a multipart/form-data body and reports through the handler: what
 * FHANDLER_SUCCEED with the body text, or FHANDLER_FAILED with an error text.
 */
public class FHttpDefaultEntity extends FNetWorkEntity {

    /**
     * Keys become the part names and values become the part bodies; the two-argument constructor
     * stores the caller's map reference, so later changes to that map show up in the next execute.
     */
    public Map<String, String> params;

    public FHttpDefaultEntity() {
        super();
        this.params = new HashMap<String, String>();
    }

    public FHttpDefaultEntity(String url, Map<String, String> params) {
        super(url);
        this.params = params;
    }

    @Override
    public void execute(FHandler fhandler) {
        // A fresh random boundary is made on each call; the Content-Type header and every part
        // separator must use this same value, or the server cannot split the parts.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";

        URL uri = null;
        HttpURLConnection conn = null;
        DataOutputStream outStream = null;

        StringBuilder sb = null;
        byte[] end_data = null;

        Message msg = fhandler.obtainMessage();
        Bundle b = new Bundle();
        try {
            // Any failure, including null params, is caught below and turned into an FHANDLER_FAILED
            // message.
            uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            // Read timeout is 20 s and connect timeout is 30 s; a timeout raises an IOException
            // subclass and ends in the IOException branch.
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(30000);
            conn.setDoInput(true);// 允许输入流
            conn.setDoOutput(true);// 允许输出流

            conn.setRequestMethod("POST");

            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", CHARSET);
            // 设置httpurlconnertion 请求头的类型：上传文件时必要的格式
            conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
            // 设置数据区 通过拼写获得
            sb = new StringBuilder();
            // 这里是以 -- + boundary +换行，拼出参数
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each part is a boundary line, three header lines, a blank line, the value and
                // CRLF; with params {a=1} the body is --B, the headers, an empty line, 1, and then
                // the final --B--.
                sb.append(PREFIX); // 拼出“--”
                sb.append(BOUNDARY); // 拼出boudary
                sb.append(LINEND); // 拼出换行符号\r\n
                // 拼出参数
                // 拼出content-Disposition: form-data; name="name"
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINEND);

                sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);

                sb.append("Content-Transfer-Encoding: 8bit" + LINEND);

                sb.append(LINEND);
                // 这里是拼参数值
                sb.append(entry.getValue());

                sb.append(LINEND);
            }

            // 获得输出流 为post 方式
            outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes()); // 参数输出

            // 这里的--值是 --+boundry+-- 标识：结束区
            end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            // 上面这个代表参数结束标志。

            outStream.write(end_data);
            outStream.flush(); // 刷新

            // The whole body, including the end marker, is written and closed before
            // getResponseCode, which then waits for the server's status line.
            outStream.close();
            // Only status 200 counts as success; any other code, including other 2xx codes, gives
            // FHANDLER_FAILED.
            if (conn.getResponseCode() == 200) {
                // readLine strips line breaks, so a multi-line reply is joined into one string;
                // "a\nb" becomes "ab".
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer data = new StringBuffer();

                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    data.append(line);
                }
                msg.what = FHandler.FHANDLER_SUCCEED;
                msg.obj = data.toString();
                b.putByteArray(FHandler.FHANDLER_KEY_CONTENT, data.toString().getBytes());
            } else {
                msg.what = FHandler.FHANDLER_FAILED;
                msg.obj = "请求服务器出错了!";
                b.putString(FHandler.FHANDLER_KEY_ERROR, "请求服务器出错了!");
            }

        } catch (UnsupportedEncodingException e) {
            msg.what = FHandler.FHANDLER_FAILED;
            msg.obj = "数据编码出错!";
            b.putString(FHandler.FHANDLER_KEY_ERROR, "数据编码出错!");
            e.printStackTrace();
        } catch (IOException e) {
            msg.what = FHandler.FHANDLER_FAILED;
            msg.obj = "数据中断,请重试!";
            b.putString(FHandler.FHANDLER_KEY_ERROR, "数据中断,请重试!");
            e.printStackTrace();
        } catch (Exception e) {
            msg.what = FHandler.FHANDLER_FAILED;
            msg.obj = "请求出错了!";
            b.putString(FHandler.FHANDLER_KEY_ERROR, "请求出错了!");
        } finally {
            // Runs on every path through the try, so each call sends one message; disconnect comes
            // after sending and does not change the result.
            msg.setData(b);
            fhandler.sendMessage(msg);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
