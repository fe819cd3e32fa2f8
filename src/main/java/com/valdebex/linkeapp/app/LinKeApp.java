/*
 * Application subclass that keeps process-wide state in static fields, including storage paths,
 * the preference helper, image loader settings, the current city and its id, and user flags. On
 * start it saves its instance, sends an area request for the current city, builds the storage
 * folders and image loader, then starts one location request. A location fix updates city and
 * sends a fresh area request. Each request replaces areasnames with a new list, and a response is
 * applied only if its list is still the current one, so only the newest request fills the list and
 * sets cityid.
 */
package com.valdebex.linkeapp.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.smssdk.SMSSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.valdebex.linkeapp.R;
import com.valdebex.linkeapp.common.FileUtil;
import com.valdebex.linkeapp.http.URLManage;
import com.valdebex.linkeapp.util.SharePreferenceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinKeApp extends Application {
	// 应用包名
	public static String packageName = "com.fcj050802.linkeapp";
	public static String appName = "FBaseApp";
	public static String REGISTER;
	/** 屏幕尺寸密度 */
	public static float dip;
	/** 屏幕寬度 */
	public static int width;
	/** 屏幕高度 */
	public static int height;

	// 网络请求地址
	public static String URL = "";
	/** 本地数据库版本 */
	public static int DB_VERSION = 1;
	/** 本地数据库名 */
	public static String DB_NAME = "app_db";
	/** 默认用户数据保存 */
	public static final String PREFERENCES_NAME = "UserSeting";
	/** SharedPreferences编辑器 */
	public static SharedPreferences.Editor editor;
	/** 获取IMEI地址 */
	public static String IMEI;
	/** SharedPreferences数据帮助类 */
	public static SharePreferenceUtil spf;
	/** 当前应用程序 */
	public static LinKeApp linkeAppication;
	/** 默认图片参数 */
	public static DisplayImageOptions options;
	/**
	 * Set by initImageLoader together with options; both are null until that method has run.
	 */
	public static ImageLoader imageLoader;
	// 城市
	public static String city = "石家庄";
	//城市id
	public static String cityid = "130100";
	//区域id
	public String areaidid = "0";
	//区域名称和id的集合
	List<HashMap<String, String>> areasnames;
	

	/**
	 * 存放到手机内存的图片地址
	 */
	public static String appCacherImages;
	/**
	 * 本地缓存目录
	 */
	public static String appCacher;
	/**
	 * 缓存根目录文件夹
	 */
	public static String appCacherFiles;
	/**
	 * SD卡文件存放目录
	 */
	public static String appSDFiles;
	/**
	 * 手机缓存照片目录
	 */
	public static String appCacherFilesPhoto;
	/**
	 * 手机缓存音频目录
	 */
	public static String appCacherFilesVoice;
	/**
	 * SD卡存放程序目录
	 */
	public static String appSDFolder;
	/**
	 * SD卡下载目录
	 */
	public static String appSDDown;
	/**
	 * SD卡日志文件夹目录
	 */
	public static String appSDLogsFiles;
	/**
	 * 手机SD卡存储目录
	 */
	public static String sd_Path;
	/**
	 * 用户类别，默认为0
	 */
	public static int KIND = 0;
	/**
	 * 判断用户信息是否完善(false不完善,true完善) 默认为false
	 */
	public static boolean PERFECT = false;
	/**
	 * 判断是否审核(false未审核,true已审核) 默认为false
	 */
	public static boolean EXAMINE = false;
	/**
	 * 用户手机号
	 */
	public static String phone = "";
	/** 判断是否有登录bean */
	public static boolean STATUS = false;
	/**
	 * Only stored and returned through setCid and getCid; nothing in this class assigns it.
	 */
	String cid;
	
	/**
	 * Created in onCreate; initLocation needs it set, which is why initLocation runs after it is
	 * built.
	 */
	public LocationClient mLocationClient = null;
	/**
	 * An inner class instance, so its callbacks write this application's city and call its
	 * getdata.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	
	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCid() {
		return cid;
	}

	@Override
	public void onCreate() {
		// Stored first so getLinkeAppication works in the area response callback and anywhere else
		// during startup.
		linkeAppication = this;
		// Runs before any location fix, so this first request uses the default city; a later fix
		// replaces it.
		getdata();
		initData();
		
		 //在使用SDK各组间之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        // Registered before initLocation starts the client so the first fix reaches the listener.
        mLocationClient.registerLocationListener( myListener );    //注册监听函数
        
        initLocation();
		super.onCreate();
	}
	public static LinKeApp getLinkeAppication() {
		return linkeAppication;
	}

	public static void setLinkeAppication(LinKeApp linkeAppication) {
		LinKeApp.linkeAppication = linkeAppication;
	}
	public String getCity() {
		return city;
	}
	public List<HashMap<String, String>> getAreasnames() {
		return areasnames;
	}

	public void setAreasnames(List<HashMap<String, String>> areasnames) {
		this.areasnames = areasnames;
	}

	public void setCity(String city) {
		LinKeApp.city = city;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		LinKeApp.cityid = cityid;
	}

	public String getAreaidid() {
		return areaidid;
	}

	public void setAreaidid(String areaidid) {
		this.areaidid = areaidid;
	}

	/**
	 * Order matters: appCacher must be set before initImageLoader at the end, because that method
	 * builds the image cache folder from it.
	 */
	private void initData() {
		// 初始化sms业务
		initSmss();
		sd_Path = Environment.getExternalStorageDirectory().getAbsolutePath();
		// 应用缓存文件夹
		appCacher = getApplicationContext().getExternalCacheDir().getPath();
		// 应用文件存放文件夹
		appCacherFiles = getApplicationContext().getExternalFilesDir(null)
				.getPath();

		// Keeps an existing helper if one was already made, so repeated calls don't replace it.
		if (spf == null) {
			spf = new SharePreferenceUtil(getApplicationContext(),
					PREFERENCES_NAME);
		}
		// 手机缓存照片目录
		appCacherFilesPhoto = appCacherFiles + "/photo/";
		// The photo and voice folders live under the app's external files folder; for example,
		// appCacherFiles "/a/files" gives "/a/files/photo/".
		FileUtil.creatFolder(appCacherFilesPhoto);
		// 手机缓存音频目录
		appCacherFilesVoice = appCacherFiles + "/voice/";
		FileUtil.creatFolder(appCacherFilesVoice);

		// SD卡存放程序目录
		appSDFolder = sd_Path + "/growth/";
		// Each folder path ends with "/", so children are appended directly: sd_Path "/sdcard"
		// gives "/sdcard/growth/files/", "/sdcard/growth/download/" and "/sdcard/growth/Logs/".
		FileUtil.creatFolder(appSDFolder);
		// SD卡文件存放目录
		appSDFiles = appSDFolder + "files/";
		FileUtil.creatFolder(appSDFiles);
		// SD卡下载目录
		appSDDown = appSDFolder + "download/";
		FileUtil.creatFolder(appSDDown);
		// SD卡日志文件储存夹
		appSDLogsFiles = appSDFolder + "Logs/";
		FileUtil.creatFolder(appSDLogsFiles);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = tm.getDeviceId(); // 自己的设备IMEI码

		// get packagename
		packageName = getApplicationInfo().packageName;

		initImageLoader(getApplicationContext());
	}

	/**
	 * Static and public, but it reads appCacher, so it only gives the intended cache path after
	 * initData has set that field.
	 */
	public static void initImageLoader(Context context) {
		appCacherImages = appCacher + "/image/";
		File filecache = FileUtil.creatFolder(appCacherImages);
		// Loader threads run below normal priority. The queue is LIFO, so the newest requested
		// image loads first. Disk cache files are named by the MD5 of the image URI inside
		// appCacherImages.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024) // 50 MiB
				.diskCache(new UnlimitedDiskCache(filecache))// 缓存用可以
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove
																					// for
																					// release
																					// app
				.build();
		// Initialize ImageLoader with configuration.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		// Shared default display settings: the launcher icon is shown while loading, for an empty
		// URI and on failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes
		// per pixel instead of 4 for ARGB_8888) and drawn with corners rounded by 2.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中（磁盘）
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(2))// 设置成圆角图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();// 构建完成

	}

	private void initSmss() {
		Log.e("sss", "sad");
		// 初始化短信验证业务
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
	}
	/**
	 * Starts an area request for the current city. Assigning a fresh list to areasnames before
	 * sending marks older in-flight requests as stale; readers of getAreasnames see an empty list
	 * until this response fills it.
	 */
	private void getdata() {
		 final List<HashMap<String,String>> list = areasnames = new ArrayList<HashMap<String,String>>();
		 
		RequestParams params = new RequestParams();
		params.put("cityname", city);
		URLManage.getquyu(params,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// For example, if a location fix calls getdata while the startup request is
				// pending, the startup response finds areasnames pointing at the newer list and
				// returns here without touching anything.
				if (list != areasnames) {// 已被新的请求取代
					return;
				}
				HashMap<String, String> hashMap = new HashMap<String, String>();
				try {
					// Each element of "areas" adds one map with keys areaname and areaid. cityid
					// is overwritten per element, so it ends as the city_id of the last element;
					// an empty array adds nothing and leaves cityid as it was.
					JSONArray ja = response.getJSONArray("areas");
					for(int i = 0;i<ja.length();i++){
						JSONObject jo = ja.getJSONObject(i);
						cityid = jo.getInt("city_id")+"";
						getLinkeAppication().setCityid(cityid+"");
					    hashMap = new HashMap<String, String>();
						hashMap.put("areaname", jo.getString("areasname"));
						hashMap.put("areaid", jo.getString("areas_id"));
						// Adds straight into the list that areasnames refers to, so entries appear
						// while parsing proceeds.
						list.add(hashMap);
					}
				} catch (JSONException e) {
					// A JSON error stops the loop, leaving the entries parsed before it in the
					// list.
					e.printStackTrace();
				}
			}
			
		});
	}
	/**
	 * Must run after mLocationClient is created. Options are applied before start so the first fix
	 * already uses them, and the address flag is what lets getCity return a city name in the
	 * listener.
	 */
	private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span=0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死  
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
	/**
	 * A GPS or network fix sets city to the fix's city name minus its last character before
	 * re-requesting areas; any other result type re-requests with the city unchanged. Every branch
	 * calls getdata, so each callback replaces areasnames and drops any older pending response.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location.getLocType() == BDLocation.TypeGpsLocation){
				// GPS定位成功，取城市名并去掉末尾的“市”字
				city = location.getCity();
				city=city.substring(0,city.length()-1);
				getdata();
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
				//当网络位置时，系统返回城市等地址
				city = location.getCity();
				city=city.substring(0,city.length()-1);
				getdata();
			}else{ 
				getdata();
			}
		}
	}
}
