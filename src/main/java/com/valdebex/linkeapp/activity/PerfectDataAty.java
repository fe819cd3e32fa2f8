/*
 * Shows a profile form where the user enters sex, real name, ID number, a second phone number,
 * city, area, developer and property, plus a head picture and the front and back pictures of an ID
 * card. onCreate either prefills the form from the mydatashow endpoint and locks the identity
 * fields, or fetches only the phone number. Each picture goes from the gallery or camera through
 * onActivityResult to a crop, then to a cache file, and is uploaded. The returned URL is stored in
 * the shared params field under a key chosen by imageWhere. uploaddata then adds the text fields
 * to those same params and posts them, so pictures must be uploaded before the submit button is
 * pressed if their URLs are to be sent.
 */
package com.valdebex.linkeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.app.LinKeApp;
import com.valdebex.linkeapp.base.FBaseAct;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.CommonUtils;
import com.valdebex.linkeapp.util.MDialog;
import com.valdebex.linkeapp.util.MDialog.OnClickButtonListener;
import com.valdebex.linkeapp.util.SharePreferenceUtil;
import com.valdebex.linkeapp.util.T;
import com.valdebex.linkeapp.view.InputDialog;
import com.valdebex.linkeapp.views.ActCity;
import com.valdebex.linkeapp.views.ActTabNav;
import com.valdebex.linkeapp.views.custom.RoundImageView;
import com.valdebex.linkeapp.views.fgmt.FgmtNavTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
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
 * 完善资料
 */
public class PerfectDataAty extends FBaseAct {

	/**
	 * Kept in a field so the two choice listeners created in showSexChoic can dismiss the dialog
	 * that opened them.
	 */
	InputDialog SexChoicdialog;
	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 用来标识请求裁剪图片后的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Reassigned with a timestamped name each time the camera is launched. Being static, the value
	 * outlives this instance within the process, so the camera branch of onActivityResult can
	 * rebuild the same path to find the photo.
	 */
	private static String PHOTO_FILE_NAME = "temp_photo.jpg";
	private FgmtNavTitle fgmtNavTitle;
	private Bitmap bitmap;
	private File tempFile;
	private String fileName = "temp.jpg";
	private LinearLayout prefectdata_property_ll,prefectdata_developers_ll;
	private ImageView prefectdata_identity_positive, prefectdata_identity_opposite;
	private RoundImageView reg_next_headimg;
	private EditText reg_next_et_name, reg_next_shfzh, reg_next_shj2;
	private TextView prefectdata_sax, prefectdata_developers, prefectdata_city, prefectdata_property,
			prefectdata_area, prefectdata_phone;
	private Button prefectdata_complete;
	/**
	 * kaifashangid comes from the developer picker or the server, areaid from the area dialog, and
	 * loupanid from the property dialog; uploaddata sends all three.
	 */
	private String kafashang, kaifashangid, areaid, loupanid, mobile_phone2, quser_Id;
	/**
	 * Stays -1 until a choice is made or the server fills it; uploaddata sends
	 * String.valueOf(sex), so a form with no sex chosen posts "-1".
	 */
	private int sex = -1;
	/**
	 * One instance is shared by the image-upload callbacks, which add the picture keys, and by
	 * uploaddata, which adds the remaining fields and posts it; it is reused on every submit.
	 */
	private RequestParams params = new RequestParams();
	List<String> areaname;
	private List<String> loupannamelist;
	private ArrayList<Map<String, Object>> loupanlist;
	/**
	 * Read from the "first" intent extra in onCreate; when true, the form is not prefilled from
	 * the server.
	 */
	private boolean isfirst = false;
	UserInfoMobile infoModel;
	private RelativeLayout prefect_headimg;
	/**
	 * Set to 1 for the head picture, 2 for the ID front and 3 for the ID back before the picker
	 * opens; the upload callback reads it to pick the target view and parameter key.
	 */
	int imageWhere;

