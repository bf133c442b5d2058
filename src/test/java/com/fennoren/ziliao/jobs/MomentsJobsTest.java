package com.fennoren.ziliao.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.HostDriver;
import com.fennoren.ziliao.R;
import com.amap.api.location.AMapLocation;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.bean.NewCommentBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.activities.common.AddReportActivity;
import com.fennoren.ziliao.ui.activities.home.GirlPrivatePicActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.alivideo.MomentReportActivity;
import com.fennoren.ziliao.ui.activities.alivideo.SendImgMomentActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.MineInfoActivity;
import com.fennoren.ziliao.ui.activities.me.PrivatePhotosActivity;
import com.fennoren.ziliao.ui.activities.me.QrCodeActivity;
import com.fennoren.ziliao.ui.activities.me.RecommendAwardActivity;
import com.fennoren.ziliao.service.LocationService;
import com.fennoren.ziliao.ui.dialogs.BottomGalleryAndPictureDialogFragment;
import com.fennoren.ziliao.ui.dialogs.SendMomentDialogFragment;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.ui.dialogs.BottomMenuDialogFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.ui.fragments.home.HomeFollowMomentFragment;
import com.fennoren.ziliao.ui.fragments.moment.EditDialogFragment;
import com.fennoren.ziliao.ui.fragments.moment.ExpandDialogFragement;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Moments, from their own screens, with a signed-in user and the server stand-in. */
@RunWith(HostDriver.Phone.class)
public class MomentsJobsTest {

    /** What an earlier test may have left: frames paced by the clock (HostDriver.Phone turns clicks back on). */
    @Before
    public void freshTaps() {
        ShadowChoreographer.setPaused(false);
    }

    /** A person's moments list shows the two moments they posted, the newest first; the older row opens its detail. */
    @Test
    public void browseAPersonsMomentsAndOpenOne() throws Exception {
        UserBean author = Server.signUp("13800000101", "pass1234");
        publish(author, "first moment by the author", 1);
        publish(author, "second moment by the author", 1);
        Server.signUp("13800000102", "pass1234");
        RecyclerView list = momentsOf(author, 2);
        assertTrue(shows(list, "second moment by the author"));

        Activity detail = openDetail(list, 1);
        assertTrue(shows(detail.getWindow().getDecorView(), "first moment by the author"));
    }

    @Test
    public void browseNearbyMoments() throws Exception {
        UserBean author = Server.signUp("13800000111", "pass1234");
        publish(author, "a moment near you", 1);
        Server.signUp("13800000112", "pass1234");

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFollowMomentFragment page = HomeFollowMomentFragment.newInstance("1", "1", "附近");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView list = home.findViewById(R.id.recycler_view_home_dynamic);
        await(() -> shows(list, "a moment near you") && picturesShown(list.getChildAt(0), 1));
    }

    /**
     * Publishing asks the server first; a profile without a head picture is sent to the
     * profile editor, a complete one goes on to choose pictures.
     */
    @Test
    public void publishingNeedsACompleteProfile() throws Exception {
        UserBean me = Server.signUp("13800000201", "pass1234");
        Intent intent = new Intent().putExtra("targetCustomerId", me.customerId);
        Activity mine = Robolectric.buildActivity(MineInfoActivity.class, intent).setup().get();

        android.app.DialogFragment chooser = openPublishChooser(mine);
        TextView pictureMoment = chooser.getDialog().findViewById(R.id.txt_img_moment);
        assertEquals("Picture moment", pictureMoment.getText().toString());
        pictureMoment.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(EditSelfInfoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        Server.post("api/customer/editProfile", "token", me.token, "tokenCustomerId", me.customerId,
                "photo", System.getProperty("ziliao.server.url") + "files/head.jpg");
        openPublishChooser(mine).getDialog().findViewById(R.id.txt_img_moment).performClick();
        await(() -> mine.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomGalleryAndPictureDialogFragment));
    }

