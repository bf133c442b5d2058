/*
 * Robolectric tests of the live-room screens: each signs users up with Server.signUp, sets up the
 * room on the server through its live API calls, then drives the app's activities, fragments and
 * dialogs as a user would and checks both the screen and the server's answers. Some tests add a
 * second phone as their own ZegoLiveRoom (anchorOnAir, or a fresh loginRoom) so the app's room has
 * a peer that publishes, hears messages or answers requests. The helpers share one pattern:
 * waitFor runs the main looper until a condition holds or ten seconds pass, tap clicks only a view
 * the screen shows, and windowText and windowView search every window root, so dialogs and pop-ups
 * are found as well as activities. enterRoom and goLive are the two ways into a room, as a viewer
 * and as the anchor, and both return the LiveZeGoLiveFragment the test then drives.
 */
package com.fennoren.ziliao.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.zego.PlayerBackBean;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoLiveEndActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoLivePlaybackActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoMusicActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LiveBrowseAuthorActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LivePersonalCenterActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LiveWarningDialogActivity;
import com.fennoren.ziliao.service.NimInIMService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.fennoren.ziliao.ui.activities.live.activity.LiveZeGoLiveRoomAdminActivity;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoSubTabFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoLiveFragment;
import com.fennoren.ziliao.ui.dialogs.LiveActionMenuDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoLiveUserDetailDialogFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms. */
@RunWith(HostDriver.Phone.class)
public class LiveJobsTest {

    /** The live tab lists the rooms that are live; tapping one opens the live room. */
    @Test
    public void browseLiveRoomsAndOpenOne() throws Exception {
        // The anchor goes live with the title the list is searched for below.
        UserBean anchor = Server.signUp("13800006101", "secret6101");
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId,
                "streamId", "s6101", "title", "Evening songs");
        // A second user is signed up after the anchor and is not referred to again.
        Server.signUp("13800006102", "secret6102");

