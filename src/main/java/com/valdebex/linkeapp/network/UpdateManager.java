/*
 * Checks for a newer app version and then downloads and installs it. checkUpdate runs an AsyncTask
 * whose result reaches mHandler as IS_UPDATE, and if the server's version code beats the installed
 * one, a notice dialog appears. Its update button opens a progress dialog and starts a thread that
 * streams the APK to disk, posting DOWNLOAD messages for progress and DOWNLOAD_FINISH to install.
 * The thread and the UI share afterURL, progress, mSavePath and cancelUpdate as plain fields.
 */
package com.valdebex.linkeapp.network;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.model.entity.HttpMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "ShowToast" })
public class UpdateManager {

	private Context mContext;
	private String mSoftName = "WillingOX.apk";// 保存apk的文件名
	private static final int IS_UPDATE = 1;
	private static final int DOWNLOAD = 4;
	private static final int DOWNLOAD_FINISH = 5;
	private Dialog mDownloadDialog;
	private ProgressBar mProgress;// 进度条
	private TextView progressText;// 百分比
	private String mSavePath;
	private int progress;
	private boolean cancelUpdate = false;
	private String afterURL = "";

	HashMap<String, String> mHashMap;
	// This flag is static, so it is shared by all instances. checkUpdate sets it false, and it
	// returns to true once the IS_UPDATE message is handled.
	public static boolean isEnd = true;

	// Only decides whether a toast is shown when the check produced no result.
	public boolean isTs = false;// 是否提示

	// new Handler() binds to the Looper of the thread that constructs this object, so that thread
	// must have one for the UI updates below to run.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			HttpMsg hm;
			switch (msg.what) {
			case IS_UPDATE:
				hm = (HttpMsg) msg.obj;
				isEnd = true;
				if (hm != null) {
					try {
						// The reply must hold resultcode, androidversion, androidurl and update.
						// If any key is missing, a JSONException is thrown, logged, and no dialog
						// is shown.
						JSONObject jsonObj = new JSONObject(hm.content);
						int resultcode = jsonObj.getInt("resultcode");
						if (resultcode != 0) {
							Toast.makeText(mContext, "错误", Toast.LENGTH_SHORT).show();
							break;
						}
						int newCode = jsonObj.getInt("androidversion");
						int code = getVersionCode(mContext);
						// For example, a server version of 12 against an installed 11 shows the
						// dialog. Equal or lower versions show nothing, even when isTs is set.
						if (newCode > code) {
							afterURL = jsonObj.getString("androidurl");
							showNoticeDialog("更新内容:<br/>"
									+ jsonObj.getString("update"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					if (isTs) {
						Toast.makeText(mContext, "您用的已是最新版本了!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case DOWNLOAD:
				// progress is written by the download thread and read here on the handler's
				// thread.
				mProgress.setProgress(progress);
				progressText.setText("正在下载.....     " + progress + "%");
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

	private class UpDataTask extends AsyncTask<String, Integer, HttpMsg> {
		private Context mContext;

		public UpDataTask(Context context) {
			mContext = context;
		}

		@Override
		protected HttpMsg doInBackground(String... params) {
			HttpMsg ynData = null;
			try {
				// Only params[0] is used. An IOException yields null, which the handler treats as
				// the no-result branch.
				ynData = getYNData(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ynData;
		}

		@Override
		protected void onPostExecute(HttpMsg result) {
			// The result is handed on as an IS_UPDATE message rather than handled directly.
			Message msg = mHandler.obtainMessage();
			msg.what = IS_UPDATE;
			msg.obj = result;

			mHandler.sendMessage(msg);

		}

		public HttpMsg getYNData(String uri) throws IOException {
			return null;
		}

	}

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 更新应用
	 */
	public void checkUpdate() {
		isEnd = false;
		UpDataTask upDataTask = new UpDataTask(mContext);
		upDataTask.execute("");
	}

	/**
	 * 获取版本代号
	 */
	public int getVersionCode(Context context) {
		// Stays 0 when the package lookup fails, so any server version of 1 or more counts as
		// newer.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(
					"com.qx.fchj150301.willingox", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog(String msg) {
		final Dialog lDialog = new Dialog(mContext, R.style.UserDialog);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.upsoftdialg_lay);
		lDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TextView msg_tv = (TextView) lDialog.findViewById(R.id.dialg_tv_title);
		msg_tv.setTextColor(Color.BLACK);
		msg_tv.setText(Html.fromHtml(msg));
		// The button with the ok id is labelled later and only dismisses. The one with the cancel
		// id is labelled update and starts the download.
		Button ok_btn = (Button) lDialog.findViewById(R.id.dialg_btn_ok);
		ok_btn.setText("稍后");
		Button cancle_btn = (Button) lDialog.findViewById(R.id.dialg_btn_cancl);
		cancle_btn.setText("更新");
		cancle_btn.setWidth(160);
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		cancle_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lDialog.dismiss();
				// 显示下载对话框
				showDownloadDialog();
			}
		});
		lDialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		if (mDownloadDialog == null) {
			mDownloadDialog = new Dialog(mContext, R.style.UserDialog);
			mDownloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		mDownloadDialog.setContentView(R.layout.softupdate_progress);
		mDownloadDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mProgress = (ProgressBar) mDownloadDialog
				.findViewById(R.id.update_progress);
		progressText = (TextView) mDownloadDialog
				.findViewById(R.id.updata_progtext);
		progressText.setText("等待下载...");
		Button ok_btn = (Button) mDownloadDialog.findViewById(R.id.dialg_btn_ok);
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDownloadDialog.dismiss();
				// The download thread checks this flag only at the end of each loop pass, and then
				// stops without posting DOWNLOAD_FINISH, so no install follows.
				cancelUpdate = true;
			}
		});
		mDownloadDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		new downloadApkThread().start();
	}

	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				mSavePath = LinKeApp.appSDDown;
				URL url = new URL(afterURL);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// getContentLength gives -1 when the server sends no length.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(mSavePath);
				if (!file.exists()) {
					// mkdir creates only the last directory level of the path.
					file.mkdir();
				}
				File apkFile = new File(mSavePath, mSoftName);
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// For example, 512,000 bytes read of 1,024,000 gives 50 + 1 = 51.
					progress = (int) (((float) count / length) * 100) + 1;
					mHandler.sendEmptyMessage(DOWNLOAD);
					// read returns -1 at end of stream, which ends the loop and triggers
					// installation.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!cancelUpdate);
				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs after completion, cancellation or a caught exception alike.
			mDownloadDialog.dismiss();
		}
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		// mSavePath is set by the download thread, and installation stops quietly if the file is
		// absent.
		File apkfile = new File(mSavePath, mSoftName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);

	}

}