	/**
	 * Handles the title bar's left button; both branches of the isfirst check leave the screen
	 * through exitAct.
	 */
	private OnClickListener btn_ocl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left:
				if (isfirst) {
					
					exitAct();
				}else{
					exitAct();
				}
				break;
			}
		}
	};
	/**
	 * Dispatches taps on the selectable rows; city and developer open other activities, while area
	 * and property open list dialogs.
	 */
	private OnClickListener onclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.prefectdata_sax:
				showSexChoic();
				break;
			case R.id.prefectdata_developers:
				showDevelopers();
				break;
			case R.id.prefectdata_city:
				// Request code 111 is matched in onActivityResult, which then redraws the city
				// from LinKeApp.city rather than reading the returned intent.
				startActivityForResultAnim(new Intent(PerfectDataAty.this, ActCity.class), 111);
				break;
			case R.id.prefectdata_area:
				getareadata();
				break;
			case R.id.prefectdata_property:
				// The property list is requested with areaid, so the user has to pick an area
				// first.
				if (!TextUtils.isEmpty(areaid)) {
					
					getloupandata();
				} else {
					T.showShort(getApplicationContext(), "请选择区域");
				}
				break;
			}
		}
	};
	private OnClickListener ok_ocl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			uploaddata();
		}
	};

	/**
	 * Records which picture is being replaced before showing the chooser, because the asynchronous
	 * upload several steps later relies on imageWhere to know where the result belongs.
	 */
	private OnClickListener headimgocl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.prefect_headimg:
				imageWhere = 1;
				break;
			case R.id.prefectdata_identity_positive:
				imageWhere = 2;
				break;
			case R.id.prefectdata_identity_opposite:
				imageWhere = 3;
				break;
			default:
				break;
			}
			// In this chooser, the ok callback opens the gallery and the cancel callback opens the
			// camera.
			MDialog.getChooseHeadImgDialog(PerfectDataAty.this, new OnClickButtonListener() {
				@Override
				public void ok(Bundle bundle) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
				}

				@Override
				public void cancel() {
					// 激活相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可用，存储照片文件
					if (CommonUtils.hasSdcard()) {
						// The pattern yields digits separated by one underscore, so every capture
						// writes a fresh file in the external storage root.
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
						// 获得当前系统的时间
						PHOTO_FILE_NAME = sDateFormat.format(new Date()) + ".jpg";
						// Without an SD card no output file is requested, and the camera branch of
						// onActivityResult then shows a message instead of cropping.
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
					}
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				}
			}).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_prefectdata);
		isfirst = getIntent().getBooleanExtra("first", false);
		initView();
		if (!isfirst && LinKeApp.PERFECT) {
			if (LinKeApp.KIND==1) {
				getData();
			}else if(LinKeApp.KIND==2){
				getJZ(); 
			}
		} else {
			getinfo();
		}
	}
	/**
	 * Posts the stored quser_id to mydatashow and copies the returned house and quser objects into
	 * the form. It locks sex, name, ID number and both ID pictures, and keeps the ids so a later
	 * submit sends them back. A failed request only calls super, so the form stays as initView
	 * left it.
	 */
	private void getData(){
		 AsyncHttpClient client=new AsyncHttpClient();
		  RequestParams params=new RequestParams();
		  params.put("quser_id", LinKeApp.spf.getquser_id());
		  System.out.println(LinKeApp.spf.getquser_id());
		  client.post(URLManage.HOST + "/lingke/mydatashow.action", params,new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						String str=new String(responseString);
						System.out.println("---注册-str---"+str);
						JSONObject rootobject=new JSONObject(responseString);
						JSONObject dataobject=rootobject.getJSONObject("data");
						JSONObject houseobject=null;
						JSONObject quserobject=null;
						
						// getJSONObject throws JSONException when the key is absent, which jumps
						// to the catch below and leaves the remaining views unfilled.
						if (dataobject.getJSONObject("house")==null) {
							houseobject=null;
						}else {
							houseobject=dataobject.getJSONObject("house");
						}
						if (dataobject.getJSONObject("quser")==null) {
							quserobject=null;
						}else {
							quserobject=dataobject.getJSONObject("quser");
						}
						// Maps 0 to "男" and any other value to "女", matching the values 0 and 1
						// that showSexChoic stores.
						if (quserobject.getInt("sex")==0) {
							prefectdata_sax.setText("男");
						}else {
							prefectdata_sax.setText("女");
						}	
						// Greys the text and drops its click handling, so an existing profile
						// cannot change sex through the dialog.
						prefectdata_sax.setTextColor(0xffd3d3d3);
						prefectdata_sax.setClickable(false);
						prefectdata_property.setText(houseobject.getString("property_name"));
						sex=quserobject.getInt("sex");
						areaid=quserobject.getString("areaid");
						// Writes the city id and name into LinKeApp's static fields, which other
						// screens share; uploaddata later sends LinKeApp.city as cityName.
						LinKeApp.cityid=quserobject.getString("cityid");
						kaifashangid=quserobject.getString("develop");
						loupanid=quserobject.getString("property_num");
						mobile_phone2=quserobject.getString("mobile_phone2");
						reg_next_et_name.setText(quserobject.getString("realName"));
						reg_next_et_name.setTextColor(0xffd3d3d3);
						reg_next_et_name.setEnabled(false);
						reg_next_shfzh.setText(quserobject.getString("id_num"));
						reg_next_shfzh.setEnabled(false);
						reg_next_shfzh.setTextColor(0xffd3d3d3);
						reg_next_shj2.setText(quserobject.getString("mobile_phone2"));
						prefectdata_phone.setText(quserobject.getString("mobile_phone1"));
						prefectdata_area.setText(dataobject.getString("areaName"));
						LinKeApp.city=dataobject.getString("cityName");
						prefectdata_city.setText(LinKeApp.city);
						prefectdata_developers.setText(dataobject.getString("developName"));
						// ImageLoader fetches these URLs asynchronously, so the pictures can
						// appear after the text fields.
						ImageLoader.getInstance().displayImage(quserobject.getString("picture"), reg_next_headimg);
						ImageLoader.getInstance().displayImage(quserobject.getString("frontPic"), prefectdata_identity_positive);
						ImageLoader.getInstance().displayImage(quserobject.getString("backPic"), prefectdata_identity_opposite);
						// Only the two ID pictures are locked; the head picture's container stays
						// clickable, so it can still be replaced.
						prefectdata_identity_opposite.setClickable(false);
						prefectdata_identity_positive.setClickable(false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 System.out.println(infoModel);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
				}});
	}
	/**
	 * Same request and fill as getData, but without the house object and property name, because
	 * initView hides the developer and property rows when KIND is 2.
	 */
	private void getJZ(){
		 AsyncHttpClient client=new AsyncHttpClient();
		  RequestParams params=new RequestParams();
		  params.put("quser_id", LinKeApp.spf.getquser_id());
		  System.out.println(LinKeApp.spf.getquser_id());
		  client.post(URLManage.HOST + "/lingke/mydatashow.action", params,new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						String str=new String(responseString);
						System.out.println("---注册-str---"+str);
						JSONObject rootobject=new JSONObject(responseString);
						JSONObject dataobject=rootobject.getJSONObject("data");
						
						JSONObject quserobject=null;
						
						
						if (dataobject.getJSONObject("quser")==null) {
							quserobject=null;
						}else {
							quserobject=dataobject.getJSONObject("quser");
						}
						if (quserobject.getInt("sex")==0) {
							prefectdata_sax.setText("男");
						}else {
							prefectdata_sax.setText("女");
						}	
						prefectdata_sax.setClickable(false);
						prefectdata_sax.setTextColor(0xffd3d3d3);
						sex=quserobject.getInt("sex");
						areaid=quserobject.getString("areaid");
						LinKeApp.cityid=quserobject.getString("cityid");
						kaifashangid=quserobject.getString("develop");
						loupanid=quserobject.getString("property_num");
						mobile_phone2=quserobject.getString("mobile_phone2");
						reg_next_et_name.setText(quserobject.getString("realName"));
						reg_next_et_name.setEnabled(false);
						reg_next_et_name.setTextColor(0xffd3d3d3);
						reg_next_shfzh.setText(quserobject.getString("id_num"));
						reg_next_shfzh.setEnabled(false);
						reg_next_shfzh.setTextColor(0xffd3d3d3);
						reg_next_shj2.setText(quserobject.getString("mobile_phone2"));
						prefectdata_phone.setText(quserobject.getString("mobile_phone1"));
						prefectdata_area.setText(dataobject.getString("areaName"));
						LinKeApp.city=dataobject.getString("cityName");
						prefectdata_city.setText(LinKeApp.city);
						prefectdata_developers.setText(dataobject.getString("developName"));
						ImageLoader.getInstance().displayImage(quserobject.getString("picture"), reg_next_headimg);
						ImageLoader.getInstance().displayImage(quserobject.getString("frontPic"), prefectdata_identity_positive);
						ImageLoader.getInstance().displayImage(quserobject.getString("backPic"), prefectdata_identity_opposite);
						prefectdata_identity_opposite.setClickable(false);
						prefectdata_identity_positive.setClickable(false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 System.out.println(infoModel);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
				}});
	}
	/**
	 * Used for a first-time or not yet completed profile; from the response it takes only
	 * mobile_phone1, replacing the phone that initView read from preferences.
	 */
	private void getinfo() {
		 AsyncHttpClient client=new AsyncHttpClient();
		  RequestParams params=new RequestParams();
		  params.put("quser_id", LinKeApp.spf.getquser_id());
		  System.out.println(LinKeApp.spf.getquser_id());
		  client.post(URLManage.HOST + "/lingke/mydatashow.action", params,new TextHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						String str=new String(responseString);
						System.out.println("---<<注册-str---"+str);
						JSONObject rootobject=new JSONObject(responseString);
						JSONObject dataobject=rootobject.getJSONObject("data");
						JSONObject quserobject=null;
						if (dataobject.getJSONObject("quser")==null) {
							quserobject=null;
						}else {
							quserobject=dataobject.getJSONObject("quser");
						}
						
						prefectdata_phone.setText(quserobject.getString("mobile_phone1"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 System.out.println(infoModel);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
				}});
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		fgmtNavTitle = (FgmtNavTitle) getSupportFragmentManager().findFragmentById(R.id.title);
		fgmtNavTitle.setTitle("完善资料", 0);
		fgmtNavTitle.setOnClickListeners(btn_ocl);
		reg_next_headimg = (RoundImageView) findViewById(R.id.prefect_headimg_iv);
		prefect_headimg = (RelativeLayout) findViewById(R.id.prefect_headimg);
		reg_next_et_name = (EditText) findViewById(R.id.prefectdata_realname);
		reg_next_shfzh = (EditText) findViewById(R.id.prefectdata_identity);
		reg_next_shj2 = (EditText) findViewById(R.id.prefectdata_phone_other);
		prefectdata_phone = (TextView) findViewById(R.id.prefectdata_phone);
		prefectdata_area = (TextView) findViewById(R.id.prefectdata_area);
		prefectdata_complete = (Button) findViewById(R.id.prefectdata_complete);
		prefectdata_developers_ll = (LinearLayout) findViewById(R.id.prefectdata_developers_ll);
		prefectdata_property_ll = (LinearLayout) findViewById(R.id.prefectdata_property_ll);
		prefectdata_identity_positive = (ImageView) findViewById(R.id.prefectdata_identity_positive);
		prefectdata_identity_opposite = (ImageView) findViewById(R.id.prefectdata_identity_opposite);

		prefect_headimg.setOnClickListener(headimgocl);
		prefectdata_identity_positive.setOnClickListener(headimgocl);
		prefectdata_identity_opposite.setOnClickListener(headimgocl);
		prefectdata_complete.setOnClickListener(ok_ocl);

		prefectdata_sax = (TextView) findViewById(R.id.prefectdata_sax);
		prefectdata_developers = (TextView) findViewById(R.id.prefectdata_developers);
		prefectdata_city = (TextView) findViewById(R.id.prefectdata_city);
		prefectdata_property = (TextView) findViewById(R.id.prefectdata_property);
		prefectdata_area.setOnClickListener(onclick);
		prefectdata_sax.setOnClickListener(onclick);
		prefectdata_developers.setOnClickListener(onclick);
		prefectdata_city.setOnClickListener(onclick);
		prefectdata_property.setOnClickListener(onclick);
		if (LinKeApp.KIND==2) {
			prefectdata_property_ll.setVisibility(View.GONE);
			prefectdata_developers_ll.setVisibility(View.GONE);
		}
		prefectdata_city.setText(LinKeApp.city);
		 SharePreferenceUtil preferenceUtil=LinKeApp.spf;
		 prefectdata_phone.setText(preferenceUtil.getquserPhone());
	}

	// 选择性别
	private void showSexChoic() {
		// Inflates the choice layout into a dialog anchored at the bottom; the listeners are
		// attached after show() and capture the layout to find their views.
		View layout = LayoutInflater.from(this).inflate(R.layout.choic_sex, null);
		SexChoicdialog = new InputDialog(this, layout, R.style.Dialog);
		SexChoicdialog.setGravity(Gravity.BOTTOM);
		SexChoicdialog.show();
		TextView choic_sex_man = (TextView) layout.findViewById(R.id.choic_sex_man);
		TextView choic_sex_weman = (TextView) layout.findViewById(R.id.choic_sex_weman);
		choic_sex_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sex = 0;
				prefectdata_sax.setText("男");
				SexChoicdialog.dismiss();
			}
		});
		choic_sex_weman.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sex = 1;
				prefectdata_sax.setText("女");
				SexChoicdialog.dismiss();
			}
		});
	}

	// 选择开发商
	private void showDevelopers() {
		// Request code 11 is matched in onActivityResult, which expects the "kafashang" name and
		// "kaifashangid" id extras in the result.
		startActivityForResultAnim(new Intent(this, DevelopersChoicAty.class), 11);
	}

	// 提交
	void uploaddata() {
		// Checks the ID number first and stops with a message if it fails, before the request is
		// sent. The ID number text is held in quser_Id. Every field then goes into the shared
		// params, beside any picture URLs already added.
		params.put("newSex", String.valueOf(sex));

		quser_Id = reg_next_shfzh.getText().toString();
		// Passes only fifteen digits, eighteen digits, or seventeen digits followed by a lowercase
		// x; for example, an empty field fails every pattern.
		if (!personIdValidation(quser_Id) || quser_Id.equals("")) {
			T.showShort(getApplicationContext(), "请输入正确的身份证号");
			return;
		}
		params.put("newIdNum", quser_Id);
		mobile_phone2 = reg_next_shj2.getText().toString();
		params.put("mobliephone2", mobile_phone2);
		params.put("kind", LinKeApp.KIND + "");
		params.put("newProperty", loupanid);
		params.put("newDevelop", kaifashangid);
		params.put("type", String.valueOf(1));
		params.put("newName", reg_next_et_name.getText().toString());
		params.put("cityName", LinKeApp.city);
		params.put("areaName", prefectdata_area.getText());
		params.put("quser_id", LinKeApp.spf.getquser_id());
		System.out.println(params.toString());

		System.out.println(LinKeApp.city);
		System.out.println(prefectdata_area.getText());
		System.out.println(kaifashangid + "");
		System.out.println(LinKeApp.KIND + "");
		
		// In onFailure, status 0 means no HTTP response arrived: a network message is shown and
		// LinKeApp.PERFECT is set to true. Any other status shows the server-failure message.
		URLManage.perfectUserData(params, new  TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
				super.onFailure(statusCode, headers, responseBody, e);
				System.out.println(responseBody);
				if (statusCode == 0) {
					T.showShort(getApplicationContext(), R.string.http_failure);
					LinKeApp.PERFECT = true;
				} else {
					T.showShort(getApplicationContext(), R.string.server_failure);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				System.out.println(responseBody);
			
					try {
						JSONObject json = new JSONObject(responseBody);
						// Success requires the "data" field to equal 1; optInt returns 0 when it
						// is missing or not numeric, which shows the failure toast. KIND 1 sets
						// PERFECT to true with a pending-review message, and any other KIND sets
						// it to false; both open ActTabNav and finish this screen.
						if (json.optInt("data", 0)==1) {
							if (LinKeApp.KIND == 1) {
								Intent it = new Intent(PerfectDataAty.this, ActTabNav.class);
								startActivity(it);
								finish();
								Toast.makeText(PerfectDataAty.this, "提交成功等待审核", Toast.LENGTH_LONG).show();
								LinKeApp.PERFECT = true;
							} else {
								Intent it = new Intent(PerfectDataAty.this, ActTabNav.class);
								startActivity(it);
								finish();
								Toast.makeText(PerfectDataAty.this, "上传成功", Toast.LENGTH_LONG).show();
								LinKeApp.PERFECT = false;
							}
						} else {
							Toast.makeText(PerfectDataAty.this, "上传失败", Toast.LENGTH_LONG).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				
			}

		});
	}

	// 开发商楼盘
	private void getloupandata() {
		// Posts the chosen developer and area ids and builds two lists in the same order, one of
		// maps holding property_id and one of display names, so a dialog index selects the
		// matching id. An empty data array gives a dialog with no items.
		final RequestParams p = new RequestParams();
		p.put("developid", kaifashangid);
		p.put("areaId", areaid);
		URLManage.loupandata(p, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					loupanlist = new ArrayList<Map<String, Object>>();
					loupannamelist = new ArrayList<String>();
					Map<String, Object> map = null;
					JSONArray as = response.getJSONArray("data");
					for (int i = 0; i < as.length(); i++) {
						JSONObject jo = as.getJSONObject(i);
						map = new HashMap<String, Object>();
						map.put("property_id", jo.getInt("property_id"));
						map.put("propety_name", jo.getString("propety_name"));
						loupanlist.add(map);
						loupannamelist.add(jo.getString("propety_name"));
					}
					new AlertDialog.Builder(PerfectDataAty.this).setItems(
							loupannamelist.toArray(new String[loupannamelist.size()]),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// which indexes both lists because each loop iteration
									// appended to them together.
									loupanid = loupanlist.get(which).get("property_id").toString();
									prefectdata_property.setText(loupannamelist.get(which));
								}
							}).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	// 区域
	private void getareadata() {
		// Reads the area list held by the application object and collects the "areaname" values in
		// order; the chosen index is then used on the same list to fetch "areaid".
		areaname = new ArrayList<String>();
		final List<HashMap<String, String>> hashMaps = LinKeApp.getLinkeAppication().getAreasnames();
		for (int i = 0; i < hashMaps.size(); i++) {
			areaname.add(hashMaps.get(i).get("areaname"));
		}
		new AlertDialog.Builder(this).setItems(areaname.toArray(new String[areaname.size()]),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						areaid = hashMaps.get(which).get("areaid").toString();
						prefectdata_area.setText(areaname.get(which));
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The city and developer checks are independent ifs, while the three picture steps below
		// form one if/else chain keyed on request code.
		if (requestCode == 111 && data != null) {
			prefectdata_city.setText(LinKeApp.city);
		}
		// 开发商
		if (requestCode == 11 && data != null) {
			kafashang = data.getStringExtra("kafashang");
			kaifashangid = data.getStringExtra("kaifashangid");
			prefectdata_developers.setText(kafashang);
		}

		// 系统图库
		if (requestCode == PHOTO_REQUEST_GALLERY) {

			if (data != null) {
				Uri uri = data.getData();
				String DCIMPath = "";

				// content:// 方式获取
				String[] proj = { MediaStore.Images.Media.DATA };
				// Looks up the most recently modified image in external storage, sorted by
				// DATE_MODIFIED descending. This path is used only when the gallery result carries
				// no URI.
				Cursor cr = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " desc");
				if (cr.moveToNext()) {
					DCIMPath = cr.getString(cr.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				cr.close();

				// Prefers the URI the gallery returned, falls back to the newest stored image, and
				// otherwise tells the user no picture was found.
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

		}
		// 拍照
		else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// Any result except cancel rebuilds the path from PHOTO_FILE_NAME, the same name the
			// launch step passed as EXTRA_OUTPUT, and sends that file to crop.
			if (resultCode != Activity.RESULT_CANCELED) {
				if (CommonUtils.hasSdcard()) {
					tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
					crop(Uri.fromFile(tempFile));
				} else {
					T.showShort(getApplicationContext(), "未找到存储卡，无法存储照片！");
				}
			}

		}

		else if (requestCode == PHOTO_REQUEST_CUT) {
			// Because crop asks for return-data, the cropped bitmap arrives in the "data" extra.
			// It is written at JPEG quality 100 to 01.jpg in the image cache, overwriting the
			// previous pick, then streamed as the "file" upload. If the response's
			// picture.fileName is "a.jpg", the URL becomes HOST + "/lingke/upload/images/a.jpg".
			// imageWhere 1 also saves that URL to preferences.
			if (data != null) {
				try {
					bitmap = data.getParcelableExtra("data");
					RequestParams paramspic = new RequestParams();
					File file = new File(LinKeApp.appCacherImages + "/01.jpg");
					try {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						Log.e("sss", "qwer");
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
						T.showShort(getApplicationContext(), "IOException");
					}
					FileInputStream is = new FileInputStream(file);
					paramspic.put("file", is, ".jpg");

					URLManage.fileUploadImage(paramspic, new JsonHttpResponseHandler("UTF-8") {

						@Override
						public void onSuccess(JSONObject json) {

							try {
								JSONObject jsitem = json.getJSONObject("picture");
								String headpicture = jsitem.getString("fileName");
								headpicture = URLManage.HOST + "/lingke/upload/images/" + headpicture;
								switch (imageWhere) {
								case 1:
									ImageLoader.getInstance().displayImage(headpicture, reg_next_headimg,
											LinKeApp.options);
									LinKeApp.spf.setheadpicture(headpicture);
									params.put("picture", headpicture);
									break;
								case 2:
									ImageLoader.getInstance().displayImage(headpicture, prefectdata_identity_positive,
											LinKeApp.options);
									params.put("newFrontPic", headpicture);
									break;
								case 3:
									ImageLoader.getInstance().displayImage(headpicture, prefectdata_identity_opposite,
											LinKeApp.options);
									params.put("newBackPic", headpicture);
									break;
								default:
									break;
								}

							} catch (JSONException e) {
								e.printStackTrace();
								T.showShort(getApplicationContext(), "JSONException");
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
							super.onFailure(statusCode, headers, responseString, e);
							if (statusCode == 0) {
								T.showShort(getApplicationContext(), R.string.http_failure);
							} else {
								T.showShort(getApplicationContext(), R.string.server_failure);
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
	 * Uses managedQuery to read the DATA column for the given URI; it returns null when that
	 * column is absent, which getFileName turns into "temp.jpg".
	 */
	public String getRealPathFromURI(Uri contentUri) {

		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return column_index == -1 ? null : cursor.getString(column_index);

	}

	/**
	 * 从路径中获取文件名称，如 mnt/sdcard/dcim/temp.jpg 中获得 temp.jpg
	 * 
	 * @param pathandname
	 *            文件的绝对路径
	 */
	public String getFileName(String pathandname) {
		// Takes everything after the last '/': "a/b.png" gives lastIndexOf 1 and returns "b.png".
		// A path ending in '/' gives an empty string, and a path with no '/' gives "temp.jpg".
		if (pathandname == null) {
			return "temp.jpg";
		}
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.length();
		if (start != -1 && end != -1) {
			return pathandname.substring(start + 1, end);
		}
		return "temp.jpg";
	}

	/**
	 * 裁剪图片方法实现
	 */
	private void crop(Uri uri) {
		// Asks the system crop activity for a square 1:1 selection scaled to 250 by 250 pixels.
		// return-data makes it send the bitmap back in the result intent, not as a file, and the
		// result is handled under PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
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

	private boolean personIdValidation(String text) {
		// String.matches needs the whole text to fit one pattern, so extra spaces or an uppercase
		// X fail the check.
		String regx = "[0-9]{17}x";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		return text.matches(regx) || text.matches(reg1) || text.matches(regex);
	}

	private boolean judgePhoneNums(String phoneNums) {
		// Requires both exactly 11 characters and the mobile pattern; the length check is
		// redundant with the pattern but rejects empty input first.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			return true;
		}
		return false;
	}

	public static boolean isMatchLength(String str, int length) {
		// Empty input returns false; otherwise the result is true only when the length equals the
		// requested value exactly.
		if (str.isEmpty()) {
			return false;
		} else {
			return str.length() == length ? true : false;
		}
	}

	public static boolean isMobileNO(String mobileNums) {
		// The pattern is a 1, then 3, 5 or 8, then nine digits, eleven characters in all, so a
		// number starting with 14 fails.
		String telRegex = "[1][358]\\d{9}";
		if (TextUtils.isEmpty(mobileNums)) {
			return false;
		} else {
			return mobileNums.matches(telRegex);
		}
	}

}
