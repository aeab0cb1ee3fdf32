/*
 * Wraps each server call the app makes in a static method that fills a parameter map, starts an
 * AsynPost (or AsynPostFiles for uploads) and interprets the string handed to the CompleteFuncData
 * callback. Every callback first compares the whole result with the sentinels "3" and "2", then
 * passes the raw text on, or parses a JSON envelope and extracts "data", "state" or "total", or
 * shows a toast. Results go to one of the three nested listener interfaces. For some methods, a
 * null listener means the data is stored in SpFile under a fixed key instead. Many methods open
 * the shared ShowCountdownDialog before executing and close it in the callback, using the static
 * fields below for its countdown and texts. hideDialog takes no handle, so the dialog is not tied
 * to the request that opened it.
 */
package com.dravevel.android.emergentpro.common;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.entity.InfoConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import z.com.basic.Log;
import z.com.basic.ShowCountdownDialog;
import z.com.basic.ShowToast;
import z.com.basic.SpFile;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.AsynPostFiles;
import z.com.systemutils.Thread.CompleteFuncData;
import z.com.systemutils.Thread.UploadImageListener;

/**
 * 请求网络相关的方法
 * 请求结果为 "3" 表示请求出错，"2" 表示网络不可用
 */
public class RequestData {

	/**
	 * Countdown value passed to every showDialog call in this class except upload, which passes
	 * its own literal.
	 */
	private static Integer requestTime = 25;

