/*
 * Drives the launcher through Robolectric twice, once with empty preferences and once after
 * writing a serialized user and the agreement flag into them, and checks which screen the
 * launcher's next intent names. The second case feeds that same intent into a built MainActivity,
 * so the main-screen checks follow the launcher's real hand-off rather than a fresh start.
 * Robolectric records started activities instead of running them, which is why each step reads
 * getNextStartedActivity and builds the following screen itself.
 */
package com.fennoren.ziliao;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoSubTabFragment;
import com.fennoren.ziliao.util.PrefsHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher, with the stand-in server on loopback (HostDriver.Phone). */
@RunWith(HostDriver.Phone.class)
public class LaunchTest {

    @Test
    public void withoutAStoredUserTheLauncherOpensTheLoginScreen() {
        // setup() runs create, start, resume and visible in order, so any redirect the launcher
        // makes in those callbacks is already recorded when the next line reads it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The user a login stored is restored and the main screen opens on its first tab, each tab of
     * its bottom bar labelled; it then closes on the failed signature check, which stays in force.
     */
    @Test
    public void withAStoredUserTheLauncherRestoresItAndOpensTheMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.customerId = "1001";
        user.token = "token-1001";
        // The user goes in as Gson JSON under the key the app reads, with the agreement flag
        // beside it; both must be in preferences before the launcher is built, since it reads them
        // during setup.
        PrefsHelper.putString2(app, PrefsHelper.userInfoKey, new Gson().toJson(user));
        PrefsHelper.putWelcomeBoolean(app, PrefsHelper.agreementSuccess, true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Equality with the values written above shows the stored JSON was parsed back into the
        // application's static session fields.
        assertEquals("1001", LaiXiApplication.tokenCustomerId);
        assertEquals("token-1001", LaiXiApplication.token);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(tab instanceof LiveZeGoSubTabFragment);
        assertFalse(tab.isHidden());
        List<String> labels = new ArrayList<>();
        // The buttons are read in bottom-bar order, so the expected list below also fixes their
        // left-to-right sequence.
        for (int id : new int[]{R.id.rbtn_live, R.id.rbtn_discover_list, R.id.rbtn_msg, R.id.rbtn_recreations, R.id.rbtn_mine}) {
            labels.add(((TextView) main.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Live", "Messages", "Whispers", "Me"), labels);
        assertTrue(main.isFinishing());
    }
}