        FragmentActivity host = liveTab();
        // liveTab adds the sub-tab fragment as the host's only fragment, so index 0 is that
        // fragment.
        View page = host.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The list fills asynchronously; findText matches the whole text of a view, so a row
        // showing only part of the title would not count.
        waitFor(() -> findText(list, "Evening songs") != null);
        View card = findText(list, "Evening songs");
        // waitFor returns quietly when its ten seconds run out, so this assertion is what fails
        // the test when the title never showed.
        assertTrue(card != null);
        ((View) list.findContainingItemView(card)).performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZeGoLiveActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries an index into the static ZeGoLiveActivity.postingList; the
        // posting at that index must be the anchor's. Without the extra the default -1 makes get
        // throw rather than pass.
        assertEquals(anchor.customerId, ZeGoLiveActivity.postingList.get(next.getIntExtra(ZeGoLiveActivity.ANCHOR_POSITION_KEY, -1)).customerId);
    }

    /** A viewer enters a live room: the anchor's stream plays, chat reaches the room, the viewer follows. */
    @Test
    public void watchALiveRoom() throws Exception {
        UserBean anchor = Server.signUp("13800006201", "secret6201");
        // Filled by the anchor phone's IM callback with every room message it receives; later
        // checks count and read its entries in arrival order.
        List<ZegoRoomMessage> heard = new ArrayList<>();
        anchorOnAir(anchor, "s6201", heard);
        UserBean viewer = Server.signUp("13800006202", "secret6202");

        // The viewer was signed up after the anchor, and the greeting checked below carries the
        // viewer's name.
        LiveZeGoLiveFragment room = enterRoom(anchor);
        // The first message the anchor hears is the viewer's entry greeting.
        waitFor(() -> !heard.isEmpty());
        assertEquals("s6201", room.getStreamId());
        assertTrue(heard.get(0).content.contains(viewer.nickName + " 来了"));

        // A gold comment (the chat box's default) costs a coin: without coins the app offers a recharge.
        View chat = room.chatControlFragment.getView();
        tap(chat.findViewById(R.id.txt_live_send_msg));
        ((TextView) chat.findViewById(R.id.edit_input)).setText("Hello anchor");
        // The dialog already showing is remembered so the wait below only accepts a newer
        // MaterialDialog, not one left over from entering.
        Dialog wifi = ShadowDialog.getLatestDialog();
        tap(chat.findViewById(R.id.btn_live_send));
        waitFor(() -> ShadowDialog.getLatestDialog() != wifi && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // With no coins granted yet the new dialog's content must be the app's wd_less text.
        assertEquals(room.getString(R.string.wd_less), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The list still holds only the greeting: the unpaid comment never reached the room.
        assertEquals(1, heard.size());

        Server.grantCoins(viewer.customerId, 5);
        ((TextView) chat.findViewById(R.id.edit_input)).setText("Hello anchor");
        tap(chat.findViewById(R.id.btn_live_send));
        // Sending with coins first shows a dialog holding tv_msg_dialog_notify; the comment only
        // goes out once it is clicked.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_dialog_notify) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_dialog_notify).performClick();
        // A second room message means the comment arrived after the greeting.
        waitFor(() -> heard.size() > 1);
        assertTrue(heard.get(1).content.contains("Hello anchor"));
        // Five coins granted minus one for the gold comment gives 4; granting zero is compared
        // here as the viewer's balance.
        assertEquals(4, Server.grantCoins(viewer.customerId, 0));

        tap(chat.findViewById(R.id.tv_live_relation));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is compared verbatim with the app's follow-success text.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        JsonObject seen = Server.post("api/live/liveAnchor", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "liveCustomerId", anchor.customerId);
        // The anchor's data as seen by the viewer's token reports relation 1 once followed.
        assertEquals(1, seen.getAsJsonObject("data").get("relation").getAsInt());
    }

    /** A viewer picks the 10-coin danmaku in the comment mode picker but cancels: the next comment is still a 1-coin gold comment. */
    @Test
    public void cancelledCommentModeLeavesTheDefault() throws Exception {
        UserBean anchor = Server.signUp("13800006231", "secret6231");
        anchorOnAir(anchor, "s6231", new ArrayList<>());
        UserBean viewer = Server.signUp("13800006232", "secret6232");
        // Twenty coins would cover the 10-coin danmaku as well as the 1-coin gold comment, so the
        // balance below tells which one was charged.
        Server.grantCoins(viewer.customerId, 20);
        LiveZeGoLiveFragment room = enterRoom(anchor);

        View chat = room.chatControlFragment.getView();
        tap(chat.findViewById(R.id.txt_live_send_msg));
        // Opens the comment mode picker, which lives in a window of its own and is found through
        // windowView.
        tap(chat.findViewById(R.id.ll_dan_mu_mode));
        waitFor(() -> windowView(R.id.rv_dan_mu_switch) != null);
        RecyclerView modes = (RecyclerView) windowView(R.id.rv_dan_mu_switch);
        modes.scrollToPosition(2); // the user scrolls down to the third mode
        // scrollToPosition only lays out once the looper runs, so the third row's holder may not
        // exist right after the scroll.
        waitFor(() -> modes.findViewHolderForAdapterPosition(2) != null);
        tap(modes.findViewHolderForAdapterPosition(2).itemView);
        // Cancelling is meant to drop the picked mode and keep the gold comment.
        tap(windowView(R.id.tv_dan_mu_mode_cancel));

        ((TextView) chat.findViewById(R.id.edit_input)).setText("hello");
        tap(chat.findViewById(R.id.btn_live_send));
        // The send waits for the app's notify dialog in any window.
        waitFor(() -> windowView(R.id.tv_msg_dialog_notify) != null);
        // The anchor ends the live, so the room leaves the live list the other cases browse.
        Server.post("api/live/anchorEndData", "token", anchor.token, "tokenCustomerId", anchor.customerId);
        // 20 − 1 = 19 shows the gold price was charged; the danmaku would have left 20 − 10 = 10.
        assertEquals(19, Server.grantCoins(viewer.customerId, 0));
    }

    /** A gift in a live room: a viewer taps the gift button, picks a gift and sends it with the amount the dialog shows; the anchor's room hears it. */
    @Test
    public void sendAGiftInALiveRoom() throws Exception {
        UserBean anchor = Server.signUp("13800006221", "secret6221");
        List<ZegoRoomMessage> heard = new ArrayList<>();
        anchorOnAir(anchor, "s6221", heard);
        UserBean viewer = Server.signUp("13800006222", "secret6222");
        // Fifty coins, so the 10-coin charge below leaves a nonzero 40.
        Server.grantCoins(viewer.customerId, 50);
        LiveZeGoLiveFragment room = enterRoom(anchor);
        tap(room.chatControlFragment.getView().findViewById(R.id.imgBtn_online_gift));
        waitFor(() -> windowView(R.id.gift_vpager_container) != null);
        // The gift container's first child is taken as the RecyclerView of gifts.
        RecyclerView gifts = (RecyclerView) ((android.view.ViewGroup) windowView(R.id.gift_vpager_container)).getChildAt(0);
        // The third gift (position 2) is tapped only once its holder is laid out.
        waitFor(() -> gifts.findViewHolderForAdapterPosition(2) != null);
        tap(gifts.findViewHolderForAdapterPosition(2).itemView);
        // The gift dialog's amount starts at 1.
        assertEquals("1", ((TextView) windowView(R.id.txt_gift_amount)).getText().toString());
        // The greeting heard on entry is cleared so the first message after sending must be the
        // gift's.
        heard.clear();
        tap(windowView(R.id.txt_talent_send_gift));
        waitFor(() -> !heard.isEmpty());
        // The gift travels as JSON in the room message, its count as the string "1".
        assertTrue(heard.get(0).content.contains("\"giftName\":\"Kiss\"") && heard.get(0).content.contains("\"giftNum\":\"1\""));
        // 50 − 40 = 10 coins paid for one Kiss.
        assertEquals(40, Server.grantCoins(viewer.customerId, 0));
        // The anchor ends the live: its summary counts the viewer among those who gave gifts.
        assertEquals(1, Server.post("api/live/anchorEndData", "token", anchor.token, "tokenCustomerId", anchor.customerId)
                .getAsJsonObject("data").get("rewardCustCnt").getAsInt());
    }

    /** The live room's entry rules: a room whose live has ended shows the live-ended page; a viewer kicked out is told so. */
    @Test
    public void endedRoomsAndKickedViewersAreTurnedAway() throws Exception {
        UserBean anchor = Server.signUp("13800006211", "secret6211");
        // The live starts with only a stream id, no title.
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId, "streamId", "s6211");
        UserBean viewer = Server.signUp("13800006212", "secret6212");
        // The anchor acts on its own room against the viewer with type 1, before the viewer ever
        // enters.
        Server.post("api/live/liveCustomerOper", "token", anchor.token, "tokenCustomerId", anchor.customerId,
                "liveCustomerId", anchor.customerId, "customerId", viewer.customerId, "type", "1");
        // enterRoom still confirms its mobile-data dialog; the kick notice is then searched for in
        // every window.
        enterRoom(anchor);
        waitFor(() -> windowText("您已被踢出房间") != null);
        assertTrue(windowText("您已被踢出房间") != null);

        // The anchor ends the live before the second entry.
        Server.post("api/live/anchorEndData", "token", anchor.token, "tokenCustomerId", anchor.customerId);
        // The second entry follows a fresh sign-up rather than reusing the kicked viewer.
        Server.signUp("13800006213", "secret6213");
        enterRoom(anchor);
        // An ended live shows its end text in one of the windows.
        waitFor(() -> windowText("直播结束") != null);
        assertTrue(windowText("直播结束") != null);
    }

    /** This phone's user opens the anchor's room as the live list does, and goes on over mobile data. */
    private static LiveZeGoLiveFragment enterRoom(UserBean anchor) throws Exception {
        // Only the customer id is set; it is the one field the test gives the room to find the
        // anchor by.
        PostingBean posting = new PostingBean();
        posting.customerId = anchor.customerId;
        // typeParam 1 and index 0 point at the single posting placed in the static list next.
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), ZeGoLiveActivity.class)
                .putExtra("typeParam", 1).putExtra(ZeGoLiveActivity.ANCHOR_POSITION_KEY, 0);
        // The static list is replaced before the activity is built so index 0 resolves to this
        // posting and not to one a previous test left there.
        ZeGoLiveActivity.postingList = new ArrayList<>(Collections.singletonList(posting));
        ZeGoLiveActivity live = Robolectric.buildActivity(ZeGoLiveActivity.class, watch).setup().get();
        // Entering asks in a MaterialDialog whether to go on over mobile data; its positive button
        // is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // May be null if the activity holds no LiveZeGoLiveFragment; callers use it without a
        // check.
        return roomOf(live);
    }

    /**
     * Returns the first LiveZeGoLiveFragment among the activity's fragments, or null when there is
     * none.
     */
    private static LiveZeGoLiveFragment roomOf(ZeGoLiveActivity live) {
        for (android.support.v4.app.Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveZeGoLiveFragment) {
                return (LiveZeGoLiveFragment) f;
            }
        }
        return null;
    }

    /** An anchor goes live from the live tab's menu with a title, which the live list shows; a viewer's phone finds the room and plays it; ending opens the end page. */
    @Test
    public void goLiveAndEndTheBroadcast() throws Exception {
        UserBean anchor = Server.signUp("13800006301", "secret6301");
        // goLive starts the live as the signed-up anchor, the only user in this test.
        LiveZeGoLiveFragment room = goLive();
        ZeGoLiveActivity live = (ZeGoLiveActivity) room.getActivity();
        // The server's list must carry the same stream id the app's room publishes.
        assertEquals(room.getStreamId(), listedStream(anchor));
        // The title typed in goLive shows in the live list.
        assertTrue(Server.post("api/live/liveList", "token", anchor.token).toString().contains("\"liveTitle\":\"Morning run\""));
        // A viewer's phone in the anchor's Zego room finds the anchor's stream.
        List<ZegoStreamInfo> streams = new ArrayList<>();
        // A distinct user id so this login is a second member of the room, not the anchor's own.
        ZegoLiveRoom.setUser("viewer6302", "viewer");
        // The Zego room id is the anchor's customer id; the callback collects the streams present
        // at login.
        new ZegoLiveRoom().loginRoom(anchor.customerId, 2, (error, found) -> streams.addAll(Arrays.asList(found)));
        waitFor(() -> !streams.isEmpty());
        assertEquals(room.getStreamId(), streams.get(0).streamID);
        // The app marks its stream's extra info with "first":true.
        assertTrue(streams.get(0).extraInfo.contains("\"first\":true"));

        // Closing asks for confirmation in a MaterialDialog, whose positive button ends the live.
        tap(room.chatControlFragment.getView().findViewById(R.id.imgBtn_online_close));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(live.isFinishing());
        // The end page is built from the intent the finishing live activity started.
        Intent end = shadowOf(live).getNextStartedActivity();
        LiveZeGoLiveEndActivity endPage = Robolectric.buildActivity(LiveZeGoLiveEndActivity.class, end).setup().get();
        // The duration text fills asynchronously, so the test waits until it is non-empty.
        waitFor(() -> ((TextView) endPage.findViewById(R.id.tv_time_long_value)).length() > 0);
        // Once ended, the anchor's room is no longer in the server's live list.
        assertEquals(null, listedStream(anchor));
        // The pattern only allows seconds, so the live is expected to have lasted under a minute.
        assertTrue(((TextView) endPage.findViewById(R.id.tv_time_long_value)).getText().toString().matches("00:00:\\d\\d"));
    }

    /** The start of going live: this phone's user goes live from the live tab's menu and starts publishing. */
    private static LiveZeGoLiveFragment goLive() throws Exception {
        // Location, camera, audio and storage are granted up front so no permission prompt
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The menu tap must not be taken as a fast click after the previous test's taps.
        unhurried();
        FragmentActivity host = liveTab();
        // The tab's right button opens the menu holding the start-live item.
        host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_right).performClick();
        // The menu item sits in its own window and is matched by the app's start_living string.
        waitFor(() -> windowText(host.getString(R.string.start_living)) != null);
        windowText(host.getString(R.string.start_living)).performClick();
        // peek waits without consuming the intent; getNextStartedActivity consumes it below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ZeGoLiveActivity live = Robolectric.buildActivity(ZeGoLiveActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The live screen first shows a common dialog whose confirm button must be pressed.
        waitFor(() -> windowView(R.id.btn_common_dialog_confirm) != null);
        windowView(R.id.btn_common_dialog_confirm).performClick();

        LiveZeGoLiveFragment room = roomOf(live);
        // Kept so the wait below accepts only a dialog opened by the start tap.
        Dialog before = ShadowDialog.getLatestDialog();
        // Reset again because the start tap follows the confirm tap closely.
        unhurried();
        ((TextView) room.getView().findViewById(R.id.edit_publish_live_title)).setText("Morning run");
        tap(room.getView().findViewById(R.id.tv_live_publish_start));
        // Starting asks in a new MaterialDialog; its positive button goes ahead.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The fragment's flag turns true once publishing has started.
        waitFor(() -> room.isPublishStarted);
        return room;
    }

    /** The stream of the anchor's room in the server's live list, or null when the room isn't listed. */
    private static String listedStream(UserBean anchor) {
        // Walks data.lives of the list and compares each entry's customerId as a string.
        for (JsonElement live : Server.post("api/live/liveList", "token", anchor.token, "tokenCustomerId", anchor.customerId)
                .getAsJsonObject("data").getAsJsonArray("lives")) {
            if (anchor.customerId.equals(live.getAsJsonObject().get("customerId").getAsString())) {
                // The entry's key field is the stream id.
                return live.getAsJsonObject().get("key").getAsString();
            }
        }
        // Null when no entry belongs to the anchor, as after the live has ended.
        return null;
    }

    /** My live center's watch history lists the anchors I watched; one on air opens its live room. */
    @Test
    public void myLiveCenterWatchHistory() throws Exception {
        UserBean anchor = Server.signUp("13800006701", "secret6701");
        // The anchor must be on air for its history row to open the live room.
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId, "streamId", "s6701");
        UserBean viewer = Server.signUp("13800006702", "secret6702");
        // Type 1 records the viewer entering the anchor's live, which puts the anchor into the
        // watch history.
        Server.post("api/live/inOutLive", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "liveCustomerId", anchor.customerId, "type", "1");

        // The center is built without an intent; the history opens from its watch-history row.
        LivePersonalCenterActivity center = Robolectric.buildActivity(LivePersonalCenterActivity.class).setup().get();
        center.findViewById(R.id.watch_history_container).performClick();
        LiveBrowseAuthorActivity history = Robolectric.buildActivity(LiveBrowseAuthorActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The history row shows the anchor's nickname exactly.
        waitFor(() -> findText(list, anchor.nickName) != null);
        list.findContainingItemView(findText(list, anchor.nickName)).performClick();

        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(ZeGoLiveActivity.class.getName(), next.getComponent().getClassName());
        // Opening from history fills postingList with the anchor at index 0.
        assertEquals(anchor.customerId, ZeGoLiveActivity.postingList.get(0).customerId);
    }

    /**
     * In the room, the anchor's card of an admin offers the admin actions (revoking, the admin
     * list...); the admin list shows the room's admins; revoking one takes the role away on the server.
     */
    @Test
    public void anchorRevokesARoomAdmin() throws Exception {
        // The admin signs up before the anchor.
        UserBean admin = Server.signUp("13800006602", "secret6602");
        UserBean anchor = Server.signUp("13800006601", "secret6601");
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId, "streamId", "s6601");
        // Type 1 makes the admin a room admin on the server before the card opens.
        Server.post("api/live/switchLiveAdmin", "token", anchor.token, "tokenCustomerId", anchor.customerId,
                "liveCustomerId", anchor.customerId, "opCustomerId", admin.customerId, "type", "1");

        // A bare activity hosts the card, so anything the card starts is read off this activity.
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The card gets the anchor's and the admin's ids, the room's stream and the admin's
        // nickname.
        ZeGoLiveUserDetailDialogFragment card = ZeGoLiveUserDetailDialogFragment.newInstance(0, anchor.customerId,
                admin.customerId, anchor.customerId, "s6601", admin.nickName, false);
        card.show(room.getSupportFragmentManager(), "card");
        // The admin button does nothing until the card has the person's detail (its name shows).
        waitFor(() -> card.getView() != null && findText(card.getView(), admin.nickName) != null);
        // Fails with a message if the card never loaded the admin's detail within waitFor's time.
        assertTrue("the card shows the admin's name", findText(card.getView(), admin.nickName) != null);
        card.getView().findViewById(R.id.txt_live_user_detail_admin).performClick();
        // The click adds the menu as a child fragment; idling lets the transaction run before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is the card's child LiveActionMenuDialogFragment; AssertionError when the click
        // added none.
        View menu = card.getChildFragmentManager().getFragments().stream()
                .filter(LiveActionMenuDialogFragment.class::isInstance).findFirst()
                .orElseThrow(() -> new AssertionError("the admin button opened no action menu")).getView();
        // The revoke item shows the anchor that the person is an admin.
        waitFor(() -> findText(menu, "取消管理") != null);
        assertTrue(findText(menu, "取消管理") != null);
        ((RecyclerView) menu.findViewById(R.id.recycler_view)).findContainingItemView(findText(menu, "管理员列表")).performClick();

        // The admin list page is started from the host activity, as the card's host.
        Intent open = shadowOf(room).getNextStartedActivity();
        LiveZeGoLiveRoomAdminActivity page = Robolectric.buildActivity(LiveZeGoLiveRoomAdminActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_room_admin_list);
        waitFor(() -> findText(list, admin.nickName) != null);
        // Each admin row has its own option button; tapping it revokes that admin.
        list.findContainingItemView(findText(list, admin.nickName)).findViewById(R.id.tv_room_admin_option).performClick();
        // After revoking, the row's option switches to the set-admin label.
        waitFor(() -> findText(list, "设为管理") != null);
        assertTrue(findText(list, "设为管理") != null);
        // The server's admin list for the room is empty after the revoke.
        assertEquals(0, admins(anchor).size());
    }

    /**
     * On air, the anchor taps a viewer's line in the room's chat and mutes the viewer from the
     * viewer's card: the room's chat shows the notice naming the anchor.
     */
    @Test
    public void anchorMutesAViewerFromTheCard() throws Exception {
        // The viewer signs up before the anchor.
        UserBean viewer = Server.signUp("13800006604", "secret6604");
        UserBean anchor = Server.signUp("13800006603", "secret6603");
        // goLive runs as the anchor, so the anchor's phone hosts the room.
        LiveZeGoLiveFragment room = goLive();
        // The viewer's phone enters the room and says it came, as the app does (category 6).
        ZegoLiveRoom.setUser(viewer.customerId, viewer.nickName);
        // A second Zego instance plays the viewer's phone in the same room.
        ZegoLiveRoom phone = new ZegoLiveRoom();
        phone.loginRoom(anchor.customerId, 2, (error, streams) -> { });
        // Category 6 with JSON text and target "0" is the greeting format the app's own chat
        // shows.
        phone.sendRoomMessage(1, 6, "{\"text\":\"" + viewer.nickName + " 来了\",\"target\":\"0\"}", null);
        RecyclerView chat = room.chatControlFragment.getView().findViewById(R.id.rv_live_message_list);
        // textWith matches by substring, since a chat line may hold more text than the greeting.
        waitFor(() -> textWith(chat, viewer.nickName + " 来了") != null);
        // Tapping the viewer's chat line opens the viewer's card.
        tap(chat.findContainingItemView(textWith(chat, viewer.nickName + " 来了")));

        // The admin button does nothing until the card has the viewer's detail (its name shows).
        waitFor(() -> findText(windowView(R.id.txt_live_user_detail_name), viewer.nickName) != null);
        // Fails with a message if the card never showed the viewer's nickname.
        assertTrue("the card shows the viewer's name", findText(windowView(R.id.txt_live_user_detail_name), viewer.nickName) != null);
        tap(windowView(R.id.txt_live_user_detail_admin));
        // The menu item is matched by the fragment's ACTION_MUTE label.
        waitFor(() -> windowText(LiveActionMenuDialogFragment.ACTION_MUTE) != null);
        View mute = windowText(LiveActionMenuDialogFragment.ACTION_MUTE);
        assertTrue("the admin button opened the action menu with " + LiveActionMenuDialogFragment.ACTION_MUTE, mute != null);
        // Kept so only the confirm dialog the mute tap opens is accepted.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(((RecyclerView) windowView(R.id.recycler_view)).findContainingItemView(mute));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The exact notice, spaces and quote marks included, must appear in the chat.
        String notice = "用户“ " + viewer.nickName + "” 已被主播“" + anchor.nickName + "”禁言。";
        waitFor(() -> textWith(chat, notice) != null);
        assertTrue(textWith(chat, notice) != null);
    }

    /** The text view under root whose text contains the part. */
    private static TextView textWith(View root, String part) {
        // Substring match on each text view's text, searched depth-first.
        return textView(root, t -> t.contains(part));
    }

    /**
     * The data array of the room's admins, queried with the anchor's token.
     */
    private static com.google.gson.JsonArray admins(UserBean anchor) {
        return Server.post("api/live/findLiveAdminList", "token", anchor.token, "tokenCustomerId", anchor.customerId,
                "liveCustomerId", anchor.customerId).getAsJsonArray("data");
    }

    /** Taps a view as the user does, once the screen shows it. */
    private static void tap(View v) throws InterruptedException {
        // Waits until the view is shown and has a visible area on screen, as a user's finger
        // needs.
        waitFor(() -> v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
        // performClick runs the listener directly; the idle after it lets posted work from the
        // click run before the test continues.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's taps are seconds apart, which the app's double-tap guard (AppUtils.isFastClick) looks for. */
    private static void unhurried() {
        // Zeroing the app's last click time makes the next click look far from any earlier one.
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", 0L);
    }

    /** The platform's live warning (an IM custom notification, specifier 23) opens the warning dialog with its text. */
    @Test
    public void liveWarningFromThePlatform() throws Exception {
        UserBean anchor = Server.signUp("13800006801", "secret6801");
        // Starts the IM service with flags 0 and start id 1, as the system would.
        Robolectric.buildService(NimInIMService.class).create().startCommand(0, 1);
        // The platform's official account sends the warning while the anchor's IM is away.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10000", "official"));
        CustomNotification push = new CustomNotification();
        push.setSessionId(anchor.customerId);
        push.setSessionType(SessionTypeEnum.P2P);
        // Specifier 23 marks the live warning; remark is the text the dialog shows.
        push.setContent("{\"specifier\":\"23\",\"remark\":\"No smoking on camera\"}");
        NIMClient.getService(MsgService.class).sendCustomNotification(push);
        // Logging back in as the anchor lets the service receive the warning.
        NIMClient.getService(AuthService.class).login(new LoginInfo(anchor.customerId, anchor.token));

        // The service starts the warning activity from the application, so the started intent is
        // read off the application.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveWarningDialogActivity warning = Robolectric.buildActivity(LiveWarningDialogActivity.class, next).setup().get();
        assertEquals("No smoking on camera", ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());
        // The title greets the anchor by nickname.
        assertEquals("用户" + anchor.nickName + "您好", ((TextView) warning.findViewById(R.id.tv_result_title)).getText().toString());
    }

    /** The anchor's live music lists the operator's songs; collecting one puts it in the anchor's collection. */
    @Test
    public void collectASongForTheLive() throws Exception {
        UserBean anchor = Server.signUp("13800006501", "secret6501");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiveZeGoMusicActivity.class);
        LiveZeGoMusicActivity music = Robolectric.buildActivity(LiveZeGoMusicActivity.class, open).setup().get();
        // The song list fills asynchronously and may sit in any window.
        waitFor(() -> windowText("Moon River") != null);
        View row = windowText("Moon River");
        // Climbs from the name to the view whose parent is the RecyclerView, which is the song's
        // row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // a song is one row: its collect button sits beside its name, not under it
        View name = windowText("Moon River"), collect = row.findViewById(R.id.iv_music_collect);
        int[] at = new int[2], collectAt = new int[2];
        name.getLocationInWindow(at);
        collect.getLocationInWindow(collectAt);
        // Collect's left edge must be at or right of the name's right edge, so the button sits
        // beside the name.
        assertTrue(collectAt[0] >= at[0] + name.getWidth());
        // The row's delete label reads "Delete".
        assertEquals("Delete", ((TextView) row.findViewById(R.id.tv_delete)).getText().toString());
        row.findViewById(R.id.iv_music_collect).performClick();
        // The collection fills once the server has stored the collect.
        waitFor(() -> collected(anchor).size() > 0);
        assertEquals("Moon River", collected(anchor).get(0).getAsJsonObject().get("songName").getAsString());
    }

    private static com.google.gson.JsonArray collected(UserBean user) {
        return Server.post("api/music/liveMusicCollectList", "token", user.token, "tokenCustomerId", user.customerId)
                .getAsJsonArray("data");
    }

    /** A viewer asks to co-host, the anchor accepts, and the viewer's stream joins the anchor's room. */
    @Test
    public void coHostWithTheAnchor() throws Exception {
        UserBean anchor = Server.signUp("13800006401", "secret6401");
        // The anchor's Zego instance is kept to answer the viewer's join request.
        ZegoLiveRoom anchorPhone = anchorOnAir(anchor, "s6401", new ArrayList<>());
        List<String> asked = new ArrayList<>();
        anchorPhone.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            // Records who asked and answers the request at once with 0.
            public void onJoinLiveRequest(int seq, String from, String name, String roomID) {
                asked.add(from);
                anchorPhone.respondJoinLiveReq(seq, 0);
            }
            public void onPublishStateUpdate(int state, String streamID, HashMap<String, Object> info) { }
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) { }
            public void onCaptureVideoSizeChangedTo(int width, int height) { }
            public void onMixStreamConfigUpdate(int state, String mixStreamID, HashMap<String, Object> info) { }
            public void onCaptureVideoFirstFrame() { }
            public void onCaptureAudioFirstFrame() { }
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }
        });
        UserBean viewer = Server.signUp("13800006402", "secret6402");
        // Camera, audio and storage are granted so co-hosting can publish without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveZeGoLiveFragment room = enterRoom(anchor);
        // Waits until the room knows the anchor and plays stream s6401 before asking to co-host.
        waitFor(() -> anchor.customerId.equals(room.getAnchorCustomerId()) && room.getStreamId().equals("s6401"));

        // Kept so only the dialog the microphone tap opens is accepted.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(room.chatControlFragment.getView().findViewById(R.id.imgBtn_microphone));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Asked whether to adjust beauty first: no, send the request.
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The viewer's room starts publishing once the anchor accepted.
        waitFor(() -> room.isPublishStarted);
        // Exactly one request, from the viewer.
        assertEquals(Collections.singletonList(viewer.customerId), asked);
        List<String> publishers = new ArrayList<>();
        // A third user logs in to list who publishes in the room.
        ZegoLiveRoom.setUser("viewer6403", "viewer");
        new ZegoLiveRoom().loginRoom(anchor.customerId, 2, (error, found) -> {
            for (ZegoStreamInfo stream : found) {
                publishers.add(stream.userID);
            }
        });
        waitFor(() -> !publishers.isEmpty());
        // Both the anchor's and the viewer's streams are in the room, the anchor's first.
        assertEquals(Arrays.asList(anchor.customerId, viewer.customerId), publishers);
    }

    /** The live tab as the main screen shows it. */
    private static FragmentActivity liveTab() {
        // A bare activity stands in for the main screen's container.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's view exist when liveTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LiveZeGoSubTabFragment.newInstance(0)).commitNow();
        return host;
    }

    /** The views of every window on the screen (activities, dialogs, pop-ups), the topmost first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        // Reads the window manager's root views by reflection, one per window.
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        // The list is copied so reversing it leaves the window manager's own list untouched.
        List<View> roots = new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
        // Roots are kept in the order windows were added; reversing puts the newest, topmost
        // window first.
        Collections.reverse(roots);
        return roots;
    }

    /**
     * The first view with exactly this text, searching windows topmost first; null when none shows
     * it.
     */
    private static View windowText(String text) {
        for (View root : windows()) {
            View v = findText(root, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * The first view with this id, searching windows topmost first; null when none holds it.
     */
    private static View windowView(int id) {
        for (View root : windows()) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The anchor's phone on air: logged into its Zego room and publishing its stream. */
    private static ZegoLiveRoom anchorOnAir(UserBean anchor, String streamId,
                                                                  List<ZegoRoomMessage> heard) {
        // The server registers the live before the phone publishes.
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId, "streamId", streamId);
        ZegoLiveRoom zego = new ZegoLiveRoom();
        // Zego's user is set statically; it applies to logins made after this call.
        ZegoLiveRoom.setUser(anchor.customerId, anchor.nickName);
        zego.setZegoIMCallback(new IZegoIMCallback() {
            public void onUserUpdate(ZegoUserState[] users, int type) { }
            // Every room message the anchor's phone hears is appended to the caller's list.
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages) {
                heard.addAll(Arrays.asList(messages));
            }
            public void onRecvConversationMessage(String roomID, String id, ZegoConversationMessage m) { }
            public void onUpdateOnlineCount(String roomID, int count) { }
            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] m) { }
        });
        // The room id is the anchor's customer id, the same id viewers log into.
        zego.loginRoom(anchor.customerId, 1, (error, streams) -> { });
        zego.startPublishing(streamId, "", 0);
        // first and anchorLinkMicEnable in the extra info are what the viewer's room reads about
        // this stream.
        zego.updateStreamExtraInfo("{\"first\":true,\"anchorLinkMicEnable\":true}");
        // Lets the login and publish callbacks run before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return zego;
    }

    /**
     * Whole-text match through textView.
     */
    private static View findText(View root, String text) {
        return textView(root, text::equals);
    }

    /** The first text view under root whose text passes the test. */
    private static TextView textView(View root, java.util.function.Predicate<String> test) {
        // Checks the view itself first, then its children in order, so the first match is
        // depth-first.
        if (root instanceof TextView && test.test(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The loop body never runs for a view that is not a ViewGroup.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView v = textView(((android.view.ViewGroup) root).getChildAt(i), test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Polls a condition; the caller's assertion after it is what fails on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is due on the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            // A real sleep lets background threads progress.
            Thread.sleep(30);
            // Moves the looper's clock 100 ms so delayed posts come due; each pass advances it
            // about 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A recorded live opens in the playback screen, which plays that recording. */
    @Test
    public void playBackARecordedLive() throws Exception {
        Server.signUp("13800006901", "secret6901");
        PlayerBackBean recording = new PlayerBackBean();
        // The recording's URL is built from the server address in the ziliao.server.url system
        // property.
        recording.videoUrl = System.getProperty("ziliao.server.url") + "files/live_s6901.mp4";
        // The static start launches from the application context, so the intent is read off the
        // application.
        LiveZeGoLivePlaybackActivity.start(RuntimeEnvironment.getApplication(), recording);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveZeGoLivePlaybackActivity playback = Robolectric.buildActivity(LiveZeGoLivePlaybackActivity.class, open).setup().get();
        // Reads the video view's dataSource field by reflection, holding what it was given to
        // play.
        com.kk.taurus.playerbase.entity.DataSource playing = ReflectionHelpers.getField(playback.findViewById(R.id.videoView), "dataSource");
        assertEquals(recording.videoUrl, playing.getData());
    }
}
