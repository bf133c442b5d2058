package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostDriver.Phone.class)
public class ProfileJobsTest {

    @Test
    public void i1ViewSomeonesHomePageAndFollow() throws Exception {
        UserBean her = Server.signUp("13900000101", "secret1");
        Server.post("api/customer/editProfile", "token", her.token, "nickName", "Lily", "motto", "brand new day", "sex", "0");
        UserBean me = Server.signUp("13900000102", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePagerActivity.class).putExtra("customerId", her.customerId);
        Activity page = Robolectric.buildActivity(PersonalHomePagerActivity.class, intent).setup().get();
        TextView nick = page.findViewById(R.id.txt_personal_nickname);
        waitFor(() -> "Lily".contentEquals(nick.getText()));
        TextView fans = page.findViewById(R.id.txt_personal_follow);
        assertEquals("0", fans.getText().toString());

        page.findViewById(R.id.ll_personal_add_follow).performClick();
        waitFor(() -> "1".contentEquals(fans.getText()));
        assertEquals(1, Server.post("api/relation/findRelationCount", "customerId", her.customerId)
                .getAsJsonObject("data").get("fansCnt").getAsInt());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }
}
