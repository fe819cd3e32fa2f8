/*
 * Collects a new user's profile (name, sex, identity number, second phone, password, developer and
 * property) and posts it to the server, optionally with an uploaded head picture. On start the
 * developer list is fetched. Picking a developer fetches that developer's properties, and the
 * chosen ids are kept in fields for the confirm handler. The head image goes from pick or capture
 * to the system crop screen, then to an upload. The upload's returned file name is added to the
 * same params object that the confirm handler later fills and sends. A result code of 1 stores the
 * returned user id and opens the tab screen.
 */
package com.valdebex.linkeapp.views;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.CommonUtils;
import com.valdebex.linkeapp.util.MDialog;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二页
 *
 */
public class ActPerfectData extends FBaseAct {
	/**
	 * Read from the launching intent's "name" extra and sent unchanged as quserName on confirm.
	 */
	private String username;
	private ImageView reg_next_headimg;
	private EditText reg_next_et_name;
	private RadioGroup reg_next_rGroup, radioGroup1;
	private EditText reg_next_shj2;
	private String mobile_phone2;
	private EditText reg_next_shfzh;
	private Spinner reg_qzh_spin_city;
	private Spinner reg_qzh_spin_qy,kaifashang,loupan;
	private EditText reg_next_pwd, reg_next_zcpwd;
	private Button reg_next_ok;
	private int sex;
	private String name;
	private String Password, kaifashangid, loupanid;
	/**
	 * Each map list runs parallel to its name list: the spinner shows the names, and the spinner
	 * position indexes the map at the same index to get the id.
	 */
	private ArrayList<Map<String,Object>> kaifashanglist,loupanlist;
	private List<String> kaifashangnamelist, loupannamelist;
	/**
	 * Ends up holding the server-side file name of the last head picture that uploaded
	 * successfully.
	 */
	private String urls = "", picture, quser_Id;

	private String develop, quserName;
	private FgmtNavTitle fgmtNavTitle;
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private File tempFile;
	/**
	 * Static, and replaced with a timestamped name such as "20240101_120000.jpg" before each
	 * camera launch; the camera result rebuilds the same external-storage path from it, so it must
	 * be set before the capture starts.
	 */
	private static String PHOTO_FILE_NAME = "temp_photo.jpg";
	private Bitmap bitmap;
	private int region_num, city_num, property_num;
   
	private String fileName = "temp.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register_next);

		// getExtras() is dereferenced directly, so the screen must be started with an intent
		// carrying extras, including "name".
		username = getIntent().getExtras().getString("name");
		Log.e("name", username);

