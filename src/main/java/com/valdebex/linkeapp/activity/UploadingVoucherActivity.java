/*
 * Collects a card-payment voucher and posts it to the server. The user types an order number and
 * picks a bank from a spinner, or types a bank name when "其他" is chosen. The user also attaches
 * images to slot 7 (poss), slot 8 (shoujv) and up to six contract slots numbered 1–6. Each image
 * tap records its slot in number and offers gallery or camera. The result passes through the
 * system crop activity, and the cropped bitmap is uploaded; the server's file name is then kept in
 * urls, sj_url or list. The title bar's right button confirms, validates every field and sends
 * them all to addCardRecord.action.
 */
package com.valdebex.linkeapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传凭证界面
 * 
 * @Package com.valdebex.linkeapp.activity
 */
public class UploadingVoucherActivity extends FBaseAct implements View.OnClickListener {
	private FgmtNavTitle fgmtNavTitle;
	private EditText et_danhao;
	private Spinner yinhang;
	private ImageView miv_poss;
	private ImageView miv_shoujv;
	private ImageView iv_all1;
	private ImageView iv_all2;
	private ImageView iv_all3;
	private ImageView iv_all4;
	private ImageView iv_all5;
	private ImageView iv_all6;
	LinearLayout ll_other;
	EditText et_other;
	/**
	 * Cropped bitmap from the latest crop result, held only until it is written to the cache file
	 * and uploaded.
	 */
	private Bitmap bitmap;
	/**
	 * Server file names shown in contract slots 1–6. They are kept so that replacing a slot's
	 * image first removes the old name from list.
	 */
	String allPic1;
	String allPic2;
	String allPic3;
	String allPic4;
	String allPic5;
	String allPic6;
	/**
	 * Bank name sent as bankname. The spinner listener sets it, and at submit it is overwritten
	 * with et_other's text when the free-text row is visible.
	 */
	String content;
	String orderid;
	/**
	 * Request codes chain the results: a gallery or camera result is sent to crop, and a crop
	 * result is uploaded.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Replaced with a timestamped name (pattern yyyyMMdd_HHmmss.jpg) each time the camera is
	 * launched. The camera branch of onActivityResult rebuilds the file from this same name, so
	 * the two must agree.
	 */
	private static String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * File for the last camera capture, rebuilt from PHOTO_FILE_NAME before cropping.
	 */
	private File tempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploading_voucher);
		// Both methods look up views and the title fragment in the inflated layout, so they must
		// run after setContentView.
		init();
		initView();
	}

	private void init() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title_uploadingVoucher);
		fgmtNavTitle.setTitle("上传凭证", 0);
		fgmtNavTitle.setOnClickListeners(this);
		fgmtNavTitle.setRightText("确定", 0);
		fgmtNavTitle.setOnClickListeners(this);
	}

	private void initView() {
		et_danhao = (EditText) findViewById(R.id.et_uploading_voucher_danhao);
		yinhang = (Spinner) findViewById(R.id.spinner_uploaing);
		miv_poss = (ImageView) findViewById(R.id.im_btn_poss_pic);
		miv_shoujv = (ImageView) findViewById(R.id.im_btn_shoujv_pic);
		miv_poss.setOnClickListener(this);
		miv_shoujv.setOnClickListener(this);
		iv_all1 = (ImageView) findViewById(R.id.im_btn_poss_pics1);
		iv_all2 = (ImageView) findViewById(R.id.im_btn_poss_pics2);
		iv_all3 = (ImageView) findViewById(R.id.im_btn_poss_pics3);
		iv_all4 = (ImageView) findViewById(R.id.im_btn_poss_pics4);
		iv_all5 = (ImageView) findViewById(R.id.im_btn_poss_pics5);
		iv_all6 = (ImageView) findViewById(R.id.im_btn_poss_pics6);
		iv_all1.setOnClickListener(this);
		iv_all2.setOnClickListener(this);
		iv_all3.setOnClickListener(this);
		iv_all4.setOnClickListener(this);
		iv_all5.setOnClickListener(this);
		iv_all6.setOnClickListener(this);
		ll_other = (LinearLayout) findViewById(R.id.ll_other_banck);
		et_other = (EditText) findViewById(R.id.et_other);
		yinhang.setSelection(0);
		// The free-text bank row shows only for the "其他" entry. Either way content takes the
		// entry's label, so with "其他" it holds that label until submit swaps in the typed text.
		yinhang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ("其他".equals(yinhang.getSelectedItem().toString())) {
					ll_other.setVisibility(View.VISIBLE);
					content = yinhang.getSelectedItem().toString();
				} else {
					ll_other.setVisibility(View.GONE);
					content = yinhang.getSelectedItem().toString();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				if ("其他".equals(yinhang.getSelectedItem().toString())) {
					ll_other.setVisibility(View.VISIBLE);
					content = yinhang.getSelectedItem().toString();
				} else {
					content = yinhang.getSelectedItem().toString();
				}
			}
		});
	}

	/**
	 * Last file-name segment of a picked gallery image; it defaults to temp.jpg.
	 */
	private String fileName = "temp.jpg";
	/**
	 * Server file name of the slot-7 image. It stays empty until that upload succeeds, and submit
	 * refuses to send while it is empty.
	 */
	private String urls = "";
	/**
	 * Server file name of the slot-8 image, with the same empty-means-missing rule as urls.
	 */
	private String sj_url = "";
	/**
	 * Server file names for contract slots 1–6, in upload order; submit joins them with commas
	 * into the pictures parameter.
	 */
	List<String> list = new ArrayList<String>();
	/**
	 * Slot targeted by the pending pick. It is read only when the upload response arrives, so it
	 * refers to whichever slot was tapped last.
	 */
	private int number;

	@Override
	public void onClick(View v) {
		// Slot numbering: the two main image views are 7 and 8, and the six contract views are
		// 1–6. Every image view goes through the same getPic flow.
		switch (v.getId()) {
		case R.id.im_btn_poss_pic:
			number = 7;
			getPic();
			break;
		case R.id.im_btn_shoujv_pic:
			number = 8;
			getPic();
			break;
		case R.id.im_btn_poss_pics1:
			number = 1;
			getPic();
			break;
		case R.id.im_btn_poss_pics2:
			number = 2;
			getPic();
			break;
		case R.id.im_btn_poss_pics3:
			number = 3;
			getPic();
			break;
		case R.id.im_btn_poss_pics4:
			number = 4;
			getPic();
			break;
		case R.id.im_btn_poss_pics5:
			number = 5;
			getPic();
			break;
		case R.id.im_btn_poss_pics6:
			number = 6;
			getPic();
			break;
		case R.id.title_left:
			exitAct();
			break;
		case R.id.title_right:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认");
			builder.setMessage("确认上传吗？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A visible other-bank row means the user chose "其他", so the typed name
					// replaces the spinner label.
					if (ll_other.getVisibility() == View.VISIBLE) {
						content = et_other.getText().toString();
					}
					// Checks run in order: bank name, order number, slot 7, slot 8, then at least
					// one contract image. The first failing check shows a toast, and nothing is
					// sent.
					if ("".equals(content)) {
						Toast.makeText(UploadingVoucherActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
					} else if ("".equals(et_danhao.getText().toString())) {
						Toast.makeText(UploadingVoucherActivity.this, "单号内容不能为空", Toast.LENGTH_LONG).show();
					} else if ("".equals(urls)) {
						Toast.makeText(UploadingVoucherActivity.this, "请添加poss单照片", Toast.LENGTH_LONG).show();
					}else if ("".equals(sj_url)) {
						Toast.makeText(UploadingVoucherActivity.this, "请添加数据单照片", Toast.LENGTH_LONG).show();
					} else {
						String orderid = et_danhao.getText().toString();
						// Join example: list ["a.jpg","b.jpg"] builds "a.jpg,b.jpg,", and
						// deleteCharAt drops the trailing comma to give "a.jpg,b.jpg". Dropping
						// that last character needs a non-empty list, hence the size check.
						StringBuffer character_id = new StringBuffer();
						if(list.size() != 0){
							for (int i = 0; i < list.size(); i++) {
								character_id.append(list.get(i).toString() + ",");
							}
							character_id.deleteCharAt(character_id.length() - 1);
							getInfo(orderid, urls, sj_url, character_id.toString(), content);
						}else{
							Toast.makeText(UploadingVoucherActivity.this,"请添加购房合同照片",Toast.LENGTH_LONG).show();
						}
					}

				}
			});
			builder.setNegativeButton("否", null);
			builder.show();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a form POST with the user id from LinKeApp.spf and customer_id from the launching
	 * intent. It maps sj_url to picture, urls to possOrder and the joined contract names to
	 * pictures.
	 */
	private void getInfo(String orderid, String urls, String sj_url, String pic, String content) {
		String url = URLManage.HOST + "/lingke/addCardRecord.action";
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("quser_id", LinKeApp.spf.getquser_id());
		params.put("customer_id", getIntent().getStringExtra("customer_id"));
		params.put("picture", sj_url);
		params.put("possOrder", urls);
		params.put("bankname", content);
		params.put("orderid", orderid);
		params.put("pictures", pic);
		System.out.println("上传凭证---" + params.toString());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset and parsed by Gson. A
				// record value of 1 closes the screen after a success toast; any other value
				// leaves it open so the user can retry.
				String json = new String(responseBody);
				System.out.println(json);
				Gson gson = new Gson();
				Bean bean = gson.fromJson(json, Bean.class);
				if (bean.getRecord() == 1){
					Toast.makeText(UploadingVoucherActivity.this, "上传成功等待审核", Toast.LENGTH_LONG).show();
					finish();
				}else{
					Toast.makeText(UploadingVoucherActivity.this, "上传失败", Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});

	}

	/**
	 * The chooser dialog's ok callback opens a gallery pick, and its cancel callback opens the
	 * camera; both results return to onActivityResult.
	 */
	private void getPic() {
		MDialog.getChooseHeadImgDialog(UploadingVoucherActivity.this, new MDialog.OnClickButtonListener() {
			public void ok(Bundle bundle) {
				Intent intent1 = new Intent(Intent.ACTION_PICK);  
		        intent1.setType("image/*");  
		        intent1.putExtra("text", "ssss");
		        startActivityForResult(intent1, PHOTO_REQUEST_GALLERY);
			}
			public void cancel() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Only when external storage is present does the camera get EXTRA_OUTPUT, pointing
				// at a timestamped file in the storage root.
				if (CommonUtils.hasSdcard()) {
					SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
					String date = sDateFormat.format(new Date());
					PHOTO_FILE_NAME = date + ".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
				}
				startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery branch first queries MediaStore for the most recently modified image path as
		// a fallback. It prefers the returned Uri, then falls back to that newest image, and shows
		// a toast if neither exists.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				String DCIMPath = "";
				@SuppressWarnings("deprecation")
				Cursor cr = this.getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns.DATA }, null, null,
								MediaStore.Images.Media.DATE_MODIFIED + " desc");
				if (cr.moveToNext()) {
					DCIMPath = cr.getString(cr.getColumnIndex(MediaStore.Images.Media.DATA));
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
		} else if ((requestCode == PHOTO_REQUEST_CAMERA) && (resultCode != RESULT_CANCELED)) {
			if (CommonUtils.hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			} else {
				T.showShort(getApplicationContext(), "未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// The crop intent asked for return-data, so the bitmap arrives in the data extra. It
			// is written as JPEG at quality 100 to 01.jpg in the image cache, overwriting the
			// previous one, then streamed as the file parameter.
			if (data != null) {
				try {
					bitmap = data.getParcelableExtra("data");
					RequestParams params = new RequestParams();
					File file = new File(LinKeApp.appCacherImages + "/" + "01.jpg");
					try {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						Log.e("sss", "qwer");
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
						Log.e("iio", e1 + "");
					}
					FileInputStream is = new FileInputStream(file);
					params.put("file", is, ".jpg");
					// The upload reply holds picture.fileName. The full HOST path is used only to
					// display the image, while the bare name is what gets stored and later
					// submitted.
					URLManage.fileUploadImage(params, new JsonHttpResponseHandler("UTF-8") {
						public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
							super.onFailure(statusCode, headers, response, throwable);
							// A status of 0 shows R.string.http_failure, and any other status
							// shows R.string.server_failure.
							if (statusCode == 0) {
								T.showShort(getApplicationContext(), R.string.http_failure);
							} else {
								T.showShort(getApplicationContext(), R.string.server_failure);
							}
						}
						public void onSuccess(JSONObject jsonObject) {
							try {
								String headpicture = jsonObject.getJSONObject("picture").getString("fileName");
								String s = URLManage.HOST + "/lingke/upload/images/" + headpicture;
								if (number == 7) {
									ImageLoader.getInstance().displayImage(s, miv_poss, LinKeApp.options);	
									urls = headpicture;
								}else if (number == 8) {
									ImageLoader.getInstance().displayImage(s, miv_shoujv, LinKeApp.options);
									sj_url = headpicture;
								} else if (number == 1) {
									ImageLoader.getInstance().displayImage(s, iv_all1, LinKeApp.options);
									iv_all2.setVisibility(View.VISIBLE);
									list.remove(allPic1);// 同一位置换图时去掉旧图
									allPic1 = headpicture;
									list.add(allPic1);
								} else if (number == 2) {
									ImageLoader.getInstance().displayImage(s, iv_all2, LinKeApp.options);
									iv_all3.setVisibility(View.VISIBLE);
									list.remove(allPic2);
									allPic2 = headpicture;
									list.add(allPic2);
								} else if (number == 3) {
									ImageLoader.getInstance().displayImage(s, iv_all3, LinKeApp.options);
									iv_all4.setVisibility(View.VISIBLE);
									list.remove(allPic3);
									allPic3 = headpicture;
									list.add(allPic3);
								} else if (number == 4) {
									ImageLoader.getInstance().displayImage(s, iv_all4, LinKeApp.options);
									iv_all5.setVisibility(View.VISIBLE);
									list.remove(allPic4);
									allPic4 = headpicture;
									list.add(allPic4);
								} else if (number == 5) {
									ImageLoader.getInstance().displayImage(s, iv_all5, LinKeApp.options);
									iv_all6.setVisibility(View.VISIBLE);
									list.remove(allPic5);
									allPic5 = headpicture;
									list.add(allPic5);
								} else if (number == 6) {
									ImageLoader.getInstance().displayImage(s, iv_all6, LinKeApp.options);
									list.remove(allPic6);
									allPic6 = headpicture;
									list.add(allPic6);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Log.e("456", e + "");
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
	}

	/**
	 * Reads the MediaStore DATA column from the first row of the query for the given content Uri.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Returns the text after the last slash, so "/sdcard/DCIM/x.jpg" gives "x.jpg". A path with no
	 * slash yields "temp.jpg".
	 */
	public String getFileName(String apath) {
		int start = apath.lastIndexOf("/");
		int end = apath.length();
		if (start != -1 && end != -1) {
			return apath.substring(start + 1, end);
		} else {
			return "temp.jpg";
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private void crop(Uri uri) {
		// Asks for a square 250×250 crop returned inline in the result's data extra, which the
		// PHOTO_REQUEST_CUT branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
}
