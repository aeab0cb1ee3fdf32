/*
 * Builds the option lists for the app's pickers and filters as ArrayLists of EType, where each
 * item pairs a display key with a value used as the filter, plus a select flag. Most builders
 * parse a JSON array saved in SpFile under a fixed name, put an "all" item with an empty value
 * first, and mark the default choice; a few read string array resources instead. The year and
 * month builders both call initDate, which regroups the saved date records by year. getTypeId
 * turns the user's selections back into one comma-separated value string. Several builders read
 * InitMainApplication.RUNNINGContext or SplashActivity.infoConfig, which must be set before they
 * run.
 */
package com.dravevel.android.emergentpro.common;

import android.app.Activity;
import android.content.Context;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.com.basic.SpFile;
import z.com.basic.zDataUtil;
import z.com.systemutils.HelpUtils;
import z.com.systemutils.InitMainApplication;

/**
 * All members are static, and every call builds a new list, so callers can change the returned
 * items freely.
 */
public class InitList {

    //获取资源类型
    public static String getTypeId(ArrayList<EType> datas) {
        // Appends the value of each selected item followed by a comma, then drops the last comma:
        // selected values "1" and "3" give "1,3". With an empty list or no selection, result is ""
        // and substring(0, -1) throws; the catch absorbs it, so the method returns "". A null list
        // also returns "".
        String result = "";
        try {
            if (datas != null) {
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    result += datas.get(i).isSelect() ? datas.get(i).getValue() + "," : "";
                }
                result = result.substring(0, result.length() - 1);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取日期列表，包括年和多个月
     *
     * @return
     */
    public static ArrayList<EType> initDate() {
        // Reads the stored newsDate array of objects with year and m fields and merges it into one
        // item per year, whose value joins that year's months with commas in input order. For
        // example, records (Y1,"3"), (Y1,"4"), (Y2,"1") give Y1→"3,4" and Y2→"1". Returns null if
        // nothing is stored or parsing fails, discarding any items already built; a stored empty
        // array gives an empty list.
        ArrayList<EType> intimes = null;
        if (HelpUtils.isnotNull(SpFile.getString("newsDate"))) {
            intimes = new ArrayList<EType>();
            try {
                JSONArray iarray = new JSONArray(SpFile.getString("newsDate"));
                if (iarray != null && iarray.length() >= 1) {
                    int isize = iarray.length();
                    // Holds each year already seen, followed by a comma; the contains check uses
                    // it to decide whether to add a month to an existing item or start a new one.
                    String isyear = "";
                    for (int i = 0; i < isize; i++) {
                        JSONObject iobj = iarray.getJSONObject(i);
                        int jsize = intimes.size();
                        if (jsize != 0) {
                            if (isyear.contains(iobj.getString("year") + ",")) {
                                // Adds the month to every item keyed by this year; a year item is
                                // created only once, so exactly one item changes.
                                for (int j = 0; j < intimes.size(); j++) {
                                    if (intimes.get(j).getKey().equals(iobj.getString("year"))) {
                                        intimes.get(j).setValue(intimes.get(j).getValue() + "," + iobj.getString("m"));
                                    }
                                }
                            } else {
                                isyear = isyear + iobj.getString("year") + ",";
                                EType newtype = new EType();
                                newtype.setKey(iobj.getString("year"));
                                newtype.setValue(iobj.getString("m"));
                                intimes.add(newtype);
                            }
                        } else {
                            // The first record always starts a new year item, the same way the
                            // unseen-year branch does.
                            isyear = isyear + iobj.getString("year") + ",";
                            EType etype = new EType();
                            etype.setKey(iobj.getString("year"));
                            etype.setValue(iobj.getString("m"));
                            intimes.add(etype);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                intimes = null;
            }
        }
        return intimes;
    }

    /**
     * Turns each string of the journeyMonth array resource into an item keyed by that string. The
     * first entry gets an empty value and acts as the "all" option; the rest use their own text as
     * the value.
     */
    public static ArrayList<EType> initJourneyMonth(Context context) {
        String[] month = context.getResources().getStringArray(R.array.journeyMonth);
        ArrayList<EType> lists = new ArrayList<>();
        int size = month.length;
        for (int i = 0; i < size; i++) {
            EType type = new EType();
            type.setKey(month[i]);
            if (i == 0) {
                type.setValue("");
            } else {
                type.setValue(month[i]);
            }
            lists.add(type);
        }
        return lists;
    }

    /**
     * Always returns a list that starts with an "all" item (search_level label, empty value),
     * followed by one item per parsed object with name as key and resourcecode as value. On bad
     * input the exception is printed and the items parsed before it remain, so the result is never
     * null.
     */
    public static ArrayList<EType> initJourneyScenic(String datas) {
        ArrayList<EType> scenics = new ArrayList<>();
        EType allScenic = new EType();
        allScenic.setKey(InitMainApplication.RUNNINGContext.getResources().getString(R.string.search_level));
        allScenic.setValue("");
        scenics.add(allScenic);
        try {
            JSONArray array = new JSONArray(datas);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                EType type = new EType();
                type.setKey(obj.getString("name"));
                type.setValue(obj.getString("resourcecode"));
                scenics.add(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scenics;
    }

    /**
     * Works like initJourneyMonth but reads the journeyYear array: the first entry is the "all"
     * option with an empty value.
     */
    public static ArrayList<EType> initJourneyYear(Context context) {
        String[] year = context.getResources().getStringArray(R.array.journeyYear);
        ArrayList<EType> lists = new ArrayList<>();
        int size = year.length;
        for (int i = 0; i < size; i++) {
            EType type = new EType();
            type.setKey(year[i]);
            if (i == 0) {
                type.setValue("");
            } else {
                type.setValue(year[i]);
            }
            lists.add(type);
        }
        return lists;
    }

    /**
     * 获取年列表，通过日期列表，调用 initDate 方法转换
     *
     * @return
     */
    public static ArrayList<EType> initYear() {
        // Builds the year picker from initDate: an unselected "all" item, then one item per year
        // with the year as both key and value. The item equal to zDataUtil.getCurrentYear() is
        // selected. Returns null when initDate does, so callers must handle a missing date list.
        ArrayList<EType> lists = null;
        ArrayList<EType> intimes = InitList.initDate();
        if (intimes != null) {
            lists = new ArrayList<>();
            EType alltype = new EType();
            alltype.setKey(InitMainApplication.RUNNINGContext.getResources().getString(R.string.search_level));
            alltype.setValue("");
            lists.add(alltype);
            int isize = intimes.size();
            for (int i = 0; i < isize; i++) {
                EType newtype = new EType();
                newtype.setKey(intimes.get(i).getKey());
                newtype.setValue(intimes.get(i).getKey());
                if (zDataUtil.getCurrentYear().equals(intimes.get(i).getKey())) {
                    newtype.setSelect(true);
                }
                lists.add(newtype);
            }
        }
        return lists;
    }

    /**
     * 获取月份，通过年的列表和其对应的 月列表进行获取
     *
     * @return
     */
    public static ArrayList<EType> initMonth(String years) {
        // Parses initDate again, finds the item for the given year, and splits its comma-joined
        // months into items after an "all" item. A month is selected only when its text equals
        // zDataUtil.getCurrentMonth() exactly. For example, year Y1 stored as "3,4" gives all,
        // "3", "4". Returns null when no dates are stored or the year is absent.
        ArrayList<EType> intimes = InitList.initDate();
        if (intimes != null) {
            int isize = intimes.size();
            for (int i = 0; i < isize; i++) {
                if (intimes.get(i).getKey().equals(years)) {
                    ArrayList<EType> lists = new ArrayList<>();
                    EType alltype = new EType();
                    alltype.setKey(InitMainApplication.RUNNINGContext.getResources().getString(R.string.search_level));
                    alltype.setValue("");
                    lists.add(alltype);

                    String[] months = intimes.get(i).getValue().split(",");
                    int jsize = months.length;
                    for (int j = 0; j < jsize; j++) {
                        EType newtype = new EType();
                        newtype.setKey(months[j]);
                        newtype.setValue(months[j]);
                        if (zDataUtil.getCurrentMonth().equals(months[j])) {
                            newtype.setSelect(true);
                        }
                        lists.add(newtype);
                    }
                    return lists;
                }
            }
        }
        return null;
    }

    /***
     * 数组 转化为 List集合
     */
    public static ArrayList<EType> initCity() {
        // Parses the stored newsCity array into items keyed by the name plus a monitor-count
        // suffix taken from total; the first item is always selected. Returns null if nothing is
        // stored, the array is empty, or parsing fails.
        if (HelpUtils.isnotNull(SpFile.getString("newsCity"))) {
            try {
                JSONArray carray = new JSONArray(SpFile.getString("newsCity"));
                if (carray != null && carray.length() >= 1) {
                    ArrayList<EType> lists = new ArrayList<>();
                    int size = carray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = carray.getJSONObject(i);
                        EType type = new EType();
                        if (i == 0) {
                            type.setSelect(true);
                        }
                        type.setKey(obj.getString("name") + "（共有监控" + obj.getString("total") + "个）");
                        // The entry named after the configured city gets an empty value and stands
                        // for the whole city; the others carry their region. infoConfig must
                        // already be set, or the NullPointerException is caught below and the
                        // method returns null.
                        if (obj.getString("name").equals(SplashActivity.infoConfig.getCityName())) {
                            type.setValue("");
                        } else {
                            type.setValue(obj.getString("region"));
                        }
                        lists.add(type);
                    }
                    return lists;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /***
     * 数组 转化为 List集合
     */
    public static ArrayList<EType> initCityState() {
        // Parses vedioCity into a head item for the configured city, selected and with an empty
        // value, followed by one item per region with its own count.
        if (HelpUtils.isnotNull(SpFile.getString("vedioCity"))) {
            try {
                JSONArray carray = new JSONArray(SpFile.getString("vedioCity"));
                if (carray != null && carray.length() >= 1) {
                    ArrayList<EType> lists = new ArrayList<>();
                    // Running sum of the regions' totals. getInt throws if a total is not numeric,
                    // which leads to the null return.
                    int total = 0;

                    EType alltype = new EType();
                    alltype.setKey(SplashActivity.infoConfig.getCityName());
                    alltype.setSelect(true);
                    alltype.setValue("");
                    lists.add(alltype);

                    int size = carray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = carray.getJSONObject(i);
                        EType type = new EType();
                        type.setSelect(false);
                        total = total + obj.getInt("total");
                        type.setKey(obj.getString("name") + "（" + obj.getString("total") + "个）");
                        type.setValue(obj.getString("region"));
                        lists.add(type);
                    }
                    // The head item was added before the loop, so it is relabelled here once the
                    // sum is known; regions with totals 3 and 5 give the head the count 8.
                    alltype.setKey(SplashActivity.infoConfig.getCityName() + "（" + total + "个）");
                    return lists;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /***
     * 数组 转化为 List集合
     */
    public static ArrayList<EType> initTopic() {
        // Parses newsTopic into a selected "all" item followed by items with name as key and
        // sourcescenery as value. Returns null if nothing is stored, the array is empty, or
        // parsing fails.
        if (HelpUtils.isnotNull(SpFile.getString("newsTopic"))) {
            try {
                JSONArray carray = new JSONArray(SpFile.getString("newsTopic"));
                if (carray != null && carray.length() >= 1) {
                    ArrayList<EType> lists = new ArrayList<>();
                    EType allTopic = new EType();
                    allTopic.setKey(InitMainApplication.RUNNINGContext.getResources().getString(R.string.search_level));
                    allTopic.setValue("");
                    allTopic.setSelect(true);
                    lists.add(allTopic);
                    int size = carray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject obj = carray.getJSONObject(i);
                        EType type = new EType();
                        type.setKey(obj.getString("name"));
                        type.setValue(obj.getString("sourcescenery"));
                        lists.add(type);
                    }
                    return lists;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Always starts with a selected "all" item. If FILTER4SCENERY holds a saved array, each object
     * adds slevel as key and type as value, and a parse error keeps the items added so far. With
     * nothing saved, three built-in level labels are used, each as both key and value.
     */
    public static ArrayList<EType> initScenicType() {
        ArrayList<EType> scenicType = new ArrayList<>();
        EType allType = new EType();
        allType.setKey(InitMainApplication.RUNNINGContext.getResources().getString(R.string.search_level));
        allType.setValue("");
        allType.setSelect(true);
        scenicType.add(allType);
        if (HelpUtils.isnotNull(SpFile.getString(Constant1.FILTER4SCENERY))) {
            try {
                JSONArray sarray = new JSONArray(SpFile.getString(Constant1.FILTER4SCENERY));
                if (sarray != null && sarray.length() >= 1) {
                    int ssize = sarray.length();
                    for (int i = 0; i < ssize; i++) {
                        JSONObject sobj = sarray.getJSONObject(i);
                        EType stype = new EType();
                        stype.setKey(sobj.getString("slevel"));
                        stype.setValue(sobj.getString("type"));
                        stype.setSelect(false);
                        scenicType.add(stype);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String[] scenictypes = {"AAAAA级", "AAAA级", "AAA及其以下"};
            int size = scenictypes.length;
            for (int i = 0; i < size; i++) {
                EType t = new EType();
                t.setKey(scenictypes[i]);
                t.setValue(scenictypes[i]);
                if (("AAAAA").equals(t.getKey())) {
                    t.setSelect(true);
                } else {
                    t.setSelect(false);
                }
                scenicType.add(t);
            }
        }
        return scenicType;
    }

    /**
     * 通过城市名称初始化城市对象，用于筛选
     *
     * @param activity
     * @param oldCity
     * @param isFilter 是否是过滤器，如果是过滤器，需要加上 全部
     * @return
     */
    public static ArrayList<EType> initCities(Activity activity, String oldCity, boolean isFilter) {
        // Uses the saved cities JSON when present. Otherwise it reads the cities array resource,
        // splitting each entry at "-" into a name (before) and a region (after); an entry without
        // "-" throws ArrayIndexOutOfBoundsException, which is not caught here. oldCity is not
        // consulted in the resource branch.
        ArrayList<EType> citys;
        if (HelpUtils.isnotNull(SpFile.getString("cities"))) {
            citys = initCities(SpFile.getString("cities"), oldCity, isFilter);
        } else {
            String[] cities = activity.getResources().getStringArray(R.array.cities);
            citys = new ArrayList<>();
            // Filter lists start with a selected item for the configured city with an empty value,
            // meaning no city restriction.
            if (isFilter) {
                EType allType = new EType();
                allType.setKey(SplashActivity.infoConfig.getCityName());
                allType.setSelect(true);
                allType.setValue("");
                citys.add(allType);
            }
            int size = cities.length;
            for (int i = 0; i < size; i++) {
                EType type = new EType();
                type.setSelect(false);
                type.setKey(cities[i].split("-")[0]);
                type.setValue(cities[i].split("-")[1]);
                citys.add(type);
            }
        }
        return citys;
    }

    /***
     * 数组 转化为 List集合
     *
     * @param cities
     */
    private static ArrayList<EType> initCities(String cities, String oldCity, boolean isFilter) {
        // Returns null for an empty array or a parse failure, so initCities(Activity, ...) can
        // return null even though its resource branch never does.
        ArrayList<EType> lists = null;
        try {
            JSONArray carray = new JSONArray(cities);
            if (carray != null && carray.length() >= 1) {
                lists = new ArrayList<>();
                if (isFilter) {
                    EType alltype = new EType();
                    alltype.setKey(SplashActivity.infoConfig.getCityName());
                    alltype.setSelect(true);
                    alltype.setValue("");
                    lists.add(alltype);
                }
                int size = carray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = carray.getJSONObject(i);
                    EType type = new EType();
                    // A city is selected when its cityname equals oldCity. Outside filter mode the
                    // first city is also selected, giving a default when there is no leading item.
                    type.setSelect(HelpUtils.isnotNull(oldCity) && oldCity.equals(obj.getString("cityname")));
                    if (!isFilter) {
                        if (i == 0) {
                            type.setSelect(true);
                        }
                    }
                    type.setKey(obj.getString("cityname"));
                    type.setValue(obj.getString("region"));
                    lists.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lists;
    }

    /**
     * 通过类型名称 初始化资源类型，用于筛选
     *
     * @param activity
     * @param type
     * @param oldLevel
     * @param isAll    是否是全部，如果是全部，需要 加上全部
     * @return
     */
    public static ArrayList<EType> initTypes(Activity activity, int type, String oldLevel, boolean isAll) {
        // Maps type to a stored filter name: 1 hotel, 2 agency, 3 scenery, any other number guide.
        // Unlike initCities there is no built-in fallback, so the result is null when nothing was
        // saved under that name.
        ArrayList<EType> types;
        String saveField;
        if (type == 1) {
            saveField = Constant1.FILTER4HOTEL;
        } else if (type == 2) {
            saveField = Constant1.FILTER4AGENCY;
        } else if (type == 3) {
            saveField = Constant1.FILTER4SCENERY;
        } else {
            saveField = Constant1.FILTER4GUIDE;
        }
        if (HelpUtils.isnotNull(SpFile.getString(saveField))) {
            types = initTypes(SpFile.getString(saveField), type, oldLevel, isAll);
        } else {
            types = null;
        }
        return types;
    }


    /***
     * 数组 转化为 List集合
     *
     * @param types
     */
    private static ArrayList<EType> initTypes(String types, int mode, String oldLevel, boolean isFilter) {
        // Parses saved level objects into items with slevel as key and type as value; returns null
        // for an empty array or a parse failure.
        ArrayList<EType> lists = null;
        try {
            JSONArray array = new JSONArray(types);
            if (array != null && array.length() >= 1) {
                lists = new ArrayList<>();
                if (isFilter) {
                    EType alltype = new EType();
                    alltype.setKey(InitMainApplication.RUNNINGContext.getResources().getString(R.string.search_level));
                    // The "all" item is selected only when no earlier level is given, so a
                    // previous choice is restored instead of the default.
                    alltype.setSelect(!HelpUtils.isnotNull(oldLevel));
                    alltype.setValue("");
                    lists.add(alltype);
                }
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    EType type = new EType();
                    // Selects the level whose slevel equals oldLevel; without the leading "all"
                    // item, the first level is also selected as the default.
                    type.setSelect(HelpUtils.isnotNull(oldLevel) && oldLevel.equals(obj.getString("slevel")));
                    if (!isFilter) {
                        if (i == 0) {
                            type.setSelect(true);
                        }
                    }
                    type.setKey(obj.getString("slevel"));
                    type.setValue(obj.getString("type"));
                    lists.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lists;
    }
}