		initView();
	}

	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager()
				.findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("完善资料", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);

		reg_next_headimg = (ImageView) findViewById(R.id.reg_next_headimg);
		reg_next_et_name = (EditText) findViewById(R.id.reg_next_et_name);
		reg_next_rGroup = (RadioGroup) findViewById(R.id.reg_next_rGroup);
		reg_next_shfzh = (EditText) findViewById(R.id.reg_next_shfzh);
		reg_next_shj2 = (EditText) findViewById(R.id.reg_next_shj2);
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		kaifashang = (Spinner) findViewById(R.id.reg_qzh_kfsh_spin);
		loupan = (Spinner) findViewById(R.id.reg_qzh_loupan);
		reg_next_pwd = (EditText) findViewById(R.id.reg_next_pwd);
		reg_next_zcpwd = (EditText) findViewById(R.id.reg_next_zcpwd);
		reg_next_ok = (Button) findViewById(R.id.reg_next_ok);
		reg_next_headimg.setOnClickListener(headimgocl);
		reg_next_ok.setOnClickListener(ok_ocl);
		Log.e("aaa", "aaa");
		// Only developers load here; the property spinner stays empty until a developer is
		// selected.
		getKaiFaShang();
	}

	private void getKaiFaShang() {
		URLManage.kaifashang(new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// Both lists are rebuilt on every response, so a repeat request replaces entries
				// instead of appending to them.
				kaifashanglist = new ArrayList<Map<String, Object>>();
				kaifashangnamelist = new ArrayList<>();
				try {
					JSONArray js=response.getJSONArray("data");
					for (int i = 0; i < js.length(); i++) {
						JSONObject jo=js.getJSONObject(i);
						Map<String, Object> m = new HashMap<>();

						m.put("developid", jo.getInt("developid"));
						m.put("developname", jo.getString("developname"));
						kaifashanglist.add(m);
						kaifashangnamelist.add(jo.getString("developname"));
					}

				} catch (JSONException e) {
					// A parse error stops the loop, but the entries read so far stay and the
					// spinner below is still built, possibly with fewer items or none.
					e.printStackTrace();
					Log.e("eeee1", e+"");
				}
				initkaifshangspnner();
			}
		});
	}
	private void initkaifshangspnner() {
		ArrayAdapter<String> arr_adapter = new  ArrayAdapter<String> (this,
				android.R.layout.simple_spinner_item, kaifashangnamelist);
		arr_adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		kaifashang.setAdapter(arr_adapter);
		kaifashang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps into kaifashanglist because both lists were filled in the same
				// loop order. Every new selection sends a fresh property request for that
				// developer.
				kaifashangid=String.valueOf(kaifashanglist.get(position).get("developid"));
				getloupandata();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}

	private void getloupandata() {
		RequestParams p =new RequestParams();
		p.put("developid", kaifashangid);
		URLManage.loupandata(p, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// Each response replaces both property lists and the adapter, so whichever
					// response arrives last decides what the spinner shows.
					loupanlist=new ArrayList<>();
					loupannamelist=new ArrayList<>();
					JSONArray as=response.getJSONArray("data");
					for (int i = 0; i < as.length(); i++) {
						JSONObject jo =as.getJSONObject(i);
						Map<String, Object> m =new HashMap<>();
						m.put("property_id", jo.getInt("property_id"));
						m.put("propety_name", jo.getString("propety_name"));
						loupanlist.add(m);
						loupannamelist.add(jo.getString("propety_name"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("eeee2", e+"");
				}
				initloupanspnner();
			}
		});
	}

	private void initloupanspnner() {
		ArrayAdapter<String> arr =new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, loupannamelist);
		arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		loupan.setAdapter(arr);
		loupan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// loupanid stays null until some property is selected, and it keeps the last pick
				// even after the developer changes, until the new list reports a selection.
				loupanid=String.valueOf(loupanlist.get(position).get("property_id"));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		
	}

	private View.OnClickListener btn_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				// Only the left title button is handled; it leaves the screen through exitAct.
				exitAct();
				break;

			default:
				break;
			}
		}
	};
   

	/**
	 * 确定
	 */
	RequestParams params = new RequestParams();
	private View.OnClickListener ok_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The params field lives as long as the screen, so keys from an earlier press (and
			// "picture" from the upload handler) are still present on the next press.
			name = reg_next_et_name.getText().toString();
			if (!name.equals("")) {
				params.put("name", name);
				// "0" is sent for man and "1" for woman; with neither checked, no new sex value is
				// put in this press.
				int c = reg_next_rGroup.getCheckedRadioButtonId();
				if (c == R.id.reg_next_man) {
					params.put("sex", "0");
				} else if (c == R.id.reg_next_woman) {
					params.put("sex", "1");
				}
				quser_Id = reg_next_shfzh.getText().toString();

				// Accepts exactly 15 digits, 18 digits, or 17 digits followed by a lowercase x.
				// For example, "11010519491231002x" passes, while the same number ending in "X"
				// fails and shows the toast.
				if (!personIdValidation(quser_Id) || quser_Id.equals("")) {
					T.showShort(getApplicationContext(), "请输入正确的身份证号");
					return;
				}
				params.put("quser_Id", quser_Id);
				mobile_phone2 = reg_next_shj2.getText().toString();
				// The second phone number is sent as typed, even when empty.
				params.put("mobile_phone2", mobile_phone2);
				// The password must be non-empty and equal to the confirmation field. Either
				// failure shows a toast and returns before any request is made.
				if (!reg_next_pwd.getText().toString().equals("")) {
					if (reg_next_pwd.getText().toString()
							.equals(reg_next_zcpwd.getText().toString())) {
						params.put("Password", reg_next_pwd.getText().toString());
					}else{
						T.showShort(getApplicationContext(), "密码不一致");
						return;
					}
				}
				else {
					T.showShort(getApplicationContext(), "密码不能为空");
					return;
				}

				// Both ids come from the spinner listeners and are null if the matching list never
				// reported a selection.
				params.put("property_id", loupanid);
				params.put("kind", "全职用户");
				params.put("developid", kaifashangid);
				params.put("quserName", username);
				params.put("cid",	LinKeApp.getLinkeAppication().getCid());
				params.put("type", Integer.valueOf(1));
				 Log.e("nnnnnnn", LinKeApp.spf.getquserName());
				URLManage.perfectData(params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseBody, Throwable e) {
						super.onFailure(statusCode, headers, responseBody, e);
						// Status 0 means no HTTP response came back, so it is shown as a
						// connection failure; any other status is shown as a server failure.
						if (statusCode == 0) {
							T.showShort(getApplicationContext(),
									R.string.http_failure);
						} else {
							T.showShort(getApplicationContext(),
									R.string.server_failure);
						}
					}
				

					@Override
					public void onSuccess(JSONObject json) {
						try {
							// Codes 2 and 3 only show the server's msg, and any other code shows
							// nothing. A reply without "resultcode" throws and is only printed.
							int resultcode = json.getInt("resultcode");
							if (2 == resultcode) {
								T
										.showLong(getApplicationContext(),
												json.getString("msg"));
							} else if (3 == resultcode) {
								 T.showLong(getApplicationContext(), 
										 json.getString("msg"));
							} else if (1 == resultcode) {
								T.showLong(getApplicationContext(),
										json.getString("msg"));
								// The returned user id is stored before navigating. finish() then
								// removes this screen, so back does not return to the form.
								LinKeApp.spf.setquser_id(json.getString("quser_id"));
								startActAnim(new Intent(ActPerfectData.this,
										ActTabNav.class));
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} else {
				T.showShort(getApplicationContext(), "请输入用户名");
			}
		}
	};

	/**
	 * 头像
	 */
	private View.OnClickListener headimgocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// In the dialog callback, ok opens the gallery picker and cancel opens the camera.
			MDialog.getChooseHeadImgDialog(ActPerfectData.this,
					new MDialog.OnClickButtonListener() {

						@Override
						public void ok(Bundle bundle) {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							startActivityForResult(intent, PHOTO_REQUEST_GALLERY);// 选择2，照相1
						}

						@Override
						public void cancel() {
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);

							// Without a storage card, the camera is started with no output file.
							// The result handler checks the card again and shows a message instead
							// of cropping.
							if (CommonUtils.hasSdcard()) {
								SimpleDateFormat sDateFormat = new SimpleDateFormat(
										"yyyyMMdd_HHmmss");
								PHOTO_FILE_NAME = sDateFormat
										.format(new Date()) + ".jpg";
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												PHOTO_FILE_NAME)));
							}
							startActivityForResult(intentFromCapture,
									PHOTO_REQUEST_CAMERA);
						}
					}).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				String DCIMPath = "";
				// Queries the most recently modified external image as a fallback path, used only
				// when the picker returns no URI.
				Cursor cr = this.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Audio.Media.DATA }, null,
						null, "date_modified desc");
				if (cr.moveToNext()) {
					DCIMPath = cr.getString(cr
							.getColumnIndex(MediaStore.Audio.Media.DATA));
				}
				cr.close();

				if (uri != null) {
					// getRealPathFromURI returns null when the provider has no DATA column, and
					// getFileName then yields "temp.jpg".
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
			// The camera result's data intent is ignored. The photo is read back from the path
			// that was passed as EXTRA_OUTPUT before launch.
			if (resultCode != RESULT_CANCELED) {
				if (CommonUtils.hasSdcard()) {
					tempFile = new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME);
					crop(Uri.fromFile(tempFile));
				} else {
					T.showShort(getApplicationContext(),
							"未找到存储卡，无法存储照片！");
				}
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) {
				try {
					// The crop intent asked for return-data, so the 250x250 bitmap arrives in the
					// "data" extra instead of a file.
					bitmap = (Bitmap) ((data.getParcelableExtra("data")));

					// 裁剪后的头像先写入缓存文件，再上传
					RequestParams paramspic = new RequestParams();
					// The same cache file is overwritten by every crop and then streamed to the
					// upload.
					File file = new File(LinKeApp.appCacherImages + "/01.jpg");
					try {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file));
						Log.e("sss", "qwer");
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// If writing failed, opening the file can throw; the outer catch then swallows
					// it and no upload happens.
					FileInputStream is = new FileInputStream(file);
					paramspic.put("file", is, ".jpg");
					URLManage.fileUploadImage(paramspic,
							new JsonHttpResponseHandler("UTF-8") {
								@Override
								public void onFailure(int statusCode,
										Header[] headers, String responseBody,
										Throwable e) {
									super.onFailure(statusCode, headers,
											responseBody, e);
									if (statusCode == 0) {
										T.showShort(
												getApplicationContext(),
												R.string.http_failure);
									} else {
										T
												.showShort(
														getApplicationContext(),
														R.string.server_failure);
									}
								}

								@Override
								public void onSuccess(JSONObject json) {
									try {
										JSONObject jpicture = json
												.getJSONObject("picture");
										String headpicture = jpicture
												.getString("fileName");
										// The display URL is HOST plus the fixed upload folder
										// plus the returned name. For a returned name "a.jpg", it
										// is HOST + "/lingke/upload/images/a.jpg".
										String s = URLManage.HOST + "/lingke/upload/images/"
												+ headpicture;
										ImageLoader
												.getInstance()
												.displayImage(s,
														reg_next_headimg,
														LinKeApp.options);
										urls = headpicture;
										LinKeApp.spf.setheadpicture(s);
										// The picture goes with a profile submit only if this
										// upload finished before confirm was pressed. A later
										// upload is picked up by the next press, since params is
										// shared.
										params.put("picture", urls);
									} catch (JSONException e) {
										e.printStackTrace();
										T.showShort(
												getApplicationContext(),
												"JSONException");
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (data == null) {
				// Reached when the crop screen returns without data, for example when the crop is
				// cancelled.
				T.showShort(getApplicationContext(), "data为空");
			}
		}
	}

	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// The query projection asks only for the file path column. A column index of -1 means the
		// provider does not expose a path, and null is returned.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return column_index == -1 ? null : cursor.getString(column_index);
	}

	public String getFileName(String apath) {
		// For example, "/DCIM/Camera/a.jpg" gives "a.jpg", and a path with no slash gives
		// "temp.jpg". end is a length, so it is never -1, and only the slash check decides the
		// branch. A null path gives "temp.jpg".
		if (apath == null) {
			return "temp.jpg";
		}
		int start = apath.lastIndexOf("/");
		int end = apath.length();
		if (start != -1 && end != -1) {
			return apath.substring(start + 1, end);
		} else {
			return "temp.jpg";
		}
	}

	private void crop(Uri uri) {
		// Asks the system crop screen for a 1:1 crop scaled to 250x250 JPEG and returned inline.
		// The result arrives under PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);// 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	// 判断身份证号格式：17位数字加x、15位数字或18位数字
	private boolean personIdValidation(String text) {
		// String.matches must match the whole string, so 16 digits or 19 digits fail all three
		// patterns.
		String regx = "[0-9]{17}x";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		boolean flag;
		if (!text.matches(regx) && !text.matches(reg1) && !text.matches(regex)) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	// 判断手机格式是否正确
	private boolean judgePhoneNums(String phoneNums) {
		// True only when the string is exactly 11 characters and also matches the mobile pattern.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断一个字符串的位数
	 */
	public static boolean isMatchLength(String str, int length) {
		// The string is dereferenced directly, so a null argument throws here rather than
		// returning false.
		if (str.isEmpty()) {
			return false;
		} else {
			// isMobileNO example: "13812345678" passes, since the first digit is 1, the second is
			// 3 and nine digits follow. "12812345678" fails at the second digit, and an empty
			// string returns false before any matching.
			return str.length() == length ? true : false;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobileNums) {
		// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		String telRegex = "[1][358]\\d{9}";
		// matches用于判断字符串是否与指定的正则表达式相匹配，有些情况下要让判断准确，要用到全匹配，如："a".matches("^[a-z]$")
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}
}
