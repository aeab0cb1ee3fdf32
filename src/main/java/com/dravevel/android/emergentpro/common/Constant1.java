/*
 * Holds the app's shared constants: server endpoints made by appending paths to the base URL,
 * pages bundled in the app's assets for web views, numeric resource type codes, and the names of
 * stored entries for search history and filter lists. Endpoints that end in "?" or "=" are
 * prefixes that callers complete with query text. InitList reads the FILTER4 names through SpFile
 * to rebuild filter choices.
 */
package com.dravevel.android.emergentpro.common;

public class Constant1 {
    /**
     * The login endpoint is written out in full rather than built from URL, so changing URL alone
     * leaves it unchanged.
     */
    public static final String loginUrl = "http://203.0.113.10:90/APP/appUser/webuxLogin";
    /**
     * In these byte codes scenic is 1. The web page type parameter below and InitList.initTypes
     * instead use 1 for hotel and 3 for scenic, so the two numbering schemes must not be mixed.
     */
    public static final byte TYPE_SCENIC = 1;//景区
    public static final byte TYPE_HOTEL = 2;//酒店
    public static final byte TYPE_AGENCY = 3;//旅行社
    public static final byte TYPE_BUS = 4;//公交车
    //地址
    public static final String URL = "http://203.0.113.10:90/APP/";
    //登陆
    public static final String LOGINWITHPHONRANDMAC = URL + "appUser/registerToPhone";
    /**
     * Built from URL like LOGINWITHPHONRANDMAC above, so every derived entry moves together when
     * URL changes.
     */
    public static final String MAC_UNBIND = URL + "appUser/macUnbind";
    public static final String LOGINTOMAC = URL + "appUser/loginToMAC";
    //出游地
    public static final String REGIONLISTURL = URL + "appRegion/regionList";
    //出游地对应的关键词和全部关键词
    public static final String SCENERYLISTURL = URL + "appScency/scencyList?";
    /**
     * List endpoints end with "?", so the caller appends name=value pairs directly and adds no
     * separator of its own.
     */
    public static final String HOTELLISTURL = URL + "appHotel/hotelList?";
    public static final String TRAVELLISTURL = URL + "appTravel/travelList?";
    public static final String GUIDELISTURL = URL + "appGuide/guideList?";
    public static final String BUSLISTURL = URL + "appBus/busList?";
    //游历中心
    //浏览的数量
    public static final String SCENERYGROUPHTMLURL = URL + "appScency/scencyGroup?";
    /**
     * Group endpoints, like the list ones, end with "?" and expect query pairs to be appended.
     */
    public static final String HOTELGROUPHTMLURL = URL + "appHotel/hotelGroup?";
    public static final String TRAVELGROUPHTMLURL = URL + "appTravel/travelGroup?";
    public static final String GUIDEGROUPHTMLURL = URL + "appGuide/guideGroup?";
    public static final String BUSNUMURL = URL + "appBus/busNum?";
    //景区类型
    public static final String LEVELTYPEURL = URL + "appDict/dictType?pkey=";
    //查看类型
    public static final String VIEWTYPEURL = URL + "appDict/dictType?pkey=viewType_0";
    //纵览日志列表
    public static final String TOURSLISTURL = URL + "appTours/toursList?";
    //纵览日志详情
    public static final String TOURSDETAILURL = URL + "appTours/toursDetailList?";
    //热门景区列表
    public static final String HOTSCENCRYURL = URL + "appScency/hotScencyList?";
    //除去景区的其他资源类型
    //酒店类型
    public static final String HOTELTYPEURL = URL + "appDict/dictType?pkey=hotelStarLevel_0";
    //旅行社
    public static final String TRAVELTYPEURL = URL + "appDict/dictType?pkey=travelLevel_0";
    //导游
    public static final String GUIDETYPEURL = URL + "appDict/dictType?pkey=guideLevel_0";
    //全部景区地址列表和地址

    public static final String ALLSECENICSURL = URL + "appScencyImage/scencyImageList";

    public static final String ADRESSURL = "";
    //上传文件
    public static final String UPLODEFILEURL = "http://files.example/upload";
    //景区详情
    public static final String SCENERYDETAILSURL = URL + "appScency/scencyDetails";
    //当日实时人数
    public static final String TODAYHTMLURL = URL + "appRealtimePeople/todayRealTime";
    //过去
    public static final String SCENERYHISTORYHTMLURL = URL + "appRealtimePeople/sevenRealTime";
    //当天每小时人数
    public static final String SCENERYHOURHTMLURL = URL + "appRealtimePeople/realTime";
    //过去一周每天的总人数
    public static final String SCENERYTODAYHTMLURL = URL + "appRealtimePeople/realSumTime";
    /**
     * This ends with "?" and needs appended query pairs, unlike the realtime endpoints around it,
     * which carry no query prefix.
     */
    public static final String SEVENHTMLURL = URL + "appPeopleCounting/queryCountByYearMonth?";
    //获取最大值最小值
    public static final String MINANDMAXHTMLURL = URL + "appPeopleCounting/minAndMax";
    //实时人数，同当日，历史，时间点
    public static final String REALBYMONTHHTMLURL = URL + "appPeopleCounting/realByMonth";
    public static final String REQUESTHTMLDATA = "";
    /**
     * Base for pages bundled in the app's assets folder, which a WebView opens through the Android
     * asset scheme instead of the network.
     */
    public static final String HTMLREQUESTURL = "file:///android_asset/web/";

