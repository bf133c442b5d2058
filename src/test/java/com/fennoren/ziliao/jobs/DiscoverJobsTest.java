package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.bean.AnswerBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.RecommandBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.service.LocationService;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.alivideo.TopicTypeActivity;
import com.fennoren.ziliao.ui.activities.discover.DiscoverAnswerActivity;
import com.fennoren.ziliao.ui.activities.discover.DiscoverAnswerRankActivity;
import com.fennoren.ziliao.ui.activities.discover.NewSearchActivity;
import com.fennoren.ziliao.ui.activities.discover.TopicCircleActivity;
import com.fennoren.ziliao.ui.activities.discover.TopicSearchActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.DistancePrivateActivity;
import com.fennoren.ziliao.ui.activities.tupaly.SeizeGoldActivity;
import com.fennoren.ziliao.ui.activities.tupaly.WonderfulVideoActivity;
import com.fennoren.ziliao.ui.dialogs.VideoDelayLoadingDialogFragment;
import com.fennoren.ziliao.ui.fragments.CityRoamFragment;
import com.fennoren.ziliao.ui.fragments.date.TalentCityListFragment;
import com.fennoren.ziliao.ui.fragments.date.whispers.WhispersMainFragment;
import com.fennoren.ziliao.ui.fragments.home.HomeNearByFragment;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home / discover and search, rankings, topics, each from its own entry screen. */
@RunWith(HostDriver.Phone.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DiscoverJobsTest {

    /**
     * Without a location fix the home tab shows the location error (a failed fix keeps it and
     * says so); once the location service has a fix, the nearby page lists users of the other
     * sex, the nearest first.
     */
    @Test
    public void nearbyPeopleAppearOnceTheLocationIsKnownNearestFirst() throws Exception {
        person("13900000101", "Near", "0", 39.91, 116.41);
        person("13900000102", "Far", "0", 45.80, 126.60);
        person("13900000103", "Same", "1", 39.90, 116.40);
        Server.signUp("13900000100", "secret1");
        AppConfig.latitude = AppConfig.longitude = 0; // no fix yet (another test may have left one)
        FragmentActivity host = host(HomeNearByFragment.newInstance());
        assertEquals(host.getString(R.string.txt_get_near_data_failed), text(host, R.id.tv_error_layout).get(0));
        // The error page shows no state-only views, and it sits over the pager, below the cards.
        assertTrue(text(host, R.id.tv_no_cancel_hide).isEmpty() && text(host, R.id.tv_cancel_shield).isEmpty());
        assertTrue(top(host.findViewById(R.id.tv_error_layout)) > top(host.findViewById(R.id.cv_secret)));
        AMapLocation failed = new AMapLocation("gps");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        Robolectric.buildService(LocationService.class).create().get().onLocationChanged(failed);
        waitFor(() -> false, 300);
        assertEquals("获取位置信息失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(host.getString(R.string.txt_get_near_data_failed), text(host, R.id.tv_error_layout).get(0));

        fix(39.90, 116.40);

        waitFor(() -> only(text(host, R.id.txt_near_by_name), "Near", "Far").size() > 1, 5000);
        assertEquals(Arrays.asList("Near", "Far"), only(text(host, R.id.txt_near_by_name), "Near", "Far"));
        // the nearer card reads her distance; no card carries the goddess list's label
        assertEquals("1.40km", text(host, R.id.txt_near_by_location).get(text(host, R.id.txt_near_by_name).indexOf("Near")));
        assertTrue(text(host, R.id.txt_near_by_goddess).isEmpty());
    }

    /**
     * A woman who turns her distance off on the distance privacy screen is left out of
     * nearby and her page shows a stranger 隐私 for her distance; at "friends only" a man she and
     * he follow each other with sees it in km.
     */
    @Test
    public void aWomanWhoTurnsHerDistanceOffLeavesNearbyAndHerPageHidesIt() throws Exception {
        person("13900000111", "Open", "0", 39.91, 116.41);
        UserBean her = person("13900000112", "Hidden", "0", 39.92, 116.42);
        Activity privacy = Robolectric.buildActivity(DistancePrivateActivity.class).setup().get();
        View off = ((RecyclerView) privacy.findViewById(R.id.lv_distance_private)).getChildAt(3);
        assertEquals("关闭距离", ((TextView) off.findViewById(R.id.txt_distance_title)).getText().toString());
        off.performClick();
        waitFor(() -> off.findViewById(R.id.img_selected_distance).getVisibility() == View.VISIBLE, 5000);

        UserBean me = Server.signUp("13900000110", "secret1");
        fix(39.90, 116.40);
        FragmentActivity host = host(HomeNearByFragment.newInstance());
        waitFor(() -> text(host, R.id.txt_near_by_name).contains("Open"), 5000);
        assertFalse(text(host, R.id.txt_near_by_name).contains("Hidden"));
        assertEquals("隐私", distanceOnPage(her));

        Server.post("api/customer/updateDistancePrivacy", "token", her.token, "tokenCustomerId", her.customerId, "distanceFlag", "2");
        assertEquals("隐私", distanceOnPage(her));
        Server.post("api/relation/isAttention", "token", her.token, "targetCustomerId", me.customerId, "relationType", "1");
        Server.post("api/relation/isAttention", "token", me.token, "targetCustomerId", her.customerId, "relationType", "1");
        assertEquals("2.80km", distanceOnPage(her));
    }

    /** The distance that the user's page shows the signed-in user, once the page has loaded. */
    private static String distanceOnPage(UserBean u) throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePagerActivity.class).putExtra("customerId", u.customerId);
        Activity page = Robolectric.buildActivity(PersonalHomePagerActivity.class, open).setup().get();
        TextView distance = page.findViewById(R.id.tvDistance);
        waitFor(() -> distance.getText().length() > 0, 5000);
        return distance.getText().toString();
    }

    /**
     * The whispers tab opens on its featured people, users of the other sex nearest first
     * (one with a live cover on the live card); a card opens that user's profile.
     */
    @Test
    public void theFeaturedPeopleOfTheWhispersTabAreTheOtherSexNearestFirst() throws Exception {
        UserBean close = person("13900000401", "Close", "0", 39.91, 116.41);
        person("13900000402", "Distant", "0", 45.80, 126.60);
        Server.post("api/live/submitLiveCover", "token", close.token, "tokenCustomerId", close.customerId, "liveCover", "cover.jpg");
        person("13900000403", "Alike", "1", 39.90, 116.40);
        Server.signUp("13900000400", "secret1");
        fix(39.90, 116.40);
        FragmentActivity host = host(WhispersMainFragment.newInstance("", ""));

        View featured = host.findViewById(R.id.recycler_view_hot_feed);
        waitFor(() -> text(featured, R.id.txt_feed_author).containsAll(Arrays.asList("Close", "Distant")), 5000);
        assertEquals(Arrays.asList("Close", "Distant"), only(text(featured, R.id.txt_feed_author), "Close", "Distant", "Alike"));
        View card = ((RecyclerView) featured).getChildAt(text(featured, R.id.txt_feed_author).indexOf("Close"));
        assertEquals("Replay", ((TextView) card.findViewById(R.id.tv_live_status)).getText().toString());
        card.performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalHomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(close.customerId, profile.getStringExtra("customerId"));
    }

    /** A name search lists the users whose name matches; a result opens that user's profile. */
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
        assertFalse(search.findViewById(R.id.hot_rec_list).isShown()); // the results take the history's place
        // the whole country, chosen in the area picker, is searched as no region ("全国", which the search compares)
        search.findViewById(R.id.rv_selct).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult forArea = shadowOf(search).getNextStartedActivityForResult();
        Activity area = Robolectric.buildActivity(com.fennoren.ziliao.ui.activities.home.SelectAreaActivity.class, forArea.intent).setup().get();
        area.findViewById(R.id.txt_all_country).performClick();
        shadowOf(search).receiveResult(forArea.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("全国", ((TextView) search.findViewById(R.id.rv_selct)).getText().toString());
        waitFor(() -> !text(search, R.id.item_contact_name).isEmpty(), 5000);
        assertEquals(Arrays.asList("Lily Searched"), text(search, R.id.item_contact_name));
        ((RecyclerView) search.findViewById(R.id.search_rec_list)).getChildAt(0).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalHomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(lily.customerId, profile.getStringExtra("customerId"));

        // The word is kept in the history; on the search screen's next opening, a tap on it
        // searches it again in its own mode (by name).
        NewSearchActivity again = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("Lily"), text(again, R.id.tv_hot));
        ((RecyclerView) again.findViewById(R.id.hot_rec_list)).getChildAt(0).performClick();
        waitFor(() -> !text(again, R.id.item_contact_name).isEmpty(), 5000);
        assertEquals(Arrays.asList("Lily Searched"), text(again, R.id.item_contact_name));
    }

    /**
     * The confide corner (the home tab's cv_secret) hosts the whispers tabs and offers a man
     * the women recommended to him.
     */
    @Test
    public void theConfideCornerOffersAManTheRecommendedWomen() throws Exception {
        person("13900000801", "Muse", "0", 0, 0);
        Server.signUp("13900000800", "secret1");
        fix(39.90, 116.40);
        FragmentActivity host = host(HomeNearByFragment.newInstance());
        host.findViewById(R.id.cv_secret).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_change) != null, 5000);
        BaseQuickAdapter<?, ?> offered = (BaseQuickAdapter<?, ?>) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter();
        waitFor(() -> !offered.getData().isEmpty(), 5000);
        List<String> names = new ArrayList<>();
        for (Object r : offered.getData()) {
            names.add(((RecommandBean) r).nickName);
        }
        assertTrue(names.contains("Muse"));
        assertTrue(host.findViewById(R.id.vp_home_main).isShown());
    }

    /**
     * The confide corner's page takes the nearby page's place (the nearby page, its corner
     * too, is hidden under it), and Back on the home tab brings the nearby page back.
     */
    @Test
    public void theConfideCornerHidesTheNearbyPageUntilBack() throws Exception {
        Server.signUp("13900000810", "secret1");
        fix(39.90, 116.40);
        HomeNearByFragment home = HomeNearByFragment.newInstance();
        FragmentActivity host = host(home);
        View corner = host.findViewById(R.id.cv_secret);
        assertTrue(corner.isShown());
        corner.performClick();

        waitFor(() -> host.findViewById(R.id.vp_home_main) != null && !corner.isShown(), 5000);
        assertTrue(host.findViewById(R.id.vp_home_main).isShown());
        assertFalse("the nearby page stays shown under the confide page", corner.isShown());
        waitFor(() -> false, 1000); // the confide page's feeds load before the user goes back
        // Back on the home tab, as MainActivity.onBackPressed does it there
        assertTrue(home.canPopBackStack());
        home.popChildFragment();
        waitFor(() -> corner.isShown() && host.findViewById(R.id.vp_home_main) == null, 5000);
        assertTrue("the nearby page is not shown again after Back", corner.isShown());
        assertTrue(host.findViewById(R.id.vp_home_main) == null);
    }

    /**
     * The whispers tab's rich list ranks the users by the coins their gifts cost, and tells me
     * my own place.
     */
    @Test
    public void theRichListRanksTheGiversByTheirGiftsAndShowsMyPlace() throws Exception {
        UserBean star = person("13900000301", "Star", "0", 0, 0);
        give(person("13900000302", "Big", "1", 0, 0), star, "7");
        give(person("13900000303", "Small", "1", 0, 0), star, "3");
        give(Server.signUp("13900000300", "secret1"), star, "1");
        FragmentActivity host = host(WhispersMainFragment.newInstance("", ""));
        tapText(host, host.getString(R.string.txt_rich_rank_label));

        waitFor(() -> text(host, R.id.txt_rich_rank_name).size() > 2, 5000);
        assertEquals(Arrays.asList("Big", "Small"), text(host, R.id.txt_rich_rank_name).subList(0, 2));
        assertTrue(text(host, R.id.txt_notify).contains("您当前排在3名，榜单仅显示前500名。"));
    }

    /**
     * The gold quiz of the operator's period: answering now buys a game (100 coins, into the
     * prize pool) and opens its first questions; a game of the first round answered right and a
     * wrong answer in the next ends with three points, which rank me first.
     */
    @Test
    public void theGoldQuizScoresAGameAndRanksIt() throws Exception {
        UserBean me = Server.signUp("13900000500", "secret1");
        Server.grantCoins(me.customerId, 500);
        SeizeGoldActivity quiz = Robolectric.buildActivity(SeizeGoldActivity.class).setup().get();
        waitFor(() -> text(quiz, R.id.txt_answer_praise_pool_mount).contains("1000"), 5000);
        assertEquals(Arrays.asList("Prize pool of round 1"), text(quiz, R.id.txt_answer_praise_pool_tips));
        assertEquals(Arrays.asList("Answer now"), text(quiz, R.id.txt_answer_now));
        quiz.findViewById(R.id.txt_answer_now).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null, 5000);
        Intent game = shadowOf(quiz).getNextStartedActivity();
        assertEquals(DiscoverAnswerActivity.class.getName(), game.getComponent().getClassName());
        List<AnswerBean> questions = (List<AnswerBean>) game.getSerializableExtra("doAnswerBeanList");
        assertEquals("Which planet is called the red planet?", questions.get(0).question);
        assertEquals("Mars", TripleDesCipher.decryptTripleDes(questions.get(0).rightAnswer));
        assertEquals(400, Server.grantCoins(me.customerId, 0));

        DiscoverAnswerActivity answer = Robolectric.buildActivity(DiscoverAnswerActivity.class, game).setup().get();
        for (AnswerBean q : questions) {
            waitFor(() -> text(answer, R.id.txt_answer_content).contains(q.question), 5000);
            tapText(answer, TripleDesCipher.decryptTripleDes(q.rightAnswer));
        }
        waitFor(() -> text(answer, R.id.txt_answer_content).contains("How many legs has a spider?"), 5000);
        tapText(answer, "Six");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_score) != null, 5000);
        assertEquals("本次共获得：3分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_score)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit_game).performClick();
        assertTrue(answer.isFinishing());
        assertEquals(Arrays.asList("Ranking"), text(quiz, R.id.txt_answer_view_rank));
        quiz.findViewById(R.id.txt_answer_view_rank).performClick();
        DiscoverAnswerRankActivity rank = Robolectric.buildActivity(DiscoverAnswerRankActivity.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        waitFor(() -> !text(rank, R.id.txt_rich_rank_name).isEmpty(), 5000);
        assertEquals(Arrays.asList(me.nickName), text(rank, R.id.txt_rich_rank_name));
        assertEquals(Arrays.asList("3"), text(rank, R.id.txt_rank_credits));
        assertEquals(rank.getString(R.string.txt_rank_500, "1"), ((TextView) rank.findViewById(R.id.txt_answer_rank_tips)).getText().toString());
    }

    /**
     * The topic search opens on the operator's hot topics, in their groups; one opens its
     * circle, which lists that topic's videos only; a search finds a topic by a word of its name,
     * with how many joined.
     */
    @Test
    public void aTopicSearchFindsTheTopicAndItsCircleListsItsVideos() throws Exception {
        UserBean author = Server.signUp("13900000600", "secret1");
        for (String[] v : new String[][]{{"Hike one", "5", "Hiking trails"}, {"Hike two", "5", "Hiking trails"}, {"Pasta", "6", "Cooking"}}) {
            Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                    "videoId", "video-" + v[0], "actionTitle", v[0], "themeId", v[1], "themeName", v[2]);
        }
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        waitFor(() -> text(search, R.id.tv_title).contains("#Hiking trails#"), 5000);
        assertEquals(Arrays.asList("#Weekend trips"), text(search, R.id.tv_theme1));
        assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
        tapText(search, "#Hiking trails#");
        Intent next = shadowOf(search).getNextStartedActivity();
        TopicCircleActivity circle = Robolectric.buildActivity(TopicCircleActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) circle.findViewById(R.id.rv_topic_circle_list)).getAdapter();
        waitFor(() -> !videos.getData().isEmpty(), 5000);
        assertEquals("#Hiking trails#", ((TextView) circle.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, videos.getData().size());

        EditText box = search.findViewById(R.id.edit_topic_search);
        box.setText("hik");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !text(search, R.id.tv_theme_name).isEmpty(), 5000);
        assertEquals(Arrays.asList("Hiking trails"), text(search, R.id.tv_theme_name));
        assertEquals(Arrays.asList("2人参与"), text(search, R.id.tv_join_cnt));
    }

    /** The topic search where the operator set up fewer than two hot topics: the topic screen lists the one a video names. */
    @Test
    @SuppressWarnings("unchecked")
    public void aShortHotTopicListIsShown() throws Exception {
        List<Object> topics = (List<Object>) Server.stored("topics");
        List<Object> seeded = new ArrayList<>(topics);
        topics.clear();
        try {
            UserBean author = Server.signUp("13900000610", "secret1");
            Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                    "videoId", "video-Hike", "actionTitle", "Hike", "themeId", "601", "themeName", "Hiking trails");
            TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
            waitFor(() -> text(search, R.id.tv_title).contains("#Hiking trails#"), 5000);
            assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
        } finally {
            topics.addAll(seeded);
        }
    }

    /**
     * City roaming (no screen starts it; its city list started directly): roaming a city lists the videos
     * posted in that city only.
     */
    @Test
    public void roamingACityListsTheVideosPostedThere() throws Exception {
        UserBean author = Server.signUp("13900000700", "secret1");
        for (String[] v : new String[][]{{"Panda base", "Chengdu"}, {"Hot pot", "Chengdu"}, {"Yellow crane", "Wuhan"}}) {
            Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                    "videoId", "video-" + v[0], "actionTitle", v[0], "cityName", v[1]);
        }
        FragmentActivity host = host(CityRoamFragment.newInstance("Chengdu"));
        RecyclerView list = host.findViewById(R.id.recycler_view);
        waitFor(() -> text(list, R.id.txt_video_likes_count).size() > 1, 5000);
        waitFor(() -> false, 300);
        assertEquals(2, text(list, R.id.txt_video_likes_count).size());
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

    /** The location service gets a fix, as AMap hands it one. */
    private static void fix(double lat, double lon) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        Robolectric.buildService(LocationService.class).create().get().onLocationChanged(fix);
    }

    /** A view's top on the screen. */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    /** The shown names that are among the given ones (other tests' users share the server). */
    private static List<String> only(List<String> shown, String... names) {
        List<String> out = new ArrayList<>(shown);
        out.retainAll(Arrays.asList(names));
        return out;
    }

    /** Sends a gift from one user to another with coins the operator granted. */
    private static void give(UserBean from, UserBean to, String giftId) throws Exception {
        Server.grantCoins(from.customerId, 2000);
        Server.post("api/gift/sendGift", "token", from.token, "tokenCustomerId", from.customerId,
                "toCustomerId", to.customerId, "giftId", giftId, "giftNum", "1");
    }

    /** Taps the shown view that holds the text (or its clickable parent). */
    private static void tapText(Activity a, String label) throws InterruptedException {
        View v = find(a.getWindow().getDecorView(), label);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(() -> false, 300);
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the shown views with that id hold, in screen order. */
    private static List<String> text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static List<String> text(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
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

    /**
     * A topic circle of eleven videos lists its first page of ten (on a phone's screen, which
     * they more than fill); the player opened from it reaches its last video and asks the circle
     * for more, and the circle's next page comes into the player.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePlayerOpenedFromATopicCircleGetsTheCirclesNextPage() throws Exception {
        UserBean author = Server.signUp("13900000620", "secret1");
        for (int i = 0; i < 11; i++) {
            Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                    "videoId", "video-trip" + i, "actionTitle", "Trip " + i, "themeId", "1", "themeName", "Weekend trips");
        }
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        waitFor(() -> text(search, R.id.tv_theme1).contains("#Weekend trips"), 5000);
        tapText(search, "#Weekend trips");
        TopicCircleActivity circle = Robolectric.buildActivity(TopicCircleActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView grid = circle.findViewById(R.id.rv_topic_circle_list);
        waitFor(() -> grid.getAdapter() != null && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 10, 5000);
        waitFor(() -> false, 300);
        assertEquals(10, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // the first video, under the topic's header
        Activity player = Robolectric.buildActivity(NewVideoPlayerActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        RecyclerView pages = player.findViewById(R.id.rv_new_video_list);
        pages.smoothScrollToPosition(9);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData().size() == 11, 5000);
        assertEquals(11, ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData().size());
    }

    /**
     * Held down, the record button starts a four-second countdown before recording; a screen
     * closed meanwhile ends the countdown without starting a recording on its released views.
     */
    @Test
    public void aRecordingCountdownEndingAfterTheScreenClosedStartsNoRecording() throws Exception {
        Server.signUp("13900000900", "secret1");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 60_000, 60_000);
        ActivityController<AliVideoRecoedActivity> screen = Robolectric.buildActivity(AliVideoRecoedActivity.class).setup();
        AliVideoRecoedActivity record = screen.get();
        record.findViewById(R.id.rb_ali_recording).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Object countdown = record.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoDelayLoadingDialogFragment).findFirst().get();

        screen.pause().stop().destroy();
        waitFor(() -> { try { return Server.field(countdown, "mTimer") == null; } catch (Exception e) { return false; } }, 6000);

        assertFalse((Boolean) Server.field(record, "recording"));
    }

    /** The wonderful videos' same-city tab (started directly) lists every video of its page, the second one too. */
    @Test
    public void theSameCityTabListsEveryVideoOfItsPage() throws Exception {
        UserBean author = Server.signUp("13900000630", "secret1");
        for (String title : new String[]{"Kite one", "Kite two"}) {
            Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                    "videoId", "video-" + title, "actionTitle", title, "cityName", "Xiamen");
        }
        TalentCityListFragment sameCity = TalentCityListFragment.newInstance("Same city");
        FragmentActivity host = host(sameCity);
        sameCity.setUserVisibleHint(true); // the wonderful videos' pager shows the tab
        RecyclerView grid = host.findViewById(R.id.rv_talent_city);
        waitFor(() -> grid.getAdapter() != null && !((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().isEmpty(), 5000);
        waitFor(() -> false, 300);
        List<String> titles = new ArrayList<>();
        for (Object post : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            titles.add(((HomeFollowPostBean) post).actionTitle);
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Kite one", "Kite two")));
    }

    /** The wonderful videos' first tab (Talent) lists every posted video, the second one too. */
    @Test
    public void theWonderfulVideosTalentTabListsEveryVideo() throws Exception {
        UserBean author = Server.signUp("13900000640", "secret1");
        for (String title : new String[]{"Lake one", "Lake two"}) {
            Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                    "videoId", "video-" + title, "actionTitle", title);
        }
        Activity wonderful = Robolectric.buildActivity(WonderfulVideoActivity.class).setup().get();
        waitFor(() -> wonderful.findViewById(R.id.rv_discover_talent_list) != null, 5000);
        RecyclerView pages = wonderful.findViewById(R.id.rv_discover_talent_list);
        waitFor(() -> pages.getAdapter() != null && ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData().size() > 1, 5000);
        waitFor(() -> false, 300);
        List<String> titles = new ArrayList<>();
        for (Object post : ((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData()) {
            titles.add(((HomeFollowPostBean) post).actionTitle);
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Lake one", "Lake two")));
    }

    /**
     * A video's song name opens the song's page; when the post brings no song URL, the page lets
     * go of the player it could not set up instead of starting it on a play tap.
     */
    @Test
    public void aSongWithoutItsFileDoesNotPretendToPlay() throws Exception {
        UserBean author = Server.signUp("13900000650", "secret1");
        Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId, "actionType", "3",
                "videoId", "video-song", "actionTitle", "Sung", "musicId", "7", "musicName", "Rain song");
        Activity wonderful = Robolectric.buildActivity(WonderfulVideoActivity.class).setup().get();
        waitFor(() -> wonderful.findViewById(R.id.rv_discover_talent_list) != null, 5000);
        RecyclerView pages = wonderful.findViewById(R.id.rv_discover_talent_list);
        waitFor(() -> pages.getAdapter() != null && !((BaseQuickAdapter<?, ?>) pages.getAdapter()).getData().isEmpty(), 5000);
        waitFor(() -> false, 300);
        View row = pages.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.txt_talent_item_music).performClick();
        Intent next = shadowOf(wonderful).getNextStartedActivity();
        assertEquals(TopicTypeActivity.class.getName(), next.getComponent().getClassName());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity song = Robolectric.buildActivity(TopicTypeActivity.class, next).setup().get();
        assertEquals("Rain song", ((TextView) song.findViewById(R.id.tv_title)).getText().toString());
        song.findViewById(R.id.iv_status).performClick();
        waitFor(() -> false, 300);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
