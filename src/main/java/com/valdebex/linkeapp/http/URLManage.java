/*
 * Maps each server operation to a fixed endpoint under one configurable host and posts the
 * parameters there through HttpClient, passing the caller's handler through unchanged. The methods
 * keep no state beyond the HOST constant: each concatenates HOST with a path and posts, and none
 * uses GET. Only register, login and kaifashang build their own parameter set; every other method
 * sends the caller's RequestParams exactly as given. Each call only queues the request, so results
 * arrive later through the handler's callbacks.
 */
package com.valdebex.linkeapp.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class URLManage {
	// 服务器地址：系统属性 linke.host，默认为正式服务器
	public static final String HOST = System.getProperty("linke.host", "http://203.0.113.10");
	// 注册用户的接口
	public static void register(String telphone,String password,String registercode,JsonHttpResponseHandler res) {
		// HOST is read once when the class loads, so setting linke.host later leaves every URL
		// unchanged; paths are appended directly and start with a slash, so the host value needs
		// its scheme and no trailing slash. This path, under /api, is the only one outside
		// /lingke.
		String urlString=HOST + "/api/UserCenter/UserRegister";
		RequestParams params=new RequestParams();
		// Values go out under these exact keys, with the telphone spelling as written.
		params.put("telphone", telphone);
		params.put("password", password);
		params.put("registercode", registercode);
		// A JsonHttpResponseHandler selects HttpClient's JSON post overload, which does not log
		// the URL or these parameters.
		HttpClient.post(urlString, params, res);
	}
	// 登陆用户的接口
	public static void login(String phone,String password,JsonHttpResponseHandler res){
		// From here on every path lies under /lingke and ends in .action; with HOST as H this one
		// becomes H/lingke/qlogin.action.
		String urlString=HOST + "/lingke/qlogin.action";
		RequestParams params=new RequestParams();
		// Keys are sent verbatim, including the capital P in Password; the phone number travels
		// under quserName.
		params.put("quserName", phone);
		params.put("Password", password);
		HttpClient.post(urlString, params, res);
	}
	// 报备新楼盘的接口
	public static void baoBeiXinLouPan(RequestParams params,JsonHttpResponseHandler res) {
		// This path differs from the validation endpoint below only by the s in reportNewHouses.
		String urlString=HOST + "/lingke/reportNewHouses.action";
		Log.e("789788", "09090");
		HttpClient.post(urlString, params, res);
	}
	// 报备新楼盘验证的接口
		public static void baoBeiXinLouPanYanZheng(RequestParams params,JsonHttpResponseHandler res) {
			String urlString=HOST + "/lingke/reportNewHouse.action";
			Log.e("789788", "09090");
			HttpClient.post(urlString, params, res);
		}
		// 图片上传
		public static void fileUploadImage(RequestParams params,JsonHttpResponseHandler res) {
			// Any file parts must already be in params; this method adds no fields of its own.
			String urlString=HOST + "/lingke/uploadFile.action";
			Log.e("789788", "09090");
			HttpClient.post(urlString, params, res);
		}

	//完善用户数据借口
		public static void perfectData(RequestParams params,JsonHttpResponseHandler res){
			// qregister.action is a different endpoint from the one perfectUserData uses, so the
			// two methods are not interchangeable.
			String urlString=HOST + "/lingke/qregister.action";
			HttpClient.post(urlString, params, res);
		}
	// 完善用户个人信息接口
		public static void perfectUserData(RequestParams params,AsyncHttpResponseHandler res){
			String urlString=HOST + "/lingke/mydataupdate.action";
			HttpClient.post(urlString, params, res);
		}
	// 设置个人头像接口
	public static void setMyHeadInf(RequestParams params,JsonHttpResponseHandler res){
		String urlString=HOST + "/lingke/myinfo.action";
		HttpClient.post(urlString, params, res);
	}
	//获取所有楼盘信息接口
	public static void getAllLoupanInf(RequestParams params,JsonHttpResponseHandler res){
		String urlString=HOST + "/lingke/selectAll.action";
		HttpClient.post(urlString, params, res);
	}
	// 获取钱包信息接口
		public static void getQianBao(RequestParams params,JsonHttpResponseHandler res){
		String urlString=HOST + "/lingke/mywallet.action";
		HttpClient.post(urlString, params, res);
		}
	//   获取楼盘参数接口
	public static void getLouPanParam(RequestParams params,JsonHttpResponseHandler res){
		String urlString=HOST + "/lingke/findHouseParameter.action";
		HttpClient.post(urlString, params, res);
	}
//	获取我的抢单列表
	public static void getQiangDan(RequestParams params,JsonHttpResponseHandler res){
		String urlString=HOST + "/lingke/grabOrderList.action";
		HttpClient.post(urlString, params, res);
	}
//获取支付宝帐号
	public static void getZhiFuBaoZhangHao(RequestParams params,JsonHttpResponseHandler res){
		// The Alipay read, delete and bind calls share the alipay path prefix; the sel, del or
		// absent suffix picks the operation.
		String urlString=HOST + "/lingke/alipaysel.action";
		HttpClient.post(urlString, params, res);
	}
	//	删除支付宝
		public static void deleteZhiFuBao(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/alipaydel.action";
			HttpClient.post(urlString, params, res);
		}
	//	绑定支付宝
		public static void bindZhiFuBao(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/alipay.action";
			HttpClient.post(urlString, params, res);
		}
//		获取银行卡
		public static void getYinHangKa(RequestParams params,JsonHttpResponseHandler res){
			// Only reading and deleting cards have their own methods; adding and updating go
			// through addYinHnagKa.
			String urlString=HOST + "/lingke/selCard.action";
			HttpClient.post(urlString, params, res);
		}
//		删除银行卡
		public static void deleteYinHangKa(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/delCard.action";
			HttpClient.post(urlString, params, res);
		}
//		添加和编辑银行卡
		public static void addYinHnagKa(RequestParams params,JsonHttpResponseHandler res,boolean isadd){
			// Assigned on both branches below, so it is always set before the post.
			String urlString;
			// true picks bankcard.action and false picks updateCard.action; params and handler
			// reach either endpoint unchanged.
			if (isadd) {
				 urlString=HOST + "/lingke/bankcard.action";
			} else {
				urlString=HOST + "/lingke/updateCard.action";
			}
			HttpClient.post(urlString, params, res);
		}
//		修改密码
		public static void changeMiMa(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/updatepw.action";
			HttpClient.post(urlString, params, res);
		}
//		获取楼盘特色
		public static void gettese(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findPropertyFeatures.action";
			HttpClient.post(urlString, params, res);
		}
//		获取所有楼盘类型
		public static void getleixing(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findAllPropertyTypes.action";
			HttpClient.post(urlString, params, res);
		}
//		成交确认
		public static void chengjiaoqueren(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/transaction.action";
			HttpClient.post(urlString, params, res);
		}
//		添加意见的借口
		public static void yijian(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/yijian.action";
			HttpClient.post(urlString, params, res);
		}
//		获取轮播图
		public static void getlunbopic(RequestParams params,JsonHttpResponseHandler res){
			// Returns the general carousel; getonelunbopic uses a separate per-house endpoint.
			String urlString=HOST + "/lingke/findCarousel.action";
			HttpClient.post(urlString, params, res);
		}
//		获取楼盘轮播图
		public static void getonelunbopic(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findHouseCarousel.action";
			HttpClient.post(urlString, params, res);
		}
//		根据特色id获取楼盘
		public static void getloupanbytese(RequestParams params,JsonHttpResponseHandler res){
			// This and the two lookups below share one pattern and differ only in path: feature
			// ids, region ids or type ids, each supplied by the caller in params.
			String urlString=HOST + "/lingke/findHouseByPropertyFeatureIds.action";
			HttpClient.post(urlString, params, res);
		}
//		根据地域id获取楼盘
		public static void getloupanbydiyu(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findHouseByRegionIds.action";
			HttpClient.post(urlString, params, res);
		}
//		根据类型id获取楼盘
		public static void getloupanbyleixing(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findHouseByPropertyTypeIds.action";
			HttpClient.post(urlString, params, res);
		}
//		找回密码
		public static void findmima(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findpw.action";
			HttpClient.post(urlString, params, res);
		}
//		报备客户的接口
		public static void baobeikehu(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/reportNewCustomer.action";
			HttpClient.post(urlString, params, res);
		}
//		查询未被抢单楼盘
		public static void getNotGrab(RequestParams params,JsonHttpResponseHandler res){
			// Paired with getGrab below; the two paths split houses by whether they have been
			// grabbed.
			String urlString=HOST + "/lingke/findHouseNotGrab.action";
			HttpClient.post(urlString, params, res);
		}
//		查询被抢单楼盘
		public static void getGrab(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findHouseByGrab.action";
			HttpClient.post(urlString, params, res);
		}
//		抢单
		public static void qiangdan(RequestParams params,JsonHttpResponseHandler res){
			// Posts to addCustomerQuserId.action; whatever identifies the grab must already be in
			// params.
			String urlString=HOST + "/lingke/addCustomerQuserId.action";
			HttpClient.post(urlString, params, res);
		}
//		查询我的客户的日志
		public static void customerLogList(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findAllLogRecord.action";
			HttpClient.post(urlString, params, res);
		}
		
//		添加我的客户的日志
		public static void addCustomerLog(RequestParams params,JsonHttpResponseHandler res){
			// Same endpoint as tianjiarizhi, so both methods produce identical requests for
			// identical params.
			String urlString=HOST + "/lingke/addLogRecord.action";
			HttpClient.post(urlString, params, res);
		}
//		删除我的客户的日志
		public static void CustomerLogDetele(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/deleteLogRecord.action";
			HttpClient.post(urlString, params, res);
		}
		
//		获取某样客户的备忘录
		public static void customerRemindList(RequestParams params,JsonHttpResponseHandler res){
			// This and the two reminder methods below mirror the log methods above: findAll, add
			// and delete paths for RemindRecord instead of LogRecord.
			String urlString=HOST + "/lingke/findAllRemindRecord.action";
			HttpClient.post(urlString, params, res);
		}
		
//		添加备忘录
		public static void addCustomerRemind(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/addRemindRecord.action";
			HttpClient.post(urlString, params, res);
		}
		
//		删除备忘录
		public static void customerRemindDelete(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/deleteRemindRecord.action";
			HttpClient.post(urlString, params, res);
		}
//		查询全部客户
		public static void quanbukehu(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findHouseCustomer.action";
			HttpClient.post(urlString, params, res);
		}
//		获取所有的开发商
		public static void kaifashang(JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/selectalldevelop.action";
			// An empty set rather than caller input, so this endpoint is always called with no
			// fields.
			RequestParams params=new RequestParams();
			HttpClient.post(urlString, params, res);
		}
//		根据开发商获取该开发商下的所有楼盘
		public static void loupandata(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/selectprobydevelop.action";
			HttpClient.post(urlString, params, res);
		}
//		获取城市的id
		public static void getcityid(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/selectArea.action";
			HttpClient.post(urlString, params, res);
		}
//		添加日志
		public static void tianjiarizhi(RequestParams params,JsonHttpResponseHandler res){
			// Identical URL and behaviour to addCustomerLog above.
			String urlString=HOST + "/lingke/addLogRecord.action";
			HttpClient.post(urlString, params, res);
		}
//		上传合同
		public static void shangchuanhetong(RequestParams params,JsonHttpResponseHandler res){
			// This and the three upload methods below each post to their own add endpoint; any
			// attached proof must be placed in params by the caller.
			String urlString=HOST + "/lingke/addShopRecord.action";
			HttpClient.post(urlString, params, res);
		}
//		上传登记
		public static void shangchuandengji(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/addRegisterProve.action";
			HttpClient.post(urlString, params, res);
		}
//		上传到访
		public static void shangchuandaofang(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/addVisitProve.action";
			HttpClient.post(urlString, params, res);
		}
//		上传刷卡
		public static void shangchuanshuaka(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/addCardRecord.action";
			HttpClient.post(urlString, params, res);
		}
//		根据城市名称获取区域
		public static void getquyu(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/findByCityName.action";
			HttpClient.post(urlString, params, res);
		}
//		获取顾问
		public static void getguwen(RequestParams params,JsonHttpResponseHandler res){
			// Posts the caller's params unchanged to service.action.
			String urlString=HOST + "/lingke/service.action";
			HttpClient.post(urlString, params, res);
		}
//		根据楼盘名称查楼盘
		public static void chaloupan(RequestParams params,JsonHttpResponseHandler res){
			String urlString=HOST + "/lingke/selectByProName.action";
			HttpClient.post(urlString, params, res);
		}
//		客户查询
		public static void chakehu(RequestParams params,JsonHttpResponseHandler res){
			// selCustomer.action is separate from findHouseCustomer.action used by quanbukehu
			// above.
			String urlString=HOST + "/lingke/selCustomer.action";
			HttpClient.post(urlString, params, res);
		}
		//		查询佣金详情
				public static void chaXunYongJinXiangQing(RequestParams params,JsonHttpResponseHandler res){
					// Like every other method it queues the request and returns at once; the
					// details reach the handler's callbacks.
					String urlString=HOST + "/lingke/commissioninfo.action";
					HttpClient.post(urlString, params, res);
				}
}
