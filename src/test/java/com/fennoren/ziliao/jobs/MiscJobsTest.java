/*
 * Robolectric tests that drive the app's screens and services against the server reached through
 * Server. They cover IM custom pushes, location reporting, the update check, network-log upload,
 * the web page's JS bridge, short-video record, edit, publish and preview, the keep-alive service
 * pair, and the friend picker's paging, search and retry. Many tests follow the same pattern: act
 * on a screen, take the next started intent from the shadow application or activity, and build
 * that intent with Robolectric to go one step further. Tests share two helpers. waitFor idles the
 * main looper and polls a condition for up to five seconds, and friendPicker seeds 21 mutual
 * friends and opens the picker. Each test signs up users under its own phone strings, so no two
 * tests reuse the same accounts.
 */
package com.fennoren.ziliao.jobs;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.adapters.alivideo.AliGalleryAdapter;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;
import com.fennoren.ziliao.service.LifeServiceJob;
import com.fennoren.ziliao.service.LifeServiceLocal;
import com.fennoren.ziliao.service.LifeServiceRemote;
import com.fennoren.ziliao.service.LocationService;
import com.fennoren.ziliao.service.NimInIMService;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.ui.activities.ForceLogoutActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliCoverSettingActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliEditActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoPublishActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.alivideo.ShareSendMsgActivity;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.home.HomeVideoPreviewActivity;
import com.fennoren.ziliao.ui.activities.me.AboutActivity;
import com.fennoren.ziliao.ui.activities.me.BillActivity;
import com.fennoren.ziliao.ui.activities.message.OfficialNoticeDialogActivity;
import com.fennoren.ziliao.ui.activities.tupaly.WonderfulVideoActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short videos; server pushes, location, updates, web pages. */
@RunWith(HostDriver.Phone.class)
public class MiscJobsTest {

