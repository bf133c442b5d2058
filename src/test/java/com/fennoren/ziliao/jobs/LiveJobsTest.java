package com.fennoren.ziliao.jobs;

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
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoSubTabFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoLiveFragment;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    /** F2: a viewer enters a live room: the anchor's stream plays, chat reaches the room, the viewer follows. */
    @Test
    public void watchALiveRoom() throws Exception {
        UserBean anchor = Server.signUp("13800006201", "secret6201");
        List<ZegoRoomMessage> heard = new ArrayList<>();
        anchorOnAir(anchor, "s6201", heard);
        UserBean viewer = Server.signUp("13800006202", "secret6202");

        LiveZeGoLiveFragment room = enterRoom(anchor);
        waitFor(() -> !heard.isEmpty());
        assertEquals("s6201", room.getStreamId());
        assertTrue(heard.get(0).content.contains(viewer.nickName + " 来了"));

        // A gold comment (the chat box's default) costs a coin: without coins the app offers a recharge.
        View chat = room.chatControlFragment.getView();
        chat.findViewById(R.id.txt_live_send_msg).performClick();
        ((TextView) chat.findViewById(R.id.edit_input)).setText("Hello anchor");
        Dialog wifi = ShadowDialog.getLatestDialog();
        chat.findViewById(R.id.btn_live_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != wifi);
        assertEquals(room.getString(R.string.wd_less), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals(1, heard.size());

        Server.grantCoins(viewer.customerId, 5);
        ((TextView) chat.findViewById(R.id.edit_input)).setText("Hello anchor");
        chat.findViewById(R.id.btn_live_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_dialog_notify) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg_dialog_notify).performClick();
        waitFor(() -> heard.size() > 1);
        assertTrue(heard.get(1).content.contains("Hello anchor"));
        assertEquals(4, Server.grantCoins(viewer.customerId, 0));

        chat.findViewById(R.id.tv_live_relation).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        JsonObject seen = Server.post("api/live/liveAnchor", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "liveCustomerId", anchor.customerId);
        assertEquals(1, seen.getAsJsonObject("data").get("relation").getAsInt());
    }

    /** This phone's user opens the anchor's room as the live list does, and goes on over mobile data. */
    private static LiveZeGoLiveFragment enterRoom(UserBean anchor) throws Exception {
        PostingBean posting = new PostingBean();
        posting.customerId = anchor.customerId;
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), ZeGoLiveActivity.class)
                .putExtra("typeParam", 1).putExtra(ZeGoLiveActivity.ANCHOR_POSITION_KEY, 0);
        ZeGoLiveActivity.postingList = new ArrayList<>(Collections.singletonList(posting));
        ZeGoLiveActivity live = Robolectric.buildActivity(ZeGoLiveActivity.class, watch).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return (LiveZeGoLiveFragment) live.getSupportFragmentManager().getFragments().get(0);
    }

    /** The anchor's phone on air: logged into its Zego room and publishing its stream. */
    private static ZegoLiveRoom anchorOnAir(UserBean anchor, String streamId,
                                                                  List<ZegoRoomMessage> heard) {
        Server.post("api/live/startPlayGetLiveRoomId", "token", anchor.token, "tokenCustomerId", anchor.customerId, "streamId", streamId);
        ZegoLiveRoom zego = new ZegoLiveRoom();
        ZegoLiveRoom.setUser(anchor.customerId, anchor.nickName);
        zego.setZegoIMCallback(new IZegoIMCallback() {
            public void onUserUpdate(ZegoUserState[] users, int type) { }
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages) {
                heard.addAll(Arrays.asList(messages));
            }
            public void onRecvConversationMessage(String roomID, String id, ZegoConversationMessage m) { }
            public void onUpdateOnlineCount(String roomID, int count) { }
            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] m) { }
        });
        zego.loginRoom(anchor.customerId, 1, (error, streams) -> { });
        zego.startPublishing(streamId, "", 0);
        zego.updateStreamExtraInfo("{\"first\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        return zego;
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
