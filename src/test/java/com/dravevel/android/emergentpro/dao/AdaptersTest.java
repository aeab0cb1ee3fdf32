/*
 * Robolectric tests that feed the app's list adapters with rows fetched through RequestData and
 * check what each row shows and what tapping it does. Before each test, setUp builds a fresh
 * resumed FragmentActivity and a detached FrameLayout that serves only as the parent argument to
 * getView. The rows helper turns a reply body into the list of maps the adapters take, and text
 * and drawable read a row's labels and image resource ids. After getView or a tap, the tests idle
 * the main looper so that posted work, such as image loads and media preparation, runs before the
 * assertions.
 */
package com.dravevel.android.emergentpro.dao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.daqsoft.emergent.R;
import com.bumptech.glide.request.Request;
import com.dravevel.android.emergentpro.StandIn;
import com.dravevel.android.emergentpro.StandIn.Answer;
import com.dravevel.android.emergentpro.collect.PlayVideoActivity;
import com.dravevel.android.emergentpro.common.Constant1;
import com.dravevel.android.emergentpro.common.RequestData;
import com.dravevel.android.emergentpro.picture.PictureActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import z.com.jsfun.JsMain;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private static final String SERVER = "http://203.0.113.10:90/APP/";
    private FragmentActivity activity;
    private FrameLayout parent;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // setup() takes the activity through create, start and resume, so the adapters get a fully
        // running activity as their context.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        parent = new FrameLayout(activity);
    }

    /**
     * Each object of the JSON array becomes one map with the same keys. Values keep the types
     * org.json returns (String, Integer, JSONObject.NULL, nested JSONObject or JSONArray) and are
     * not turned into strings, so '[{"n":1}]' gives one map holding the Integer 1. An empty array
     * gives an empty list, and a body that is not an array of objects throws JSONException.
     */
    private static ArrayList<HashMap<String, Object>> rows(String json) throws Exception {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, Object> row = new HashMap<>();
            for (Iterator<String> keys = array.getJSONObject(i).keys(); keys.hasNext(); ) {
                String key = keys.next();
                row.put(key, array.getJSONObject(i).get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was inflated from, so this
     * compares against R.drawable ids. It fails if the view has no drawable.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guideRowsFromTheServer() throws Exception {
        Answer guides = new Answer();
        RequestData.getUrlList(activity, 1, "", Constant1.GUIDELISTURL, guides);
        // The reply body is parsed into rows; the count check below needs it to hold exactly four
        // guides.
        ArrayList<HashMap<String, Object>> list = rows(guides.await().data);
        // This extra row covers the fallbacks: the name "无" must show as "暂无", and the level key
        // "guideLevel_9" must give an empty level label, as the last expected line shows.
        HashMap<String, Object> other = new HashMap<>();
        other.put("levels", "guideLevel_9");
        other.put("name", "无");
        list.add(other);
        GuideOrLeaderAdapter adapter = new GuideOrLeaderAdapter(activity, list);
        // Each line joins the name, level, code, company, phone and team labels with "|". "暂无" is
        // what the adapter shows for a missing field, and the code and phone labels keep their
        // fixed prefixes.
        String[] expected = {
                "王芳|【高级】| 导游证号：D-5101-000123|青川国际旅行社有限公司|联系电话：13900000001|古镇一日游团",
                "刘洋|【初级】| 导游证号：暂无|白河旅行社|联系电话：13900000002|湿地观鸟团",
                "陈静|【特级】| 导游证号：D-5104-000456|暂无|联系电话：暂无|石门山两日游团",
                "赵磊|【未知】| 导游证号：D-5101-000789|石门假日旅行社|联系电话：13900000004|暂无",
                "暂无|| 导游证号：暂无|暂无|联系电话：暂无|暂无"};
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, parent);
            // Lets the portrait load that getView posts finish, so the image checked below is the
            // one the row ends up with, not a transient one.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], text(row, R.id.item_guide_tv_name) + "|" + text(row, R.id.item_guide_tv_level) + "|"
                    + text(row, R.id.item_guide_tv_code) + "|" + text(row, R.id.item_guide_tv_company) + "|"
                    + text(row, R.id.item_guide_tv_phone) + "|" + text(row, R.id.item_guide_leader_tv_team));
            assertEquals(R.drawable.default_img, drawable((ImageView) row.findViewById(R.id.item_guide_niv_portrait)));
        }
    }

    @Test
    public void reportRowsShowTheirPhotosInThePage() throws Exception {
        Answer reports = new Answer();
        RequestData.getMessageList(1, activity, reports);
        ArrayList<HashMap<String, Object>> list = rows(reports.await().data);
        // bare has no keys, so it exercises every text fallback; linked holds a comma-separated
        // pair of a relative and an absolute path.
        HashMap<String, Object> bare = new HashMap<>(), linked = new HashMap<>();
        linked.put("photo", "upload/a.jpg,http://h/b.jpg");
        list.add(bare);
        list.add(linked);
        MessageAdapter adapter = new MessageAdapter(activity, list);
        for (int i = 0; i < list.size(); i++) {
            View row = adapter.getView(i, null, parent);
            Object photo = list.get(i).get("photo");
            // A single photo path (not empty, not "无", with no comma) must show the title, a
            // visible container and the asset page. Its JsMain data must start with an img tag
            // whose source is the server prefix plus the path. A null or "无" photo hides the
            // container, while empty or comma lists are checked only for the linked row below.
            if (photo != null && !"".equals(photo) && !"无".equals(photo) && photo.toString().indexOf(',') < 0) {
                assertEquals(list.get(i).get("title"), text(row, R.id.item_message_tv_title));
                WebView page = row.findViewById(R.id.item_message_wv_images);
                assertEquals(View.VISIBLE, row.findViewById(R.id.item_message_ll_container).getVisibility());
                // JsMain.loadPage copies PhoneUtils.htmlData when the page is loaded, so data1
                // read here is what this row put there, even though later rows overwrite the
                // shared map.
                assertEquals("file:///android_asset/web/item_message.html", shadowOf(page).getLastLoadedUrl());
                assertTrue(((JsMain) shadowOf(page).getJavascriptInterface("JsMain")).getData("data1")
                        .startsWith("<img src='" + SERVER + photo + "'"));
            } else if (photo == null || "无".equals(photo)) {
                assertEquals(View.GONE, row.findViewById(R.id.item_message_ll_container).getVisibility());
            }
        }
        // The bare row is second from the end. Its info line shows the unnamed and unknown
        // fallbacks, with two spaces before the unknown time.
        View bareRow = adapter.getView(list.size() - 2, null, parent);
        assertEquals("暂无", text(bareRow, R.id.item_message_tv_title));
        assertEquals("未命名（未知）于  未知 上报成功", text(bareRow, R.id.item_message_tv_otherinfo));
        WebView page = adapter.getView(list.size() - 1, null, parent).findViewById(R.id.item_message_wv_images);
        String html = ((JsMain) shadowOf(page).getJavascriptInterface("JsMain")).getData("data1");
        // Within one page, the relative path gets the server prefix and the absolute http path is
        // kept as it is.
        assertTrue(html, html.contains("src='" + SERVER + "upload/a.jpg'") && html.contains("src='http://h/b.jpg'"));
    }

    @Test
    public void attachmentCellsOpenVideoPlayAudioAndShowPictures() throws Exception {
        // Cells by index: 0 relative video, 1 https video, 2 relative audio, 3 failing audio, 4
        // picture (also in the picture list), 5 http video, 6 http audio.
        ArrayList<String> cells = new ArrayList<>(Arrays.asList("v.mp4", "https://h/v.mp4", "a.mp3", "bad.mp3", "p.jpg",
                "http://h/v.mp4", "http://h/a.mp3"));
        // MediaInfo(1000, 0) gives each audio source a 1000 ms duration and no preparation delay,
        // so one looper idle prepares it and two seconds let it complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER + "a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ArrayList<MediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order. The assertions read index 0 as cell 2's first
        // player, 1 as bad.mp3's, and 3 as the player from the second tap on cell 2.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // setDataSource on bad.mp3 throws this IOException. The test expects the cell to keep
        // default_audio and exactly one toast to be shown.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SERVER + "bad.mp3"), new IOException("broken"));
        ImageAdapter adapter = new ImageAdapter(activity, cells, new ArrayList<>(Arrays.asList("p.jpg")));
        ImageView[] views = new ImageView[cells.size()];
        Intent[] started = new Intent[cells.size()];
        // getNextStartedActivity removes the intent it returns, so each slot holds only the intent
        // started by that cell's tap, or null.
        for (int i = 0; i < views.length; i++) {
            views[i] = adapter.getView(i, null, parent).findViewById(R.id.iv);
            views[i].performClick();
            started[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(R.drawable.default_video, drawable(views[0]));
        Intent video = started[0];
        // A relative video path gets the server prefix; the https and http paths at cells 1 and 5
        // pass through unchanged.
        assertEquals(SERVER + "v.mp4", video.getStringExtra("path"));
        assertEquals("https://h/v.mp4", started[1].getStringExtra("path"));
        assertEquals("http://h/v.mp4", started[5].getStringExtra("path"));
        // the tap does not wait for the stream: it plays once prepared
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(players.get(0)).getState());
        // Runs the zero-delay preparation, so the prepared players start and cells 2 and 6 switch
        // to the playing icon.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.play_audio, drawable(views[2]));
        assertEquals(R.drawable.play_audio, drawable(views[6]));
        assertEquals(R.drawable.default_audio, drawable(views[3]));
        assertEquals(1, ShadowToast.shownToastCount());
        // a broken file's player, and the one before a second tap, are released; so is one that completes
        views[2].performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // Two seconds exceed the 1000 ms duration, so the second-tap player completes, is
        // released, and its cell returns to default_audio.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(3)).getState());
        assertEquals(R.drawable.default_audio, drawable(views[2]));
        assertNull(started[2]);
        Intent picture = started[4];
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // The tap passes the cell's index in the whole grid (4), not its index in the picture
        // list.
        assertEquals(4, picture.getIntExtra("position", -1));

        // The first tap's intent is replayed into PlayVideoActivity, whose first content child
        // must be a VideoView given the same path and already started.
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, video).setup().get();
        VideoView videoView = (VideoView) ((FrameLayout) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(SERVER + "v.mp4", shadowOf(videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        // The viewer is opened at 0, the index of p.jpg in the one-item picture list passed to the
        // adapter.
        picture.putExtra("position", 0);
        PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, picture).setup().get();
        View image = ((FrameLayout) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // Glide keeps its request in the target view's tag, so a Request there shows that the
        // viewer started loading the picture.
        assertTrue(image.getTag() instanceof Request);
    }
}
