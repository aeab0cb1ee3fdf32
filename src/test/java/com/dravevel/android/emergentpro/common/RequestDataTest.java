/*
 * Drives RequestData against the local server. Each test sends requests with an Answer and waits
 * until data or a failure type arrives, or waits for a toast where a failure shows only that. The
 * observed contract: a refused connection or an unknown item ends in a toast with no callback; a
 * query with no rows reports failure type 3; no network reports type 2, or finishes the page for
 * loginInMac; calls with a null callback only fill their SpFile cache.
 */
package com.dravevel.android.emergentpro.common;

import static com.dravevel.android.emergentpro.StandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.StandIn;
import com.dravevel.android.emergentpro.StandIn.Answer;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import z.com.basic.SpFile;

@RunWith(RobolectricTestRunner.class)
public class RequestDataTest {

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reuses the running server and restores the live proxy port after a refuse in an earlier
        // test; a fresh FragmentActivity serves as the context for dialogs and toasts.
        StandIn.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Clearing the active network makes RequestData treat the device as offline;
     * RequestHtmlDataTest uses this too.
     */
    static void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * For calls expected to succeed: the awaited data is parsed as a JSON object, or as an array
     * below.
     */
    private static JSONObject json(Answer answer) throws Exception {
        return new JSONObject(answer.await().data);
    }

    private static JSONArray array(Answer answer) throws Exception {
        return new JSONArray(answer.await().data);
    }

