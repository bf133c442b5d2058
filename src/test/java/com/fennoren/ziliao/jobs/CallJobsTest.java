/*
 * Exercises the app's call features end to end under Robolectric. Accounts and prices are set up
 * through Server posts. Screens are built from the intents the app starts. Results are checked
 * both in views and by reading server state back. Most tests follow one order: sign up a
 * counterpart, sign in this phone's user to IM, open a screen, click, wait, then assert. waitFor
 * is the only pacing tool; it mixes real sleeps with main-looper idling so that replies posted to
 * the looper get run. Where two phones are needed, one IM session places a call and logs out
 * before the other user signs in, so the ring reaches the same process.
 */
package com.fennoren.ziliao.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.home.NimAvChatEndInfoActivity;
import com.fennoren.ziliao.ui.activities.home.meet.GrabChatActivity;
import com.fennoren.ziliao.ui.activities.home.meet.MeetAvChatActivity;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.message.LiveCallLogEditActivity;
import com.fennoren.ziliao.ui.activities.message.MessageParentActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimAvChatActivity;
import com.fennoren.ziliao.ui.dialogs.MainAvControlDialogFragment;
import com.fennoren.ziliao.ui.dialogs.CheckStatusFragment;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paid calls, incoming calls, after a call, video match, grab a chat, call settings, call records. */
@RunWith(HostDriver.Phone.class)
public class CallJobsTest {

    /** Idles the main looper in bounded steps while replies come in, until done or 5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, because replies arrive from other
        // threads in real time. A supplier that never turns true, such as () -> false, makes this
        // a fixed pause of about 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass runs what is queued, gives background threads 20 ms of real time, then
            // moves the looper clock 20 ms so delayed posts come due. A pass takes at least 20 ms
            // of real time, so there are at most about 250 passes, moving the looper clock by up
            // to about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
        // A final idle runs whatever the last reply posted, even when the loop ended on the
        // deadline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A callee who charges for video calls: price per minute. */
    private static UserBean callee(String phone, String price) throws Exception {
        UserBean u = Server.signUp(phone, "secret1");
        // Sets the charge flag, then the type "1" price. The dial offer later expects this price
        // to read as 10 coins per minute.
        Server.post("api/wallet/setChargeFlag", "token", u.token, "tokenCustomerId", u.customerId, "isChargeFlag", "1");
        Server.post("api/wallet/updateChatPrice", "token", u.token, "tokenCustomerId", u.customerId, "type", "1", "price", price);
        return u;
    }

    /** A signed-up user, logged in to IM, with camera and microphone granted. */
    private static UserBean signedIn(String phone) throws Exception {
        UserBean me = Server.signUp(phone, "secret1");
        // The later call and ring steps need an IM session, so this blocks until the status is
        // LOGINED or 5 s pass.
        new NimLoginHelper(RuntimeEnvironment.getApplication()).login2();
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        // Both permissions are granted up front, so the call screens' camera and audio setup finds
        // them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        return me;
    }

