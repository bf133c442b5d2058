/*
 * Drives the app's messaging screens end to end under Robolectric, against the in-process Server
 * and the IM client. Each test signs users up and signs one of them in to the IM service. It then
 * opens an activity or hosts the message fragment, taps views found by the text they show, and
 * checks the intents started, dialogs, toasts or data read back from the server or the IM service.
 * The helpers share one pattern: find a visible TextView by its text, climb to its clickable
 * ancestor, click it, then pump the main looper with idle so server replies and UI updates land.
 * Every activity opened through open is recorded, so the @After method can destroy it and log the
 * IM account out before the next test runs.
 */
package com.fennoren.ziliao.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.discover.MyAccessListActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.message.ChatEditActivity;
import com.fennoren.ziliao.ui.activities.message.MessageFansActivity;
import com.fennoren.ziliao.ui.activities.message.MessageParentActivity;
import com.fennoren.ziliao.ui.activities.message.OfficialNoticeActivity;
import com.fennoren.ziliao.ui.activities.message.contact.ContactActivity;
import com.fennoren.ziliao.ui.activities.message.contact.ContactAddFriendActivity;
import com.fennoren.ziliao.ui.activities.message.contact.ContactAddLocalActivity;
import com.fennoren.ziliao.ui.dialogs.pop.RichDescDialogFragment;
import com.fennoren.ziliao.ui.dialogs.pop.RichFilterDialogFragment;
import com.fennoren.ziliao.ui.fragments.message.MessageChatFragment;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.google.gson.JsonArray;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, one-to-one chat, contacts, notifications, visitors. */
@RunWith(HostDriver.Phone.class)
public class ChatJobsTest {

    /**
     * The message tab lists the conversation with the other's nickname and the last message; it
     * opens the chat, the visitors and the contacts; the list editor shows the other's age.
     */
    @Test
    public void messageTabListsConversationsAndOpensThem() throws Exception {
        // The peer is signed up first and given a nickname, so the conversation row later has a
        // name to find; signedIn then signs up the viewer and runs the IM login.
        UserBean b = Server.signUp("13900000102", "secret1");
        Server.post("api/customer/editProfile", "token", b.token, "nickName", "Bea");
        signedIn("13900000101");
        // The text goes out through the IM service before the tab exists, so the tab's first load
        // already finds a recent contact; the false argument marks the send as not a resend.
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(b.customerId, SessionTypeEnum.P2P, "hi there"), false);
        FragmentActivity host = messageTab();
        // Checks that the tab is in its signed-in state before any list content is trusted.
        assertFalse(host.findViewById(R.id.btn_login).isShown());
        ((RecyclerView) host.findViewById(R.id.rv_recent_contact)).scrollToPosition(1);
        idle(100);

        assertNotNull(shown(host.getWindow().getDecorView(), "Bea"));
        tap(host, "hi there");
        // getNextStartedActivity takes the intent off the shadow's queue, so each later check sees
        // only what the next action started.
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(NimChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.customerId, chat.getStringExtra("target_id"));

