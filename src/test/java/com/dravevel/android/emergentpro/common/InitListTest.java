/*
 * Checks how InitList turns the JSON caches in SpFile and the resource arrays into EType lists:
 * the labels, the submitted values, which item starts selected, and when null comes back instead
 * of a list. keys flattens a list so that each expectation shows the whole result at once.
 */
package com.dravevel.android.emergentpro.common;

import static org.junit.Assert.*;

import android.app.Activity;

import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.com.basic.SpFile;
import z.com.basic.zDataUtil;

@RunWith(RobolectricTestRunner.class)
public class InitListTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The city lists put this configured name first, so the expectations below start with it.
        SplashActivity.infoConfig.setCityName("青川市");
    }

    /**
     * Writes each item as key=value, then a * when selected, then ';', so a selected item with key
     * A and an empty value reads "A=*;".
     */
    private static String keys(ArrayList<EType> list) {
        StringBuilder s = new StringBuilder();
        for (EType t : list) s.append(t.getKey()).append('=').append(t.getValue()).append(t.isSelect() ? "*" : "").append(';');
        return s.toString();
    }

    private static EType type(String value, boolean select) {
        EType t = new EType();
        t.setValue(value);
        t.setSelect(select);
        return t;
    }

    @Test
    public void typeIdJoinsTheSelectedValues() {
        // Only selected values are joined, in list order; none selected and a null list both give
        // an empty string.
        assertEquals("a,c", InitList.getTypeId(new ArrayList<>(Arrays.asList(type("a", true), type("b", false), type("c", true)))));
        assertEquals("", InitList.getTypeId(new ArrayList<>(Arrays.asList(type("a", false)))));
        assertEquals("", InitList.getTypeId(null));
    }

    @Test
    public void datesGroupMonthsByYearAndSelectToday() {
        // Using today's year and month lets initYear and initMonth mark their entries as selected.
        String year = zDataUtil.getCurrentYear(), month = zDataUtil.getCurrentMonth();
        SpFile.putString("newsDate", "[{\"year\":\"" + year + "\",\"m\":\"0\"},{\"year\":\"1999\",\"m\":\"6\"},{\"year\":\""
                + year + "\",\"m\":\"" + month + "\"}]");
        // initDate groups months under their year in first-seen order and joins them with commas,
        // so the current year's two entries become one item.
        assertEquals(year + "=0," + month + ";1999=6;", keys(InitList.initDate()));
        // initYear and initMonth start with an unselected 全部 item whose value is empty; an unknown
        // year gives null.
        assertEquals("全部=;" + year + "=" + year + "*;1999=1999;", keys(InitList.initYear()));
        assertEquals("全部=;0=0;" + month + "=" + month + "*;", keys(InitList.initMonth(year)));
        assertNull(InitList.initMonth("1888"));
        // A malformed or empty cache makes each of them return null, not an empty list.
        SpFile.putString("newsDate", "not json");
        assertNull(InitList.initDate());
        SpFile.putString("newsDate", "");
        assertNull(InitList.initYear());
        assertNull(InitList.initMonth(year));
    }

    @Test
    public void journeyListsComeFromTheArraysWithAnAllItem() {
        ArrayList<EType> months = InitList.initJourneyMonth(activity);
        // Twelve months from the resource array plus the leading 全部 item.
        assertEquals(13, months.size());
        assertEquals("全部=;1=1;", keys(new ArrayList<>(months.subList(0, 2))));
        assertEquals("全部=;2024=2024;2025=2025;2026=2026;", keys(InitList.initJourneyYear(activity)));
        assertEquals("全部=;石门山=S003;", keys(InitList.initJourneyScenic("[{\"name\":\"石门山\",\"resourcecode\":\"S003\"}]")));
        // Unlike the cache readers, bad JSON here still gives the 全部 item instead of null.
        assertEquals("全部=;", keys(InitList.initJourneyScenic("bad")));
    }

    @Test
    public void citiesFromTheCachesOrTheArray() {
        SpFile.putString("newsCity", "[{\"name\":\"青川市\",\"total\":\"2\",\"region\":\"510100\"},"
                + "{\"name\":\"白河市\",\"total\":\"1\",\"region\":\"510300\"}]");
        // The entry named like the configured city gets an empty value and is selected; the others
        // keep their region as value.
        assertEquals("青川市（共有监控2个）=*;白河市（共有监控1个）=510300;", keys(InitList.initCity()));
        SpFile.putString("vedioCity", "[{\"name\":\"白河市\",\"total\":2,\"region\":\"510300\"},"
                + "{\"name\":\"石门市\",\"total\":3,\"region\":\"510400\"}]");
        // initCityState adds a leading selected item for the configured city whose count is the
        // sum of all totals, 2 + 3 = 5.
        assertEquals("青川市（5个）=*;白河市（2个）=510300;石门市（3个）=510400;", keys(InitList.initCityState()));

        // With no cities cache, the list after the leading item comes from the resource array,
        // which also holds the configured city.
        assertEquals("青川市=*;青川市=510100;白河市=510300;石门市=510400;云溪市=510500;",
                keys(InitList.initCities(activity, "", true)));
        SpFile.putString("cities", "[{\"cityname\":\"白河市\",\"region\":\"510300\"},{\"cityname\":\"石门市\",\"region\":\"510400\"}]");
        // A matching selection text also marks that cached city as selected; the leading item
        // keeps its mark too.
        assertEquals("青川市=*;白河市=510300;石门市=510400*;", keys(InitList.initCities(activity, "石门市", true)));
        // false drops the leading item and selects the first cached city instead.
        assertEquals("白河市=510300*;石门市=510400;", keys(InitList.initCities(activity, "", false)));

        // Malformed caches give null from all three readers, and so does an empty newsCity.
        for (String key : new String[]{"newsCity", "vedioCity", "cities"}) SpFile.putString(key, "{bad");
        assertNull(InitList.initCity());
        assertNull(InitList.initCityState());
        assertNull(InitList.initCities(activity, "", true));
        SpFile.putString("newsCity", "");
        assertNull(InitList.initCity());
    }

    @Test
    public void topicsAndTypesFromTheirCaches() {
        SpFile.putString("newsTopic", "[{\"name\":\"冬季游\",\"sourcescenery\":\"S001\"}]");
        // Topics open with a selected 全部 item, and each topic's value is its sourcescenery code;
        // an empty array gives null.
        assertEquals("全部=*;冬季游=S001;", keys(InitList.initTopic()));
        SpFile.putString("newsTopic", "[]");
        assertNull(InitList.initTopic());

        // With no FILTER4SCENERY cache, the built-in levels are used, with values equal to labels;
        // a cached level takes its type code as value.
        assertEquals("全部=*;AAAAA级=AAAAA级;AAAA级=AAAA级;AAA及其以下=AAA及其以下;", keys(InitList.initScenicType()));
        SpFile.putString(Constant1.FILTER4SCENERY, "[{\"slevel\":\"AAAAA级\",\"type\":\"viewType_5\"}]");
        assertEquals("全部=*;AAAAA级=viewType_5;", keys(InitList.initScenicType()));

        String levels = "[{\"slevel\":\"五星级\",\"type\":\"h5\"},{\"slevel\":\"四星级\",\"type\":\"h4\"}]";
        SpFile.putString(Constant1.FILTER4HOTEL, levels);
        assertEquals("全部=*;五星级=h5;四星级=h4;", keys(InitList.initTypes(activity, 1, "", true)));
        // Selection text matching a level selects it and unselects the 全部 item; false drops the 全部
        // item and selects the first level.
        assertEquals("全部=;五星级=h5;四星级=h4*;", keys(InitList.initTypes(activity, 1, "四星级", true)));
        assertEquals("五星级=h5*;四星级=h4;", keys(InitList.initTypes(activity, 1, "", false)));
        SpFile.putString(Constant1.FILTER4GUIDE, "[{\"slevel\":\"初级\",\"type\":\"g1\"}]");
        assertEquals("初级=g1*;", keys(InitList.initTypes(activity, 4, "", false)));
        // Type 2 reads FILTER4AGENCY, and gives null when that cache is absent or malformed.
        assertNull(InitList.initTypes(activity, 2, "", true));
        SpFile.putString(Constant1.FILTER4AGENCY, "oops");
        assertNull(InitList.initTypes(activity, 2, "", true));
    }
}