    /**
     * Opens the chat screen on a customer, passed as "target_id", and lets it load; callers then
     * press its buttons and read the activities it starts.
     */
    private static NimChatActivity chatWith(String customerId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NimChatActivity.class).putExtra("target_id", customerId);
        NimChatActivity chat = Robolectric.buildActivity(NimChatActivity.class, intent).setup().get();
        // Nothing signals that the chat has finished loading, so the whole 5 s bound is spent
        // waiting for its replies.
        waitFor(() -> false);
        return chat;
    }

    /** The caller's side of a paid video call from a chat: the chat's video button, the price offer confirmed, the call screen ringing. */
    private static ActivityController<NimAvChatActivity> dial(String customerId) throws Exception {
        NimChatActivity chat = chatWith(customerId);
        chat.findViewById(R.id.iv_live_show).performClick();
        // The video button is expected to raise a MaterialDialog; the title check ties it to the
        // 10 coins per minute set in callee.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pay 10 coins per minute for a video call", offer.getTitleView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming must start NimAvChatActivity. getNextStartedActivity consumes that intent,
        // which is then built into a running call screen.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(NimAvChatActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NimAvChatActivity> call = Robolectric.buildActivity(NimAvChatActivity.class, next).setup();
        // A non-zero current chat id means the AV chat manager has placed the call and it is
        // ringing.
        waitFor(() -> AVChatManager.getInstance().getCurrentChatId() != 0);
        assertNotEquals(0, AVChatManager.getInstance().getCurrentChatId());
        return call;
    }

    /**
     * Reads a user's call records from the server with type "1"; the tests treat entry 0 as the
     * latest call.
     */
    private static JsonArray callLog(UserBean u) {
        return Server.post("api/chat/findCallLog", "token", u.token, "tokenCustomerId", u.customerId, "customerId", u.customerId, "type", "1")
                .getAsJsonArray("data");
    }

    /** A call rings her after the price offer; hung up before she answers, it is a missed call and costs nothing. */
    @Test
    public void paidVideoCallFromAChat() throws Exception {
        UserBean her = callee("13800005001", "10");
        UserBean me = signedIn("13800005002");
        // 100 coins covers ten minutes at 10 per minute, so the button should offer the price
        // rather than a recharge.
        Server.grantCoins(me.customerId, 100);

        ActivityController<NimAvChatActivity> call = dial(her.customerId);
        // Back is pressed while the call is still ringing, so the call ends before she can answer.
        call.get().onBackPressed();
        waitFor(() -> call.get().isFinishing());

        assertTrue(call.get().isFinishing());
        // Drives the call screen through the rest of its lifecycle, so its teardown runs before
        // the log is read.
        call.pause().stop().destroy();
        JsonObject record = callLog(me).get(0).getAsJsonObject();
        assertEquals(her.customerId, record.get("targetId").getAsString());
        // callPass "0" marks this unanswered call; summaryAfterACall expects "1" once a call is
        // answered.
        assertEquals("0", record.get("callPass").getAsString());
        // Granting zero coins leaves the balance as it is, and the result must still be the 100
        // granted, so the missed call cost nothing.
        assertEquals(100, Server.grantCoins(me.customerId, 0));
    }

    /** A balance short of a minute's price offers a recharge instead of the call. */
    @Test
    public void lowBalanceOffersARecharge() throws Exception {
        UserBean her = callee("13800005003", "10");
        signedIn("13800005004");
        // Five coins is half of one 10-coin minute. It is granted to the id in
        // LaiXiApplication.tokenCustomerId, which the test takes to be the user just signed in.
        Server.grantCoins(LaiXiApplication.tokenCustomerId, 5);

        NimChatActivity chat = chatWith(her.customerId);
        chat.findViewById(R.id.iv_live_show).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Here the wallet-short text is in the content view, not the title as in dial's price
        // offer.
        assertEquals(chat.getString(R.string.txt_wallet_less), offer.getContentView().getText().toString());
        // No activity was started, so no call screen opened.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    /**
     * His phone places a video call to her as his app does (the server's invitation, its ring
     * message); she logs in while it rings, the incoming call screen opens and she answers.
     */
    private static ActivityController<NimAvChatActivity> answered(UserBean her, UserBean him) throws Exception {
        // opInfoActions with type "1" is the server side of his invitation; its data carries the
        // extendMessage that the ring must bear.
        JsonObject invite = Server.post("api/action/opInfoActions", "token", him.token, "tokenCustomerId", him.customerId,
                "customerId", him.customerId, "targetCustomerId", her.customerId, "type", "1").getAsJsonObject("data");
        AVChatNotifyOption option = new AVChatNotifyOption();
        option.extendMessage = invite.get("extendMessage").getAsString();
        // The call is placed from his IM session, still logged in from signedIn, with the server's
        // extendMessage attached.
        AVChatManager.getInstance().call2(her.customerId, AVChatType.VIDEO, option, null);
        // Logging him out frees the one IM client for her login; the call is already out and keeps
        // ringing.
        NIMClient.getService(AuthService.class).logout();

        signedInAs(her);
        // peek waits without consuming the intent. The ring is started from the application rather
        // than a test-built activity, so the application's started intents are read.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NimAvChatActivity.class.getName(), ring.getComponent().getClassName());
        ActivityController<NimAvChatActivity> controller = Robolectric.buildActivity(NimAvChatActivity.class, ring).setup();
        NimAvChatActivity incoming = controller.get();
        waitFor(() -> false); // it rings 5 s
        assertEquals(him.nickName, ((TextView) incoming.findViewById(R.id.txt_invited_name)).getText().toString());
        TextView answer = incoming.findViewById(R.id.circle_btn_invited_start);
        assertEquals("Answer", answer.getText().toString());
        answer.performClick();
        // the answer goes out 2 s after the camera is set up
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The accept chronometer becoming visible is the sign that the answered call is connected
        // and timing.
        waitFor(() -> incoming.findViewById(R.id.chronometer_accept).getVisibility() == View.VISIBLE);
        return controller;
    }

    /** A call rings while she logs in: the incoming call screen opens with the caller; she answers and the call runs. */
    @Test
    public void answerAnIncomingCall() throws Exception {
        UserBean her = callee("13800005005", "10");
        UserBean him = signedIn("13800005006");
        Server.grantCoins(him.customerId, 100);

        ActivityController<NimAvChatActivity> controller = answered(her, him);
        NimAvChatActivity call = controller.get();

        // Both the running chronometer and the accepted video root must show, and the screen must
        // stay open.
        assertEquals(View.VISIBLE, call.findViewById(R.id.chronometer_accept).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.rl_video_accept_root).getVisibility());
        assertFalse(call.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * She hangs up right after answering: the summary's time counts from the answer, not the
     * 5 s it rang; within the first 15 s, which are free, it shows no income and no fee; his balance is untouched.
     */
    @Test
    public void summaryAfterACall() throws Exception {
        UserBean her = callee("13800005007", "10");
        UserBean him = signedIn("13800005008");
        Server.grantCoins(him.customerId, 100);
        // This is the same ring-then-answer as in answerAnIncomingCall, so the 5 s of ringing are
        // already past when she hangs up.
        ActivityController<NimAvChatActivity> controller = answered(her, him);
        NimAvChatActivity call = controller.get();

        call.onBackPressed();
        waitFor(call::isFinishing);
        controller.pause().stop().destroy();
        // Ending the call must start the summary screen from the call screen.
        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(NimAvChatEndInfoActivity.class.getName(), next.getComponent().getClassName());
        NimAvChatEndInfoActivity summary = Robolectric.buildActivity(NimAvChatEndInfoActivity.class, next).setup().get();
        // the summary is asked for after 4 s
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        TextView time = summary.findViewById(R.id.txt_service_time);
        // The time text stays without a colon until the summary reply fills it.
        waitFor(() -> time.getText().toString().contains(":"));

        // LocalTime.parse takes H:mm or H:mm:ss text. For example, "00:00:03" gives 3 and passes,
        // while a time counted from the ring would be 5 or more and fail. The text itself is the
        // failure message.
        assertTrue(time.getText().toString(), java.time.LocalTime.parse(time.getText()).toSecondOfDay() < 5);
        // Within the free first 15 s, service consumption, money consumed and income must all be
        // zero; income is shown as a decimal.
        assertEquals("0 coins", ((TextView) summary.findViewById(R.id.txt_service_consumption)).getText().toString());
        assertEquals("0 coins", ((TextView) summary.findViewById(R.id.txt_consumption_money)).getText().toString());
        assertEquals("0.0 coins", ((TextView) summary.findViewById(R.id.txt_actual_income)).getText().toString());
        assertEquals("Rate this call", ((TextView) summary.findViewById(R.id.btn_service_to_evaluate)).getText().toString());
        // His balance reads back as 100, so nothing was charged.
        assertEquals(100, Server.grantCoins(him.customerId, 0));
        // Her latest record has callPass "1", the answered state, in contrast to the missed call
        // in paidVideoCallFromAChat.
        assertEquals("1", callLog(her).get(0).getAsJsonObject().get("callPass").getAsString());
    }

    /**
     * He joins the match pool; a woman picks him and her app calls him with the match; the
     * offer shows on his screen and he accepts: the match call runs.
     */
    @Test
    public void randomVideoMatch() throws Exception {
        UserBean her = Server.signUp("13800005015", "secret1");
        // Her profile is given sex "0", the value these tests give the woman in a match.
        Server.post("api/customer/editProfile", "token", her.token, "tokenCustomerId", her.customerId, "sex", "0");
        UserBean him = signedIn("13800005016");
        Server.grantCoins(him.customerId, 100);
        MeetAvChatActivity.start(RuntimeEnvironment.getApplication(), MeetAvChatActivity.TYPE_MATCH);
        // MeetAvChatActivity.start launches through the application, so the intent is taken from
        // it and built into a screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MeetAvChatActivity> screen = Robolectric.buildActivity(MeetAvChatActivity.class, intent).setup();
        MeetAvChatActivity meet = screen.get();
        meet.findViewById(R.id.tv_request_chat_submit).performClick();
        // The requesting panel showing means his match request went in.
        waitFor(() -> meet.findViewById(R.id.rl_requesting_chat).getVisibility() == View.VISIBLE);

        // her phone: she grabs him, her app calls him with the match as its extra
        NIMClient.getService(AuthService.class).logout();
        // She is logged in to IM directly with her token, bypassing the app's stored user, because
        // only her IM session is needed to call him.
        NIMClient.getService(AuthService.class).login(new LoginInfo(her.customerId, her.token));
        // matchChart records the match from her side. Its data, with type "1" added, becomes the
        // call's extendMessage.
        JsonObject match = Server.post("api/match/matchChart", "token", her.token, "tokenCustomerId", her.customerId,
                "customerId", her.customerId, "targetCustomerId", him.customerId).getAsJsonObject("data");
        match.addProperty("type", "1");
        AVChatNotifyOption option = new AVChatNotifyOption();
        option.extendMessage = match.toString();
        AVChatManager.getInstance().call2(him.customerId, AVChatType.VIDEO, option, null);
        NIMClient.getService(AuthService.class).logout();
        // The same hand-over as in answered: she logs out, he signs in as the app's stored user,
        // and the pending call reaches him.
        signedInAs(him);
        // The accept button showing on his already-open meet screen is the match offer arriving.
        waitFor(() -> meet.findViewById(R.id.tv_chat_connect_accept).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, meet.findViewById(R.id.tv_chat_connect_accept).getVisibility());

        meet.findViewById(R.id.tv_chat_connect_accept).performClick();
        // Gives delayed call setup 3 s of looper time, then waits for the bottom bar, which shows
        // once the match call runs.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        waitFor(() -> meet.findViewById(R.id.rl_surface_bottom_bar_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, meet.findViewById(R.id.rl_surface_bottom_bar_btn).getVisibility());
        screen.pause().stop().destroy();
    }

    /** A man waits for a call; she picks him from the grab-chat list and the match call screen opens for them. */
    @Test
    public void grabAWaitingMan() throws Exception {
        UserBean him = Server.signUp("13800005009", "secret1");
        // setCustomerToSetV2 with type "1" marks him as waiting for a call, which the grab list
        // should then show.
        Server.post("api/match/setCustomerToSetV2", "token", him.token, "tokenCustomerId", him.customerId, "type", "1");
        UserBean her = signedIn("13800005010");
        Server.post("api/customer/editProfile", "token", her.token, "tokenCustomerId", her.customerId, "sex", "0");

        GrabChatActivity grab = Robolectric.buildActivity(GrabChatActivity.class).setup().get();
        RecyclerView list = grab.findViewById(R.id.rv_grab_chat_list);
        // Rows exist only after the list's reply binds. The first bound name must be his.
        waitFor(() -> list.findViewById(R.id.tv_grab_chat_name) != null);
        assertEquals(him.nickName, ((TextView) list.findViewById(R.id.tv_grab_chat_name)).getText().toString());
        list.findViewById(R.id.tv_grab_chat).performClick();
        waitFor(() -> shadowOf(grab).peekNextStartedActivity() != null);

        Intent call = shadowOf(grab).getNextStartedActivity();
        assertEquals(MeetAvChatActivity.class.getName(), call.getComponent().getClassName());
        // Type "2" reads her grab records; the latest must target him, so the grab reached the
        // server.
        JsonArray grabbed = Server.post("api/chat/findCallLog", "token", her.token, "tokenCustomerId", her.customerId,
                "customerId", her.customerId, "type", "2").getAsJsonArray("data");
        assertEquals(him.customerId, grabbed.get(0).getAsJsonObject().get("targetId").getAsString());
    }

    /** She sets her video price in the call settings; a price above 500 is refused and the server keeps the last one. */
    @Test
    public void setMyVideoPrice() throws Exception {
        UserBean her = Server.signUp("13800005011", "secret1");
        // A bare Activity hosts the panel; only its fragment manager is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View panel = callSettings(host);

        EditText price = panel.findViewById(R.id.txt_video_price);
        // Before each edit the field is focused and clicked, the way a user reaches it.
        price.requestFocus();
        price.performClick();
        price.setText("30");
        panel.findViewById(R.id.txt_video_price_edit).performClick();
        // Waiting for the success toast ensures the second edit starts only after 30 was saved.
        waitFor(() -> host.getString(R.string.txt_update_price_success).equals(ShadowToast.getTextOfLatestToast()));
        price.performClick();
        price.setText("600");
        panel.findViewById(R.id.txt_video_price_edit).performClick();
        // A refusal changes no state that could be polled, so the full 5 s bound is spent before
        // the toast is read.
        waitFor(() -> false);

        // The latest toast must be the refusal text for 600, which is above 500.
        assertEquals(host.getString(R.string.toast_liaobi), ShadowToast.getTextOfLatestToast());
        JsonObject mine = Server.post("api/wallet/accountInfo", "token", her.token, "tokenCustomerId", her.customerId).getAsJsonObject("data");
        // postPrice is still 30, so the refused 600 never replaced it.
        assertEquals(30, mine.get("postPrice").getAsInt());
    }

    /** My call records list the call I gave up; the editor deletes all of them, on the server too. */
    @Test
    public void reviewAndDeleteCallRecords() throws Exception {
        UserBean her = callee("13800005013", "10");
        UserBean me = Server.signUp("13800005014", "secret1");
        Server.grantCoins(me.customerId, 100);
        // Only the invitation is posted, never answered or ended; the records are expected to list
        // it as a call the caller cancelled.
        Server.post("api/action/opInfoActions", "token", me.token, "tokenCustomerId", me.customerId,
                "customerId", me.customerId, "targetCustomerId", her.customerId, "type", "1");

        // TYPE_CALL_LOG opens the parent screen on its call records.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageParentActivity.class)
                .putExtra("type", MessageParentActivity.TYPE_CALL_LOG);
        MessageParentActivity records = Robolectric.buildActivity(MessageParentActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.plv_call_log);
        // Waits both for adapter data and for a laid-out row, because the row's views are read
        // next.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(her.nickName, ((TextView) row.findViewById(R.id.callrec_tv_name)).getText().toString());
        // The type label must match the expected text exactly once trimmed.
        assertEquals("（视频）自己主动取消", ((TextView) row.findViewById(R.id.callrec_tv_type)).getText().toString().trim());

        records.findViewById(R.id.tv_right).performClick();
        // The right title button opens the editor, passing type "1", the same record type that
        // callLog reads.
        Intent edit = shadowOf(records).getNextStartedActivity();
        assertEquals("1", edit.getStringExtra("type"));
        LiveCallLogEditActivity editor = Robolectric.buildActivity(LiveCallLogEditActivity.class, edit).setup().get();
        // A full wait lets the editor's list load.
        waitFor(() -> false);
        // The edit title is clicked and idled before delete is pressed; the test expects this pair
        // to remove every record.
        editor.findViewById(R.id.txt_edit_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.txt_delete).performClick();
        waitFor(() -> callLog(me).size() == 0);

        assertEquals(0, callLog(me).size());
        // Her side keeps its record, so the deletion touched only the caller's log.
        assertEquals(1, callLog(her).size());
    }

    /** All 25 ratings his calls got list on her message screen's comments tab once scrolled to its end (a page is 20). */
    @Test
    public void allRatingsListAfterLoadingMore() throws Exception {
        UserBean him = Server.signUp("13800005018", "secret1");
        UserBean her = Server.signUp("13800005019", "secret1");
        // Each of 25 rounds opens a call to get a callKey, ends it with serviceEndData, then rates
        // it with judgeLevel "1" and the text "rating i", so ratings 1 to 25 exist.
        for (int i = 1; i <= 25; i++) {
            String key = Server.post("api/action/opInfoActions", "token", him.token, "tokenCustomerId", him.customerId, "customerId",
                    him.customerId, "targetCustomerId", her.customerId, "type", "1").getAsJsonObject("data").get("callKey").getAsString();
            Server.post("api/match/serviceEndData", "token", him.token, "tokenCustomerId", him.customerId, "tradeId", key);
            Server.post("api/action/addJudge", "token", him.token, "tokenCustomerId", him.customerId, "tradeId", key,
                    "judgeLevel", "1", "description", "rating " + i);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageParentActivity.class)
                .putExtra("type", MessageParentActivity.TYPE_COMMENT);
        MessageParentActivity ratings = Robolectric.buildActivity(MessageParentActivity.class, intent).setup().get();
        RecyclerView list = ratings.findViewById(R.id.rv_user_video_evaluate);
        // getData gives only the loaded ratings, apart from any extra rows counted in
        // getItemCount.
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> rows.getData().size() == 20);
        // Scrolling to the last row asks for the next page; 25 then means the remaining 5 arrived.
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> rows.getData().size() == 25);
        // Brings position 24 on screen so a view holder exists for it.
        list.scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, rows.getData().size());
        ViewGroup labels = list.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.fl_evaluate_label);
        // The last row must carry "rating 1", the first one posted, so the list is expected to end
        // with the oldest rating.
        assertEquals("rating 1", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    /**
     * Going online for video calls needs a head picture: without one she is asked to complete
     * her profile and stays offline; with one she is online.
     */
    @Test
    public void goOnlineForVideoCalls() throws Exception {
        UserBean her = Server.signUp("13800005017", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The video-online switch on the call settings panel.
        View online = callSettings(host).findViewById(R.id.switch_video_live);

        slideOn(online);
        // Without a photo, sliding the switch on should add CheckStatusFragment, the prompt to
        // complete her profile.
        waitFor(() -> host.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CheckStatusFragment));
        assertTrue(host.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CheckStatusFragment));
        // The server still reports her offline.
        assertEquals("0", isOnline(her));

        // A photo path on her profile meets the requirement, and the same switch is slid on again.
        Server.post("api/customer/editProfile", "token", her.token, "tokenCustomerId", her.customerId, "photo", "p/her.jpg");
        slideOn(online);
        waitFor(() -> host.getString(R.string.txt_status_online_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(host.getString(R.string.txt_status_online_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1", isOnline(her));
    }

    /** The call settings panel (MainAvControlDialogFragment) over the host. */
    private static View callSettings(Activity host) throws Exception {
        // The panel is made with two nulls and shown, then given a full wait so its views and
        // replies settle.
        MainAvControlDialogFragment settings = MainAvControlDialogFragment.newInstance(null, null);
        settings.show(host.getFragmentManager(), "");
        waitFor(() -> false);
        // The dialog's decor view is returned so that callers can find any panel view by id.
        return settings.getDialog().getWindow().getDecorView();
    }

    /** A finger slides the switch to its open (right) side. */
    private static void slideOn(View toggle) {
        // obtain takes downTime, eventTime, action, x, y and metaState. Down is at x 0 and up at x
        // equal to the width, both at y 1, so the gesture crosses the whole switch from left to
        // right.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toggle.getWidth(), 1, 0));
    }

    private static String isOnline(UserBean u) {
        // Returns customerInfo's isOnline string, which these tests expect to be "1" or "0".
        return Server.post("api/customer/customerInfo", "token", u.token, "tokenCustomerId", u.customerId, "customerId", u.customerId)
                .getAsJsonObject("data").getAsJsonObject("customerInfo").get("isOnline").getAsString();
    }

    /** The user a login leaves on this phone, logged in to IM. */
    private static void signedInAs(UserBean u) throws Exception {
        // Stores the user as JSON under the user-info key, as a login would; reloadUser then has
        // the application read it back.
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), PrefsHelper.userInfoKey, new Gson().toJson(u));
        LaiXiApplication.reloadUser();
        // Then logs in to IM for that stored user and waits up to 5 s for LOGINED.
        new NimLoginHelper(RuntimeEnvironment.getApplication()).login2();
        waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }
}