    /**
     * Needed where a failure shows a toast but never calls back, so Answer.done would stay false.
     */
    private static void awaitToast() throws InterruptedException {
        await(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void splashLoadsTheRegionAndCachesTheFilterLists() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash requests finish in any order, so the wait covers all six caches.
        String[] caches = {"cities", "hotel_filter", "agency_filter", "scenery_filter", "guide_filter", "vedioCity"};
        await(() -> {
            for (String key : caches) if (SpFile.getString(key).isEmpty()) return false;
            return true;
        });
        assertEquals("青川市", ((TextView) splash.findViewById(R.id.splash_tv_city)).getText().toString());
        assertEquals("510100", SplashActivity.infoConfig.getRegion());
        assertEquals("upload/default.jpg", SplashActivity.infoConfig.getDefalutImg());
        // 5 is the sum of the server's monitoring totals; types 1 to 4 give hotel, agency, scenic
        // and guide levels.
        assertEquals("青川市（5个）", InitList.initCityState().get(0).getKey());
        assertEquals("五星级", InitList.initTypes(activity, 1, "", false).get(0).getKey());
        assertEquals("出境社", InitList.initTypes(activity, 2, "", false).get(0).getKey());
        assertEquals("AAAAA级", InitList.initTypes(activity, 3, "", false).get(0).getKey());
        assertEquals("初级", InitList.initTypes(activity, 4, "", false).get(0).getKey());
        assertEquals(4, new JSONArray(SpFile.getString("cities")).length());
    }

    @Test
    public void splashToastsWhenTheConfigurationFails() throws Exception {
        // With the connection refused, getInfoConfig fails, so the generic text shows and no cache
        // request is sent.
        StandIn.refuse();
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitToast();
        assertEquals(activity.getString(R.string.tip_for_get_data_failure), ShadowToast.getTextOfLatestToast());
        assertEquals("", SpFile.getString("cities"));
        // Without the reset, shownToastCount would already be positive and the next wait would
        // pass at once.
        ShadowToast.reset();
        noNetwork();
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitToast();
        assertEquals(activity.getString(R.string.tip_for_no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAnswersTheServersState() throws Exception {
        Answer ok = new Answer(), wrong = new Answer(), refused = new Answer();
        RequestData.getlogin(ok, "admin123", "admin");
        // The server's plain body comes through unchanged: "1" for the accepted credentials, "0"
        // for the rejected ones.
        assertEquals("1", ok.await().data);
        RequestData.getlogin(wrong, "nope", "admin");
        assertEquals("0", wrong.await().data);
        StandIn.refuse();
        RequestData.getlogin(refused, "admin123", "admin");
        awaitToast();
        // A refused login shows a toast only; the callback never runs.
        assertFalse(refused.done());
    }

    @Test
    public void deviceLoginBindingRegistrationAndUnbinding() throws Exception {
        String mac = "11:22:33:44:55:66";
        Answer bind = new Answer(), login = new Answer(), unknown = new Answer(), register = new Answer();
        // Binding a phone to the device's mac lets loginInMac find the bound user; an unknown pair
        // fails until it is registered with a region.
        RequestData.loginInPhoneAndMac(mac, "13800000002", bind);
        assertEquals("success", json(bind).getString("state"));
        RequestData.loginInMac(activity, mac, login);
        assertEquals("张伟", json(login).getJSONObject("data").getString("name"));
        RequestData.loginInPhoneAndMac("77:77", "10000000000", unknown);
        assertEquals("fail", json(unknown).getString("state"));
        RequestData.registInPhoneAndMac("77:77", "10000000000", "新用户", "510300", register);
        assertEquals("510300", json(register).getJSONObject("data").getString("region"));

        Answer unbind = new Answer(), again = new Answer(), after = new Answer();
        RequestData.macUnBind(mac, unbind);
        // Unbinding works once; afterwards both unbind and login answer "fail", which reaches the
        // callback without finishing the page.
        assertEquals("success", json(unbind).getString("state"));
        RequestData.macUnBind(mac, again);
        assertEquals("fail", json(again).getString("state"));
        RequestData.loginInMac(activity, mac, after);
        assertEquals("fail", json(after).getString("state"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginInMacFinishesThePageWhenTheRequestFails() throws Exception {
        StandIn.refuse();
        // A refused connection and no network both make loginInMac finish the page passed in, with
        // one toast each.
        RequestData.loginInMac(activity, "aa", new Answer());
        await(activity::isFinishing);
        FragmentActivity offline = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        noNetwork();
        RequestData.loginInMac(offline, "aa", new Answer());
        await(offline::isFinishing);
        assertEquals(2, ShadowToast.shownToastCount());
        Answer unbind = new Answer();
        RequestData.macUnBind("aa", unbind);
        // macUnBind has no page to finish, and reports failure type 2 when offline.
        assertEquals(2, unbind.await().failure);
    }

    @Test
    public void regionAndAppConfiguration() throws Exception {
        Answer info = new Answer(), app = new Answer();
        RequestData.getInfoConfig(activity, SplashActivity.infoConfig, info);
        // The callback gets the raw answer, whose data object is what SplashActivity parses.
        assertEquals("2", json(info).getJSONObject("data").getString("cityType"));
        RequestData.getAppConfig(activity, null);
        // The call with a callback shows a loading dialog that is dismissed once the answer is
        // delivered.
        RequestData.getAppConfig(activity, app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("12301", json(app).getJSONObject("data").getString("servicePhone"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void citiesAndTypeDictionaries() throws Exception {
        Answer cities = new Answer(), hotels = new Answer(), guides = new Answer(), refused = new Answer();
        RequestData.getCitys(activity, cities);
        // Answers are JSON arrays; getTypes with 9 still returns a level list whose fourth entry
        // is a guide level.
        assertEquals("云溪市", array(cities).getJSONObject(3).getString("cityname"));
        RequestData.getTypes(activity, 1, hotels);
        assertEquals(3, array(hotels).length());
        RequestData.getTypes(activity, 9, guides);
        assertEquals("guideLevel_4", array(guides).getJSONObject(3).getString("type"));

        StandIn.refuse();
        // With the connection refused, both calls end in a toast without answering, the loading
        // dialog is closed and the cities cache stays empty.
        RequestData.getCitys(activity, null);
        RequestData.getCitys(activity, refused);
        awaitToast();
        assertFalse(refused.done());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", SpFile.getString("cities"));
    }

    @Test
    public void monitoringVideosByCityAndFilter() throws Exception {
        Answer counts = new Answer(), search = new Answer(), filtered = new Answer(), none = new Answer();
        RequestData.getVedioCity(counts);
        // Per-city monitoring counts; the third city has two videos.
        assertEquals(2, array(counts).getJSONObject(2).getInt("total"));
        // a search word clears the city and the level
        RequestData.getVedioList(true, activity, "1", "20", "510300", "viewType_4", "石门", "", search);
        // Two videos match the word. With a city and a level set, one parking-lot camera matches,
        // and a city without videos gives failure 3 rather than an empty list.
        assertEquals(2, json(search).getInt("total"));
        RequestData.getVedioList(false, activity, "1", "20", "510400", "viewType_3", "", "", filtered);
        assertEquals("石门山停车场", json(filtered).getJSONArray("data").getJSONObject(0).getString("name"));
        RequestData.getVedioList(false, activity, "1", "20", "510500", "", "", "", none);
        assertEquals(3, none.await().failure);
    }

    @Test
    public void resourceListsArePagedAndSearched() throws Exception {
        Answer scenic = new Answer(), hotels = new Answer(), buses = new Answer(), tours = new Answer();
        RequestData.getUrlList(activity, 1, "石", Constant1.SCENERYLISTURL, scenic);
        // Paged lists answer through the two-argument returnData, whose total counts all matches,
        // 2 here.
        assertEquals(2, scenic.await().total);
        int dialogs = ShadowDialog.getShownDialogs().size();
        RequestData.getUrlList(activity, -1, "", Constant1.HOTELLISTURL + ",false", hotels);
        // Page -1 with the ",false" suffix shows no loading dialog, so the dialog count is
        // unchanged.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(4, hotels.await().total);
        RequestData.getUrlList1(activity, 1, "川C", false, Constant1.BUSLISTURL, buses);
        // getUrlList1 with false answers the data array; with true the total comes along too.
        assertEquals("湿地专线", array(buses).getJSONObject(0).getString("name"));
        RequestData.getUrlList1(activity, 1, "湿地", true, Constant1.TOURSLISTURL, tours);
        assertEquals(1, tours.await().total);

        Answer agencies = new Answer(), none = new Answer(), index = new Answer();
        RequestData.getUrl(activity, 1, "旅行社", Constant1.TRAVELLISTURL, agencies);
        // getUrl answers a total, and a search without matches gives failure 3.
        assertEquals(3, agencies.await().total);
        RequestData.getUrl(activity, 1, "zzz", Constant1.GUIDELISTURL, none);
        assertEquals(3, none.await().failure);
        RequestData.getIndexInfo(index, Constant1.SCENERYLISTURL);
        // getIndexInfo needs no page and answers the whole list of four entries.
        assertEquals(4, array(index).length());
    }

    @Test
    public void hotScenicDetailAndRunningBuses() throws Exception {
        RequestData.getAllScenic(activity);
        // getAllScenic takes no callback and stores the answer under scenicList4Collection.
        await(() -> !SpFile.getString("scenicList4Collection").isEmpty());
        assertEquals(3, new JSONObject(SpFile.getString("scenicList4Collection")).getInt("total"));
        Answer detail = new Answer(), buses = new Answer(), unknown = new Answer();
        RequestData.getScenicDetail(activity, "S002", detail);
        assertEquals("白河湿地公园", json(detail).getString("name"));
        RequestData.getBusNum(activity, Constant1.BUSNUMURL, buses);
        // The bus count arrives as the bare body "3".
        assertEquals("3", buses.await().data);
        RequestData.getScenicDetail(activity, "S999", unknown);
        awaitToast();
        // An unknown scenic code shows a toast without answering.
        assertFalse(unknown.done());
    }

    @Test
    public void weatherByCityOrScenicCode() throws Exception {
        Answer city = new Answer(), scenic = new Answer(), unknown = new Answer(), list = new Answer();
        // The fourth argument picks a region code (0) or a scenic code (1) for the same weather
        // URL.
        RequestData.getWeather(activity, "510100", Constant1.WEATHERSEVENURL, 0, city);
        assertEquals("晴", array(city).getJSONObject(0).getString("weather"));
        RequestData.getWeather(activity, "S003", Constant1.WEATHERSEVENURL, 1, scenic);
        assertEquals("小雪", array(scenic).getJSONObject(0).getString("weather"));
        RequestData.getWeatherCityOrScenicList(activity, "白", Constant1.REGIONLISTURL, list);
        assertEquals("510300", array(list).getJSONObject(0).getString("region"));
        RequestData.getWeather(activity, "999999", Constant1.WEATHERSEVENURL, 0, unknown);
        awaitToast();
        // An unknown region code shows a toast without answering.
        assertFalse(unknown.done());
    }

    @Test
    public void uploadThenReportThenListShowsThePhoto() throws Exception {
        File photo = File.createTempFile("scene", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Answer upload = new Answer(), commit = new Answer(), list = new Answer();
        // Three bytes are enough; the server answers the stored path, upload/ plus the file name,
        // and the loading dialog is closed afterwards.
        RequestData.upload(activity, 1, photo, "image", upload);
        assertEquals("upload/" + photo.getName(), upload.await().data);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RequestData.commitMsg(activity, "栈道结冰", "S003", "3号栈道结冰", "张三", "13700000000",
                upload.data, "", "", 30.1, 104.1, commit);
        assertEquals("success", commit.await().data);
        // The uploaded path went in as the photo; the first item on page one of the message list
        // is the newest report, which carries that path back.
        RequestData.getMessageList(1, activity, list);
        JSONObject newest = array(list).getJSONObject(0);
        assertEquals("栈道结冰", newest.getString("title"));
        assertEquals(upload.data, newest.getString("photo"));
    }

    @Test
    public void reportErrorPaths() throws Exception {
        Answer untitled = new Answer(), address = new Answer(), offline = new Answer();
        RequestData.commitMsg(activity, "", "S003", "内容", "张三", "1", "", "", "", 0, 0, untitled);
        awaitToast();
        // An empty title ends in a toast without an answer.
        assertFalse(untitled.done());
        RequestData.getAddressData(activity, 1, address);
        // getAddressData gets failure 3; without a network, getMessageList gets type 2.
        assertEquals(3, address.await().failure);
        noNetwork();
        RequestData.getMessageList(1, activity, offline);
        assertEquals(2, offline.await().failure);
    }
}