    /**
     * The picture moment's screen refuses a moment without a picture; with text and two
     * pictures chosen on the phone's picker it uploads them and publishes the moment, which the
     * author's moments list shows with both pictures loaded from the server.
     */
    @Test
    public void publishAPictureMoment() throws Exception {
        UserBean me = Server.signUp("13800000202", "pass1234");
        publish(me, "my day", 2);

        RecyclerView list = momentsOf(me, 1);
        assertTrue(shows(list, "my day"));
        await(() -> picturesShown(list.findViewHolderForAdapterPosition(0).itemView, 2));
    }

    /** With the phone's location known, a picture moment is stored at that place, latitude and longitude each in its own field. */
    @Test
    public void aPictureMomentIsStoredAtThePhonesLocation() throws Exception {
        UserBean me = Server.signUp("13900046203", "secret1");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        Robolectric.buildService(LocationService.class).create().get().onLocationChanged(fix);
        try {
            JsonObject stored = moment(me, publish(me, "a moment from here", 1));
            assertEquals(39.90, stored.get("latitude").getAsDouble(), 1e-6);
            assertEquals(116.40, stored.get("longitude").getAsDouble(), 1e-6);
        } finally {
            AppConfig.latitude = AppConfig.longitude = 0; // no fix for the tests after this one
        }
    }

    /** On a moment's detail, a like and two comments reach the server, the comment list and the tab counts. */
    @Test
    public void likeAndCommentOnAMoment() throws Exception {
        UserBean author = Server.signUp("13800000301", "pass1234");
        String id = publish(author, "a moment to comment on", 1);
        UserBean viewer = Server.signUp("13800000302", "pass1234");
        NewMomentDetailActivity detail = openDetail(momentsOf(author, 1), 0);

        detail.findViewById(R.id.fab_praise).performClick();
        TextView praiseTab = detail.findViewById(R.id.rb_praise);
        await(() -> "点赞 1".equals(praiseTab.getText().toString()));
        assertEquals("1", moment(viewer, id).get("isPraise").getAsString());

        for (String words : new String[] {"nice picture", "and a nice day"}) {
            detail.findViewById(R.id.input_container).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog edit = dialogFragment(detail, EditDialogFragment.class).getDialog();
            ((EditText) edit.findViewById(R.id.et_content)).setText(words);
            edit.findViewById(R.id.btn_send).performClick();
            await(() -> shows(detail.findViewById(R.id.recycler), words));
        }
        TextView commentTab = detail.findViewById(R.id.rb_comment);
        RecyclerView comments = detail.findViewById(R.id.recycler);
        comments.scrollToPosition(1);
        await(() -> "评论 2".equals(commentTab.getText().toString()) && shows(comments, "nice picture"));
        assertEquals("2", moment(viewer, id).get("commentCnt").getAsString());
    }

    /**
     * The moment's author replies to a comment; without a pass card the author may not delete
     * others' comments, so the comment's menu offers reply but no delete.
     */
    @Test
    public void theAuthorRepliesToAComment() throws Exception {
        UserBean author = Server.signUp("13800000311", "pass1234");
        String id = publish(author, "a moment with a comment", 1);
        UserBean viewer = Server.signUp("13800000312", "pass1234");
        Server.post("api/action/dynamicEvaluate", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "actionId", id, "commentContent", "lovely");
        signIn(author);
        NewMomentDetailActivity detail = openDetail(momentsOf(author, 1), 0);
        RecyclerView comments = detail.findViewById(R.id.recycler);
        await(() -> shows(comments, "lovely"));

        tapInRow(comments, 0, R.id.ll_lv1);
        await(() -> dialogFragment(detail, ExpandDialogFragement.class) != null);
        Dialog menu = dialogFragment(detail, ExpandDialogFragement.class).getDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        menu.findViewById(R.id.tv_reply).performClick();
        await(() -> dialogFragment(detail, EditDialogFragment.class) != null);
        Dialog edit = dialogFragment(detail, EditDialogFragment.class).getDialog();
        ((EditText) edit.findViewById(R.id.et_content)).setText("thank you");
        edit.findViewById(R.id.btn_send).performClick();
        await(() -> shows(comments, "thank you"));
        JsonArray all = Server.post("api/action/newComment", "token", author.token, "tokenCustomerId", author.customerId,
                "actionId", id).getAsJsonObject("data").getAsJsonArray("rootComments");
        assertEquals(2, all.size());
        assertEquals("thank you", all.get(0).getAsJsonObject().get("commentContent").getAsString());
        assertEquals(viewer.customerId, all.get(0).getAsJsonObject().get("opReplyCustomerId").getAsString());
    }