    /**
     * The type query value tells the shared stats page which resource to show: 1 hotel, 2 agency,
     * 3 scenic, 4 guide. InitList.initTypes uses the same numbers to choose a FILTER4 key.
     */
    public static final String HTMLSCENERYURL = HTMLREQUESTURL + "resourceStatInfo.html?type=3";
    public static final String HTMLHOTELURL = HTMLREQUESTURL + "resourceStatInfo.html?type=1";
    public static final String HTMLAGENCYURL = HTMLREQUESTURL + "resourceStatInfo.html?type=2";
    public static final String HTMLGUIDEURL = HTMLREQUESTURL + "resourceStatInfo.html?type=4";
    public static final String HTMLREALPERSONURL = HTMLREQUESTURL + "realnumber.html";
    public static final String HTMLSURVEYBUSINESSURL = HTMLREQUESTURL + "Operator.html";
    public static final String HTMLABOUTURL = HTMLREQUESTURL + "about.html";
    public static final String HTMLPROTECTURL = HTMLREQUESTURL + "ProtectInfo.html";
    public static final String PROTECTHTMLURL = "http://weather.service.example/directlyInfo";

    //外网地址
    public static final String APP_CONFIG = "http://203.0.113.10:90/APP/platform/getAppConfig";
    /**
     * These endpoints repeat the host and port literally instead of building on URL, so a host
     * change must edit them too.
     */
    public static final String INFO_CONFIG = "http://203.0.113.10:90/APP/platform/getInfoByRegion";
    public static final String SAVEEMERGENCYURL = "http://203.0.113.10:90/APP/appEmergency/saveEmergency";
    public static final String EMERGENCYLISTURL = "http://203.0.113.10:90/APP/appEmergency/emergencyList";
    //天气
    public static final String WEATHERSEVENURL = "http://203.0.113.10:90/APP/appWeather/weatherSeven?";
//  外网监控地址
    public static final String HTMLREALNUMURL = "file:///android_asset/web/scenicreal.html?resourcecode=";
    public static final String VIDEOCOUNTBYCITYURL = "http://203.0.113.10:90/APP/appVideo/videoCountByCity";
    public static final String VIDEOLISTURL = "http://203.0.113.10:90/APP/appVideo/videoList";


    /**
     * Ends with "?", so the caller appends the query pairs.
     */
    public static final String BUSLOCUSDATALISTURL = "http://203.0.113.10:90/APP/appBus/buslocusDataList?";

    /**
     * Names of the stored search-history entries for each screen; list and map screens use
     * different names, so each keeps its own history.
     */
    public static final String SEARCH4SCENERY = "scenery_keys";//景区历史搜索
    public static final String SEARCH4HOTEL = "hotel_keys";//酒店历史搜索
    public static final String SEARCH4AGENCY = "agency_keys";//旅行社历史搜索
    public static final String SEARCH4GUIDE = "guide_keys";//导游历史搜索
    public static final String SEARCH4BUS = "bus_keys";//公交历史搜索
    public static final String SEARCH4SCENERYMAP = "map_scenery_keys";//景区历史搜索
    public static final String SEARCH4HOTELMAP = "map_hotel_keys";//酒店历史搜索
    public static final String SEARCH4AGENCYMAP = "map_agency_keys";//旅行社历史搜索
    public static final String SEARCH4BUSMAP = "map_bus_keys";//公交历史搜索
    public static final String SEARCH4WEATHER = "weather_scenic_keys";
    public static final String SEARCH4TOURTEAM = "tour_team_keys";
    public static final String SEARCH4SENICWEATHER = "weather_scenic_history_keys";
    public static final String SEARCH4VEDIO = "vedio_keys";

    /**
     * Names of stored filter lists. InitList reads FILTER4SCENERY, FILTER4HOTEL, FILTER4AGENCY and
     * FILTER4GUIDE as JSON arrays of objects with slevel and type fields.
     */
    public static final String FILTER4SCENERY = "scenery_filter";//景区过滤
    public static final String FILTER4HOTEL = "hotel_filter";//酒店过滤
    public static final String FILTER4AGENCY = "agency_filter";//旅行社过滤
    public static final String FILTER4LEADER = "leader_filter";//领队过滤
    public static final String FILTER4GUIDE = "guide_filter";//导游过滤
}
