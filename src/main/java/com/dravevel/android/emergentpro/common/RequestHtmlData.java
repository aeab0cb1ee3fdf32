/*
 * Connects a WebView page to backend data. Each @JavascriptInterface method builds a parameter
 * map, usually shows a countdown dialog, and starts an AsynPost request. On success it calls a
 * named JavaScript function on mCurrentWebView, with the reply text pasted in as that function's
 * argument. Requests with an empty url name the backend operation in a "method" parameter; the
 * others give an endpoint path directly. hrefAndBundle takes a class name and query string from
 * the page and opens that Activity with a Bundle.
 */
package com.dravevel.android.emergentpro.common;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import z.com.basic.Log;
import z.com.basic.ShowCountdownDialog;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PhoneUtils;
import z.com.systemutils.Thread.AsynPost;
import z.com.systemutils.Thread.CompleteFuncData;

/**
 * All members except setLog are static, so every page shares one WebView target and one dialog. A
 * request's reply is delivered to whatever mCurrentWebView holds when it arrives, not when the
 * call was made.
 */
public class RequestHtmlData {
    /**
     * Passed as the last argument of ShowCountdownDialog.showDialog each time showLoading runs.
     */
    private static Integer requestTime = 25;
    /**
     * Resources are read once, when the class is first loaded. InitMainApplication.getContext()
     * must already return a context at that moment, or the static initialisers below fail.
     */
    private static Resources mResource = InitMainApplication.getContext()
            .getResources();
    /**
     * Failure text shown in the countdown dialog that showLoading opens.
     */
    private static String get_failure = mResource
            .getString(R.string.tip_for_get_data_failure);
    private static String get_noNet = mResource
            .getString(R.string.tip_for_no_net);
    private static String gettingData = mResource
            .getString(R.string.tip_for_get_data);

    /**
     * Every success callback calls loadUrl on this field without a null check. A page must be
     * stored here before any bridge method's reply comes back.
     */
    public static WebView mCurrentWebView = null;
    private static String errorData = "{\"total\":0,\"rows\":[]}";

    /**
     * 显示进度条
     */
    @JavascriptInterface
    public static void showLoading() {
        // RUNNINGContext is cast to Activity here, so it must hold an Activity when any loading
        // method is called.
        ShowCountdownDialog.showDialog((Activity) InitMainApplication.RUNNINGContext, "",
                get_failure, requestTime);
    }

    /**
     * 取消进度条
     */
    @JavascriptInterface
    public static void hideLoading() {
        // Called at the end of each success callback that opened the dialog. Methods that never
        // call showLoading also never call this.
        ShowCountdownDialog.hideDialog();
    }

    /**
     * 节假日的信息
     *
     * @param year     年份
     * @param time     时间
     * @param type     类型
     * @param festevl  节假日名字
     * @param more     想要获取的数据字段
     */
    @JavascriptInterface
    public static void getHolideDayData(String year, String time, String type,
                                        String festevl, String more) {
        // The "method" entry picks the backend operation, because the AsynPost below passes an
        // empty url; the other entries are sent as they arrive from the page.
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "uninetCountByCity");
        paramsmap.put("year", year);
        paramsmap.put("type", type);
        paramsmap.put("festevl", festevl);
        paramsmap.put("time", time);
        paramsmap.put("more", more);

