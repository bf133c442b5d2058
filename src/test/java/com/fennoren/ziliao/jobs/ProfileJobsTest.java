/*
 * Robolectric tests that drive the app's profile, settings, help, report and invite screens
 * against a running server, checking both what the screens show and what the server then returns.
 * Each test calls Server.signUp for fresh accounts, opens screens through open or setup, and acts
 * through tap or performClick. Because replies arrive asynchronously, it polls with waitFor, which
 * also runs the main looper. Every controller built here is recorded in opened so closeScreens can
 * tear it down after the test. The setup step advances the shadow clock and unpauses frames, so no
 * test inherits the previous one's timing state.
 */
package com.fennoren.ziliao.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.EventMessage.CertifyPicEvent;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.EditInformationActivity;
import com.fennoren.ziliao.ui.activities.me.EditOpenAlbumPhotoActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.MineInfoActivity;
import com.fennoren.ziliao.ui.dialogs.BottomGalleryAndPictureDialogFragment;
import com.fennoren.ziliao.ui.dialogs.SendMomentDialogFragment;
import com.fennoren.ziliao.ui.activities.me.GiftSecretActivity;
import com.fennoren.ziliao.ui.activities.me.HelpActivity;
import com.fennoren.ziliao.ui.activities.me.EditNickOrSignActivity;
import com.fennoren.ziliao.ui.activities.me.MyRecommendActivity;
import com.fennoren.ziliao.ui.activities.me.NewMsgActivity;
import com.fennoren.ziliao.ui.activities.me.ReportQuestionActivity;
import com.fennoren.ziliao.ui.activities.me.SettingActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.fragments.mine.EditSelfStepInfoFragment;
import com.fennoren.ziliao.ui.widgets.slidingmenus.SlideMenuLayout;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.PrefsHelper;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostDriver.Phone.class)
public class ProfileJobsTest {

    /**
     * Holds every controller that setup built, in the order it was built. JUnit makes a new
     * instance for each test method, so the list only ever holds the current test's screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Each test's clock starts where the last one's did; taps of a test are never within a second
     * of the last test's (AppUtils.isFastClick). An earlier test may leave frames paused
     * (HostDriver.Phone turns ButterKnife's clicks back on).
     */
    @Before
    public void aWhileLater() {
        // Five seconds is well past the one-second gap, so the first tap of a test is never
        // swallowed as a fast click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        ShadowChoreographer.setPaused(false);
    }

