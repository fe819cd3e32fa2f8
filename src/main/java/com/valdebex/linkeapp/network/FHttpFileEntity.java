/*
 * Uploads form fields and files to url as a single multipart/form-data POST and reports the
 * outcome to an FHandler. execute forwards to upFiles, which opens the connection and writes each
 * paramMap entry as a text part, then each UpFormFiles entry as a file part, then the closing
 * boundary, and reads the reply. The finally block fills in one Message and sends it, carrying
 * either the response text or an error string in its Bundle. Callers fill paramMap and files
 * before execute, and the call does blocking network I/O on the calling thread.
 */
package com.valdebex.linkeapp.network;

import android.os.Bundle;
import android.os.Message;

import com.valdebex.linkeapp.common.FHandler;
import com.valdebex.linkeapp.model.entity.UpFormFiles;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FHttpFileEntity extends FNetWorkEntity {
	
	public Map<String, String> paramMap;
	public ArrayList<UpFormFiles> files;
	/**
	 * Starts with an empty, mutable map and list so callers can add entries before execute.
	 */
	public FHttpFileEntity() {
		super();
		paramMap = new HashMap<String, String>();
		files = new ArrayList<UpFormFiles>();
	}

	/**
	 * Stores the given references as they are. paramMap must be non-null because upFiles iterates
	 * it without a check, while files may be null or empty.
	 */
	public FHttpFileEntity(String url, Map<String, String> paramMap,
			ArrayList<UpFormFiles> files) {
		super(url);
		this.paramMap = paramMap;
		this.files = files;
	}

	@Override
	public void execute(FHandler fHandler) {
		upFiles(fHandler);
	}
	
	private void upFiles(FHandler fHandler) {
		Message msg = fHandler.obtainMessage();
		HttpURLConnection connection = null;
		DataOutputStream outStream = null;
		FileInputStream fStream = null;
		Bundle bundle = new Bundle();
		try {
			// 分隔符
			String BOUNDARY = UUID.randomUUID().toString();
			String PREFIX = "--";
			String LINEND = "\r\n";
			String MULTIPART_FROM_DATA = "multipart/form-data";
			String CHARSET = "UTF-8";
			URL uri = new URL(url);
			connection = (HttpURLConnection) uri.openConnection();
			// Read timeout is 20 s and connect timeout is 60 s. A timeout is an IOException
			// subclass and lands in the generic IOException branch.
			connection.setReadTimeout(20 * 1000);
			connection.setConnectTimeout(60 * 1000);
			connection.setDoInput(true);// 允许输入流
			connection.setDoOutput(true);// 允许输出流
			// Chunked streaming with 2 MB chunks sends the body without first buffering all of it
			// or knowing its total length.
			connection.setChunkedStreamingMode(1024 * 1024 * 2);
			System.setProperty("http.keepAlive", "false");
			connection.setRequestMethod("POST");

			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", "UTF-8");
			connection.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
					+ ";boundary=" + BOUNDARY);

			// 首先组拼文本类型的参数
			StringBuilder sb = new StringBuilder();
			// Each field is written as --boundary CRLF, then Content-Disposition with the key,
			// Content-Type and Content-Transfer-Encoding, then a blank line, the value and CRLF.
			// For example, an entry uid=7 gives a part whose body line is 7.
			for (Map.Entry<String, String> entry : paramMap.entrySet()) {
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINEND);
				sb.append("Content-Disposition: form-data; name=\""
						+ entry.getKey() + "\"" + LINEND);
				sb.append("Content-Type: text/plain; charset=" + CHARSET
						+ LINEND);
				sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
				sb.append(LINEND);
				sb.append(entry.getValue());
				sb.append(LINEND);
			}
			
			outStream = new DataOutputStream(connection.getOutputStream());
			// getBytes() with no argument encodes both headers and values in the platform default
			// charset.
			outStream.write(sb.toString().getBytes());	//发送表单字段数据
			
			//发送文件数据
			if (files != null && files.size() > 0) {
				for (UpFormFiles file : files) {
					StringBuilder sb1 = new StringBuilder();
					sb1.append(PREFIX);
					sb1.append(BOUNDARY);
					sb1.append(LINEND);
					sb1.append("Content-Disposition: form-data; name=\""
							+ file.parameterName + "\"; filename=\""
							+ file.filename + "\"" + LINEND);

					sb1.append("Content-Type: multipart/form-data; charset="
							+ CHARSET + LINEND);
					sb1.append(LINEND);
					outStream.write(sb1.toString().getBytes());
					// Each file is copied into the request stream in 1 KB reads, and the CRLF
					// written after it separates it from the next boundary.
					fStream = new FileInputStream(file.file);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = fStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					fStream.close();

					outStream.write(LINEND.getBytes());
				}
			}
			// The closing delimiter is --boundary-- followed by CRLF, and it marks the end of the
			// last part for the server.
			StringBuilder sb2 = new StringBuilder();
			sb2.append(PREFIX);
			sb2.append(BOUNDARY);
			sb2.append(PREFIX);
			sb2.append(LINEND);
			byte[] end_data = sb2.toString().getBytes();
			outStream.write(end_data);
			outStream.flush();
			// Only status 200 counts as success. Any other code, including other 2xx codes, is
			// reported as a failure.
			int res = connection.getResponseCode();
			if (res == 200) {
				BufferedReader buf_r = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String str = "";
				String line = "";
				// readLine drops line terminators, so a multi-line reply is joined into one string
				// with no separators.
				while ((line = buf_r.readLine()) != null)
					str += line;

				msg.what = FHandler.FHANDLER_SUCCEED;
				msg.obj = str;
				byte[] response = str.getBytes();
				bundle.putByteArray(FHandler.FHANDLER_KEY_CONTENT, response);
			} else {
				msg.what = FHandler.FHANDLER_FAILED;
				msg.obj = "发送失败!";
				bundle.putString(FHandler.FHANDLER_KEY_ERROR, "发送失败!");
			}
		} catch (UnknownHostException e) {
			msg.what = FHandler.FHANDLER_FAILED;
			msg.obj = "服务器无响应!";
			bundle.putString(FHandler.FHANDLER_KEY_ERROR, "服务器无响应!");
			e.printStackTrace();
		} catch (MalformedURLException e) {
			msg.what = FHandler.FHANDLER_FAILED;
			msg.obj = "请求地址格式错误!";
			bundle.putString(FHandler.FHANDLER_KEY_ERROR, "请求地址格式错误!");
			e.printStackTrace();
		} catch (EOFException e) {
			msg.what = FHandler.FHANDLER_FAILED;
			msg.obj = "返回数据异常结束!";
			bundle.putString(FHandler.FHANDLER_KEY_ERROR, "返回数据异常结束!");
			e.printStackTrace();
		} catch (IOException e) {
			msg.what = FHandler.FHANDLER_FAILED;
			msg.obj = "数据出错了!";
			bundle.putString(FHandler.FHANDLER_KEY_ERROR, "数据出错了!");
			e.printStackTrace();
		} finally {
			try {
				// The message goes out before the streams are closed. The closes here also cover
				// the case where an exception skipped the ones in the try body.
				msg.setData(bundle);
				fHandler.sendMessage(msg);
				if (fStream != null) {
					fStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