        showLoading();
        // The third AsynPost argument differs between methods: 0 here, 20 and 24 * 60 elsewhere.
        // It is passed through unchanged.
        new AsynPost("", paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                // Only exact matches are replaced; any other reply, including an empty string, is
                // pasted into the script as it stands.
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // A non-empty type calls showDayDataInAll and an empty or null one calls
                // showDayDataInHb. For example, type "1" with reply R runs
                // "javascript:showDayDataInAll(R)", so R must be valid JavaScript.
                mCurrentWebView.loadUrl("javascript:"
                        + (HelpUtils.isnotNull(type) ?
                        "showDayDataInAll(" : "showDayDataInHb(") + returns + ")");
                // The dialog is closed only inside the success callback, so the page script has
                // already been started when it goes away.
                hideLoading();
            }
        }).execute();
    }

    /**
     * 电信节假日的信息
     *
     * @param year     年份
     * @param type     类型
     * @param festevl  节假日名字
     * @param time     时间
     * @param more     想要获取的数据字段
     */
    @JavascriptInterface
    public static void getHolideDataByMobile(String year, final String type,
                                             String festevl, String time, String more) {
        // Same request shape as getHolideDayData, but the "method" entry is mobileCountByCity.
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "mobileCountByCity");
        paramsmap.put("year", year);
        paramsmap.put("type", type);
        paramsmap.put("time", time);
        paramsmap.put("festevl", festevl);
        paramsmap.put("more", more);

        showLoading();
        new AsynPost("", paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // type is final so the callback can read it. A non-empty type calls
                // showMobileHolidays, otherwise showMobileHbHolidays.
                mCurrentWebView.loadUrl("javascript:"
                        + (HelpUtils.isnotNull(type) ? "showMobileHolidays(" : "showMobileHbHolidays(") + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 获取节假日的详细信息
     *
     * @param festevl 节假日名称
     */
    @JavascriptInterface
    public static void getDetailHoliday(String festevl) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "getDay");
        paramsmap.put("festevl", festevl);

        showLoading();
        // Unlike its neighbours, this request passes 20 as the third AsynPost argument.
        new AsynPost("", paramsmap, 20, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // The reply, or errorData, becomes the only argument of showDetailHoliday.
                mCurrentWebView.loadUrl("javascript:showDetailHoliday(" + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 按照年份获取节假日
     *
     * @param year 年份
     */
    @JavascriptInterface
    public static void getHolidayByYear(String year) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "countByFestevl");
        paramsmap.put("year", year);

        showLoading();
        // Replies go to showHolidays, the same page function that getHolidayName feeds. Whichever
        // reply arrives last decides what that function shows.
        new AsynPost("", paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                mCurrentWebView.loadUrl("javascript:showHolidays(" + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 获取当前年的节假名称
     *
     * @param year 年份
     */
    @JavascriptInterface
    public static void getHolidayName(String year) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "getFestevl");
        paramsmap.put("year", year);

        showLoading();
        // Passes 24 * 60 as the third argument, the largest value any method in this class uses.
        new AsynPost("", paramsmap, 24 * 60, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                mCurrentWebView.loadUrl("javascript:showHolidays(" + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 三个运营商的数据
     *
     * @param year  年份
     * @param month 月份
     */
    @JavascriptInterface
    public static void getAllOperators(String year, String month) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("method", "searchByOperators");
        paramsmap.put("year", year);
        paramsmap.put("month", month);

        showLoading();
        new AsynPost("", paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // The result is always delivered to showAllOperators, whatever year and month were
                // sent.
                mCurrentWebView.loadUrl("javascript:showAllOperators(" + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 电信和联通的数据
     *
     * @param isAll   是否查询全部数据
     * @param strType 2：联通，3：电信
     * @param strTime 时间
     * @param strYear 年份
     * @param strMore 需要返回的字段
     */
    @JavascriptInterface
    public static void getOpratorData(final boolean isAll, final String strType,
                                      String strTime, String strYear, String strMore) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        // isAll picks both the backend method here and which JavaScript function is called in the
        // callback, so both follow the same flag.
        paramsmap.put("method", isAll ? "mobileByQuarter" : "HBmobileByQuarter");
        paramsmap.put("type", strType);
        paramsmap.put("time", strTime);
        paramsmap.put("year", strYear);
        paramsmap.put("more", strMore);

        showLoading();
        new AsynPost("", paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // Only strType "2" or "3" produce a script call. Any other value still closes the
                // dialog but never updates the page.
                if ("2".equals(strType)) {
                    // With isAll true and strType "2", a reply R runs "javascript:unicomData(R)";
                    // with isAll false it runs unicomHBData(R).
                    mCurrentWebView.loadUrl("javascript:" + (isAll ? "unicomData(" : "unicomHBData(")
                            + returns + ")");
                } else if ("3".equals(strType)) {
                    mCurrentWebView.loadUrl("javascript:" + (isAll ? "mobileData(" : "mobileHBData(")
                            + returns + ")");
                }
                hideLoading();
            }
        }).execute();
    }

    /**
     * 获取运营商的极值
     */
    @JavascriptInterface
    public static void getOpratorExtremum() {
        // The map stays empty, so the endpoint is called with no parameters. This method and
        // getOpratorYears never open or close the loading dialog.
        Map<String, String> paramsmap = new HashMap<String, String>();
        new AsynPost("http://203.0.113.10:90/APP/appPeopleCounting/minAndMax",
                paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // The city name is wrapped in single quotes as a second argument, giving
                // "extremum(R,'name')". A quote inside the name would end that string early.
                mCurrentWebView.loadUrl("javascript:extremum("
                        + returns
                        + ",'" + SplashActivity.infoConfig.getCityName() + "')");
            }
        }).execute();
    }

    /**
     * 获取运营商的所有年份
     */
    @JavascriptInterface
    public static void getOpratorYears() {
        Map<String, String> paramsmap = new HashMap<String, String>();
        // Like getOpratorExtremum, this call has no parameters and no dialog; the reply goes to
        // yearComming.
        new AsynPost("http://203.0.113.10:90/APP/appPeopleCounting/realByMonth",
                paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                mCurrentWebView.loadUrl("javascript:yearComming("
                        + returns
                        + ")");
            }
        }).execute();
    }

    /**
     * 获取前七天数据
     */
    @JavascriptInterface
    public static void getBeforeSeven(String month, String year) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("month", month);
        paramsmap.put("year", year);

        showLoading();
        // The endpoint path ends with "?" and the month and year are sent through the map.
        new AsynPost("http://203.0.113.10:90/APP/appPeopleCounting/queryCountByYearMonth?",
                paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // The reply is followed by the quoted city name, the same argument form that
                // extremum uses.
                mCurrentWebView.loadUrl("javascript:beforeSeven("
                        + returns
                        + ",'" + SplashActivity.infoConfig.getCityName() + "')");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 获取汇总数据
     *
     * @param type 集团类型
     */
    @JavascriptInterface
    public static void getStatData(String type) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        // type "1" to "4" each pick one group endpoint. Any other value leaves url empty, and the
        // request then goes out with that empty url and an empty map.
        String url = "";
        if ("1".equals(type)) {
            url = "http://203.0.113.10:90/APP/appHotel/hotelGroup?";
        } else if ("2".equals(type)) {
            url = "http://203.0.113.10:90/APP/appTravel/travelGroup?";
        } else if ("3".equals(type)) {
            url = "http://203.0.113.10:90/APP/appScency/scencyGroup?";
        } else if ("4".equals(type)) {
            url = "http://203.0.113.10:90/APP/appGuide/guideGroup?";
        }

        // No dialog here. The reply plus the quoted city type are passed to resourceData.
        new AsynPost(url, paramsmap, 20, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                mCurrentWebView.loadUrl("javascript:resourceData("
                        + returns
                        + ",'" + SplashActivity.infoConfig.getCityType() + "')");
            }
        }).execute();
    }

    /**
     * 气象和应急预案
     *
     * @param time 时间段
     */
    @JavascriptInterface
    public static void getProtectInfo(String time) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        // Only the configured region code is sent; the time argument is not put into the map.
        paramsmap.put("code", SplashActivity.infoConfig.getRegion());
        showLoading();
        new AsynPost("http://weather.service.example/directlyInfo", paramsmap, 0,
                new CompleteFuncData() {
                    @Override
                    public void success(String str) {
                        Log.e(str);
                        String returns = str;
                        if ("3".equals(str) || "2".equals(str)) {
                            returns = errorData;
                        }
                        // protectData receives the reply, then the city type and the default
                        // image, each as a single-quoted string argument.
                        mCurrentWebView.loadUrl("javascript:protectData("
                                + returns
                                + ",'" + SplashActivity.infoConfig.getCityType() +
                                "','" + SplashActivity.infoConfig.getDefalutImg() + "')");
                        Log.e(SplashActivity.infoConfig.getDefalutImg());
                        hideLoading();
                    }
                }).execute();
    }

    /**
     * 获取景区当日的数据
     *
     * @param code 景区编号（为空时，查询全部景区的数据）
     */
    @JavascriptInterface
    public static void getSceneryToday(final String code) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        // code is sent as resourcecode even when empty; per the doc comment, that asks for all
        // sceneries.
        paramsmap.put("resourcecode", code);
        showLoading();
        new AsynPost("http://203.0.113.10:90/APP/appRealtimePeople/realSumTime",
                paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                // A non-empty code goes to the single-scenery function and an empty one to the
                // plural form, so the page can tell which request a reply answers.
                if (HelpUtils.isnotNull(code))
                    mCurrentWebView.loadUrl("javascript:sceneryToday("
                            + returns + ")");
                else
                    mCurrentWebView.loadUrl("javascript:sceneriesToday("
                            + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 景区历史数据
     *
     * @param code 景区编号（为空时，查询全部景区的数据）
     */
    @JavascriptInterface
    public static void getSceneryHistory(final String code) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("resourcecode", code);
        showLoading();
        // Same code handling as getSceneryToday, but this request passes 20 as the third argument
        // and the reply goes to the history functions.
        new AsynPost("http://203.0.113.10:90/APP/appRealtimePeople/sevenRealTime",
                paramsmap, 20, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                if (HelpUtils.isnotNull(code))
                    mCurrentWebView.loadUrl("javascript:sceneryHistory("
                            + returns + ")");
                else
                    mCurrentWebView.loadUrl("javascript:sceneriesHistory("
                            + returns + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 获取全部景区的当前数据
     * 格式: json
     */
    @JavascriptInterface
    public static void getSceneriesOneHour() {
        Map<String, String> paramsmap = new HashMap<String, String>();
        // Asks for JSON explicitly, because the reply is pasted straight into sceneriesOneHour as
        // a script argument.
        paramsmap.put("format", "json");
        showLoading();
        new AsynPost("http://203.0.113.10:90/APP/appRealtimePeople/realTime",
                paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                mCurrentWebView.loadUrl("javascript:sceneriesOneHour(" + returns
                        + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 获取景区的当前数据
     * 格式: json
     */
    @JavascriptInterface
    public static void getSceneryOneHour(String code) {
        Map<String, String> paramsmap = new HashMap<String, String>();
        paramsmap.put("resourcecode", code);
        showLoading();
        // Single-scenery counterpart of getSceneriesOneHour. It always calls sceneryOneHour,
        // whether or not code is empty.
        new AsynPost("http://203.0.113.10:90/APP/appRealtimePeople/todayRealTime",
                paramsmap, 0, new CompleteFuncData() {
            @Override
            public void success(String str) {
                Log.e(str);
                String returns = str;
                if ("3".equals(str) || "2".equals(str)) {
                    returns = errorData;
                }
                mCurrentWebView.loadUrl("javascript:sceneryOneHour(" + returns
                        + ")");
                hideLoading();
            }
        }).execute();
    }

    /**
     * 页面跳转传递
     *
     * @param classpackage 类名加上携带的参数 eg: main.class?key=value&key2=value2
     */
    @JavascriptInterface
    public static void hrefAndBundle(String classpackage) {
        Log.e("跳转的类名地址：" + classpackage);
        String params = "";
        Bundle bundle = new Bundle();
        // The text before the first "?" is the class name and everything after it is the parameter
        // string. A "?" at index 0 fails the > 0 test, so the whole input is then treated as a
        // class name.
        if (classpackage.indexOf("?") > 0) {
            // With more than one "?", split would drop everything after the second part, so the
            // substring after the first "?" is kept instead. For example,
            // "Detail?id=5&next=List?page=2" gives params "id=5&next=List?page=2".
            if (classpackage.split("\\?").length > 2) {
                params = classpackage.substring(classpackage.indexOf("?") + 1);
            } else {
                params = classpackage.split("\\?")[1];
            }
            classpackage = classpackage.split("\\?")[0];
        }

        Class<?> c = null;
        try {
            // Two short aliases map to fixed class names. "Share" is resolved inside the running
            // app's own package.
            if (classpackage.equals("Share")) {
                classpackage = InitMainApplication.RUNNINGContext.getPackageName() + ".share.Share_Activity";
            } else if (classpackage.equals("Video")) {
                classpackage = "io.vov.vitamio.activity.VideoViewActivity";
            }
            // Passing false loads the class without running its static initialisers. Only when the
            // class turns out to be an Activity does the code go on to use it.
            c = Class.forName(classpackage, false, RequestHtmlData.class.getClassLoader());
            // A class that is not an Activity leaves c null, so nothing is launched and no error
            // reaches the page.
            if (!Activity.class.isAssignableFrom(c)) {
                Log.e("跳转的类不是Activity：" + classpackage);
                c = null;
            }
        } catch (ClassNotFoundException e) {
            // A missing class is only printed; c stays null and the method ends without opening
            // anything.
            e.printStackTrace();
        }

        try {
            if (c != null) {
                // Pairs are split on "&" and each pair on "=". A pair without "=" is stored with
                // an empty value; for "=" beyond the second part, see the "?" handling below.
                String[] paramarray = params.equals("") ? new String[0] : params.split("&");
                for (int i = 0, allcount = paramarray.length; i < allcount; i++) {
                    String key = "", value = "";
                    String[] split = paramarray[i].split("=");
                    key = split.length >= 1 ? split[0].trim() : "";
                    value = split.length >= 2 ? split[1].trim() : "";
                    // a value containing "?" takes the rest of the parameter string
                    if (value.indexOf("?") > -1) {
                        // Prefixing "&" lets the first key match the same pattern as the others,
                        // and the index then lands just after "key=" in params. Tracing
                        // "id=5&next=List?page=2&size=10": "&next=" is found at 5, 5 + 4 + 1 = 10,
                        // so the value becomes "List?page=2&size=10".
                        value = params.substring(("&" + params)
                                .indexOf("&" + key + "=") + key.length() + 1);
                        bundle.putString(key, value);
                        // That value has taken in every remaining pair, so the loop stops; in the
                        // example, size is never stored under its own key.
                        break;
                    } else {
                        bundle.putString(key, value);
                    }
                }

                // An instance of the resolved class is created with its no-argument constructor
                // and passed, with the Bundle, to PhoneUtils.hrefActivity from the running
                // Activity.
                PhoneUtils.hrefActivity((Activity) InitMainApplication.RUNNINGContext, (Activity) c.newInstance(),
                        bundle, 0);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Instance method, unlike the rest of the bridge: it is only reachable from the page when an
     * instance of this class is the registered interface object. It logs whatever the page passes.
     */
    @JavascriptInterface
    public void setLog(Object obj) {
        LogUtil.e("调用了~~~~~" + obj);
    }
}
