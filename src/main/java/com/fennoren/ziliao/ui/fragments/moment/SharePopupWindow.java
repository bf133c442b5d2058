/*
 * Builds a bottom popup for one feed post that offers sharing targets and post actions, both shown
 * as horizontal menus driven by the post's beans. The constructor inflates the layout, configures
 * the window, reads the beans into views and menus, derives the share link, then wires clicks, and
 * each step relies on the one before it. Menu taps are dispatched by each item's type string to
 * sharing, downloading, copying, reporting or visibility changes. Visibility and delete requests
 * go through requestAction, which reports results to an optional ShareActionCallback. A nested
 * settings popup reuses the same request paths.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aliyun.common.utils.MD5Util;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.ExpandMenuBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.activities.alivideo.MomentReportActivity;
import com.fennoren.ziliao.ui.activities.alivideo.ShareSendMsgActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.dialogs.CircleProgressLoadingDialogFragment;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow {
    private Context context;
    private View anchorView;
    private View shareLayout;
    private View settingLayout;
    private RecyclerView shareRecyclerView;
    private RecyclerView actionRecyclerView;
    private Button cancelButton;
    /**
     * Fixed option views for public, private, delete and friends-only; they live in settingLayout,
     * which is shown only for some showType values.
     */
    private View publicView, privateView, deleteView, friendsView;
    private ShareMenuAdapter shareAdapter, actionAdapter;
    private PostingBean postingBean;
    private HomeFollowPostBean feedBean;
    /**
     * Link used for third-party sharing and for the copied text; derived once in initShareUrl and
     * never refreshed.
     */
    private String shareUrl;
    private String customerId;
    private String momentId;
    private String shareCode;
    private VideoApi api;
    /**
     * Optional outside listener; umShareListener forwards share events to it only when it is
     * non-null.
     */
    private UMShareListener shareListener;
    private View contentView;
    private CircleProgressLoadingDialogFragment loadingDialog;
    /**
     * When false, the "not interested" entry is left out of the action menu for posts the current
     * user does not own.
     */
    private boolean showUninterested;

    public SharePopupWindow(Context context, View anchorView, HomeFollowPostBean feedBean, PostingBean bean, String momentId) {
        this(context, anchorView, feedBean, bean, momentId, true);
    }

    /**
     * The order of calls matters: contentView must exist before initWindow, initViews reads both
     * beans and sets shareCode, initShareUrl needs that shareCode, and bindListeners needs the
     * adapters and views created by initViews.
     */
    public SharePopupWindow(Context context, View anchorView, HomeFollowPostBean feedBean, PostingBean bean, String momentId, boolean showUninterested) {
        super();
        this.context = context;
        this.anchorView = anchorView;
        this.postingBean = bean;
        this.feedBean = feedBean;
        this.momentId = momentId;
        api = new VideoApi();
        contentView = LayoutInflater.from(this.context).inflate(R.layout.item_share_about_layout, null);
        this.showUninterested = showUninterested;
        initWindow();
        initViews();
        initShareUrl();
        bindListeners();

    }

    /**
     * Full width and content height. Focusable plus outside-touchable with a background drawable
     * lets touches outside the window or the back key dismiss it, since PopupWindow on older
     * platform versions only handles those when a background is set.
     */
    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.CommentDialogAnim);
    }

    private void initShareUrl() {
        // shareCode must already be set by initViews here; the "0" and "3" arguments are passed to
        // Utils.getVideoShareUrl as given.
        shareUrl = Utils.getVideoShareUrl(momentId, "0", "3", shareCode, postingBean.musicId, feedBean.actionId, feedBean.liveId);
    }

    public void show() {
        // Shows the popup at the bottom edge of the window that holds anchorView, not next to the
        // anchor itself.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void initViews() {
        // customerId is read before buildActionMenu runs below, because that method compares it
        // with the signed-in user to choose between delete/settings and report entries.
        customerId = postingBean.customerId;
        shareCode = postingBean.shareCode;
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        shareRecyclerView = contentView.findViewById(R.id.recycler_view_share);
        // Menu lists are built once here from feedBean and the login state; later changes to the
        // beans do not rebuild them.
        shareAdapter = new ShareMenuAdapter(buildShareMenu());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        AppUtils.setupRecyclerWithDecoration(shareRecyclerView, manager, null);
        shareRecyclerView.setAdapter(shareAdapter);

        publicView = contentView.findViewById(R.id.tv_public);
        privateView = contentView.findViewById(R.id.tv_private);
        deleteView = contentView.findViewById(R.id.tv_delete);
        friendsView = contentView.findViewById(R.id.tv_friends);

        shareLayout = contentView.findViewById(R.id.share_layout);
        settingLayout = contentView.findViewById(R.id.setting_layout);

        actionRecyclerView = contentView.findViewById(R.id.recycler_view_action);
        this.actionAdapter = new ShareMenuAdapter(buildActionMenu());
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        AppUtils.setupRecyclerWithDecoration(actionRecyclerView, manager1, null);
        actionRecyclerView.setAdapter(this.actionAdapter);

        // For showType "2" or "4" the share row is replaced by the fixed settings row; any other
        // value, including null, shows the share row and hides the settings row.
        shareLayout.setVisibility("2".equals(feedBean.showType) || "4".equals(feedBean.showType) ? View.GONE : View.VISIBLE);
        settingLayout.setVisibility("2".equals(feedBean.showType) || "4".equals(feedBean.showType) ? View.VISIBLE : View.GONE);
        // Hides the option that matches the current showType, using the codes listed at
        // requestAction: "4" hides friends-only and "2" hides private, so the current setting is
        // not offered again.
        if ("4".equals(feedBean.showType)) {
            friendsView.setVisibility(View.GONE);
        } else if ("2".equals(feedBean.showType)) {
            privateView.setVisibility(View.GONE);
        }
    }

    /**
     * Every share target first needs the storage permission group. On grant the item's type picks
     * the target and the popup closes; on denial a dialog offers the app settings screen and the
     * popup stays open.
     */
    private void onShareMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        PermissionUtils.permission("android.permission-group.STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The type is read from the adapter at grant time by position, so it
                        // relies on the share list not changing while the permission prompt is
                        // open.
                        String type = shareAdapter.getData().get(position).getType();
                        switch (type) {
                            case "SHARE_FRIEND":
                                shareToFriend();
                                break;
                            case "SHARE_SINA":
                                shareTo(SHARE_MEDIA.SINA);
                                break;
                            case "SHARE_QQ":
                                shareTo(SHARE_MEDIA.QQ);
                                break;
                            case "SHARE_QZONE":
                                shareTo(SHARE_MEDIA.QZONE);
                                break;
                            case "SHARE_WECHAT":
                                shareTo(SHARE_MEDIA.WEIXIN);
                                break;
                            case "SHARE_MOMENT":
                                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                        }
                        // Dismissal happens after the share or activity launch has started; those
                        // use context, not this popup's views.
                        dismiss();


                    }

                    @Override
                    public void onDenied() {
                        DialogUtils.showDialog(context, "温馨提示", context.getResources().getString(R.string.text_share_premission), context.getResources().getString(R.string.text_setting_now), "取消", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        });
                    }
                }).request();
    }

    /**
     * All click wiring lives here, so it must run after initViews has created the adapters and
     * option views. The RxView subscriptions are not disposed and last as long as the views.
     */
    private void bindListeners() {
        shareAdapter.setOnItemClickListener((adapter, view, position) -> onShareMenuItemClick(adapter, view, position));
        actionAdapter.setOnItemClickListener((adapter, view, position) -> onActionMenuItemClick(adapter, view, position));


        RxView.clicks(cancelButton)
                .subscribe(o -> onCancelClicked(o));

        RxView.clicks(publicView)
                .subscribe(o -> onPublicClicked(o));
        RxView.clicks(privateView)
                .subscribe(o -> onPrivateClicked(o));
        RxView.clicks(deleteView)
                .subscribe(o -> onDeleteClicked(o));
        RxView.clicks(friendsView)
                .subscribe(o -> onFriendsClicked(o));
    }

    /**
     * Chooses an action by the tapped item's type string. The popup is dismissed right after the
     * switch, while the permission prompt, dialogs or downloads it starts keep running on context.
     */
    private void onActionMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        String type = actionAdapter.getData().get(position).getType();
        switch (type) {
            case "ACTION_SAVE_LOCAL":
                // Saving needs the storage permission group; on denial a dialog points the user to
                // the app settings screen instead of downloading.
                PermissionUtils.permission("android.permission-group.STORAGE")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                saveVideoToLocal();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                DialogUtils.showDialog(context, "请在设置中开启存储权限", context.getResources().getString(R.string.text_setting_now), "取消", new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                });
                            }
                        })
                        .request();
                break;
            case "ACTION_COPY":
                copyLink();
                break;
            case "ACTION_REPORT":
                report();
                break;
            case "ACTION_UNINTERESTED":
                onUninterested();
                break;
            // "ACTION_DELTED" must match the type string used in buildActionMenu exactly, or the
            // delete entry does nothing.
            case "ACTION_DELTED":
                confirmDelete();
                break;
            case "ACTION_SETTING":
                showSettingMenu();
                break;
        }
        dismiss();
    }

    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    /**
     * The numeric codes follow the mapping listed above requestAction: 3 public, 2 private, 4
     * friends only. Delete goes through a confirmation dialog instead of calling requestAction(1)
     * directly.
     */
    private void onPublicClicked(Object o) throws Exception {
        requestAction(3);
        dismiss();
    }

    private void onPrivateClicked(Object o) throws Exception {
        requestAction(2);
        dismiss();
    }

    private void onDeleteClicked(Object o) throws Exception {
        confirmDelete();
        dismiss();
    }

    private void onFriendsClicked(Object o) throws Exception {
        requestAction(4);
        dismiss();
    }

    /**
     * Asks the server to remove this post's record for the signed-in user. On success the callback
     * receives feedBean so the caller can drop the post from its list; on failure a non-empty
     * message is shown as a toast.
     */
    private void onUninterested() {
        // handleUnLogin returning true ends the method before any request is sent.
        if (LaiXiApplication.handleUnLogin(context)) return;
        api.removeRecord(LaiXiApplication.tokenCustomerId, "" + feedBean.actionId, this, new ApiCallback() {
            @Override
            public void onSuccess(Object bean) {
                handleUninterested((BaseUrlBean<Object>) bean);
            }

            public void handleUninterested(BaseUrlBean<Object> bean) {
                callback.onUninterestedDone(feedBean);

            }

            @Override
            public void onFailed(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(context, msg);
                }
            }
        });
    }

    /**
     * Downloads the post's video into the camera directory under a name derived from the post, so
     * saving the same post twice finds the earlier file. Example: videoUrl ending in "clip.mp4"
     * gives type ".mp4" and fileName MD5(actionId) + ".mp4".
     */
    private void saveVideoToLocal() {
        // The standard-quality URL is preferred and the plain videoUrl is the fallback when it is
        // empty.
        String videoUrl = feedBean.videoUrlStandard;
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = feedBean.videoUrl;
        }
        final String actionId = feedBean.actionId;
        // Without a URL or an actionId there is nothing to download or name, so only a toast is
        // shown.
        if (TextUtils.isEmpty(videoUrl) ||
                TextUtils.isEmpty(actionId)) {
            ToastUtils.showShort("暂不支持下载");
            return;
        }
        int index = videoUrl.lastIndexOf(".");
        // The extension is taken from the last dot to the end of the URL, dot included.
        String type = videoUrl.substring(index, videoUrl.length());
        final String fileName = MD5Util.getMD5(actionId) + type;
        String destPath = FileUtils2.getCameraDirPath() + File.separator + fileName;
        File file = new File(destPath);
        // An existing file with the derived name counts as already saved, so no second download
        // starts.
        if (file.exists()) {
            ToastUtils.showShort("视频已保存到DCIM目录/Camera");
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            loadingDialog = CircleProgressLoadingDialogFragment.newInstance("正在保存到本地", "");
            // The progress dialog needs an Activity fragment manager, so context must be an
            // Activity here; the same cast is used for runOnUiThread below.
            loadingDialog.show(((Activity) context).getFragmentManager(), "");
            FileDownloader.getInstance().download(videoUrl, FileUtils2.getCameraDirPath(), new FileDownloader.DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    ToastUtils.showShort("视频已保存到DCIM/Camera目录");
                    // The downloader picks its own file name, so the result is renamed to the
                    // derived name; that lets the existence check above match on a later save.
                    File savedFile = new File(FileUtils2.getCameraDirPath(), fileName);
                    // scan the file where it ends up after the rename
                    scanMediaFile(file.renameTo(savedFile) ? savedFile.getAbsolutePath() : file.getAbsolutePath());
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onDownloading(long progress, long max) {
                    ((Activity) context).runOnUiThread(() -> loadingDialog.setProgress(progress));
                }

                @Override
                public void onDownloadFailed() {
                    ToastUtils.showShort("下载视频失败");
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Asks the media scanner to index one file so gallery apps list it; the completion listener
     * only logs the path and the resulting content URI.
     */
    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new
                MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Deletion needs an explicit confirmation; only the positive button sends requestAction(1),
     * and cancelling does nothing.
     */
    public void confirmDelete() {
        DialogUtils.showDialog(context, "确定删除?", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                requestAction(1);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        });
    }

    /**
     * For showType "1" or "3" a two-item list offers friends-only or private. Any other showType
     * opens the nested settings popup, which has its own public, private, delete and friends-only
     * options.
     */
    private void showSettingMenu() {
        if ("1".equals(feedBean.showType) || "3".equals(feedBean.showType)) {
            new MaterialDialog.Builder(context).items(new CharSequence[]{"设为仅好友可见", "设为私密"}).itemsCallback((dialog, itemView, position, text) -> onSettingSelected(dialog, itemView, position, text)).show();
        } else {
            new MomentSettingPopup(context, feedBean).showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Position matches the list built in showSettingMenu: 0 is friends-only (code 4) and 1 is
     * private (code 2); other positions do nothing.
     */
    private void onSettingSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0:
                requestAction(4);
                break;
            case 1:
                requestAction(2);
                break;
        }
    }

    /**
     * Falls back to the share_wx_qq resource string, formatted with an empty argument, when the
     * post has no title. shareTo builds its title from that resource directly rather than calling
     * this method.
     */
    public String getShareTitle() {
        return TextUtils.isEmpty(postingBean.title) ? StringUtils2.getString(context, R.string.share_wx_qq, "") : postingBean.title;
    }

    private String getShareMsg() {
        // An empty message is replaced by two spaces, so the share call always receives non-empty
        // text.
        return TextUtils.isEmpty(postingBean.msg) ? "  " : postingBean.msg;
    }

    /**
     * Uses the post photo as a URL-based image when present, otherwise decodes the app logo
     * bitmap, so a share always carries an image.
     */
    public UMImage getShareImage() {
        UMImage umImage = null;

        if (!TextUtils.isEmpty(postingBean.photo)) {
            umImage = new UMImage(context, postingBean.photo);
        }

        if (umImage == null) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.app_logo);
            umImage = new UMImage(context, thumb);
        }
        return umImage;
    }

    /**
     * Without a signed-in user this opens login instead. Otherwise it copies liveId from feedBean
     * into postingBean before serializing it, which changes the shared postingBean object.
     */
    private void shareToFriend() {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context, LoginActivity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShareVideo", true);
            postingBean.liveId = feedBean.liveId;
            bundle.putSerializable("postingBean", postingBean);
            AppUtils.openActivity(context, ShareSendMsgActivity.class, bundle);
        }
    }

    private void shareTo(SHARE_MEDIA share_media) {
        String title = StringUtils2.getString(context, R.string.share_wx_qq, "");
        // The context is cast to Activity for the sharing helper, and results go through
        // umShareListener so an outside listener set later still receives them.
        ShareHelper.shareWithDefaultImageAndText((Activity) context, title, "" + getShareMsg(), shareUrl, getShareImage(), share_media, umShareListener);
    }

    public void report() {
        if (checkLogin()) return;
        HomeFollowPostBean bean = feedBean;
        if (bean != null) {
            // The report screen is opened with the fixed type 5 and the feed bean; a null feedBean
            // silently skips it.
            MomentReportActivity.startReport(context, 5, bean, null);
        }
    }

    /**
     * Returns true after starting the login screen when no user is signed in; callers return early
     * on true.
     */
    private boolean checkLogin() {
        if (LaiXiApplication.ub == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    public void copyLink() {
        // The share_video_sms format string receives the post title and shareUrl in that order; a
        // null title is formatted as "null".
        String shareWord = String.format(context.getString(R.string.share_video_sms), postingBean.title, shareUrl);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(shareWord);
        ToastHelper.showToast(context, context.getString(R.string.toast_url));
    }

    /**
     * The in-app friend entry is always present. For actionType "6" it is the only entry, since
     * the external targets are skipped, so such a share menu has one item.
     */
    private List<ExpandMenuBean> buildShareMenu() {
        List<ExpandMenuBean> shareMenu = new ArrayList<>();
        shareMenu.add(new ExpandMenuBean("站内好友", R.mipmap.share_friends_icon, "SHARE_FRIEND"));
        if (!"6".equals(feedBean.actionType)) {
            shareMenu.add(new ExpandMenuBean("微信好友", R.mipmap.share_wx_icon, "SHARE_WECHAT"));
            shareMenu.add(new ExpandMenuBean("朋友圈", R.mipmap.share_wx_moment_icon, "SHARE_MOMENT"));
            shareMenu.add(new ExpandMenuBean("QQ好友", R.mipmap.share_qq_icon, "SHARE_QQ"));
            shareMenu.add(new ExpandMenuBean("QQ空间", R.mipmap.share_qzone_icon, "SHARE_QZONE"));
            shareMenu.add(new ExpandMenuBean("微博", R.mipmap.share_sina_icon, "SHARE_SINA"));
        }
        return shareMenu;
    }

    /**
     * Entries depend on actionType and on ownership. Example: another user's post with actionType
     * "1" and showUninterested true gives download, copy link, report and not interested; the
     * user's own post with actionType "6" gives only delete.
     */
    private List<ExpandMenuBean> buildActionMenu() {
        List<ExpandMenuBean> shareMenu = new ArrayList<>();
        if (!"6".equals(feedBean.actionType)) {
            shareMenu.add(new ExpandMenuBean("下载", R.mipmap.share_download_icon, "ACTION_SAVE_LOCAL"));
        }
        if (!"6".equals(feedBean.actionType)) {
            shareMenu.add(new ExpandMenuBean("复制链接", R.mipmap.share_copy_url_icon, "ACTION_COPY"));
        }
        if (LaiXiApplication.isMySelf(customerId)) {
            shareMenu.add(new ExpandMenuBean("删除", R.mipmap.share_delete_icon, "ACTION_DELTED"));
            if (!"6".equals(feedBean.actionType)) {
                shareMenu.add(new ExpandMenuBean("设置权限", R.mipmap.share_setting_icon, "ACTION_SETTING"));
            }
        } else {
            shareMenu.add(new ExpandMenuBean("举报", R.mipmap.share_report_icon, "ACTION_REPORT"));
            if (showUninterested) {
                shareMenu.add(new ExpandMenuBean("不感兴趣", R.mipmap.share_unlike_icon, "ACTION_UNINTERESTED"));
            }
        }
        return shareMenu;
    }


    /**
     * Inner adapter shared by both menus; each row shows the item's icon and title, and click
     * handling is attached in bindListeners.
     */
    public class ShareMenuAdapter extends BaseQuickAdapter<ExpandMenuBean, BaseViewHolder> {

        public ShareMenuAdapter(@Nullable List<ExpandMenuBean> data) {
            super(R.layout.item_share_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpandMenuBean menuBean) {
            bindItem(helper, menuBean);
        }

        protected void bindItem(BaseViewHolder helper, ExpandMenuBean menuBean) {
            helper.setImageResource(R.id.iv_icon, menuBean.getRes()).
                    setText(R.id.tv_title, menuBean.getTitle());
        }
    }

    /**
     * Created once per popup and handed to every share call. It looks up shareListener at event
     * time, so setShareListener works even after a share has started.
     */
    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (shareListener != null) {
                shareListener.onStart(share_media);
            }

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (shareListener != null) {
                shareListener.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (shareListener != null) {
                shareListener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (shareListener != null) {
                shareListener.onCancel(share_media);
            }
        }
    };

    /**
     * Returns this so it can be chained with setCallback and show.
     */
    public SharePopupWindow setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    // action: 1 delete, 2 private, 3 public, 4 friends only
    public void requestAction(int action) {
        // Requires a signed-in user, like the other server actions.
        if (checkLogin()) return;

        String actionId = feedBean.actionId;
        final String liveId = feedBean.liveId;
        // Sends the action code with the post's actionId and liveId. Each success toasts and, when
        // a callback is set, reports deletion or the new visibility code as a string matching the
        // numeric code.
        new ContentRepository().sendRequest(action, actionId, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object t) {
                switch (action) {
                    case 1:
                        ToastHelper.showToast(context, "删除动态成功");
                        if (callback != null) {
                            callback.onVideoDeleted();
                        }
                        break;
                    case 2:
                        ToastHelper.showToast(context, "设置私密成功");
                        if (callback != null) {
                            callback.onVisibilityChanged("2");
                        }

                        break;
                    case 3:
                        ToastHelper.showToast(context, "设置公开成功");
                        if (callback != null) {
                            callback.onVisibilityChanged("3");
                        }

                        break;
                    case 4:
                        // For code 4 the callback runs before the toast, unlike codes 2 and 3.
                        if (callback != null) {
                            callback.onVisibilityChanged("4");
                        }
                        ToastHelper.showToast(context, "设置好友可见成功");
                        break;
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure shows the server message as given; unlike onUninterested, an empty
                // message is not filtered out.
                ToastHelper.showToast(context, msg);
            }
        }, liveId);
    }

    /**
     * Optional; every use in requestAction checks it for null, while onUninterested calls it
     * directly.
     */
    private ShareActionCallback callback;

    public SharePopupWindow setCallback(ShareActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onVisibilityChanged receives "2", "3" or "4", the same codes requestAction uses.
     */
    public interface ShareActionCallback {
        void onVideoDeleted();

        void onUninterestedDone(HomeFollowPostBean feedBean);

        void onVisibilityChanged(String type);
    }

    /**
     * Inner settings popup opened from showSettingMenu. It hides the option matching showType,
     * then sends visibility or delete requests through the outer window's requestAction and
     * confirmDelete, and closes itself through its own dismiss.
     */
    public class MomentSettingPopup extends PopupWindow {
        private TextView publicView, privateView, deleteView, friendsView;
        private View contentView;

        /**
         * The context and feedBean parameters shadow the outer fields of the same names; the outer
         * fields are still used through requestAction.
         */
        public MomentSettingPopup(Context context, HomeFollowPostBean feedBean) {
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_setting_menu_layout, null);
            publicView = contentView.findViewById(R.id.tv_public);
            privateView = contentView.findViewById(R.id.tv_private);
            deleteView = contentView.findViewById(R.id.tv_delete);
            friendsView = contentView.findViewById(R.id.tv_friends);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(contentView);
            setFocusable(true);
            setOutsideTouchable(true);
            // As in initWindow, the background drawable lets outside touches and the back key
            // close this popup; it uses its own animation style.
            setBackgroundDrawable(new BitmapDrawable());
            setAnimationStyle(R.style.CommonDialogAnim);
            if ("4".equals(feedBean.showType)) {
                friendsView.setVisibility(View.GONE);
            } else if ("2".equals(feedBean.showType)) {
                privateView.setVisibility(View.GONE);
            }
            RxView.clicks(publicView)
                    .subscribe(o -> onPublicClicked(o));
            RxView.clicks(privateView)
                    .subscribe(o -> onPrivateClicked(o));
            RxView.clicks(deleteView)
                    .subscribe(o -> onDeleteClicked(o));
            RxView.clicks(friendsView)
                    .subscribe(o -> onFriendsClicked(o));
        }

        /**
         * Its own handlers shadow the outer ones of the same names, so dismiss here closes only
         * this nested popup.
         */
        private void onPublicClicked(Object o) throws Exception {
            requestAction(3);
            dismiss();
        }

        private void onPrivateClicked(Object o) throws Exception {
            requestAction(2);
            dismiss();
        }

        private void onDeleteClicked(Object o) throws Exception {
            confirmDelete();
            dismiss();
        }

        private void onFriendsClicked(Object o) throws Exception {
            requestAction(4);
            dismiss();
        }
    }

}
