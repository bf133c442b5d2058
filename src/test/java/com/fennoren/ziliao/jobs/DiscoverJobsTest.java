package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.service.LocationService;
import com.fennoren.ziliao.ui.activities.discover.NewSearchActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.fragments.home.HomeNearByFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home / discover (B1-B4) and search, rankings, topics (K1-K3), each from its own entry screen. */
@RunWith(HostDriver.Phone.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscoverJobsTest {

    /**
     * B1: without a location fix the home tab shows the location error; once the location
     * service has a fix, the nearby page lists users of the other sex, the nearest first.
     */
    @Test
    public void nearbyPeopleAppearOnceTheLocationIsKnownNearestFirst() throws Exception {
        System.setProperty("ziliao.server.log", "true");
        person("13900000101", "Near", "0", 39.91, 116.41);
        person("13900000102", "Far", "0", 31.23, 121.47);
        person("13900000103", "Same", "1", 39.90, 116.40);
        Server.signUp("13900000100", "secret1");
        FragmentActivity host = host(HomeNearByFragment.newInstance());
        assertEquals(host.getString(R.string.txt_get_near_data_failed), text(host, R.id.tv_error_layout).get(0));

        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        service.onLocationChanged(fix);

        waitFor(() -> text(host, R.id.txt_near_by_name).size() > 1, 5000);
        assertEquals(Arrays.asList("Near", "Far"), text(host, R.id.txt_near_by_name));
    }

    /** K1: a name search lists the users whose name matches; a result opens that user's profile. */
    @Test
    public void aNameSearchListsTheMatchingUsersAndOpensTheChosenProfile() throws Exception {
        UserBean lily = person("13900000201", "Lily Searched", "0", 0, 0);
        person("13900000202", "Rose", "0", 0, 0);
        Server.signUp("13900000200", "secret1");
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        search.findViewById(R.id.select_btn_name).performClick();
        ((EditText) search.findViewById(R.id.et_search)).setText("Lily");

        waitFor(() -> !text(search, R.id.item_contact_name).isEmpty(), 5000);
        assertEquals(Arrays.asList("Lily Searched"), text(search, R.id.item_contact_name));
        ((RecyclerView) search.findViewById(R.id.search_rec_list)).getChildAt(0).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalHomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(lily.customerId, profile.getStringExtra("customerId"));
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v.getVisibility() != View.VISIBLE ? " [hidden]" : "")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    // ---- shared steps

    /** A registered user with a nickname, a sex and a position, as its own phone left them. */
    private static UserBean person(String phone, String nick, String sex, double lat, double lon) throws Exception {
        UserBean u = Server.signUp(phone, "secret1");
        Server.post("api/customer/editProfile", "token", u.token, "tokenCustomerId", u.customerId, "nickName", nick, "sex", sex);
        Server.post("api/customer/customerPosition", "token", u.token, "tokenCustomerId", u.customerId,
                "latitude", "" + lat, "longitude", "" + lon);
        return u;
    }

    private static FragmentActivity host(Fragment f) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> false, 300);
        return host;
    }

    /** The texts the shown views with that id hold, in screen order. */
    private static List<String> text(Activity a, int id) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Lets the main looper and the replies of the server run until the condition holds. */
    private static void waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            Thread.sleep(30);
        }
    }
}
