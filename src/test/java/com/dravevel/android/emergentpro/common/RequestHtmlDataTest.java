/*
 * Checks RequestHtmlData, which answers a web page by loading "javascript:function(arguments)"
 * into the static mCurrentWebView, and hrefAndBundle, which opens screens from a page. call gives
 * each request a fresh WebView, waits for the loaded URL and keeps only the argument text. setUp
 * fills infoConfig because answers append its values as extra arguments.
 */
package com.dravevel.android.emergentpro.common;

import static com.dravevel.android.emergentpro.StandIn.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.daqsoft.emergent.share.Share_Activity;
import com.dravevel.android.emergentpro.StandIn;
import com.dravevel.android.emergentpro.collect.PlayVideoActivity;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import io.vov.vitamio.activity.VideoViewActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestHtmlDataTest {

    /**
     * What a failed or unanswerable call passes: an empty table followed by the closing
     * parenthesis, with any extra arguments inserted before that parenthesis.
     */
    private static final String ERROR_DATA = "{\"total\":0,\"rows\":[]})";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.infoConfig.setCityName("青川市");
        SplashActivity.infoConfig.setCityType("2");
        SplashActivity.infoConfig.setRegion("510100");
        SplashActivity.infoConfig.setDefalutImg("upload/default.jpg");
    }

    /** Runs a page's request on a new page and returns the arguments of the page's function it calls. */
    private String call(String function, Runnable request) throws InterruptedException {
        WebView page = new WebView(activity);
        // Set before each request so the answer lands on this page and no earlier test's URL can
        // satisfy the wait.
        RequestHtmlData.mCurrentWebView = page;
        request.run();
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:" + function + "("));
        // 12 is "javascript:" plus "(": from javascript:resourceData({...},'2') it keeps
        // {...},'2').
        return url.substring(function.length() + 12);
    }

    private static int total(String arguments) throws Exception {
        // nextValue reads only the leading JSON object and ignores the arguments and parenthesis
        // after it.
        return ((JSONObject) new JSONTokener(arguments).nextValue()).getInt("total");
    }

    @Test
    public void loadingDialogFromAPage() {
        RequestHtmlData.showLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RequestHtmlData.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resourceStatisticsByGroup() throws Exception {
        String hotels = call("resourceData", () -> RequestHtmlData.getStatData("1"));
        assertEquals(3, total(hotels));
        // The city type '2' is appended; group 5 answers ERROR_DATA yet still gets it.
        assertTrue(hotels.endsWith(",'2')"));
        assertEquals(4, total(call("resourceData", () -> RequestHtmlData.getStatData("4"))));
        assertEquals(ERROR_DATA.replace(")", ",'2')"), call("resourceData", () -> RequestHtmlData.getStatData("5")));
    }

    @Test
    public void scenicVisitorCountsForAllOrOne() throws Exception {
        // An empty scenic code asks for all sceneries and calls the plural page function, while a
        // code calls the singular one.
        assertEquals(3, total(call("sceneriesToday", () -> RequestHtmlData.getSceneryToday(""))));
        assertTrue(call("sceneryToday", () -> RequestHtmlData.getSceneryToday("S001")).contains("1370"));
        assertEquals(2, total(call("sceneriesHistory", () -> RequestHtmlData.getSceneryHistory(""))));
        assertEquals(1, total(call("sceneryHistory", () -> RequestHtmlData.getSceneryHistory("S003"))));
        assertEquals(3, total(call("sceneriesOneHour", RequestHtmlData::getSceneriesOneHour)));
        assertEquals(2, total(call("sceneryOneHour", () -> RequestHtmlData.getSceneryOneHour("S001"))));
        // The last loading dialog is closed once its answer is delivered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void operatorCounts() throws Exception {
        String extremes = call("extremum", RequestHtmlData::getOpratorExtremum);
        // The extremes end with the configured city name as an extra argument.
        assertTrue(extremes.contains("22800") && extremes.endsWith(",'青川市')"));
        assertEquals(2, total(call("yearComming", RequestHtmlData::getOpratorYears)));
        assertEquals(4, total(call("beforeSeven", () -> RequestHtmlData.getBeforeSeven("12", "2026"))));
    }

    @Test
    public void callsWithoutAnAddressOrANetworkAnswerErrorData() throws Exception {
        // Against this server, these calls get ERROR_DATA unchanged, with no extra arguments.
        assertEquals(ERROR_DATA, call("showAllOperators", () -> RequestHtmlData.getAllOperators("2026", "12")));
        assertEquals(ERROR_DATA, call("unicomData", () -> RequestHtmlData.getOpratorData(true, "2", "q4", "2026", "")));
        assertEquals(ERROR_DATA, call("mobileHBData", () -> RequestHtmlData.getOpratorData(false, "3", "q4", "2026", "")));
        assertEquals(ERROR_DATA, call("showDayDataInAll", () -> RequestHtmlData.getHolideDayData("2026", "", "1", "春节", "")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ERROR_DATA, call("showMobileHbHolidays", () -> RequestHtmlData.getHolideDataByMobile("2026", "", "春节", "", "")));
        assertEquals(ERROR_DATA, call("showDetailHoliday", () -> RequestHtmlData.getDetailHoliday("春节")));
        assertEquals(ERROR_DATA, call("showHolidays", () -> RequestHtmlData.getHolidayByYear("2026")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ERROR_DATA, call("showHolidays", () -> RequestHtmlData.getHolidayName("2026")));
        // A refused connection gives the same ERROR_DATA; offline, getSceneryToday's answer starts
        // with it.
        StandIn.refuse();
        assertEquals(ERROR_DATA, call("yearComming", RequestHtmlData::getOpratorYears));
        RequestDataTest.noNetwork();
        assertTrue(call("sceneriesToday", () -> RequestHtmlData.getSceneryToday("")).startsWith(ERROR_DATA));
    }

    @Test
    public void weatherWarningsAndPlansOfTheRegion() throws Exception {
        String protect = call("protectData", () -> RequestHtmlData.getProtectInfo("today"));
        assertEquals(2, total(protect));
        // getProtectInfo appends both cityType and defalutImg.
        assertTrue(protect.endsWith(",'2','upload/default.jpg')"));
    }

    @Test
    public void pagesOpenScreensWithTheirParameters() {
        // The text before the first "?" names the screen, either a full activity class name or a
        // short name such as Video or Share; each key=value pair becomes a String extra.
        RequestHtmlData.hrefAndBundle(PlayVideoActivity.class.getName() + "?path=http://h/v.mp4&title=视频");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://h/v.mp4", video.getStringExtra("path"));
        assertEquals("视频", video.getStringExtra("title"));

        RequestHtmlData.hrefAndBundle("Video?path=http://h/live.mp4");
        assertEquals(VideoViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a value holding "?" keeps the rest of the parameters
        RequestHtmlData.hrefAndBundle("Share?title=古镇&url=http://h/p?id=1&from=app");
        // The url extra keeps everything after "url=", including its own "?" and "&".
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://h/p?id=1&from=app", share.getStringExtra("url"));
        // Launching Share_Activity with the built intent shows the title and url reaching the send
        // intent inside the chooser.
        Activity sharing = Robolectric.buildActivity(Share_Activity.class, share).setup().get();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("古镇", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://h/p?id=1&from=app", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sharing.isFinishing());

        // A bare class name with no "?" still opens the screen.
        RequestHtmlData.hrefAndBundle(PlayVideoActivity.class.getName());
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A class that is not an activity, or a name that resolves to nothing, starts nothing.
        RequestHtmlData.hrefAndBundle(EType.class.getName() + "?a=1");
        RequestHtmlData.hrefAndBundle("no.such.Page?a=1");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only checks that setLog runs on a fresh instance without throwing.
        new RequestHtmlData().setLog("page log");
    }
}