	/**
	 * Resolved once when the class loads, so InitMainApplication must already hold a context when
	 * RequestData is first used. These strings keep the language that was active at that moment.
	 */
	private static Resources mResource = InitMainApplication.getContext().getResources();
	private static String gettingData = mResource.getString(R.string.tip_for_get_data);
	private static String get_failure = mResource.getString(R.string.tip_for_get_data_failure);
	/**
	 * The callback dereferences iterface on every path, so it must be non-null. The listener gets
	 * either the unparsed response or failure code 3 or 2.
	 */
	public static void macUnBind(String mac, final RequestInterface iterface){ //mac地址解绑
		Map<String,String> paramsmap=new HashMap<String, String>();
		paramsmap.put("mac", mac);
		AsynPost post=new AsynPost("http://203.0.113.10:90/APP/appUser/macUnbind", paramsmap, 0L,new CompleteFuncData(){
			@Override
			public void success(String result) {
				Log.e(result);
				// equals compares the whole body, so only a response that is exactly "3" or "2"
				// counts as a failure; any JSON body falls through to returnData.
				if("3".equals(result)){

					iterface.returnFailer(3);
				}else if("2".equals(result)){

					iterface.returnFailer(2);
				}
				else
					iterface.returnData(result);
			}
		});
		post.execute();
	}
	/**
	 * Posts an empty parameter map and dispatches the result the same way as macUnBind: failure
	 * code 3 or 2, otherwise the raw text.
	 */
	public static void getInfoConfig(final Activity activity,InfoConfig infoConfig,final RequestInterface iterface){ //获取地区信息配置
		final Map<String, String> paramsmap = new HashMap<String, String>();
		AsynPost post = new AsynPost("http://203.0.113.10:90/APP/platform/getInfoByRegion",
				paramsmap, 0L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							iterface.returnFailer(3);
						}else if("2".equals(result)){
							iterface.returnFailer(2);
						}else
							iterface.returnData(result);
					}

				});
		post.execute();
	}
	/**
	 * A null iterface turns this into a background call: no dialog is shown, and the callback
	 * returns right after logging.
	 */
	public static void getAppConfig(final Activity activity,final RequestInterface iterface){ //获取应用配置
		final Map<String, String> paramsmap = new HashMap<String, String>();
		if(iterface!=null)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost("http://203.0.113.10:90/APP/platform/getAppConfig",
				paramsmap, 0L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						// Returning here also skips hideDialog, which matches the dialog never
						// having been opened for a null listener.
						if(iterface==null)
							return;
						if("3".equals(result)){
							iterface.returnFailer(3);
						}else if("2".equals(result)){
							iterface.returnFailer(2);
						}else
							iterface.returnData(result);
						if(iterface!=null)
							ShowCountdownDialog.hideDialog() ;
					}

				});
		post.execute();
	}
	/**
	 * Has two modes. With a listener it shows the dialog, reports errors as toasts and hands over
	 * the "data" string. With a null listener it runs silently and caches "data" in SpFile under
	 * "cities".
	 */
	public static void getCitys(final Activity activity,final RequestOneInterface iterface){ //获取城市列表
		final Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("format", "json");
		if(iterface!=null)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appRegion/regionList",
				paramsmap, 100L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						// Error toasts need a listener, so a background prefetch that fails leaves
						// no trace except the log and keeps the previously cached "cities" value.
						if("3".equals(result)&&iterface!=null){
							ShowToast.showText("\u57ce\u5e02\u5217\u8868\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
						}else if("2".equals(result)&&iterface!=null){
							ShowToast.showText("\u57ce\u5e02\u5217\u8868\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
						}else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// If the "data" key is absent, get throws, and the catch below
								// only prints the stack trace. The listener then receives nothing
								// and no toast appears, although the dialog is still hidden
								// afterwards.
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
									if(iterface!=null)
										iterface.returnData(jsonObject.getString("data"));
									else
										SpFile.putString("cities",jsonObject.getString("data"));
								}else if(iterface!=null){
									ShowToast.showText("\u57ce\u5e02\u5217\u8868\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Sits after every branch, including the sentinel and exception paths, so
						// the dialog opened above is closed however the request ends.
						if(iterface!=null)
							ShowCountdownDialog.hideDialog() ;
					}

				});
		post.execute();
	}
	/**
	 * type picks both the dictionary pkey in the URL and the SpFile key used when iterface is
	 * null. For example, type 2 gives travelLevel_0 and "agency_filter". Any value other than 1, 2
	 * or 3, such as 0 or 7, falls through to guideLevel_0 and "guide_filter".
	 */
	public static void getTypes(final Activity activity,final int type,final RequestOneInterface iterface){ // type = 1 酒店星级， 2 旅行社等级， 3 景区类型， 其他 导游等级
		final Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("format", "json");
		if(iterface!=null)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		String url = null;
		if(type == 1)
			url = "http://203.0.113.10:90/APP/appDict/dictType?pkey=hotelStarLevel_0";
		else if(type == 2)
			url = "http://203.0.113.10:90/APP/appDict/dictType?pkey=travelLevel_0";
		else if(type == 3)
			url = "http://203.0.113.10:90/APP/appDict/dictType?pkey=viewType_0";//景区类型
		else
			url = "http://203.0.113.10:90/APP/appDict/dictType?pkey=guideLevel_0";

		// Declared final so the anonymous callback can capture it. The two if-chains must stay in
		// step, or fetched data would be cached under the wrong key.
		final String saveField;
		if(type == 1)
			saveField = "hotel_filter";
		else if(type == 2)
			saveField = "agency_filter";
		else if(type == 3)
			saveField = "scenery_filter";
		else
			saveField = "guide_filter";

		// Callback logic matches getCitys: toasts only with a listener, "data" goes to the
		// listener or to SpFile under saveField, and the dialog closes on every path.
		AsynPost post = new AsynPost(url,
				paramsmap, 100L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)&&iterface!=null){
							ShowToast.showText("\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
						}else if("2".equals(result)&&iterface!=null){
							ShowToast.showText("\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
						}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
									if(iterface!=null)
										iterface.returnData(jsonObject.getString("data"));
									else
										SpFile.putString(saveField,jsonObject.getString("data"));
								}else if(iterface!=null){
									ShowToast.showText("\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(iterface!=null)
							ShowCountdownDialog.hideDialog() ;
					}

				});
		post.execute();
	}
/**
 * 功能：通过手机号和设备标识登录
 */
