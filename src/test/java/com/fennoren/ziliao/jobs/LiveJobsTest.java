package com.fennoren.ziliao.jobs;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoSubTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1-F8: live rooms. */
@RunWith(HostDriver.Phone.class)
public class LiveJobsTest {

    /** F1: the live tab lists the rooms that are live; tapping one opens the live room. */
    @Test
    public void browseLiveRoomsAndOpenOne() throws Exception {
        UserBean anchor = Server.signUp("13800006101", "secret6101");
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId,
                "streamId", "s6101", "title", "Evening songs");
        Server.signUp("13800006102", "secret6102");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LiveZeGoSubTabFragment.newInstance(0)).commitNow();
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> findText(list, "Evening songs") != null);
        View card = findText(list, "Evening songs");
        assertTrue(card != null);
        ((View) list.findContainingItemView(card)).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZeGoLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(anchor.customerId, ZeGoLiveActivity.postingList.get(next.getIntExtra(ZeGoLiveActivity.ANCHOR_POSITION_KEY, -1)).customerId);
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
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