    /**
     * My private album uploads the pictures I add and saves them; another user sees them
     * locked and unlocks one for coins: without coins the user is offered a recharge; with coins
     * the tapped photo (only that one) is paid for, shows in the grid and opens in the viewer.
     */
    @Test
    public void unlockAPrivatePhoto() throws Exception {
        UserBean owner = Server.signUp("13800000401", "pass1234");
        Gallery.mediaStore(Gallery.pictures(2));
        Activity album = Robolectric.buildActivity(PrivatePhotosActivity.class).setup().get();
        tapInRow(album.findViewById(R.id.gv_report_pic), 0, View.NO_ID);
        // The phone's pictures on the app's album screen: both are ticked and confirmed.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Gallery.startedForResult(album);
        Activity phone = Robolectric.buildActivity(com.fennoren.ziliao.ui.activities.common.PhotoAlbumActivity.class, Gallery.declared(pick.intent)).setup().get();
        GridView mine = phone.findViewById(R.id.gv_album_pic);
        for (int i = 1; i <= 2; i++) {
            int at = i;
            mine.setSelection(at);
            await(() -> mine.getFirstVisiblePosition() <= at && at <= mine.getLastVisiblePosition());
            mine.getChildAt(at - mine.getFirstVisiblePosition()).findViewById(R.id.toggle_button).performClick();
        }
        phone.findViewById(R.id.btn_album).performClick();
        shadowOf(album).receiveResult(pick.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(R.id.tv_right).performClick();
        await(album::isFinishing);
        UserBean viewer = Server.signUp("13800000402", "pass1234");

        Intent intent = new Intent().putExtra("targetCustomerId", owner.customerId);
        Activity grid = Robolectric.buildActivity(GirlPrivatePicActivity.class, intent).setup().get();
        GridView photos = grid.findViewById(R.id.gv_private_pic);
        await(() -> photos.getAdapter().getCount() == 2);

        tapAndConfirm(photos);
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), grid.getString(R.string.dialog_recharge_txt)));
        ShadowDialog.getLatestDialog().dismiss();

        long coins = Server.grantCoins(viewer.customerId, 100);
        tapAndConfirm(photos);
        await(() -> shadowOf(grid).peekNextStartedActivity() != null);
        await(() -> pictureShown(photos.getChildAt(0).findViewById(R.id.img_private_pic_item)));
        Intent viewerScreen = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), viewerScreen.getComponent().getClassName());
        assertEquals(1, viewerScreen.getStringArrayListExtra("imageUrls").size());
        ViewPager pages = Robolectric.buildActivity(ImageDisplayActivity.class, viewerScreen).setup().get()
                .findViewById(R.id.img_disply_viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(1, pages.getChildCount());
        JsonObject wallet = Server.post("api/wallet/wallet", "token", viewer.token, "tokenCustomerId", viewer.customerId);
        assertEquals(coins - 50, wallet.getAsJsonObject("data").get("rechargeBal").getAsLong());
    }

    /**
     * From a moment's menu a viewer drops one moment (not interested) and then blocks its
     * author's moments; the author deletes their own moment. The lists and the server agree.
     */
    @Test
    public void manageMomentsFromTheirMenus() throws Exception {
        UserBean author = Server.signUp("13800000501", "pass1234");
        String kept = publish(author, "moment one", 1);
        publish(author, "moment two", 1);
        UserBean viewer = Server.signUp("13800000502", "pass1234");
        RecyclerView list = momentsOf(author, 2);

        tapInRow(list, 0, R.id.img_dynamic_more);
        menuItem(list, R.id.txt_unlike_moment).performClick();
        await(() -> rows(list) == 1);
        assertEquals(1, feedOf(viewer, author).size());

        tapInRow(list, 0, R.id.img_dynamic_more);
        menuItem(list, R.id.txt_hide_moment).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 0);
        assertEquals(0, feedOf(viewer, author).size());

        signIn(author);
        RecyclerView mine = momentsOf(author, 2);
        tapInRow(mine, 0, R.id.item_dynamic_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "删除动态成功".equals(ShadowToast.getTextOfLatestToast()) && rows(mine) == 1);
        JsonArray left = feedOf(author, author);
        assertEquals(1, left.size());
        assertEquals(kept, left.get(0).getAsJsonObject().get("actionId").getAsString());
    }

    /**
     * From the full-screen player a video moment's share sheet copies its link, made from the
     * share domain the server names and the moment's id.
     */
    @Test
    public void copyAVideoMomentsShareLink() throws Exception {
        UserBean author = Server.signUp("13800000601", "pass1234");
        String files = System.getProperty("ziliao.server.url") + "files/";
        String id = Server.post("api/action/createAction", "token", author.token, "tokenCustomerId", author.customerId,
                "actionType", "3", "actionTitle", "my video", "videoUrl", files + "v.mp4", "videoIcon", files + "v.jpg")
                .getAsJsonObject("data").get("actionId").getAsString();
        Server.signUp("13800000602", "pass1234");
        RecyclerView list = momentsOf(author, 1);
        tapInRow(list, 0, R.id.video_container);
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(NewVideoPlayerActivity.class, next).setup().get();
        RecyclerView videos = player.findViewById(R.id.rv_new_video_list);
        // Not on Wi-Fi: the player asks before it plays.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        tapInRow(videos, 0, R.id.tv_share_count);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapInRow(sheet.findViewById(R.id.recycler_view_action), 1, View.NO_ID);
        assertEquals(player.getString(R.string.toast_url), ShadowToast.getTextOfLatestToast());
        String copied = ((ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.contains(System.getProperty("ziliao.server.url") + "h5/") && copied.contains("actionId=" + id));
    }

    /** The invitation screen's QR button opens my QR code, drawn once the share logo has loaded. */
    @Test
    public void myShareQrCodeIsDrawn() throws Exception {
        Server.signUp("13800000603", "pass1234");
        Activity invite = Robolectric.buildActivity(RecommendAwardActivity.class).setup().get();
        invite.findViewById(R.id.tv_right).performClick();
        Activity qr = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        ImageView code = qr.findViewById(R.id.img_qr_code);
        Drawable placeholder = code.getDrawable();
        await(() -> code.getDrawable() != placeholder);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
    }

    /**
     * A moment is reported from its menu; the report needs a reason chosen, and the reasons
     * that need words need them; the server then holds the report.
     */
    @Test
    public void reportAMoment() throws Exception {
        UserBean author = Server.signUp("13800000701", "pass1234");
        String id = publish(author, "a moment to report", 1);
        UserBean viewer = Server.signUp("13800000702", "pass1234");
        RecyclerView list = momentsOf(author, 1);
        tapInRow(list, 0, R.id.img_dynamic_more);
        menuItem(list, R.id.txt_report_moment).performClick();
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        Activity report = Robolectric.buildActivity(MomentReportActivity.class, next).setup().get();
        RecyclerView reasons = report.findViewById(R.id.rv_moment_report_option);
        TextView submit = report.findViewById(R.id.txt_moment_submit_report);
        assertEquals("Submit", submit.getText().toString());

        submit.performClick();
        assertEquals("请选择举报分类", ShadowToast.getTextOfLatestToast());
        tapInRow(reasons, 7, View.NO_ID);
        assertFalse(submit.isEnabled());
        tapInRow(reasons, 1, View.NO_ID);
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        await(report::isFinishing);
        assertEquals(report.getString(R.string.toast_cl), ShadowToast.getTextOfLatestToast());
        assertEquals("1", Server.post("api/report/findIsReport", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "opCustomerId", author.customerId, "postId", id).getAsJsonObject("data").get("isReport").getAsString());
    }

    // ---- shared steps

    /**
     * The user, signed in, publishes a moment on the picture moment screen, which refuses it until
     * the screen's add-picture cell has had that many pictures chosen on the phone's picker; its id.
     */
    private static String publish(UserBean me, String text, int pictures) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent().putExtra("actionType", SendImgMomentActivity.galleryType);
        SendImgMomentActivity send = Robolectric.buildActivity(SendImgMomentActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.edit_send_dynamic)).setText(text);
        send.findViewById(R.id.tv_right).performClick();
        assertEquals("请至少添加一张图片。", ShadowToast.getTextOfLatestToast());

        tapInRow(send.findViewById(R.id.rv_moment_pic), 0, View.NO_ID);
        ((android.app.DialogFragment) send.getFragmentManager().findFragmentByTag("")).getDialog()
                .findViewById(R.id.txt_dialog_album).performClick();
        Gallery.choose(send, Gallery.pictures(pictures));
        send.findViewById(R.id.tv_right).performClick();
        await(send::isFinishing);
        return feedOf(me, me).get(0).getAsJsonObject().get("actionId").getAsString();
    }

    /** A person's moments list (MineInfoActivity) once it shows that many moments. */
    private static RecyclerView momentsOf(UserBean person, int count) throws Exception {
        Intent intent = new Intent().putExtra("targetCustomerId", person.customerId);
        RecyclerView list = Robolectric.buildActivity(MineInfoActivity.class, intent).setup().get()
                .findViewById(R.id.rv_personal_home_pager_dynamic);
        await(() -> rows(list) == count && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Taps the view with that id in the row (the row itself for NO_ID). */
    private static void tapInRow(RecyclerView list, int row, int id) {
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        (id == View.NO_ID ? item : item.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An item of the moment menu the list's screen shows. */
    private static View menuItem(RecyclerView list, int id) {
        android.app.DialogFragment menu = (android.app.DialogFragment) ((Activity) list.getContext()).getFragmentManager().findFragmentByTag("");
        assertTrue(menu instanceof BottomMenuDialogFragment);
        return menu.getDialog().findViewById(id);
    }

    /** A person's moments as the server lists them to the viewer. */
    private static JsonArray feedOf(UserBean viewer, UserBean person) {
        return Server.post("api/action/findListByType", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "customerId", person.customerId, "myCustomerId", viewer.customerId).getAsJsonArray("data");
    }

    /** Leaves the account signed in on this phone, as a login stores it. */
    private static void signIn(UserBean user) {
        PrefsHelper.putString2(RuntimeEnvironment.getApplication(), PrefsHelper.userInfoKey, new Gson().toJson(user));
        LaiXiApplication.reloadUser();
    }

    /** Taps the first photo of the grid and confirms its unlocking. */
    private static void tapAndConfirm(GridView photos) throws Exception {
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The own moments list's post button opens the chooser of pictures or video. */
    private static android.app.DialogFragment openPublishChooser(Activity mine) throws Exception {
        mine.findViewById(R.id.fl_post_now).performClick();
        await(() -> mine.getFragmentManager().findFragmentByTag("") instanceof SendMomentDialogFragment);
        return (android.app.DialogFragment) mine.getFragmentManager().findFragmentByTag("");
    }

    /** The dialog of that class the screen shows, or null. */
    private static DialogFragment dialogFragment(FragmentActivity screen, Class<? extends DialogFragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The moment as the server shows it to the user (HomeFollowPostBean's fields). */
    private static JsonObject moment(UserBean user, String id) {
        JsonObject reply = Server.post("api/action/findActionById", "token", user.token, "tokenCustomerId", user.customerId,
                "actionId", id);
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }

    /** The moment's detail screen, opened from its row of the moments list, once it shows the moment's picture. */
    private static NewMomentDetailActivity openDetail(RecyclerView list, int row) throws Exception {
        tapInRow(list, row, View.NO_ID);
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewMomentDetailActivity.class.getName(), next.getComponent().getClassName());
        NewMomentDetailActivity detail = Robolectric.buildActivity(NewMomentDetailActivity.class, next).setup().get();
        await(() -> picturesShown(detail.getWindow().getDecorView(), 1));
        return detail;
    }

    /** The picture came in from its address and is shown (Glide's request for the view completed). */
    private static boolean pictureShown(ImageView view) {
        Request request = new DrawableImageViewTarget(view).getRequest();
        return request != null && request.isComplete();
    }

    /** The moment's picture grid in that view shows that many pictures, each loaded. */
    private static boolean picturesShown(View moment, int count) {
        RecyclerView pictures = moment.findViewById(R.id.igv_dynamic_img);
        for (int i = 0; i < count; i++) {
            if (pictures.getChildCount() != count || !pictureShown(pictures.getChildAt(i).findViewById(R.id.img_dynamic_pic_item))) {
                return false;
            }
        }
        return true;
    }

    /** Lets the main looper and the background run in bounded steps until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A phone that kept the chat database of version 2 (gifts only) upgrades it and publishes a picture moment. */
    @Test
    public void aPictureMomentAfterUpgradingAnOldChatDatabase() throws Exception {
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("jmsg_im.db");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL(com.fennoren.ziliao.database.JmsgImContract.GiftTable.createSql);
        old.setVersion(2);
        old.close();
        UserBean me = Server.signUp("13800000203", "pass1234");
        publish(me, "after the upgrade", 1);
        assertTrue(shows(momentsOf(me, 1), "after the upgrade"));
    }

    /**
     * A report from a call's summary (channel 7: the call's id goes as the trade id) that failed
     * while the phone was offline is sent on the next tap with that call's id.
     */
    @Test
    public void aCallReportThatFailedIsSentAgainWithTheCallsId() throws Exception {
        UserBean peer = Server.signUp("13800000711", "pass1234");
        UserBean me = Server.signUp("13800000712", "pass1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostingBean call = new PostingBean(); // as the call's summary hands it on
        call.customerId = peer.customerId;
        call.postId = "call-711";
        Intent intent = new Intent().putExtra("postInfo", call).putExtra("channel", "7");
        AddReportActivity report = Robolectric.buildActivity(AddReportActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.edit_report_title_desc)).setText("rude on the call");
        GridView grid = report.findViewById(R.id.gv_report_pic);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_dialog_album).performClick();
        Intent pick = Gallery.startedForResult(report).intent; // the app's album answers with a picture
        shadowOf(report).receiveResult(pick, 8, new Intent().putStringArrayListExtra("picpaths",
                new ArrayList<>(Collections.singletonList(Gallery.pictures(1).get(0).getPath()))));

        String server = System.getProperty("ziliao.server.url");
        System.setProperty("ziliao.server.url", "http://127.0.0.1:1/"); // the phone is offline
        try {
            report.findViewById(R.id.btn_report_pic_submit).performClick();
            await(() -> report.getString(R.string.net_error_tips).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("ziliao.server.url", server);
        }
        Thread.sleep(1000); // the screen drops a second tap within a second
        report.findViewById(R.id.btn_report_pic_submit).performClick();
        await(report::isFinishing);
        assertEquals("1", Server.post("api/report/findIsReport", "token", me.token, "tokenCustomerId", me.customerId,
                "opCustomerId", peer.customerId, "postId", "call-711").getAsJsonObject("data").get("isReport").getAsString());
    }

    /**
     * Moments tapped earlier in the nearby tab and in another person's moments list stay in both
     * when the author deletes a moment from the detail opened from their own moments list.
     */
    @Test
    public void deletingAMomentLeavesTheOnesTappedEarlierInOtherLists() throws Exception {
        UserBean author = Server.signUp("13800000721", "pass1234");
        publish(author, "tapped earlier moment", 1);
        publish(author, "moment to delete", 1);
        UserBean other = Server.signUp("13800000722", "pass1234");
        publish(other, "someone else's moment", 1);
        signIn(author);
        RecyclerView theirs = momentsOf(other, 1);
        tapInRow(theirs, 0, View.NO_ID);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFollowMomentFragment page = HomeFollowMomentFragment.newInstance("1", "1", "附近");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView nearby = home.findViewById(R.id.recycler_view_home_dynamic);
        await(() -> titles(nearby).contains("someone else's moment") && titles(nearby).contains("moment to delete"));
        tapInRow(nearby, titles(nearby).indexOf("tapped earlier moment"), View.NO_ID);
        List<String> kept = titles(nearby);
        kept.remove("moment to delete");

        RecyclerView mine = momentsOf(author, 2);
        NewMomentDetailActivity detail = openDetail(mine, titles(mine).indexOf("moment to delete"));
        tapInRow(detail.findViewById(R.id.recycler_view), 0, R.id.item_dynamic_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals(Collections.singletonList("tapped earlier moment"), titles(mine));
        assertEquals(Collections.singletonList("someone else's moment"), titles(theirs));
        assertTrue(titles(nearby).toString(), titles(nearby).containsAll(kept));
    }

    /** The texts of the moments a list holds, in its order. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object moment : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((HomeFollowPostBean) moment).actionTitle);
        }
        return out;
    }

    /** Liking a moment on its detail leaves the counts of another person's moment at the same row of a list still open. */
    @Test
    public void likingAMomentLeavesTheCountsOfAnotherListsRow() throws Exception {
        UserBean author = Server.signUp("13800000731", "pass1234");
        publish(author, "moment to like", 1);
        UserBean other = Server.signUp("13800000732", "pass1234");
        publish(other, "someone else's moment", 1);
        Server.signUp("13800000733", "pass1234");
        RecyclerView theirs = momentsOf(other, 1);
        HomeFollowPostBean row = (HomeFollowPostBean) ((BaseQuickAdapter<?, ?>) theirs.getAdapter()).getData().get(0);
        String praises = row.praiseCnt;

        NewMomentDetailActivity detail = openDetail(momentsOf(author, 1), 0);
        detail.findViewById(R.id.fab_praise).performClick();
        TextView praiseTab = detail.findViewById(R.id.rb_praise);
        await(() -> "点赞 1".equals(praiseTab.getText().toString()));
        assertEquals("someone else's moment", row.actionTitle);
        assertEquals(praises, row.praiseCnt);
    }

    /**
     * A viewer deletes their comment from the quote inside the author's reply to it; the comment's
     * own row leaves the list.
     */
    @Test
    public void deletingAQuotedCommentRemovesItsOwnRow() throws Exception {
        UserBean author = Server.signUp("13800000741", "pass1234");
        String id = publish(author, "a moment with a reply", 1);
        UserBean viewer = Server.signUp("13800000742", "pass1234");
        String first = Server.post("api/action/dynamicEvaluate", "token", viewer.token, "tokenCustomerId", viewer.customerId,
                "actionId", id, "commentContent", "words to delete").getAsJsonObject("data").get("commentId").getAsString();
        Server.post("api/action/dynamicReply", "token", author.token, "tokenCustomerId", author.customerId,
                "opReplyId", first, "replyContent", "a reply quoting them");
        NewMomentDetailActivity detail = openDetail(momentsOf(author, 1), 0);
        RecyclerView comments = detail.findViewById(R.id.recycler);
        await(() -> commentIds(comments).size() == 2);

        tapInRow(comments, 1 - commentIds(comments).indexOf(first), R.id.ll_lv2);
        await(() -> dialogFragment(detail, ExpandDialogFragement.class) != null);
        dialogFragment(detail, ExpandDialogFragement.class).getDialog().findViewById(R.id.tv_delete).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(commentIds(comments).toString(), commentIds(comments).contains(first));
    }

    /** The ids of the comments a comment list holds, in its order. */
    private static List<String> commentIds(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object comment : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((NewCommentBean.RootCommentsBean) comment).getCommentId());
        }
        return out;
    }
}