public static void loginInPhoneAndMac(String mac,String phone, final RequestInterface iterface) {
	// Posts phone and mac to the same registerToPhone endpoint as registInPhoneAndMac, only
	// without name and region. The listener must be non-null and gets either code 3 or 2 or the
	// raw response.
	Map<String, String> paramsmap = new HashMap<String, String>();
	paramsmap.put("phone", phone);
	paramsmap.put("mac", mac);
	Log.e(mac);
	AsynPost login = new AsynPost(
			"http://203.0.113.10:90/APP/appUser/registerToPhone", paramsmap, 0L,
			new CompleteFuncData() {

				@Override
				public void success(String result) {
					Log.e(result);
					if ("3".equals(result)) {
						iterface.returnFailer(3);
					} else if ("2".equals(result)) {
						iterface.returnFailer(2);
					} else
						iterface.returnData(result);

				}
			});
	login.execute();
}
/**
 * Same endpoint and dispatch as loginInPhoneAndMac, with name and region added to the form.
 */
public static void registInPhoneAndMac(String mac,String phone,String name ,String region, final RequestInterface iterface) {
	Map<String, String> paramsmap = new HashMap<String, String>();
	paramsmap.put("mac", mac);
	paramsmap.put("phone", phone);
	paramsmap.put("name", name);
	paramsmap.put("region", region);
	AsynPost login = new AsynPost(
			"http://203.0.113.10:90/APP/appUser/registerToPhone", paramsmap, 0L,
			new CompleteFuncData() {

				@Override
				public void success(String result) {
					Log.e(result);
					if ("3".equals(result)) {
						iterface.returnFailer(3);
					} else if ("2".equals(result)) {
						iterface.returnFailer(2);
					} else
						iterface.returnData(result);

				}
			});
	login.execute();
}

/**
 * The listener comes first here, before password and username. It never receives returnFailer;
 * failures appear only as toasts, and only when iterface is non-null.
 */
