package com.fennoren.ziliao.jobs;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.service.NimInIMService;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.ui.activities.ForceLogoutActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoPublishActivity;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.AboutActivity;
import com.fennoren.ziliao.ui.activities.me.BillActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J4 and L1-L5: short videos; server pushes, updates, web pages. */
@RunWith(HostDriver.Phone.class)
public class MiscJobsTest {

    /** L1: the main screen starts the IM service, and the server's freeze push opens the forced logout. */
    @Test
    public void freezePushOpensTheForcedLogout() throws Exception {
        UserBean user = Server.signUp("13800000501", "secret501");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        while (!NimInIMService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(NimInIMService.class, started).create().startCommand(0, 1);
        waitFor(() -> user.customerId.equals(com.netease.nimlib.NimStore.get().getAccount()));

        CustomNotification push = new CustomNotification();
        push.setSessionId(user.customerId);
        push.setSessionType(SessionTypeEnum.P2P);
        push.setContent("{\"specifier\":\"4\",\"noticeContent\":\"frozen for review\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !ForceLogoutActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        ForceLogoutActivity logout = Robolectric.buildActivity(ForceLogoutActivity.class, next).setup().get();
        assertEquals("frozen for review", ((TextView) logout.findViewById(R.id.force_log_content)).getText().toString());
    }

    /** L3: the about screen's version row checks for an update; this server holds no newer one. */
    @Test
    public void versionCheckSaysTheAppIsUpToDate() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rlayout_about_version).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前已是最新版", ShadowToast.getTextOfLatestToast());
    }

    /** L4: the about screen's rule row opens its web page, whose JS bridge opens the bills of a signed-in user. */
    @Test
    public void rulePageLoadsAndItsBridgeOpensTheBills() throws Exception {
        Server.signUp("13800000504", "secret504");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rlayout_about_action_rule).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_content);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(System.getProperty("ziliao.server.url")));

        Object bridge = shadowOf(view).getJavascriptInterface("client");
        Method jumpToBill = bridge.getClass().getMethod("jumpToBill");
        jumpToBill.setAccessible(true);
        jumpToBill.invoke(bridge);
        assertEquals(BillActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * J3: publishing starts with the cover's upload to OSS, whose keys the app doesn't hold, so
     * the chain stops there with the network-error toast and the screen stays open to retry.
     */
    @Test
    public void publishingAVideoStopsAtTheCoverUpload() throws Exception {
        Server.signUp("13800000403", "secret403");
        Application app = RuntimeEnvironment.getApplication();
        File cover = new File(app.getCacheDir(), "cover.jpg");
        File video = new File(app.getCacheDir(), "video.mp4");
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Files.write(video.toPath(), new byte[64]);
        Intent intent = new Intent(app, AliVideoPublishActivity.class)
                .putExtra("coverPath", cover.getPath()).putExtra("videoPath", video.getPath());
        AliVideoPublishActivity publish = Robolectric.buildActivity(AliVideoPublishActivity.class, intent).setup().get();
        ((TextView) publish.findViewById(R.id.edit_ali_publish)).setText("my first clip");
        publish.findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(AppConfigUtil.netErrorTips, ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertTrue(video.exists());
    }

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
}
