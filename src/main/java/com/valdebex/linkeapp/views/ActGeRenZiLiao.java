/*
 * Shows and edits the signed-in user's profile. onCreate starts GetData, which loads the profile
 * in the background, fills the name, sex, phone and picture views, and stores the picture URL in
 * LinKeApp.spf. Tapping the head area opens a dialog to pick from the gallery or take a photo, and
 * either image goes to the system crop screen. The cropped bitmap is written to a cache file,
 * uploaded, shown and stored as the head picture. The finish button runs CommitData, which sends
 * the user id, stored picture and second phone, then refreshes FgmtTabMy and closes on a "1"
 * reply.
 */
package com.valdebex.linkeapp.views;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.datamodel.PersonalInformationData;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.CommonUtils;
import com.valdebex.linkeapp.util.MDialog;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.valdebex.linkeapp.views.fgmt.FgmtTabMy;
import com.valdebex.linkeapp.web.PersonalInformationGetData;
import com.valdebex.linkeapp.web.PersonnalInformationCommit;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ActGeRenZiLiao extends FBaseAct {
	private RelativeLayout tianjia;
	private ImageView touxiang;
	private TextView name, phone1, kafash;
	private EditText shj2;
	private RadioButton man, women;
	private Button wancheng;
	private ArrayList<PersonalInformationData> quser_id;
	private String data;
	private FgmtNavTitle fgmtNavTitle;
	private Bitmap bitmap;
	/* 头像名称 */
	private String fileName = "temp.jpg";

	/* 请求识别码 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Static and reassigned with a timestamped name in changepic before the camera starts; the
	 * camera result rebuilds the photo path from it, so both steps must see the same value.
	 */
	private static String PHOTO_FILE_NAME = "temp_photo.jpg";
	private File tempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gerenziliao);

		// The views are looked up by initView below before the result arrives, because
		// onPostExecute runs on the UI thread only after onCreate returns.
		new GetData().execute();// 调用asynctask的异步方法
		initView();
		// wancheng is bound by initView, so this must come after it.
		wancheng.setOnClickListener(btn_ocl);

	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("个人资料", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);// 设置其不同的左右触发动作
		tianjia = (RelativeLayout) findViewById(R.id.head);
		touxiang = (ImageView) findViewById(R.id.reg_next_headimg);
		name = (TextView) findViewById(R.id.reg_next_et_name);
		phone1 = (TextView) findViewById(R.id.reg_next_shfzh);
		shj2 = (EditText) findViewById(R.id.reg_next_shj2);
		kafash = (TextView) findViewById(R.id.geren_kafash);
		man = (RadioButton) findViewById(R.id.reg_next_man);
		women = (RadioButton) findViewById(R.id.reg_next_woman);
		wancheng = (Button) findViewById(R.id.geren_wancheng);
		tianjia.setOnClickListener(btn_ocl);// 头像添加设置单击监听
	}

	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		// Gallery and camera results both lead to crop(), and the crop result (code 3) leads to
		// the upload, so a new picture passes through these branches in that order.
		if (PHOTO_REQUEST_GALLERY == pRequestCode) {
			if (pData != null) {
				Uri uri = pData.getData();
				String DCIMPath = "";
				String[] mediaProjection = { MediaStore.Images.ImageColumns.DATA };
				// The newest image by modification date becomes a fallback path when the picker
				// returns no URI; only the first row is read.
				Cursor cr = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						mediaProjection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
				while (cr.moveToNext()) {
					DCIMPath = cr.getString(cr.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					break;
				}
				cr.close();
				// The resolved path only sets fileName; the crop screen gets the original URI.
				if (uri != null) {
					String path = getRealPathFromURI(pData.getData());
					fileName = getFileName(path);
					crop(uri);
				} else if (!TextUtils.isEmpty(DCIMPath)) {
					fileName = getFileName(DCIMPath);
					File pathFile = new File(DCIMPath);
					crop(Uri.fromFile(pathFile));
				} else {
					T.showShort(getApplicationContext(), "未能获取到图片");
				}
			}
		} else if (PHOTO_REQUEST_CAMERA == pRequestCode) {// 拍照
			// Any result other than 0 (RESULT_CANCELED), such as RESULT_OK, is taken as a finished
			// photo.
			if (pResultCode != 0) {
				if (CommonUtils.hasSdcard()) {
					// The camera was told to write to this same file through EXTRA_OUTPUT when it
					// was launched.
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME); 
					crop(Uri.fromFile(tempFile));
				} else {
					T.showShort(getApplicationContext(), "未找到存储卡，无法存储照片！");
				}
			}
		} else if (PHOTO_REQUEST_CUT == pRequestCode) {
			if (pData != null) {
				try {
					// crop() asked for return-data, so the 250x250 bitmap comes back in the "data"
					// extra rather than in a file.
					bitmap = pData.getParcelableExtra("data");
				// 把bitmap转换成jpg字节码 上传到服务器
					RequestParams params = new RequestParams();
					// Every upload overwrites the same cache file, appCacherImages + "/01.jpg".
					File matrixImagePath = new File(LinKeApp.appCacherImages + "/01" + ".jpg");
					// 将图片写入缓存文件
					try {
						BufferedOutputStream subde = new BufferedOutputStream(
								new FileOutputStream(matrixImagePath));
						Log.e("sss", "qwer");
						// Quality 100 keeps the JPEG at the highest setting before upload.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, subde);
						subde.flush();
						subde.close();
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("iio", e + "");
					}
					// The stream is opened on the file just written; if it cannot be opened, the
					// outer catch ends the upload with no message.
					FileInputStream fileInputStream = new FileInputStream(matrixImagePath);
					// 封装上传参数
					params.put("file", fileInputStream, ".jpg");
					
					URLManage.fileUploadImage(params,new JsonHttpResponseHandler("UTF-8") {
						
						//失败
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody,
								Throwable error) {
							super.onFailure(statusCode, headers, responseBody, error);
							Log.e("sad", String.valueOf(responseBody));
							Log.e("7878", error + "");
							// Status 0 is shown as a connection failure, and any other status as a
							// server error.
							if (statusCode == 0)
							{
								T.showShort(getApplicationContext(),
										R.string.http_failure);
							}
							else
							{
								T.showShort(getApplicationContext(),
										R.string.server_failure);
							}
						}
						//成功
						@Override
						public void onSuccess(JSONObject json) {
							try {
								// The reply is read as {"picture":{"fileName":...}}; for a file
								// name "a.jpg" the head URL becomes HOST +
								// "/lingke/upload/images/a.jpg".
								String headpicture = json.getJSONObject("picture").getString("fileName");
								String head = URLManage.HOST + "/lingke/upload/images/" + headpicture;
								ImageLoader.getInstance().displayImage(
										head, touxiang, LinKeApp.options);//显示用户头像
								// Saving the URL makes CommitData send the new picture instead of
								// the one GetData stored.
								LinKeApp.spf.setheadpicture(head);
							} catch (JSONException e) {
								e.printStackTrace();
								Log.e("456", e + "");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (pData == null) {
				T.showShort(getApplicationContext(), "data为空");
			}
		}
		
	}

	/**
	 * Queries the content URI for its DATA column and reads the first row; it returns null when
	 * the provider has no such column.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = this.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return column_index == -1 ? null : cursor.getString(column_index);
	}
	
	/**
	 * Opens the system crop screen with a 1:1 frame and a 250x250 JPEG output; the result returns
	 * to onActivityResult under PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP"); // 调用Android系统自带的一个图片剪裁页面,
		intent.setDataAndType(uri, "image/*"); // 设置数据源
		intent.putExtra("crop", "true"); // 发送裁剪信号
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250); // 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
		
	}

	//返回文件名
	public String getFileName(String pPath) { // style: aa/bb/cccc.jpg
		// For example, "aa/bb/cccc.jpg" gives "cccc.jpg". The length is never -1, so "temp.jpg" is
		// returned only when there is no slash or no path. A trailing slash gives an empty name.
		if (pPath == null) {
			return "temp.jpg";
		}
		int start = pPath.lastIndexOf("/");
		int end = pPath.length();
		// end is the string length and cannot be -1, so this branch depends only on whether a
		// slash exists.
		if (start != -1 && end != -1) {
			return pPath.substring(start + 1, end);
		} else {
			return "temp.jpg";
		}
	}

	/**
	 * One listener serves the title bar's left button, the head area and the finish button, and
	 * dispatches on the clicked view's id.
	 */
	private View.OnClickListener btn_ocl = new View.OnClickListener() {// 单击监听

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.title_left:// 返回键
				exitAct();
				break;
			case R.id.head:// 调用修改头像
				changepic();
				break;
			case R.id.geren_wancheng:// 完成修改
				CommitData cd = new CommitData();
				cd.execute();
				break;
			default:
				break;
			}

		}

		// In the dialog, ok opens the gallery picker and cancel opens the camera.
		private void changepic() {
			MDialog.getChooseHeadImgDialog(ActGeRenZiLiao.this,
					new MDialog.OnClickButtonListener() {

				@Override
				public void ok(Bundle pData) {
					Intent local = new Intent(Intent.ACTION_PICK);
					local.setType("image/*"); // 查看类型 
					startActivityForResult(local, PHOTO_REQUEST_GALLERY);
				}

				@Override
				public void cancel() {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// android.media.action.IMAGE_CAPTURE
					if (CommonUtils.hasSdcard()) {
						// Names the photo by the current time, as "yyyyMMdd_HHmmss.jpg", so each
						// capture gets its own file on external storage.
						SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
						PHOTO_FILE_NAME = mSimpleDateFormat.format(new Date()) + ".jpg";
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
					}
					// Without an SD card the camera starts with no output file, and its result
					// then shows the no-card message.
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				}
			}).show();
		}
	};

	// 完成数据修改
	private class CommitData extends AsyncTask<Void, Void, String> {

		/**
		 * A null result means the commit request ran; data then holds the server's answer, where
		 * "1" means the change was saved.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {

				if (data.equals("1")) {
					T.showShort(getApplicationContext(), "更改成功");
					// Refreshes the profile header on FgmtTabMy before this screen closes.
					FgmtTabMy.instance.setheadinf();// 上传hedpicture内容至下一级
					finish();
				} else {
					T.showShort(getApplicationContext(), "更改失败");
				}

			} else {
				// result is the exception message from doInBackground.
				T.showShort(getApplicationContext(), result);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Sends the user id, the head picture URL held in spf and the second phone number
				// typed by the user.
				PersonnalInformationCommit MDCG = new PersonnalInformationCommit(LinKeApp.spf.getquser_id(),LinKeApp.spf.getHeadpicture(), shj2.getText().toString());
				data = MDCG.change();
				return null;
			} catch (Exception e) {
				return e.getMessage();
			}
		}
	}

	// 异步得到数据
	private class GetData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A non-null result is the error message from doInBackground, and the views are left
			// unfilled.
			if (result != null) {
				Toast.makeText(ActGeRenZiLiao.this, result, Toast.LENGTH_SHORT).show();
			} else {
				// Only the first element of the returned list is used.
				name.setText(quser_id.get(0).getRealName());
				// Sex "0" checks the man button, and any other value checks the woman button; the
				// unchecked button is made unclickable, so the sex cannot be changed here.
				if (quser_id.get(0).getSex().equals("0")) {
					man.setChecked(true);
					women.setClickable(false);
				} else {
					women.setChecked(true);
					man.setClickable(false);// 使不能选择
				}
				phone1.setText(quser_id.get(0).getMobile_phone1());
				shj2.setText(quser_id.get(0).getMoblie_phone2());

				kafash.setText(quser_id.get(0).getDevelop());
				ImageLoader.getInstance().displayImage(
						quser_id.get(0).getPicture(), touxiang, LinKeApp.options);
				// CommitData sends the stored picture: it is this profile's until a new one is uploaded.
				LinKeApp.spf.setheadpicture(quser_id.get(0).getPicture());

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Loads the profile for the id stored in spf; any exception becomes the result
				// string shown as a toast.
				PersonalInformationGetData MDCG = new PersonalInformationGetData(LinKeApp.spf.getquser_id());
				quser_id = MDCG.change();

				return null;

			} catch (Exception e) {
				return e.getMessage();
			}

		}
	}
}