public static void getlogin(final RequestInterface iterface,String psw,String username) {
		Map<String,String> paramsmap=new HashMap<String, String>();
		paramsmap.put("password", psw);
		paramsmap.put("username", username);
		AsynPost login=new AsynPost("http://203.0.113.10:90/APP/appUser/webuxLogin", paramsmap,24L,new CompleteFuncData(){
			@Override
			public void success(String result) {
				Log.e(result);
				if("3".equals(result)){
					if(iterface!=null)
					ShowToast.showText("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef\u8bf7\u91cd\u65b0\u767b\u5f55");
				}else if("2".equals(result)){
					if(iterface!=null)
					ShowToast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
				}
				else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The "state" value is read with getInt and turned into text, so a state
						// of 1 reaches the listener as "1". A non-numeric or missing state throws
						// and is only printed.
						if (jsonObject != null && HelpUtils.isnotNull(jsonObject.get("state"))) {
							if (iterface != null)
							iterface.returnData(jsonObject.getInt("state")+"");
						} else if(iterface != null) {
							// Shows the same toast text as the "3" branch, so the user cannot tell
							// a server error from a missing state.
							ShowToast.showText("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef\u8bf7\u91cd\u65b0\u767b\u5f55");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		login.execute();
	}
	/**
	 * 功能：通过设备标识登录，失败时关闭当前页面
	 */
	public static void loginInMac(final Activity activity,String mac, final RequestInterface iterface) {
		// On either sentinel this shows a toast and finishes the given activity, so activity must
		// be non-null. The listener is called only with a successful raw response and never learns
		// of the failure.
		Map<String,String> paramsmap=new HashMap<String, String>();
		paramsmap.put("mac", mac);
		Log.e(mac);
		AsynPost login=new AsynPost("http://203.0.113.10:90/APP/appUser/loginToMAC", paramsmap,0L,new CompleteFuncData(){
			@Override
			public void success(String result) {
				Log.e(result);
				if("3".equals(result)){
					ShowToast.showText("\u6682\u672a\u8bf7\u6c42\u5230\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bbf\u95ee");
					activity.finish();
				}else if("2".equals(result)){
					ShowToast.showText("\u73b0\u5904\u4e8e\u65e0\u7f51\u72b6\u6001\uff0c\u8bf7\u5148\u8bbe\u7f6e\u7f51\u7edc\u518d\u8bbf\u95ee");
					activity.finish();
				}else
				iterface.returnData(result);
			}
		});
		login.execute();
	}

/**
 * Works like getCitys but without a dialog. With a null listener, the "data" string is cached in
 * SpFile under "vedioCity".
 */
public static void getVedioCity(final RequestInterface iterface) {
	final Map<String, String> paramsmap = new HashMap<String, String>();
	paramsmap.put("format", "json");
	AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appVideo/videoCountByCity",
			paramsmap, 24L,
			new CompleteFuncData() {
				
				@Override
				public void success(String result) {
					Log.e(result);
					if("3".equals(result)){
						if(null!=iterface)
							ShowToast.showText("\u76d1\u63a7\u53ef\u67e5\u8be2\u5e02\u5dde\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
					}else if("2".equals(result)){
						if(null!=iterface)
							ShowToast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
					}
					else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
								if(null!=iterface)
									iterface.returnData(jsonObject.getString("data"));
								else
									SpFile.putString("vedioCity",jsonObject.getString("data"));
							}else if(null!=iterface){
								ShowToast.showText("\u76d1\u63a7\u53ef\u67e5\u8be2\u5e02\u5dde\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			});
	post.execute();
}
/**
 * The caller supplies the whole URL. The request always asks for page 1 with 100 rows. With a null
 * listener, "data" is cached under "indexScenicInfo" instead of being returned.
 */
public static void getIndexInfo(final RequestInterface iterface,String url) {
	final Map<String, String> paramsmap = new HashMap<String, String>();
	paramsmap.put("pageNo", "1");
	paramsmap.put("pageSize","100");
	AsynPost post = new AsynPost(url,
			paramsmap, 24L,
			new CompleteFuncData() {

				@Override
				public void success(String result) {
					Log.e(result);
					if("3".equals(result)){
						if(null!=iterface)
							ShowToast.showText("\u666f\u533a\u57fa\u672c\u4fe1\u606f\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
					}else if("2".equals(result)){
						if(null!=iterface)
							ShowToast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
					}
					else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
								if(null!=iterface)
									iterface.returnData(jsonObject.getString("data"));
								else
									SpFile.putString("indexScenicInfo",jsonObject.getString("data"));
							}else if(null!=iterface){
								ShowToast.showText("\u666f\u533a\u57fa\u672c\u4fe1\u606f\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});
	post.execute();

}
/**
 * Always shows the dialog and always dereferences iterface, so a listener is required here.
 */
public static void getScenicDetail(final Activity activity,String resourcecode, final RequestOneInterface iterface) {
	final Map<String, String> paramsmap = new HashMap<String, String>();
	paramsmap.put("resourcecode", resourcecode);
	ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
	AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appScency/scencyDetails",
			paramsmap, 24L,
			new CompleteFuncData() {
				
				@Override
				public void success(String result) {
					Log.e(result);
					if("3".equals(result)){
						ShowToast.showText("\u666f\u533a\u8be6\u60c5\u4fe1\u606f\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
					}else if("2".equals(result)){
						ShowToast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
					}
					else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
								// Expects "data" to be a JSON array and returns only its first
								// element as text. An empty array makes get(0) throw, so the
								// listener is not called and only the stack trace is printed.
								iterface.returnData(jsonObject.getJSONArray("data").get(0).toString());
							}else{
								ShowToast.showText("\u666f\u533a\u8be6\u60c5\u4fe1\u606f\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					ShowCountdownDialog.hideDialog() ;
				}
				
			});
	post.execute();
	
}
/**
 * Unlike most methods here, the listener receives the whole response body, not just "data". Every
 * failure, including an empty result, is reported as returnFailer.
 */
public static void getVedioList(boolean isShow ,final Activity activity, String page, String pageSize , 
		String city, String level , String search, String resourcecode, final RequestInterface iterface) {
	Map<String, String> paramsmap = new HashMap<String, String>();
	// A non-empty search clears the city and level filters, so a name search covers all regions
	// and levels.
	if(HelpUtils.isnotNull(search)){
		city = "";
		level = "";
	}
	paramsmap.put("region", city);
	paramsmap.put("levels", level);
	paramsmap.put("name", search);
	paramsmap.put("resourcecode", resourcecode);
	paramsmap.put("pageNo", page);
	paramsmap.put("pageSize", pageSize);
	if(isShow)
		ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
	AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appVideo/videoList",
			paramsmap, 24L,
			new CompleteFuncData() {
				
				@Override
				public void success(String result) {
					Log.e(result);
					if("3".equals(result)){
						iterface.returnFailer(3);
					}else if("2".equals(result)){
						iterface.returnFailer(2);
					}
					else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// An empty "data" array, written exactly as "[]", is reported as
							// failure 3. Callers therefore see "no videos" and "server error" as
							// the same code.
							if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && !jsonObject.getString("data").equals("[]")){
								iterface.returnData(result);
							}else{
								iterface.returnFailer(3);
							}
						} catch (Exception e) {
							// Parse errors are turned into failure 3 as well, so the listener gets
							// exactly one callback on every non-sentinel path.
							iterface.returnFailer(3);
							e.printStackTrace();
						}
					}
					ShowCountdownDialog.hideDialog() ;
				}
				
			});
	post.execute();
	
}
	/**
	 * Posts to a caller-supplied URL and returns the bus count as text, or failure code 3 or 2.
	 */
	public static void getBusNum(Activity activity, String url,final RequestInterface iterface) {
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("", "");
		AsynPost post = new AsynPost(url,
				paramsmap, 24L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							iterface.returnFailer(3);
					}else if("2".equals(result)){
						iterface.returnFailer(2);
					}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
									// "data" holds a JSON object encoded as a string, so it is
									// parsed a second time before runbuscount is read. For
									// example, data "{\"runbuscount\":12}" becomes "12". A missing
									// field throws and becomes failure 3.
									iterface.returnData(""+new JSONObject(jsonObject.getString("data")).getInt("runbuscount"));
								}else{
									iterface.returnFailer(3);
								}
							} catch (Exception e) {
								iterface.returnFailer(3);
								e.printStackTrace();
							}
						}
					}
				});
		post.execute();
	}
	/**
	 * Listener for calls that can report failure. returnFailer receives 3 or 2 from the sentinels,
	 * and several methods also send 3 for empty or unparsable data.
	 */
	public interface RequestInterface{
		void returnData(String result);
		void returnFailer(int type);
	}
	/**
	 * Paged variant. returnData also receives the server's "total" count, so callers can tell
	 * whether more pages exist.
	 */
	public interface RequestTwoInterface{
		void returnData(String result,int total);
		void returnFailer(int type);
	}
	/**
	 * Success-only listener. Methods that use it report problems themselves as toasts, so the
	 * caller gets no callback on failure.
	 */
	public interface RequestOneInterface {
		void returnData(String result);
	}

	/**
	 * pageNo -1 asks for one larger first page: pageNo 1 with pageSize 50. Any other value is sent
	 * as is with pageSize 20, so 3 becomes pageNo 3 and pageSize 20. The search text is sent as
	 * both name and busnum, and the endpoint uses whichever it expects.
	 */
	public static void getUrlList(Activity activity, int pageNo,String search,String listUrl,final RequestTwoInterface iterface) {
		Map<String, String> paramsmap = new HashMap<String, String>();
		if(pageNo == -1){
			paramsmap.put("pageNo", "1");
			paramsmap.put("pageSize","50");
		}else{
			paramsmap.put("pageNo", pageNo+"");
			paramsmap.put("pageSize","20");
		}
		// listUrl 格式为 "地址[,false]"，第二项为 false 时不显示进度框
		String [] urlTips		= listUrl.split(",");
		// Only the part before the first comma is used as the address. For example, "x,false"
		// gives the URL "x" and switches off the dialog. A URL that itself contains a comma would
		// be cut short here.
		listUrl							= urlTips[0];
		paramsmap.put("name", search);
		paramsmap.put("busnum", search);
		boolean isShowProgress = true;
		if(urlTips != null && urlTips.length > 1 && "false".equals(urlTips[1]))
			isShowProgress		= false;
		if(isShowProgress)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost(listUrl,
				paramsmap, 24L,
				new CompleteFuncData() {
					
					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							iterface.returnFailer(3);
					}else if("2".equals(result)){
						iterface.returnFailer(2);
					}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// Requires a non-empty "data" array and an integer "total". If
								// "total" is missing, getInt throws and the catch reports failure
								// 3, as it does for an empty list.
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && jsonObject.getJSONArray("data").length() >= 1){
									iterface.returnData(jsonObject.getString("data"),jsonObject.getInt("total"));
								}else{
									iterface.returnFailer(3);
								}
							} catch (Exception e) {
								iterface.returnFailer(3);
								e.printStackTrace();
							}
						}
						// Runs even when no dialog was shown, so every request path ends with the
						// dialog closed.
						ShowCountdownDialog.hideDialog();
					}
				});
		post.execute();
	}
	/**
	 * Takes the dialog switch as a parameter instead of a ",false" suffix, but still drops
	 * anything after a comma in listUrl.
	 */
	public static void getUrlList1(Activity activity, int pageNo,String search, boolean isShow,String listUrl,final RequestTwoInterface iterface) {
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageNo", pageNo+"");
			paramsmap.put("pageSize","20");
		String [] urlTips		= listUrl.split(",");
		listUrl							= urlTips[0];
		// The comparison is exact string equality, including the trailing "?". Any other spelling
		// of the bus-list address sends the search as tname instead of busnum.
		if(urlTips[0].equals("http://203.0.113.10:90/APP/appBus/busList?")){
			paramsmap.put("busnum", search);
		}else{

			paramsmap.put("tname", search);
		}
		if(isShow)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost(listUrl,
				paramsmap, 24L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							iterface.returnFailer(3);
					}else if("2".equals(result)){
						iterface.returnFailer(2);
					}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && jsonObject.getJSONArray("data").length() >= 1){
									iterface.returnData(jsonObject.getString("data"),jsonObject.getInt("total"));
								}else{
									iterface.returnFailer(3);
								}
							} catch (Exception e) {
								iterface.returnFailer(3);
								e.printStackTrace();
							}
						}
						ShowCountdownDialog.hideDialog();
					}
				});
		post.execute();
	}
	/**
	 * Sends no pageSize, so the page length is whatever the endpoint uses by default. The search
	 * key is busnum for the exact bus-list address and name for any other address.
	 */
	public static void getUrl(Activity activity, int pageNo,String search,String listUrl,final RequestTwoInterface iterface) {
		Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageNo", pageNo+"");
		String [] urlTips		= listUrl.split(",");
		listUrl							= urlTips[0];
		if(listUrl.equals("http://203.0.113.10:90/APP/appBus/busList?")){
			paramsmap.put("busnum", search);

		}else{
			paramsmap.put("name", search);
		}

		boolean isShowProgress = true;
		// Same ",false" suffix rule as in getUrlList: any other suffix, or no suffix, leaves the
		// dialog on.
		if(urlTips != null && urlTips.length > 1 && "false".equals(urlTips[1]))
			isShowProgress		= false;
		if(isShowProgress)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost(listUrl,
				paramsmap, 24L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							iterface.returnFailer(3);
						}else if("2".equals(result)){
							iterface.returnFailer(2);
						} else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && jsonObject.getJSONArray("data").length() >= 1){
									iterface.returnData(jsonObject.getString("data"), jsonObject.getInt("total"));
								} else {
									iterface.returnFailer(3);
								}
							} catch (Exception e) {
								iterface.returnFailer(3);
								Log.e(e.toString());
								e.printStackTrace();
							}
						}
						ShowCountdownDialog.hideDialog();
					}
				});
		post.execute();
	}
	/**
	 * 获取消息列表
	 * @param page 页数
	 * @param activity
	 */
	public static void getMessageList(final int page, FragmentActivity activity,final RequestInterface iterface){
		// The page number is sent under both pageNo and page, so endpoints that read either name
		// work.
		Map<String,String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageSize", "20");
		paramsmap.put("pageNo", page+"");
		paramsmap.put("page", page+"");
		ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appEmergency/emergencyList", paramsmap, 10L, new CompleteFuncData() {
			
			@Override
			public void success(String result) {
				Log.e(result);
				if("3".equals(result)){
					iterface.returnFailer(3);
				}else if("2".equals(result)){
					iterface.returnFailer(2);
				}else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// An empty list becomes failure 3, so a caller paging forward cannot tell
						// the end of the list from an error.
						if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && jsonObject.getJSONArray("data").length() >= 1){
							iterface.returnData(jsonObject.getString("data"));
						}else{
							iterface.returnFailer(3);
						}
					} catch (Exception e) {
						e.printStackTrace();	
						iterface.returnFailer(3);
					}
				}
				ShowCountdownDialog.hideDialog() ;
			}
		});
		post.execute();
	}
	
	/**
	 * 根据城市或者景区编码获取天气信息
	 * @param activity
	 * @param search code 或者 Resourcecode
	 * @param listUrl
	 * @param type 0 按城市编码查询，1 按景区编码查询
	 * @param iterface
	 */
	public static void getWeather(Activity activity, String search,String listUrl, final int type, final RequestOneInterface iterface) {
		// A type other than 0 or 1 sends neither code nor resourcecode, only the paging fields.
		Map<String, String> paramsmap = new HashMap<String, String>();
		if(type == 0){
			paramsmap.put("code", search);
		}else if(type == 1){
			paramsmap.put("resourcecode", search);
		}
		paramsmap.put("pageNo", "1");
		paramsmap.put("pageSize","20");
		ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost(listUrl,
				paramsmap, 24L,
				new CompleteFuncData() {
					
					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							ShowToast.showText("\u5929\u6c14\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
							
					}else if("2".equals(result)){
			ShowToast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
					}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								// A "data" equal to a fixed placeholder text is treated like
								// missing data and shows the error toast instead of being parsed.
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && !jsonObject.get("data").equals("\u6682\u65e0\u5929\u6c14\u4fe1\u606f")){
									// Appending "" turns "data" into text whether it arrived as a
									// nested object or as a string holding JSON, so both shapes
									// parse here. Only the "weather" field is passed on.
									JSONObject json = new JSONObject(jsonObject.get("data")+"");
									iterface.returnData(json.getString("weather"));
								}else{
									ShowToast.showText("\u5929\u6c14\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
								}
							} catch (Exception e) {
									e.printStackTrace();
							}
						}
						ShowCountdownDialog.hideDialog() ;
					}
				});
		post.execute();
	}
	
	/**
	 * 获取城市或者景区 list 
	 * @param activity
	 * @param search
	 * @param listUrl  城市列表或者景区列表的接口地址
	 * @param iterface
	 */
	public static void getWeatherCityOrScenicList(Activity activity,String search, String listUrl, final RequestOneInterface iterface) {
		// TextUtils.isEmpty is true for both null and "", so in either case the name filter is
		// left out and the first 20 unfiltered entries are requested.
		Map<String, String> paramsmap = new HashMap<String, String>();
		if(!TextUtils.isEmpty(search))
			paramsmap.put("name", search);
		paramsmap.put("pageNo", "1");
		paramsmap.put("pageSize","20");
		ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost(listUrl,
				paramsmap, 24L,
				new CompleteFuncData() {
					
					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							ShowToast.showText("\u5217\u8868\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
							
					}else if("2".equals(result)){
			ShowToast.showText("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
					}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data"))){
									iterface.returnData(jsonObject.getString("data"));
								}else{
									ShowToast.showText("\u5217\u8868\u83b7\u53d6\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
								}
							} catch (Exception e) {
									e.printStackTrace();
							}
						}
						ShowCountdownDialog.hideDialog() ;
					}
				});
		post.execute();
	}
	/**
	 * 获取地址相关数据
	 * @param activity 
	 * @param page 页数
	 * @param iterface
	 */
	public static void getAddressData(Activity activity , int page, final RequestInterface iterface) {
		// Passes the raw response to the listener without parsing. The dialog is shown and hidden
		// only when a listener is given.
		Map<String,String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageNo", page+"");
		paramsmap.put("pageSize", "10");
		
		if(iterface != null)
			ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost("",
				paramsmap, 0L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						if("3".equals(result)){
							iterface.returnFailer(3);
							
					}else if("2".equals(result)){
						iterface.returnFailer(2);
					}
						else {
							iterface.returnData(result);
						}
						if(iterface != null)
							ShowCountdownDialog.hideDialog();
					}
				});
		post.execute();
		
	}
	/**
	 * The form keys differ from the parameter names: title is sent as name, resourcecode as unit,
	 * contact as reportyeo and photo as image. The coordinates are turned into text by
	 * concatenation, so 30.5 is sent as "30.5".
	 */
	public static void commitMsg(Activity activity, String title,String resourcecode, String content ,String contact , String phone,
			String photo,String video,String audio,double loginLat,double loginLgt,final CompleteFuncData func){
		Map<String,String> paramsmap = new HashMap<String, String>();
		paramsmap.put("name", title);
		paramsmap.put("content", content);
		paramsmap.put("image", photo);
		paramsmap.put("reportyeo", contact);
		paramsmap.put("phone", phone);
		paramsmap.put("unit", resourcecode);
		paramsmap.put("latitude", loginLat+"");
		paramsmap.put("longitude", loginLgt+"");
		paramsmap.put("video", video);
		paramsmap.put("audio", audio);
		ShowCountdownDialog.showDialog(activity, gettingData, get_failure, requestTime) ;
		AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appEmergency/saveEmergency",
				paramsmap, 0L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e(result);
						if("3".equals(result)){
							ShowToast.showText("\u4fe1\u606f\u4e0a\u4f20\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
							
					}else if("2".equals(result)){
						ShowToast.showText("\u4fe1\u606f\u4e0a\u4f20\u51fa\u9519\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5\uff0c\u6216\u8005\u7f51\u7edc\u72b6\u6001\u826f\u597d\uff01");
					}
						else {
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("state"))){
									// Only a "state" of exactly "success" calls
									// func.success("success"). Every other outcome is shown as a
									// toast, so func is never told about a failure.
									if("success".equals(jsonObject.getString("state"))){
										ShowToast.showText("\u4fe1\u606f\u4e0a\u4f20\u6210\u529f\uff0c\u4fe1\u606f\u53ef\u80fd\u4f1a\u5ef6\u8fdf\u663e\u793a\u3002");
										func.success("success");
									}else{
										ShowToast.showText("\u4fe1\u606f\u4e0a\u4f20\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
									}
								}else{
									ShowToast.showText("\u4fe1\u606f\u4e0a\u4f20\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
								}
							} catch (Exception e) {
									e.printStackTrace();
							}
						}
						ShowCountdownDialog.hideDialog() ;
					}
				});
		post.execute();
	}
	/**
	 * Uses its own dialog texts and a literal countdown instead of the shared fields. The listener
	 * gets the upload response exactly as uploadImageSuccess delivers it, with no sentinel check.
	 */
	public static void upload(Activity context, int num,File fileddata, String type, final RequestInterface iterface) {
		Map<String, String> paramsmap = new HashMap<String, String>();
		String upText = "\u6b63\u5728\u4e0a\u4f20\u6587\u4ef6\uff0c\u8bf7\u7a0d\u540e...";
		ShowCountdownDialog.showDialog(context, upText,
				"\u6587\u4ef6\u4e0a\u4f20\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 30);
		new AsynPostFiles("http://files.upload.example/upload", fileddata, new UploadImageListener() {

			@Override
			public void uploadImageSuccess(String result) {
				Log.e(result);
				iterface.returnData(result);
			}
		}, 4, context, null, "Filedata","","5",type).execute();
	}
	/**
	 * Caches the whole response body, not only "data", under "scenicList4Collection". An empty
	 * list or a parse error resets the entry to "". A sentinel result leaves the previously cached
	 * value unchanged.
	 */
	public static void getAllScenic(final Activity context) {
		final Map<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("pageNo", "1");
		paramsmap.put("page", "1");
		AsynPost post = new AsynPost("http://203.0.113.10:90/APP/appScency/hotScencyList?",
				paramsmap, 24L,
				new CompleteFuncData() {

					@Override
					public void success(String result) {
						Log.e("---devuser---"+result);
						if(!"3".equals(result) && !"2".equals(result)){
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject != null && HelpUtils.isnotNull(jsonObject.get("data")) && jsonObject.getJSONArray("data").length() >= 1){
									SpFile.putString("scenicList4Collection",result);
								}else{
									SpFile.putString("scenicList4Collection","");
								}
							} catch (Exception e) {
								e.printStackTrace();
								SpFile.putString("scenicList4Collection","");
							}
						}
						ShowCountdownDialog.hideDialog();
					}

				});
		post.execute();
	}
}