    /** The screens a test opened are closed (they would go on hearing the app's events). */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // The order follows the lifecycle: setup left each screen resumed, so it is paused
            // before it is stopped and destroyed.
            screen.pause().stop().destroy();
        }
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void viewSomeonesHomePageFollowAndPraise() throws Exception {
        // Her profile is edited before the page opens, so the page's first load already carries
        // these values.
        UserBean her = Server.signUp("13900000101", "secret1");
        Server.post("api/customer/editProfile", "token", her.token, "nickName", "Lily", "motto", "brand new day", "sex", "0");
        UserBean me = Server.signUp("13900000102", "secret1");

        Activity page = open(PersonalHomePagerActivity.class, "customerId", her.customerId);
        TextView nick = page.findViewById(R.id.txt_personal_nickname);
        // The nickname comes from a network reply, so the test polls instead of reading it
        // straight away.
        waitFor(() -> "Lily".contentEquals(nick.getText()));
        TextView fans = page.findViewById(R.id.txt_personal_follow);
        assertEquals("0", fans.getText().toString());

        // The follow request answers later, so the label is polled; the server count below
        // confirms the relation was stored, not only displayed.
        tap(page, R.id.ll_personal_add_follow);
        waitFor(() -> "1".contentEquals(fans.getText()));
        assertEquals(1, Server.post("api/relation/findRelationCount", "customerId", her.customerId)
                .getAsJsonObject("data").get("fansCnt").getAsInt());

        TextView praise = page.findViewById(R.id.txt_personal_praise);
        assertEquals("0", praise.getText().toString());
        tap(page, R.id.txt_personal_praise);
        waitFor(() -> "1".contentEquals(praise.getText()));
        // The record is read with my token, so goddessCnt and isGoddess reflect my praise as the
        // server sees it from my side.
        com.google.gson.JsonObject seen = Server.post("api/customer/customerInfo", "token", me.token, "customerId", her.customerId)
                .getAsJsonObject("data").getAsJsonObject("customerInfo");
        assertEquals("1", seen.get("goddessCnt").getAsString());
        assertEquals("1", seen.get("isGoddess").getAsString());
        View album = page.findViewById(R.id.banner_personal_album);
        // The album banner must be laid out square: its width equals its height.
        assertEquals(album.getWidth(), album.getHeight());
    }

    @Test
    public void myOwnPageOpensTheSideMenuAndItsEditorGetsMyProfile() throws Exception {
        UserBean me = Server.signUp("13900000201", "secret1");
        Server.post("api/customer/editProfile", "token", me.token, "nickName", "Momo", "sex", "1");

        Activity page = open(PersonalHomePagerActivity.class, "customerId", me.customerId);
        TextView nick = page.findViewById(R.id.txt_personal_nickname);
        waitFor(() -> "Momo".contentEquals(nick.getText()));
        View square = page.findViewById(R.id.fl_personal_above_root);
        // The certification tag sits directly inside the square above-root frame, whose width
        // matches the banner's height.
        assertEquals(square, page.findViewById(R.id.txt_personal_certify_tag).getParent());
        assertEquals(square.getWidth(), page.findViewById(R.id.banner_personal_album).getHeight());
        // tv_right on my own page opens the right side of the slide menu, which holds the edit
        // entries.
        tap(page, R.id.tv_right);
        assertTrue(((SlideMenuLayout) page.findViewById(R.id.slideMenu)).isRightSlideOpen());

        tap(page, R.id.tvEditInformation);
        // Robolectric records the started intent rather than launching it, so the test reads it to
        // check its target and the profile bean passed in detail_bean.
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(EditInformationActivity.class.getName(), editor.getComponent().getClassName());
        PersonalDetailProfileBean bean = (PersonalDetailProfileBean) editor.getSerializableExtra("detail_bean");
        assertEquals("Momo", bean.customerInfo.nickName);
    }

    @Test
    public void editMyNicknameSavesItAndShowsIt() throws Exception {
        UserBean me = Server.signUp("13900000401", "secret1");

        Activity info = open(EditInformationActivity.class);
        TextView nick = info.findViewById(R.id.tvNick);
        // With no nickname set, the screen should show the one from the signup reply.
        waitFor(() -> me.nickName.contentEquals(nick.getText()));
        tap(info, R.id.rlNick);
        ShadowActivity.IntentForResult forNick = shadowOf(info).getNextStartedActivityForResult();
        // The editor is not launched automatically, so it is built from the exact intent the info
        // screen sent for a result.
        Activity edit = setup(Robolectric.buildActivity(EditNickOrSignActivity.class, forNick.intent));
        EditText field = edit.findViewById(R.id.edit_profile_nickname);
        assertEquals(me.nickName, field.getText().toString());
        // The spaces around the name check that it is trimmed: the server must store "Nana".
        field.setText(" Nana ");
        tap(edit, R.id.tv_right);
        waitFor(edit::isFinishing);

        assertEquals("Nana", Server.post("api/customer/customerInfo", "token", me.token, "customerId", me.customerId)
                .getAsJsonObject("data").getAsJsonObject("customerInfo").get("nickName").getAsString());
        // Hands the editor's result code and intent back to the info screen, as the framework
        // would on return, which is what updates its label.
        shadowOf(info).receiveResult(forNick.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Nana", nick.getText().toString());
    }

    /** My page's side menu opens the album editor; a picture from the gallery is uploaded and saved, and my page shows it. */
    @Test
    public void anAlbumPictureIsUploadedAndShownOnMyPage() throws Exception {
        UserBean me = Server.signUp("13900000402", "secret1");
        // Granting storage and camera up front keeps the picker from stopping to ask for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity page = open(PersonalHomePagerActivity.class, "customerId", me.customerId);
        TextView count = page.findViewById(R.id.txt_personal_certify_tag);
        // A new account's counter reads "1/0"; after one upload the test expects "1/1".
        waitFor(() -> "1/0".contentEquals(count.getText()));
        tap(page, R.id.tv_right);
        tap(page, R.id.tvEditGallery);

        Activity album = setup(Robolectric.buildActivity(EditOpenAlbumPhotoActivity.class, shadowOf(page).getNextStartedActivity()));
        RecyclerView pictures = album.findViewById(R.id.gv_album_pic);
        // The first cell of the album grid opens the picture chooser.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        Gallery.crop(Gallery.choose(album, Gallery.pictures(1)));
        tap(album, R.id.tv_right);
        waitFor(album::isFinishing);

        // The album field the server now returns must be a URL that actually serves an image.
        String url = Server.post("api/customer/userInfo", "token", me.token).getAsJsonObject("data").get("album").getAsString();
        assertTrue(url, served(url));
        TextView shown = open(PersonalHomePagerActivity.class, "customerId", me.customerId).findViewById(R.id.txt_personal_certify_tag);
        waitFor(() -> "1/1".contentEquals(shown.getText()));
    }

    /** Taps as a user does, letting the main looper run (ButterKnife re-enables clicks from it). */
    @Test
    public void turningOnCallOnlineNoticesIsSavedAndKept() throws Exception {
        UserBean me = Server.signUp("13900000501", "secret1");

        Activity settings = open(NewMsgActivity.class);
        CompoundButton videoOnline = settings.findViewById(R.id.switch_video_online_notify);
        assertFalse(videoOnline.isChecked());
        tap(settings, R.id.switch_video_online_notify);
        // Each polling round makes a fresh userInfo request until the server shows the flag set to
        // "1".
        waitFor(() -> "1".equals(Server.post("api/customer/userInfo", "token", me.token)
                .getAsJsonObject("data").get("videoOnlineMsgFlag").getAsString()));
        // The switch state is also kept locally; the test waits for the preference to hold "1".
        waitFor(() -> "1".equals(PrefsHelper.getStringWithDefault(settings, "key_video_online_switch", "")));
        assertTrue(videoOnline.isChecked());
    }

    @Test
    public void hidingMeFromTheGoddessListIsSavedAndKept() throws Exception {
        UserBean me = Server.signUp("13900000601", "secret1");

        Activity privacy = open(GiftSecretActivity.class);
        assertFalse(((CompoundButton) privacy.findViewById(R.id.goddess_sw_toggle)).isChecked());
        tap(privacy, R.id.goddess_sw_toggle);
        // The preference key includes the customer id, so the flag is kept per account; turning
        // the switch on stores "0".
        waitFor(() -> "0".equals(PrefsHelper.getStringWithDefault(privacy, "goddessFlag" + me.customerId, "")));
        assertEquals("0", Server.post("api/customer/userInfo", "token", me.token).getAsJsonObject("data").get("goddessFlag").getAsString());
    }

    @Test
    public void clearingTheCacheEmptiesItAndSaysSo() throws Exception {
        Server.signUp("13900000701", "secret1");
        // A 2 MiB file of zeros (2 × 1024 × 1024 = 2,097,152 bytes) is placed in the cache, so the
        // settings screen should report "2.00M".
        File chat = new File(FileUtils2.getCacheDirI(RuntimeEnvironment.getApplication()), "voice.amr");
        chat.getParentFile().mkdirs();
        Files.write(chat.toPath(), new byte[2 * 1024 * 1024]);

        Activity settings = open(SettingActivity.class);
        TextView cache = settings.findViewById(R.id.txt_setting_cache);
        waitFor(() -> "2.00M".contentEquals(cache.getText()));
        tap(settings, R.id.rlayout_setting_clean);
        // After cleaning, both the label and the file must be gone, and the screen's own toast
        // string confirms it.
        waitFor(() -> "0.00M".contentEquals(cache.getText()));
        assertFalse(chat.exists());
        assertEquals(settings.getString(R.string.toast_huanc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensTheServersPageOnRecharges() throws Exception {
        Server.signUp("13900000801", "secret1");

        Activity help = open(HelpActivity.class);
        tap(help, R.id.rlayout_help_recharge);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        Activity web = setup(Robolectric.buildActivity(WebActivity.class, page));
        // The property is appended to directly, so the expected URL is the server base followed by
        // "h5/charge".
        assertEquals(System.getProperty("ziliao.server.url") + "h5/charge",
                shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    /**
     * A problem report wants a description and a photo; with the photo from the gallery, a
     * phone number and its code and the time, it uploads the photo and is sent, and the server
     * holds the report with the photo it serves.
     */
    @Test
    public void aProblemReportIsSentWithItsPhoto() throws Exception {
        Server.signUp("13900000802", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The form's global-layout listener sets a width each layout, asking for another frame:
        // frames come with the clock here, as on a phone, and the test lets a few pass.
        ShadowChoreographer.setPaused(true);

        Activity report = open(ReportQuestionActivity.class);
        // Choosing the "else" category shows the form fragment; frames() lets its transaction and
        // layout run.
        report.findViewById(R.id.tv_else_question).performClick();
        frames();
        View form = ((ReportQuestionActivity) report).getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        // Sending the empty form checks the validation order: the description is asked for first,
        // then the photo.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请简要描述一下问题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_advice)).setText("the app froze");
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请上传照片，以便我们定位问题。", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) form.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Gallery.choose(report, Gallery.pictures(1));
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000802");
        // The verification button asks for a code; polling with frames keeps the clock moving so
        // the reply is delivered.
        form.findViewById(R.id.verfity_button).performClick();
        // Here the replies come with the clock, which the frames move on.
        waitFor(() -> {
            frames();
            return report.getString(R.string.toast_yzm).equals(ShadowToast.getTextOfLatestToast());
        });
        ((EditText) form.findViewById(R.id.et_code)).setText(Server.code("13900000802"));
        for (int field : new int[]{R.id.tv_date, R.id.tv_time}) {
            form.findViewById(field).performClick();
            // button1 is the dialog's positive button, so each picker is confirmed with its preset
            // value.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // the picker's OK
        }
        form.findViewById(R.id.tv_right).performClick();
        waitFor(() -> {
            frames();
            return report.isFinishing();
        });

        assertEquals("我们已收到你们的反馈，会尽快给您回复！", ShadowToast.getTextOfLatestToast());
        // The newest stored report is the one just sent; it must hold exactly one picture, and
        // that picture's URL must serve an image.
        List<?> reports = (List<?>) Server.stored("reports");
        List<?> photos = (List<?>) Server.field(reports.get(reports.size() - 1), "pictures");
        assertEquals(1, photos.size());
        assertTrue(served((String) photos.get(0)));
    }

    /**
     * Runs the main looper through five 16 ms slices, 80 ms in all, so posted work and frame
     * callbacks due in each slice run in turn while frames are paused.
     */
    private static void frames() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void bindingMyInvitersCodeShowsWhoInvitedMe() throws Exception {
        UserBean her = Server.signUp("13900000901", "secret1");
        Server.post("api/customer/editProfile", "token", her.token, "nickName", "Lily");
        // Her invite code is read from the server, so the test binds exactly what a user would
        // have been given.
        String herCode = Server.post("api/customer/userInfo", "token", her.token).getAsJsonObject("data").get("code").getAsString();
        UserBean me = Server.signUp("13900000902", "secret1");

        Activity invite = open(MyRecommendActivity.class);
        View unbound = invite.findViewById(R.id.ll_unbind_code);
        // The unbound section appears only after the screen's status request answers.
        waitFor(() -> unbound.getVisibility() == View.VISIBLE);
        ((EditText) invite.findViewById(R.id.edt_dialog_rec_code)).setText(herCode);
        tap(invite, R.id.btn_bind_code);
        TextView tips = invite.findViewById(R.id.tv_bind_tips);
        waitFor(() -> "Invited by Lily".contentEquals(tips.getText()));
        // Once bound, the entry section is hidden and the server marks my invite status as "1".
        assertEquals(View.GONE, unbound.getVisibility());
        assertEquals("1", Server.post("api/customer/userInfo", "token", me.token).getAsJsonObject("data").get("inviteStatus").getAsString());
    }

    /**
     * Completing the profile wants an avatar first; with an avatar from the gallery and the
     * certification photo (the picker's crop confirmed) it uploads both and submits the profile for
     * review; the server serves the avatar, which my page shows, and my moments page (MineInfoActivity),
     * which asked for it, now goes on to the choice of pictures.
     */
    @Test
    public void aNewUserCompletesHerProfileWithAnAvatarAndACertificationPhoto() throws Exception {
        UserBean me = Server.signUp("13900000301", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        Activity edit = open(EditSelfInfoActivity.class);
        // The button exists only after the screen's first content loads, so its presence is
        // polled.
        waitFor(() -> edit.findViewById(R.id.tv_fill_all_info) != null);
        tap(edit, R.id.tv_fill_all_info);
        Fragment info = ((EditSelfInfoActivity) edit).getSupportFragmentManager().findFragmentByTag("EditSelfStep2Fragment");
        assertTrue(info instanceof EditSelfStepInfoFragment && info.isVisible());
        View form = info.getView();
        // Saving with no avatar must stop at the avatar toast, before any upload.
        tap(form, R.id.tvSave);
        assertEquals("请选择要上传的头像图片", ShadowToast.getTextOfLatestToast());

        tap(form, R.id.ll_profile_upload_head);
        Gallery.crop(Gallery.choose(edit, Gallery.pictures(1)));
        // The certification photo, as the camera screen (AliTakePhotoActivity) hands it on.
        EventBus.getDefault().post(new CertifyPicEvent(Gallery.pictures(1).get(0).getPath()));
        // Idling runs whatever the post queued on the main thread before Save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        tap(form, R.id.tvSave);
        waitFor(edit::isFinishing);

        assertEquals("您的资料已提交审核", ShadowToast.getTextOfLatestToast());
        String avatar = Server.post("api/customer/userInfo", "token", me.token).getAsJsonObject("data").get("photo").getAsString();
        assertTrue(avatar, served(avatar));
        TextView shown = open(PersonalHomePagerActivity.class, "customerId", me.customerId).findViewById(R.id.txt_personal_certify_tag);
        waitFor(() -> "1/1".contentEquals(shown.getText()));
        // My moments page is opened for my own id, so the post button leads toward posting.
        Activity mine = open(MineInfoActivity.class, "targetCustomerId", me.customerId);
        tap(mine, R.id.fl_post_now);
        // The send-moment dialog is looked up under the tag it is shown with; choosing the image
        // option must replace it with the gallery-or-camera dialog under that tag.
        waitFor(() -> mine.getFragmentManager().findFragmentByTag("") instanceof SendMomentDialogFragment);
        ((DialogFragment) mine.getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.txt_img_moment).performClick();
        waitFor(() -> mine.getFragmentManager().findFragmentByTag("") instanceof BottomGalleryAndPictureDialogFragment);
    }

    /** The address answers with a picture (the server holds and serves the uploaded file). */
    private static boolean served(String url) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only a 200 reply with an image content type counts as served.
            return get.getResponseCode() == 200 && get.getContentType().startsWith("image/");
        } finally {
            get.disconnect();
        }
    }

    private static void tap(Activity screen, int id) {
        // Searching from the decor view finds the id anywhere in the window, including the action
        // bar.
        tap(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        // Idling right after the click runs whatever the click posted to the main thread, such as
        // work done at once or the re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The extras must come in key/value pairs; for example, open(X, "customerId", id) puts one
     * string extra under "customerId".
     */
    private Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return setup(Robolectric.buildActivity(screen, intent));
    }

    private Activity setup(ActivityController<? extends Activity> screen) {
        // The controller is recorded before it runs, then setup() drives it through create, start
        // and resume to a visible screen.
        opened.add(screen);
        return screen.setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This is a wall-clock deadline of five seconds, not the shadow clock, because network
        // replies take real time.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // When the deadline passes, the failure message carries the last toast, which usually
            // tells why the screen gave up.
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping lets background threads such as network calls make progress between looper
            // runs.
            Thread.sleep(30);
        }
    }

    /** Clearing the cache deletes it off the UI thread: the files go while the main thread runs nothing. */
    @Test
    public void clearingTheCacheLeavesTheUiThreadFree() throws Exception {
        Server.signUp("13900000702", "secret1");
        File chat = new File(FileUtils2.getCacheDirI(RuntimeEnvironment.getApplication()), "voice2.amr");
        chat.getParentFile().mkdirs();
        Files.write(chat.toPath(), new byte[2 * 1024 * 1024]);

        Activity settings = open(SettingActivity.class);
        TextView cache = settings.findViewById(R.id.txt_setting_cache);
        // Waits until the size has been computed and is non-zero, so the cleaning below has
        // something to delete.
        waitFor(() -> cache.getText().toString().endsWith("M") && !"0.00M".contentEquals(cache.getText()));
        // This click does not idle the main looper, so deletion can only happen if it runs on
        // another thread.
        settings.findViewById(R.id.rlayout_setting_clean).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (chat.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(30); // the main looper is not run meanwhile
        }
        assertFalse(chat.exists());
        // The label update comes back through the main thread, so waitFor, which idles it, is used
        // here.
        waitFor(() -> "0.00M".contentEquals(cache.getText()));
    }
}