    /** The main screen starts the IM service, and the server's freeze push opens the forced logout. */
    @Test
    public void freezePushOpensTheForcedLogout() throws Exception {
        // The returned customerId serves as the IM account to wait for and as the push's session
        // id.
        UserBean user = Server.signUp("13800000501", "secret501");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity can start several services, so the loop pulls started intents until it
        // reaches the IM service's intent.
        Intent started = shadowOf(app).getNextStartedService();
        while (!NimInIMService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Flags 0 and startId 1 run onStartCommand as the system would for a first start.
        Robolectric.buildService(NimInIMService.class, started).create().startCommand(0, 1);
        // The push is sent only after the NIM store reports this user's account, so it is not sent
        // before the login has finished.
        waitFor(() -> user.customerId.equals(com.netease.nimlib.NimStore.get().getAccount()));

        CustomNotification push = new CustomNotification();
        push.setSessionId(user.customerId);
        push.setSessionType(SessionTypeEnum.P2P);
        // The payload carries a specifier and the notice text, and that text is what the logout
        // screen must show.
        push.setContent("{\"specifier\":\"4\",\"noticeContent\":\"frozen for review\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(push);
        // Idling runs whatever the push handler posted to the main thread, including the activity
        // start.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        // Other activities may have started first, so started intents are skipped until the
        // forced-logout one appears.
        while (next != null && !ForceLogoutActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        ForceLogoutActivity logout = Robolectric.buildActivity(ForceLogoutActivity.class, next).setup().get();
        assertEquals("frozen for review", ((TextView) logout.findViewById(R.id.force_log_content)).getText().toString());
    }

    /** The main screen hands the location service's fix to the server: a neighbour then sees how far I am. */
    @Test
    public void aLocationFixIsReportedToTheServer() throws Exception {
        UserBean neighbour = Server.signUp("13800000503", "secret503");
        // The neighbour posts a position first, so a distance can be worked out once the second
        // user has one too.
        Server.post("api/customer/customerPosition", "token", neighbour.token, "latitude", "31.23", "longitude", "121.48");
        UserBean user = Server.signUp("13800000502", "secret502");
        // The check reads the second user's info as the neighbour sees it and is true once the
        // response text contains a distance field.
        BooleanSupplier distanceShown = () -> Server.post("api/customer/customerInfo", "token", neighbour.token,
                "customerId", user.customerId).toString().contains("\"distance\":\"");
        // With no fix sent yet there must be no distance, so any later distance comes from this
        // test's fix.
        assertFalse(distanceShown.getAsBoolean());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The two positions differ by 0.01° of longitude, about 0.95 km at latitude 31.23 (111.32
        // km × cos 31.23° × 0.01).
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Robolectric has no location provider, so the fix is handed straight to the service's
        // listener method.
        Robolectric.buildService(LocationService.class).create().get().onLocationChanged(fix);
        waitFor(distanceShown);

        // waitFor returns quietly on timeout, so the assert is what makes a missing distance fail
        // the test.
        assertTrue(distanceShown.getAsBoolean());
    }

    /** The about screen shows the app's version; its version row checks for an update; this server holds no newer one. */
    @Test
    public void versionCheckSaysTheAppIsUpToDate() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Ziliao version 1.0.0", ((TextView) about.findViewById(R.id.txt_about_version)).getText().toString());
        about.findViewById(R.id.rlayout_about_version).performClick();
        // Any toast ends the wait, and the assert then checks that the latest toast carries the
        // up-to-date text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
    }

    /** The main screen uploads the network log once it has grown past 100 KB; the log's CDN address then serves it. */
    @Test
    public void theMainScreenUploadsALargeNetworkLog() throws Exception {
        UserBean user = Server.signUp("13800000506", "secret506");
        File log = new File(FileUtils2.getCacheSubDir(RuntimeEnvironment.getApplication(), "NetLog"), "AndroidNetRequestLog.txt");
        // Each line is 45 bytes, so 3000 copies make 135,000 bytes, above 100 KB (102,400 bytes).
        byte[] lines = String.join("", Collections.nCopies(3000, "request url: api/customer/userInfo code: 200\n")).getBytes();
        // The log is written before the main screen is set up, so the main screen finds it already
        // over the limit.
        Files.write(log.toPath(), lines);
        Robolectric.buildActivity(MainActivity.class).setup();

        // The files the server holds, under its lock: the log is kept under its OSS key.
        Class<?> store = Class.forName("appserver.Store", true, ClassLoader.getSystemClassLoader());
        Map<?, ?> files = (Map<?, ?>) Server.stored("files");
        String prefix = "oss/android_net_log/" + user.customerId + "_";
        // A one-element array holds the found key, because the lambda can only capture effectively
        // final locals.
        String[] key = new String[1];
        waitFor(() -> {
            synchronized (store) {
                // Key enumeration runs under the same lock the server holds, so a concurrent
                // upload cannot modify the map while the stream walks it.
                files.keySet().stream().map(Object::toString).filter(k -> k.startsWith(prefix)).findFirst().ifPresent(k -> key[0] = k);
            }
            return key[0] != null;
        });
        // substring(4) drops the four characters "oss/", so a key such as
        // "oss/android_net_log/42_x" is fetched as cdnBaseUrl + "android_net_log/42_x".
        HttpURLConnection get = (HttpURLConnection) new URL(ApiUrls.cdnBaseUrl + key[0].substring(4)).openConnection();
        try (InputStream in = get.getInputStream()) {
            // A byte-for-byte match shows the whole file was uploaded, not just part of it.
            assertArrayEquals(lines, in.readAllBytes());
        }
    }

    /** The about screen's rule row opens its web page, whose JS bridge opens the bills of a signed-in user. */
    @Test
    public void rulePageLoadsAndItsBridgeOpensTheBills() throws Exception {
        // The bridge's bill jump is checked for a signed-in user, so a user is signed up first.
        Server.signUp("13800000504", "secret504");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        android.view.ViewGroup rule = about.findViewById(R.id.rlayout_about_action_rule);
        // The row's first child holds its label.
        assertEquals("Rules", ((TextView) rule.getChildAt(0)).getText().toString());
        rule.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_content);
        // The page URL must start with the test server's base URL, which is read from the same
        // system property the other tests use.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(System.getProperty("ziliao.server.url")));

        // The bridge is the object the page registered under the JavaScript name "client".
        Object bridge = shadowOf(view).getJavascriptInterface("client");
        // The bridge's class is not known at compile time, so its method is looked up by name.
        // setAccessible allows the call even if the class itself is not public.
        Method jumpToBill = bridge.getClass().getMethod("jumpToBill");
        jumpToBill.setAccessible(true);
        jumpToBill.invoke(bridge);
        assertEquals(BillActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap on the record button records a clip; "next" opens it in the editor, whose next step composes it. */
    @Test
    public void aRecordedClipOpensInTheEditor() throws Exception {
        Server.signUp("13800000401", "secret401");
        // External storage reports 100,000 blocks, with 60,000 free and 60,000 available, so
        // free-space checks made while recording see room left.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 60_000, 60_000);
        AliVideoRecoedActivity record = Robolectric.buildActivity(AliVideoRecoedActivity.class).setup().get();
        assertEquals("Pictures", ((TextView) record.findViewById(R.id.gallery_title)).getText().toString());
        View button = record.findViewById(R.id.rb_ali_recording);
        // A down at 0 ms and an up at 10 ms make a short tap rather than a hold.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        // idleFor advances the main looper's clock by three seconds, running the recording's timed
        // callbacks in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The host decodes no MP4: the recorded file's size is what the phone's decoder would read.
        String clip = (String) Server.field(Server.field(record, "recorder"), "outputPath");
        // Without registered metadata the retriever would return nothing for the clip, so a
        // 720×1280 size is registered under its path.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        record.findViewById(R.id.rl_add_video_music).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(record).peekNextStartedActivity() != null);

        Intent edit = shadowOf(record).getNextStartedActivity();
        assertEquals(AliEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives a project file path, and that file must already exist on disk.
        assertTrue(new File(edit.getStringExtra("project_json_path")).exists());

        // The editor's next step composes the project and opens the cover step.
        AliEditActivity editor = Robolectric.buildActivity(AliEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.txt_ali_edit_next_step).performClick();
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(AliCoverSettingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Publishing a clip uploads its cover and key frames to OSS and the video to VOD, then
     * posts it; the full-screen video feed then lists it, with the cover the server serves.
     */
    @Test
    public void aPublishedVideoIsListedInTheVideoFeed() throws Exception {
        UserBean poster = Server.signUp("13800000403", "secret403");
        Application app = RuntimeEnvironment.getApplication();
        File cover = new File(app.getCacheDir(), "cover.jpg");
        File video = new File(app.getCacheDir(), "video.mp4");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // The cover is a real 72×128 JPEG at quality 90, so it can be decoded and uploaded as
            // an image.
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The video is 64 zero bytes; the test only needs a file at that path.
        Files.write(video.toPath(), new byte[64]);
        // As the cover step hands them on: the cover and the clip's frames.
        Intent intent = new Intent(app, AliVideoPublishActivity.class).putExtra("coverPath", cover.getPath())
                .putExtra("videoPath", video.getPath()).putStringArrayListExtra("thumbList", new ArrayList<>(Collections.nCopies(7, cover.getPath())));
        AliVideoPublishActivity publish = Robolectric.buildActivity(AliVideoPublishActivity.class, intent).setup().get();
        ((TextView) publish.findViewById(R.id.edit_ali_publish)).setText("my first clip");
        // The visibility option "everyone" is labelled as the visibility it sets.
        TextView everyone = publish.findViewById(R.id.rb_ali_publish_public);
        everyone.performClick();
        assertEquals(everyone.getText().toString(), ((TextView) publish.findViewById(R.id.txt_ali_publish_visible_type)).getText().toString());
        // Pending main-thread work from the option click runs before the publish click.
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.tv_right).performClick();
        // The screen finishing is the sign that publishing ended, and the assert fails the test if
        // that never happened within the wait.
        waitFor(publish::isFinishing);
        assertTrue(publish.isFinishing());

        // A second user signs up before the feed opens, so the feed is fetched by someone other
        // than the poster.
        Server.signUp("13800000405", "secret405");
        WonderfulVideoActivity videos = Robolectric.buildActivity(WonderfulVideoActivity.class).setup().get();
        RecyclerView list = videos.findViewById(R.id.rv_discover_talent_list);
        // The adapter is set and filled asynchronously, so the wait needs both a non-null adapter
        // and at least one item.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        // The first feed item is taken as the clip just published, so its poster and title must
        // match.
        HomeFollowPostBean post = (HomeFollowPostBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals(poster.customerId, post.customerId);
        assertEquals("my first clip", post.actionTitle);
        HttpURLConnection coverImage = (HttpURLConnection) new URL(post.videoIcon).openConnection();
        // A 200 for a GET on the item's cover URL shows the server actually serves the uploaded
        // cover.
        assertEquals(200, coverImage.getResponseCode());
    }

    /**
     * Polls a condition for up to 5000 ms, idling the main looper before each check so posted
     * callbacks run. It sleeps 30 ms between checks to let background threads progress. It checks
     * at least once and returns quietly on timeout, so callers must assert afterwards.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(30);
        }
    }

    /**
     * The keep-alive job starts both services as foreground services: each then runs in the
     * foreground on a channel that exists, and binds the other, which it starts again when the
     * binding drops.
     */
    @Test
    public void theKeepAliveJobsServicesRunInTheForegroundAndWatchEachOther() {
        Application app = RuntimeEnvironment.getApplication();
        // Creating the job service is what starts the pair; the loop below expects the local
        // service first, then the remote one.
        Robolectric.buildService(LifeServiceJob.class).create();
        List<Class<?>> pair = Arrays.asList(LifeServiceLocal.class, LifeServiceRemote.class);
        for (Class<?> type : pair) {
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(type.getName(), started.getComponent().getClassName());
            // Each service is created and started from its own intent, so it can call
            // startForeground.
            Service service = Robolectric.buildService(type.asSubclass(Service.class), started).create().startCommand(0, 1).get();
            Notification shown = shadowOf(service).getLastForegroundNotification();
            // A foreground notification alone is not enough: its channel id must name a channel
            // registered with the notification manager.
            assertTrue(shown != null && app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()) != null);
        }
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        // Each service binds the other, so exactly two connections are expected.
        assertEquals(2, bound.size());
        for (int i = 0; i < 2; i++) {
            // Clearing the started list makes the next started service the one the disconnection
            // triggers.
            shadowOf(app).clearStartedServices();
            // The first connection (i = 0) is treated as the bond to the remote service and the
            // second as the bond to the local one. The loop relies on the bindings being recorded
            // in that order.
            bound.get(i).onServiceDisconnected(new ComponentName(app, pair.get(1 - i)));
            // The lost service must be the one started again, i.e. the remote service for i = 0
            // and the local one for i = 1.
            assertEquals(pair.get(1 - i).getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }

    /**
     * The publish screen's friend picker lists my friends twenty at a time; scrolled to its end it
     * adds the next page, each friend once.
     */
    @Test
    public void theFriendPickerAddsTheNextPageOnce() throws Exception {
        // The prefix gives this test's users phone strings of their own.
        ShareSendMsgActivity picker = friendPicker("139000009");
        RecyclerView list = picker.findViewById(R.id.rv_friend_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        // Scrolling to position 20, just past the first page of 20 friends, makes the list ask for
        // the next page.
        list.scrollToPosition(20);
        waitFor(() -> adapter.getData().size() > 20);
        // 20 + 1 remaining friend gives 21; a page added twice would give 22.
        assertEquals(21, adapter.getData().size());
    }

    /**
     * Me (prefix + "99") and 21 friends (prefix + 10 to 30), each following the other, and the friend
     * picker that the publish screen opens for me.
     */
    private static ShareSendMsgActivity friendPicker(String prefix) throws Exception {
        List<UserBean> friends = new ArrayList<>();
        // i runs from 10 to 30, giving 21 friends with numbers of equal length, e.g. "139000009" +
        // "10" = "13900000910".
        for (int i = 10; i < 31; i++) {
            friends.add(Server.signUp(prefix + i, "secret9"));
        }
        UserBean me = Server.signUp(prefix + "99", "secret9");
        for (UserBean friend : friends) {
            // Both directions are set with relationType "1", so each pair follows the other.
            Server.post("api/relation/isAttention", "token", friend.token, "targetCustomerId", me.customerId, "relationType", "1");
            Server.post("api/relation/isAttention", "token", me.token, "targetCustomerId", friend.customerId, "relationType", "1");
        }
        // The publish screen is opened with no extras, since only its friend row is used.
        AliVideoPublishActivity publish = Robolectric.buildActivity(AliVideoPublishActivity.class).setup().get();
        publish.findViewById(R.id.txt_ali_publish_friend).performClick();
        // The intent the friend row started opens the picker.
        return Robolectric.buildActivity(ShareSendMsgActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
    }

    /** The friend picker's retry after a load-more page shows the first page again, not the later one. */
    @Test
    public void theFriendPickersRetryShowsTheFirstPage() throws Exception {
        ShareSendMsgActivity picker = friendPicker("139000008");
        RecyclerView list = picker.findViewById(R.id.rv_friend_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        list.scrollToPosition(20);
        waitFor(() -> adapter.getData().size() == 21);
        String first = ((FriendBean) adapter.getData().get(0)).customerId;
        ((EditText) picker.findViewById(R.id.edit_friend_search)).setText("nobody");
        View retry = picker.findViewById(R.id.empty_layout);
        retry.performClick();
        // The empty layout hides once the retry's load has filled the list.
        waitFor(() -> retry.getVisibility() != View.VISIBLE);
        // The first friend must be the same as before the search, showing the list reloaded from
        // the first page.
        assertEquals(first, ((FriendBean) adapter.getData().get(0)).customerId);
    }

    /** An urgent official notice with a picture closes when its view-now opens the link. */
    @Test
    public void anUrgentNoticeClosesOnViewNow() throws Exception {
        UserBean user = Server.signUp("13800000507", "secret507");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        while (!NimInIMService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        ServiceController<NimInIMService> im = Robolectric.buildService(NimInIMService.class, started).create().startCommand(0, 1);
        waitFor(() -> user.customerId.equals(com.netease.nimlib.NimStore.get().getAccount()));

        String server = System.getProperty("ziliao.server.url");
        CustomNotification push = new CustomNotification();
        push.setSessionId(user.customerId);
        push.setSessionType(SessionTypeEnum.P2P);
        // The specifier, urgency and mass id choose the notice kind, and the picture and link both
        // point at the test server.
        push.setContent("{\"specifier\":\"19\",\"urgencyType\":\"1\",\"mass_id\":\"1\",\"title\":\"Upkeep\","
                + "\"img_url\":\"" + server + "notice.png\",\"msg_url\":\"" + server + "notice.html\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        // Started activities are skipped until the notice dialog's intent appears.
        while (next != null && !OfficialNoticeDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        OfficialNoticeDialogActivity notice = Robolectric.buildActivity(OfficialNoticeDialogActivity.class, next).setup().get();
        notice.findViewById(R.id.txt_view_now).performClick();
        // The IM service is destroyed and the client logged out right after the click. The intents
        // asserted below were already recorded by the click.
        im.destroy();
        NIMClient.getService(AuthService.class).logout();
        // The link is opened with an implicit view intent rather than an app screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(notice).getNextStartedActivity().getAction());
        assertTrue(notice.isFinishing());
    }

    /** Once the main screen's upload of the network log past 100 KB succeeds, that log is deleted, so it is not sent again. */
    @Test
    public void theMainScreenDeletesTheUploadedNetworkLog() throws Exception {
        UserBean user = Server.signUp("13800000509", "secret509");
        File log = new File(FileUtils2.getCacheSubDir(RuntimeEnvironment.getApplication(), "NetLog"), "AndroidNetRequestLog.txt");
        // The same 135,000-byte log as above, over the 100 KB limit.
        Files.write(log.toPath(), String.join("", Collections.nCopies(3000, "request url: api/customer/userInfo code: 200\n")).getBytes());
        Robolectric.buildActivity(MainActivity.class).setup();

        Class<?> store = Class.forName("appserver.Store", true, ClassLoader.getSystemClassLoader());
        Map<?, ?> files = (Map<?, ?>) Server.stored("files");
        String prefix = "oss/android_net_log/" + user.customerId + "_";
        waitFor(() -> {
            synchronized (store) {
                // Only whether a key with the prefix exists matters here, so the check returns
                // inside the lock.
                return files.keySet().stream().anyMatch(k -> k.toString().startsWith(prefix));
            }
        });
        // Later failed requests may start a new log; the uploaded one is gone.
        waitFor(() -> !log.exists() || log.length() < 100 * 1024);
        // 100 * 1024 is 102,400 bytes; a log below that size is a new one, not the uploaded one.
        assertTrue(!log.exists() || log.length() < 100 * 1024);
    }

    /** With a picture and a video on the phone, the recorder's album tab, chosen after its video tab, lists the picture too. */
    @Test
    public void theRecordersAlbumTabListsThePictures() throws Exception {
        Server.signUp("13800000508", "secret508");
        File picture = Gallery.pictures(1).get(0);
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), new byte[64]);
        // The media store is set up with one picture and one video, so both tabs have an item to
        // show.
        Gallery.mediaStore(Collections.singletonList(picture)).videos = Collections.singletonList(video);
        AliVideoRecoedActivity record = Robolectric.buildActivity(AliVideoRecoedActivity.class).setup().get();
        RecyclerView gallery = record.findViewById(R.id.rv_image_handle_pic);
        // Loading is asynchronous, so the test waits until the gallery first shows items.
        waitFor(() -> gallery.getAdapter().getItemCount() > 0);
        record.findViewById(R.id.rl_video_panel_icon).performClick();
        // Idling after each tab click runs the tab switch's posted work before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        record.findViewById(R.id.rl_album_panel_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<FileBean> shown = ((AliGalleryAdapter) gallery.getAdapter()).getData();
        // The album tab must list the picture by its path, even though the video tab was shown
        // just before.
        assertTrue(shown.stream().anyMatch(file -> picture.getPath().equals(file.getPath())));
    }

    /** The publish screen's preview plays the clip on the view's picture again when the user comes back to it. */
    @Test
    public void thePreviewShowsThePictureAgainAfterAPause() throws Exception {
        Server.signUp("13800000407", "secret407");
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "preview.mp4");
        Files.write(video.toPath(), new byte[64]);
        // The player shadow is told the file lasts 5000 ms with no preparation delay, since the
        // host cannot read the fake file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // A player asked to keep the screen on warns each time it is given a surface (it keeps it on only for a holder).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> player.setScreenOnWhilePlaying(true));
        Intent intent = new Intent(app, AliVideoPublishActivity.class).putExtra("videoPath", video.getPath());
        AliVideoPublishActivity publish = Robolectric.buildActivity(AliVideoPublishActivity.class, intent).setup().get();
        publish.findViewById(R.id.img_ali_publish_preview).performClick();
        // The preview is opened with the intent the preview image started.
        ActivityController<HomeVideoPreviewActivity> preview = Robolectric.buildActivity(HomeVideoPreviewActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric draws no TextureView: the texture comes as a phone's first frame brings it.
        TextureView view = preview.get().findViewById(R.id.video_view);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        // Setting the texture and calling the listener by hand gives the view the surface a first
        // frame would bring on a phone.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());

        // A pause and a resume mimic the user leaving and coming back.
        preview.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is read from the view's private field to check its state.
        MediaPlayer player = ReflectionHelpers.getField(view, "mMediaPlayer");
        assertTrue(player.isPlaying());
        // Two warnings mean a surface was given twice: once when the texture arrived and again
        // after the resume.
        assertEquals(2, ShadowLog.getLogsForTag("MediaPlayer").stream().filter(l -> l.msg.contains("ineffective for Surface")).count());
    }

    /** The friend picker's search finds a friend that came with its last, short page. */
    @Test
    public void theFriendPickersSearchFindsAFriendFromTheLastPage() throws Exception {
        ShareSendMsgActivity picker = friendPicker("139000027");
        RecyclerView list = picker.findViewById(R.id.rv_friend_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // First page of 20 friends.
        waitFor(() -> adapter.getData().size() == 20);
        list.scrollToPosition(20);
        waitFor(() -> adapter.getData().size() == 21);
        // Index 20 is the one friend that came with the short second page.
        FriendBean last = (FriendBean) adapter.getData().get(20);
        ((EditText) picker.findViewById(R.id.edit_friend_search)).setText(last.nickName);
        // No wait follows the search, so the filter must already be applied when setText returns.
        assertEquals(Collections.singletonList(last), adapter.getData());
    }

    /** A load-more of the friend picker that fails offline leaves the list in view, and its tap to retry adds the page. */
    @Test
    public void theFriendPickersFailedLoadMoreIsTriedAgainOnATap() throws Exception {
        ShareSendMsgActivity picker = friendPicker("139000026");
        RecyclerView list = picker.findViewById(R.id.rv_friend_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        View emptyLayout = picker.findViewById(R.id.empty_layout);
        waitFor(() -> adapter.getData().size() == 20);
        // findViewsWithText appends to this list on each poll, so it accumulates every matching
        // view found.
        ArrayList<View> failed = new ArrayList<>();
        String server = System.getProperty("ziliao.server.url");
        // Port 1 on the loopback address points requests at a port where no server runs. The
        // original URL is restored in finally, so later tests reach the server again.
        System.setProperty("ziliao.server.url", "http://127.0.0.1:1/"); // the phone is offline
        try {
            list.scrollToPosition(20);
            waitFor(() -> {
                list.findViewsWithText(failed, "Loading failed, tap to retry", View.FIND_VIEWS_WITH_TEXT);
                // The wait ends when either the failure footer or the empty layout shows, so the
                // assert below can tell which of the two the failure produced.
                return failed.stream().anyMatch(View::isShown) || emptyLayout.isShown();
            });
        } finally {
            System.setProperty("ziliao.server.url", server);
        }
        // A failed load-more must keep the list, not replace it with the empty layout.
        assertFalse(emptyLayout.isShown());
        // Position 20 is the footer after the 20 friends, and tapping it retries the page.
        list.findViewHolderForAdapterPosition(20).itemView.performClick();
        waitFor(() -> adapter.getData().size() == 21);
        assertEquals(21, adapter.getData().size());
    }

    /** The friend picker's search shows the friend searched for only, with no further page added under it. */
    @Test
    public void theFriendPickersSearchShowsOnlyTheMatchingFriend() throws Exception {
        ShareSendMsgActivity picker = friendPicker("139000025");
        RecyclerView list = picker.findViewById(R.id.rv_friend_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 20);
        // The first friend's nickname is used as the search text.
        FriendBean first = (FriendBean) adapter.getData().get(0);
        ((EditText) picker.findViewById(R.id.edit_friend_search)).setText(first.nickName);
        // The wait ends once exactly one item is shown, or once the data grows past one, as it
        // would if a further page were added under the match.
        waitFor(() -> adapter.getItemCount() == 1 || adapter.getData().size() > 1);
        // The data must then hold only the friend searched for.
        assertEquals(Collections.singletonList(first), adapter.getData());
    }
}
