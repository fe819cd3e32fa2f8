/*
 * Lets the user file a chargeback request that needs a written reason and one uploaded approval
 * image. Tapping the image opens a dialog that starts either the gallery or the camera, and either
 * result is passed to crop. The cropped bitmap is written to a cache file and uploaded, and the
 * server's file name is stored in urls and shown in the image view. Submit is accepted only once
 * both the reason text and urls are non-empty; getInfo then posts the record and customer ids from
 * the launching intent and closes the screen on success.
 */
package com.valdebex.linkeapp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.CommonUtils;
import com.valdebex.linkeapp.util.MDialog;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退单申请
 */
public class ChargebackApplyActivity extends FBaseAct implements
		View.OnClickListener {

	private FgmtNavTitle fgmtNavTitle;
	private EditText et_content;
	private TextView tv_tj;
	private int number = 0;

	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 用来标识请求裁剪图片后的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	private String fileName = "temp.jpg";

	/* 照相机存储的临时文件 */
	private File tempFile;

	private Bitmap bitmap;

	private ImageView miv_add;

	/**
	 * getPic sets this to a timestamped name before launching the camera, and the camera result
	 * branch rebuilds the same external-storage path from it, so it must not change between those
	 * two steps.
	 */
	private static String PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Server file name of the uploaded image; it stays empty until an upload succeeds, and onClick
	 * refuses to submit while it is empty.
	 */
	private String urls = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chargeback_apply);
		init();
		initView();
	}// end-->onCreate

	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.chargeback_title);
		fgmtNavTitle.setTitle("退单申请", 0);
		fgmtNavTitle.setOnClickListeners(this);
	}// end-->init

	private void initView() {
		et_content = (EditText) findViewById(R.id.et_content_chargeback_apply);

		tv_tj = (TextView) findViewById(R.id.tv_btn_tijiao);
		tv_tj.setOnClickListener(this);

		miv_add = (ImageView) findViewById(R.id.btn_photo_pic_chargeback_apply);
		miv_add.setOnClickListener(this);
	}// end-->initView

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:// 退出当前Activity
			exitAct();
			break;
		case R.id.btn_photo_pic_chargeback_apply:
			getPic();
			break;
		case R.id.tv_btn_tijiao:
			// The checks run in order, so a missing reason is reported before a missing image when
			// both are absent.
			if ("".equals(et_content.getText().toString())) {
				Toast.makeText(this, "请填写原因", Toast.LENGTH_LONG).show();
			} else if ("".equals(urls)) {
				Toast.makeText(this, "请上传退单批复表", Toast.LENGTH_LONG).show();
			} else {

				String reason = et_content.getText().toString();
				getInfo(reason);
			}
			break;
		}
	}// end-->OnClick

	/**
	 * 点击提交
	 */
	private void getInfo(String reason) {
		// The RequestParams below are filled and printed, but the post sends the same values in
		// the query string built from these variables.
		String url = URLManage.HOST + "/app/returnApplication.action";
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();

		// The ids arrive as strings and are parsed as double then truncated, so "12.0" and "12"
		// both give 12; a missing extra or non-numeric text makes Double.valueOf throw before any
		// request is made.
		double recordIdValue = Double.valueOf(getIntent().getStringExtra(
				"recordId"));
		int recordId = (int) recordIdValue;
		double customerIdValue = Double.valueOf(getIntent().getStringExtra(
				"customerId"));
		int customerId = (int) customerIdValue;

		params.put("recordId", Integer.valueOf(recordId));
		params.put("reason", reason);
		params.put("address", urls);
		params.put("customerId", Integer.valueOf(customerId));
		System.out.println(params.toString());

		// 原因为用户输入，拼入URL前需编码
		client.post(url + "?recordId=" + recordId + "&" + "reason="
				+ Uri.encode(reason) + "&" + "address=" + urls + "&"
				+ "customerId=" + customerId,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset and parsed into
						// Bean; string concatenation turns a null msg into the text "null" in the
						// toast, and the screen then closes.
						String message = new String(responseBody);

						System.out.println("message--" + message);
						Gson gson = new Gson();
						Bean bean = gson.fromJson(message, Bean.class);
						Toast.makeText(ChargebackApplyActivity.this,
								bean.getMsg() + "", Toast.LENGTH_LONG).show();
						finish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}// end-->getInfo

	/**
	 * 选取图片
	 */
	private void getPic() {
		// The dialog's ok callback opens the system picker for any image type and its cancel
		// callback launches the camera; both results return through onActivityResult under
		// different request codes.
		MDialog.getChooseHeadImgDialog(ChargebackApplyActivity.this,
				new MDialog.OnClickButtonListener() {
					@Override
					public void ok(Bundle datas) {
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setType("image/*");// 到系统相册
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);// 开启相册界面并获取返回的数据
					}

					@Override
					public void cancel() {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Without external storage no EXTRA_OUTPUT is set, and the camera result
						// branch then shows a message instead of cropping.
						if (CommonUtils.hasSdcard()) {
							SimpleDateFormat sDateFormat = new SimpleDateFormat(
									"yyyyMMdd_HHmmss");
							PHOTO_FILE_NAME = sDateFormat
									.format(new Date()) + ".jpg";
							intent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment
											.getExternalStorageDirectory(),
											PHOTO_FILE_NAME)));
						}
						startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
					}
				}).show();
	}// end-->getPic()

	// 将图片传到服务器层面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTO_REQUEST_GALLERY) {// 相册
			if (data != null) {
				Uri uri = data.getData();

				String DCIMPath = "";
				// Newest image on external storage by modification date, used only as the path
				// when the picker returns no URI.
				Cursor cr = getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
				if (cr.moveToNext()) {
					DCIMPath = cr.getString(cr
							.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				cr.close();
				if (uri != null) {
					fileName = getFileName(getRealPathFromURI(data.getData()));
					crop(uri);

				} else if (!TextUtils.isEmpty(DCIMPath)) {
					fileName = getFileName(DCIMPath);
					crop(Uri.fromFile(new File(DCIMPath)));
				} else {
					T.showShort(getApplicationContext(), "未能获取到图片");
				}
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// Only a cancelled capture is ignored; any other result code is treated as a photo
			// already written to the path named by PHOTO_FILE_NAME.
			if (resultCode != RESULT_CANCELED) {
				if (CommonUtils.hasSdcard()) {
					// 保存照片
					tempFile = new File(Environment.getExternalStorageDirectory(),
							PHOTO_FILE_NAME);
					crop(Uri.fromFile(tempFile));
				} else {
					// 未找到存储卡，无法存储照片！
					T.showShort(getApplicationContext(),
							"未找到存储卡，无法存储照片！");
				}
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) { // 剪切图像
				try {

					// crop sets return-data, so the cropped 250x250 bitmap arrives in the data
					// extra rather than as a file.
					bitmap = data.getParcelableExtra("data");
					RequestParams params = new RequestParams();
					// Every crop overwrites the same 01.jpg cache file, which is then opened as
					// the upload stream; an IOException while writing is only logged and the
					// upload still reads the file.
					File file = new File(LinKeApp.appCacherImages + "/01.jpg");
					try {
						final BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file));
						Log.e("sss", "qwer");
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();

					} catch (final IOException e) {
						e.printStackTrace();
						Log.e("iio", String.valueOf(e));
					}

					FileInputStream is = new FileInputStream(file);

					params.put("file", is, ".jpg");
					URLManage.fileUploadImage(params,
							new JsonHttpResponseHandler("UTF-8") {
								@Override
								public void onFailure(int statusCode,
										Header[] headers, String responseString,
										Throwable throwable) {
									super.onFailure(statusCode, headers,
											responseString, throwable);

									// Status 0 means no HTTP response was received, so it is
									// reported as a network failure; any other code as a server
									// failure.
									if (statusCode == 0) {// 网络不可用
										T.showShort(
												getApplicationContext(),
												R.string.http_failure);
									} else {
										T.showShort(
												getApplicationContext(),
												R.string.server_failure);
									}
								}

								@Override
								public void onSuccess(JSONObject jsonResult) {

									try {
										// The name is read from picture.fileName, displayed from
										// HOST/app/upload/images/<name>, and kept in urls for
										// submission; a missing key leaves urls unchanged.
										String headpicture = jsonResult
												.getJSONObject("picture")
												.getString("fileName");
										String s = URLManage.HOST + "/app/upload/images/"
												+ headpicture;
										ImageLoader.getInstance().displayImage(
												s, miv_add, LinKeApp.options);
										urls = headpicture;
									} catch (JSONException e) {
										e.printStackTrace();
										Log.e("456", String.valueOf(e));
									}
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (data == null) {
				T.showShort(getApplicationContext(), "data为空");
			}
		}
	}// end-->onActivityResult

	/**
	 * 根据URI来获取所选择图片的真实路径
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Resolves a content URI to a file path by reading the DATA column of the first row
		// managedQuery returns.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}// end-->getRealPathFromURI()

	// 根据路径来获取所选择图片的名字
	public String getFileName(String apath) {
		// Returns the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg" and a path
		// without a slash gives "temp.jpg"; end is the length and never -1, so only start decides
		// the branch.
		int start = apath.lastIndexOf("/");
		int end = apath.length();
		if (start != -1 && end != -1) {
			return apath.substring(start + 1, end);
		} else {
			return "temp.jpg";
		}
	}// end-->getFileName()

	/**
	 * 裁剪图片方法实现
	 */
	private void crop(Uri uri) {
		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Requests a square 1:1 selection scaled to 250 by 250 and returned inline, delivered back
		// under PHOTO_REQUEST_CUT.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 剪裁框比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 剪裁图片的宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}// end-->crop()
}// end-->ChargebackApplyActivity
