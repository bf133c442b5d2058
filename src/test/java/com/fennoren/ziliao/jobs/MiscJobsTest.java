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
import com.fennoren.ziliao.ui.activities.ForceLogoutActivity;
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

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1-L5: server pushes, updates, web pages. */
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