        // the row's menu opens the list editor, which lists the conversation on its first open
        row(shown(host.getWindow().getDecorView(), "hi there")).performLongClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 2);
        // Robolectric does not launch started activities, so the editor is built here from the
        // intent the tab started for a result.
        ChatEditActivity edit = open(ChatEditActivity.class, shadowOf(host).getNextStartedActivityForResult().intent);
        // Gives the editor time to load its list before the row text is looked up.
        idle(300);
        TextView text = shown(edit.getWindow().getDecorView(), "hi there");
        assertNotNull(text);
        assertNotNull(shown(edit.getWindow().getDecorView(), "25岁"));
        // one row: the text sits beside the avatar, not under it
        View head = row(text).findViewById(R.id.chat_iv_head);
        // Both positions are in window coordinates, so the check holds whatever the padding: an
        // avatar at x=16 that is 48 wide requires the text to start at x 64 or more.
        int[] at = new int[2], headAt = new int[2];
        text.getLocationInWindow(at);
        head.getLocationInWindow(headAt);
        assertTrue(at[0] >= headAt[0] + head.getWidth());

        ((RecyclerView) host.findViewById(R.id.rv_recent_contact)).scrollToPosition(0);
        idle(100);
        tap(host, "访客");
        // The visitors entry opens the shared MessageParentActivity, told which list to show by
        // its int extra "type".
        Intent visitors = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageParentActivity.class.getName(), visitors.getComponent().getClassName());
        assertEquals(MessageParentActivity.TYPE_VISITOR, visitors.getIntExtra("type", -1));

        host.findViewById(R.id.tv_message_contact).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A text left unsent in a chat shows as that conversation's draft in the message tab. */
    @Test
    public void unsentTextShowsAsDraft() throws Exception {
        UserBean b = Server.signUp("13900000902", "secret1");
        signedIn("13900000901");
        FragmentActivity host = messageTab();
        NimChatActivity chat = openChat(b.customerId);
        ((EditText) chat.findViewById(R.id.jmui_chat_input_et)).setText("see you later");
        // The tab was opened before the chat so that it is alive to pick up the draft; finishing
        // the chat and idling lets the close and the tab's refresh run.
        chat.finish();
        idle(200);
        ((RecyclerView) host.findViewById(R.id.rv_recent_contact)).scrollToPosition(1);
        idle(100);
        TextView draft = shown(host.getWindow().getDecorView(), "see you later");
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the marker drawn before the draft text.
        assertNotNull(draft.getCompoundDrawables()[0]);
    }

    /** A man below the wealth level that the sender filter needs is shown the levels; nothing is saved. */
    @Test
    public void senderFilterBelowTheWealthLevelShowsTheLevels() throws Exception {
        UserBean a = signedIn("13900000801");
        FragmentActivity host = messageTab();
        // The button opens RichFilterDialogFragment, which fragment() then finds among the support
        // manager's fragments.
        host.findViewById(R.id.tv_male_setting).performClick();
        idle(300);
        View filter = fragment(host, RichFilterDialogFragment.class).getView();
        // Picks the option that the sender's wealth level does not allow, then submits it.
        filter.findViewById(R.id.tv_distance_limit).performClick();
        idle(50);
        filter.findViewById(R.id.btn_submit).performClick();
        idle(300);
        // The level description dialog appearing is the refusal the test expects.
        assertNotNull(fragment(host, RichDescDialogFragment.class));
        // The privileges are read back as JSON text; the assertion passes that text as its
        // message, so a failure prints what was saved.
        String saved = Server.post("api/richLevel/findPrivilege", "customerId", a.customerId).getAsJsonObject("data").get("privileges").toString();
        assertFalse(saved, saved.contains("\"limitValue\":1"));
    }

    /**
     * A first chat opens with the tip that it is the first and no error shown; a man with
     * coins sends a text; after the pay notice it reaches the one he wrote to, marked paid, whose
     * nickname is the chat's title.
     */
    @Test
    public void paidTextReachesThePeer() throws Exception {
        UserBean b = Server.signUp("13900000202", "secret1");
        Server.post("api/customer/editProfile", "token", b.token, "nickName", "Bea");
        UserBean a = signedIn("13900000201");
        // The coins keep the send from being held for lack of them.
        Server.grantCoins(a.customerId, 100);
        NimChatActivity chat = openChat(b.customerId);
        // No toast at all means that opening a first chat raised no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Your first chat with Bea: say hello", ((TextView) chat.findViewById(R.id.tv_yellow_tips)).getText().toString());
        send(chat, "hello B");
        // The pay notice is the latest dialog; only its positive button lets the message go.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        notice.getActionButton(DialogAction.POSITIVE).performClick();
        idle(200);
        assertEquals("Bea", ((TextView) chat.findViewById(R.id.txt_titlebar_title)).getText().toString());
        // A second opening of the same chat shows empty tips, because the conversation is no
        // longer a first one.
        assertEquals("", ((TextView) openChat(b.customerId).findViewById(R.id.tv_yellow_tips)).getText().toString());

        // Logging in as the peer switches the local IM account, so recents reads the receiving
        // side.
        NIMClient.getService(AuthService.class).login(new LoginInfo(b.customerId, "t"));
        idle(100);
        // recents joins contact id, content, unread count and the isPay extension, so "1:1" at the
        // end means one unread message and a pay flag of 1.
        assertEquals("[" + a.customerId + ":hello B:1:1]", recents().toString());
    }

    /** A message received on this day last year is labelled in the chat with its date, not as one of today. */
    @Test
    public void messageOfThisDayLastYearShowsItsDate() throws Exception {
        UserBean b = Server.signUp("13900004802", "secret1");
        signedIn("13900004801");
        // The calendar is moved back one year and set to 10:00, keeping the current seconds; the
        // label asserted below depends only on the date and the hour.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.YEAR, -1);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        IMMessage made = MessageBuilder.createTextMessage(b.customerId, SessionTypeEnum.P2P, "happy birthday");
        made.setDirect(MsgDirectionEnum.In);
        // the IM service keeps the time of a message made elsewhere: this one was received a year ago
        IMMessage old = (IMMessage) Proxy.newProxyInstance(IMMessage.class.getClassLoader(), new Class<?>[]{IMMessage.class},
                (proxy, method, args) -> method.getName().equals("getTime") ? at.getTimeInMillis() : method.invoke(made, args));
        NIMClient.getService(MsgService.class).saveMessageToLocal(old, false);

        NimChatActivity chat = openChat(b.customerId);
        assertNotNull(shown(chat.getWindow().getDecorView(), "happy birthday"));
        TextView time = chat.findViewById(R.id.jmui_send_time_txt);
        // %tF formats the calendar as yyyy-MM-dd, so the label must be last year's date followed
        // by the morning marker and 10:00.
        assertEquals(String.format("%tF Morning 10:00", at), time.getText().toString());
    }

    /** A man's text goes nowhere without coins (he is offered a recharge) or to someone who blocked him (he is told). */
    @Test
    public void textIsHeldWithoutCoinsOrWhenBlocked() throws Exception {
        UserBean b = Server.signUp("13900000302", "secret1");
        UserBean a = signedIn("13900000301");
        NimChatActivity chat = openChat(b.customerId);
        // No coins were granted yet, so the send must be held and a recharge offer shown instead.
        send(chat, "hello B");
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The offer's text is compared with the wallet string resource, so it follows the app's
        // locale.
        assertEquals(chat.getString(R.string.txt_wallet_less), offer.getContentView().getText().toString());

        Server.grantCoins(a.customerId, 100);
        // The peer puts the sender on her list with relationType 3; the next send, now with coins,
        // must be refused with a toast.
        Server.post("api/relation/isBlackList", "token", b.token, "targetCustomerId", a.customerId, "relationType", "3");
        send(chat, "hello again");
        assertEquals(chat.getString(R.string.txt_you_her_black), ShadowToast.getTextOfLatestToast());

        NIMClient.getService(AuthService.class).login(new LoginInfo(b.customerId, "t"));
        idle(100);
        // Read on the peer's side, an empty recent list shows that neither text reached her.
        assertTrue(recents().isEmpty());
    }

    /** My contacts list the people I follow; following a fan back from the fans tab makes us friends. */
    @Test
    public void contactsListWhoIFollow() throws Exception {
        UserBean b = Server.signUp("13900000402", "secret1");
        UserBean c = Server.signUp("13900000403", "secret1");
        UserBean a = signedIn("13900000401");
        // The viewer follows the first user, and the second user follows the viewer, which makes
        // the second user a fan.
        Server.post("api/relation/isAttention", "token", a.token, "targetCustomerId", b.customerId, "relationType", "1");
        Server.post("api/relation/isAttention", "token", c.token, "targetCustomerId", a.customerId, "relationType", "1");
        ContactActivity contacts = open(ContactActivity.class, null);
        idle(500);
        tap(contacts, contacts.getString(R.string.contact_focus));
        idle(500);
        // The follow tab sits at pager index 2, so the tap must have moved the pager there.
        assertEquals(2, ((ViewPager) contacts.findViewById(R.id.vp_contact)).getCurrentItem());
        assertNotNull(shown(contacts.getWindow().getDecorView(), b.nickName));

        tap(contacts, contacts.getString(R.string.contact_fans));
        idle(300);
        // The follow button on the fan's row follows back, which the server should turn into a
        // friendship.
        row(shown(contacts.getWindow().getDecorView(), c.nickName)).findViewById(R.id.tv_follow_status).performClick();
        idle(500);
        // relationType 2 asks for friends; the fan must be the first entry.
        JsonArray friends = Server.post("api/relation/findFriends", "token", a.token, "relationType", "2").getAsJsonArray("data");
        assertEquals(c.customerId, friends.get(0).getAsJsonObject().get("customerId").getAsString());
    }

    /** The phone book is matched with the server: a registered number opens the profile, others get an SMS invite. */
    @Test
    public void phoneBookShowsWhoIsRegistered() throws Exception {
        UserBean b = Server.signUp("13900000502", "secret1");
        UserBean a = signedIn("13900000501");
        // The RoboCursor stands in for the contacts provider: data1 is the number column of the
        // Phone kind, and the numbers carry spaces and dashes so the app must strip them before
        // matching.
        RoboCursor book = new RoboCursor();
        book.setColumnNames(Arrays.asList("contact_id", "display_name", "data1"));
        book.setResults(new Object[][]{{"1", "Bob", "139 0000 0502"}, {"2", "Carl", "139-1111-2222"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, book);
        // The permissions are granted up front so that no runtime prompt blocks reading the book
        // or sending the invite.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS);
        ContactAddFriendActivity add = open(ContactAddFriendActivity.class, null);
        tap(add, add.getString(R.string.add_contact_friends));
        Intent next = shadowOf(add).getNextStartedActivity();
        ContactAddLocalActivity local = open(ContactAddLocalActivity.class, next);
        // The long idle covers reading the book, asking the server which numbers are registered,
        // and drawing the list.
        idle(800);

        View bob = row(shown(local.getWindow().getDecorView(), "Bob"));
        View carl = row(shown(local.getWindow().getDecorView(), "Carl"));
        // "139 0000 0502" matches the signed-up user once the spaces go, so that row has no invite
        // button; the other row keeps one.
        assertEquals(View.GONE, bob.findViewById(R.id.txt_add_friend).getVisibility());
        assertEquals(View.VISIBLE, carl.findViewById(R.id.txt_add_friend).getVisibility());
        bob.performClick();
        Intent profile = shadowOf(local).getNextStartedActivity();
        assertEquals(PersonalHomePagerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b.customerId, profile.getStringExtra("customerId"));

        carl.findViewById(R.id.txt_add_friend).performClick();
        Intent sms = shadowOf(local).getNextStartedActivity();
        // The dashes are removed from the invite address: "139-1111-2222" becomes
        // smsto:13911112222.
        assertEquals("smsto:13911112222", sms.getDataString());
        // The invite text carries the inviter's customer id.
        assertTrue(sms.getStringExtra("sms_body").contains(a.customerId));
    }

    /** A phone book where nobody is registered (the server matches none) lists every contact with an SMS invite, and no error. */
    @Test
    public void phoneBookWithNobodyRegisteredListsEveryoneToInvite() throws Exception {
        // Only a sign-up, with no IM login; the server holds no user with either number in the
        // book.
        Server.signUp("13900004701", "secret1");
        RoboCursor book = new RoboCursor();
        book.setColumnNames(Arrays.asList("contact_id", "display_name", "data1"));
        book.setResults(new Object[][]{{"1", "Dora", "139 2222 3333"}, {"2", "Evan", "139-4444-5555"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, book);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactAddLocalActivity local = open(ContactAddLocalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactAddLocalActivity.class));
        idle(800);

        // The empty layout stays hidden because the book has rows, even though the server matched
        // none of them.
        assertFalse(local.findViewById(R.id.empty_layout).isShown());
        for (String name : new String[]{"Dora", "Evan"}) {
            assertEquals(View.VISIBLE, row(shown(local.getWindow().getDecorView(), name)).findViewById(R.id.txt_add_friend).getVisibility());
        }
    }

    /** My notices show a new fan under new fans, and the official welcome under system notices. */
    @Test
    public void newFanShowsInMyNotices() throws Exception {
        UserBean b = Server.signUp("13900000602", "secret1");
        UserBean a = signedIn("13900000601");
        // Following the viewer makes this user a new fan, which the fans screen must list.
        Server.post("api/relation/isAttention", "token", b.token, "targetCustomerId", a.customerId, "relationType", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageParentActivity.class)
                .putExtra("type", MessageParentActivity.TYPE_NOTICE);
        MessageParentActivity notices = open(MessageParentActivity.class, intent);
        idle(300);
        // Each notice entry starts its own activity, which the test builds from the intent that
        // was started.
        notices.findViewById(R.id.message_new_fans).performClick();
        MessageFansActivity fans = open(MessageFansActivity.class, shadowOf(notices).getNextStartedActivity());
        idle(500);
        assertNotNull(shown(fans.getWindow().getDecorView(), b.nickName));

        idle(100);
        notices.findViewById(R.id.message_news_system).performClick();
        OfficialNoticeActivity official = open(OfficialNoticeActivity.class, shadowOf(notices).getNextStartedActivity());
        idle(500);
        assertNotNull(shown(official.getWindow().getDecorView(), "Welcome"));
    }

    /** Whoever opened my home page is listed among my visitors; clearing the list clears it on the server. */
    @Test
    public void visitorsAreListedAndCleared() throws Exception {
        UserBean b = Server.signUp("13900000702", "secret1");
        UserBean a = signedIn("13900000701");
        // Fetching the viewer's profile with the other user's token is what records the visit.
        Server.post("api/customer/customerInfo", "token", b.token, "customerId", a.customerId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageParentActivity.class)
                .putExtra("type", MessageParentActivity.TYPE_VISITOR);
        MessageParentActivity visitors = open(MessageParentActivity.class, intent);
        idle(500);

        // A long press on the visitor's row starts the visitor editor for a result.
        row(shown(visitors.getWindow().getDecorView(), b.nickName)).performLongClick();
        MyAccessListActivity edit = open(MyAccessListActivity.class, shadowOf(visitors).getNextStartedActivityForResult().intent);
        idle(500);
        // Save asks for confirmation; only the positive button clears the list and finishes the
        // editor.
        edit.findViewById(R.id.titlebar_tv_save).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(500);
        assertTrue(edit.isFinishing());
        // The server's access list must then be empty.
        assertEquals(0, Server.post("api/relation/customerAccessList", "token", a.token).getAsJsonArray("data").size());
    }

    /** The TextView with that text that is shown (it and its parents visible), or null. */
    private static TextView shown(View v, String text) {
        // INVISIBLE and GONE subtrees are cut off here, so a hidden copy of the text is never
        // returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first over the children in order, and the first exact match of the
        // whole text wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view a finger on that text reaches. */
    private static View row(View v) {
        // Fails with a clear assertion when the text was not found, instead of a
        // NullPointerException in the loop.
        assertNotNull(v);
        // The climb stops at the first clickable view, or at the top view when none of the
        // ancestors is clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(Activity activity, String text) throws InterruptedException {
        row(shown(activity.getWindow().getDecorView(), text)).performClick();
        idle(100);
    }

    private FragmentActivity messageTab() throws InterruptedException {
        FragmentActivity host = open(FragmentActivity.class, null);
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // pumped.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageChatFragment()).commitNow();
        idle(300);
        return host;
    }

    /**
     * Returns the first fragment of that type the support manager holds, or null; dialog fragments
     * show up too, since they are added to the same manager.
     */
    private static Fragment fragment(FragmentActivity host, Class<?> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static void send(NimChatActivity chat, String text) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.jmui_chat_input_et)).setText(text);
        TextView sendButton = chat.findViewById(R.id.jmui_send_msg_btn);
        // The button's label must read "Send" before the click.
        assertEquals("Send", sendButton.getText().toString());
        sendButton.performClick();
        idle(800);
    }

    private static UserBean signedIn(String phone) throws Exception {
        UserBean user = Server.signUp(phone, "secret1");
        // Runs the app's own IM login for the account that has just been signed up.
        new NimLoginHelper(RuntimeEnvironment.getApplication()).login2();
        idle(200);
        return user;
    }

    private NimChatActivity openChat(String target) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // target_id is the same extra the message tab puts on the chat intent.
        Intent intent = new Intent(app, NimChatActivity.class).putExtra("target_id", target);
        NimChatActivity chat = open(NimChatActivity.class, intent);
        idle(500);
        return chat;
    }

    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * controllers.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible; a null
        // intent gives it a default one.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The IM service outlives a test: its observers go with the screens, and the account logs out. */
    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Destroying each screen removes the IM observers it registered; otherwise they would
            // still be attached during the next test.
            controller.pause().stop().destroy();
        }
        // Logging out leaves the next test free to sign in a different account.
        NIMClient.getService(AuthService.class).logout();
    }

    /** The logged-in account's recent contacts: contact, last message, unread count, paid or not. */
    private static List<String> recents() throws InterruptedException {
        List<String> out = new ArrayList<>();
        // The callback fills out; the list is returned after a short idle, so a reply that comes
        // later than that leaves it empty.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable e) {
                for (RecentContact r : result) {
                    // The last message is looked up by its uuid so that its remote extension,
                    // which the recent contact does not carry, can be read.
                    IMMessage last = NIMClient.getService(MsgService.class)
                            .queryMessageListByUuidBlock(Collections.singletonList(r.getRecentMessageId())).get(0);
                    out.add(r.getContactId() + ":" + r.getContent() + ":" + r.getUnreadCount() + ":" + last.getRemoteExtension().get("isPay"));
                }
            }
        });
        idle(50);
        return out;
    }

    private static void idle(long ms) throws InterruptedException {
        // Runs at least once, alternating 20 ms of main-looper time with 20 ms of real sleep until
        // the wall-clock budget is spent; idle(100) gives about five rounds.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            // The real sleep lets other threads, such as the server's replies, post their work to
            // the looper that the next round runs.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
