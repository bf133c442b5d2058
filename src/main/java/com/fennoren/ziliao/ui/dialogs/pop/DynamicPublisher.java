/*
 * Lets the user pick a video or picture post from a menu anchored to a view, asks the server to
 * create the post, then opens the matching capture screen. showMenu maps the picked item to a
 * numeric type. publishDynamic sends that type through ContentRepository while a blocking loading
 * dialog is shown, and the success callback stores the returned theme in AppConfig before
 * dispatching. The video path checks runtime permissions first and requests them if needed. The
 * show and hide helpers share the loadingDialog field, so a hide always targets the dialog created
 * by the latest show call.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.dialogs.BottomGalleryAndPictureDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.ActionItem;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.PopMenu;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublisher {
    private LoadingDialogFragment loadingDialog;
    private Activity activity;
    private View anchorView;
    private ContentRepository api;

    public DynamicPublisher(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.api = new ContentRepository();
    }

    /**
     * Item tags, not list positions, decide the action: tag 1 is video and tag 2 is picture.
     */
    public void showMenu() {
        List<ActionItem> list = new ArrayList<>();
        list.add(new ActionItem(1, activity.getResources().getString(R.string.txt_video_dynamic)));
        list.add(new ActionItem(2, activity.getResources().getString(R.string.txt_picture_dynamic)));
        PopMenu popMenu = new PopMenu.Builder(activity).addData(list)
                .setTextColor(Color.WHITE)
                .setCornerRadius(5.0F)
                .setBackgroundColor(activity.getResources().getColor(R.color.colorTheme))
                .setCancelable(true)
                .setShowImage(false)
                .build();
        popMenu.setOnItemClickListener((item, position) -> onMenuItemClick(item, position));
        popMenu.show(anchorView);
    }

    // Menu tag 1 (video) requests type 1, tag 2 (picture) requests type 0.
    private void onMenuItemClick(ActionItem item, int position) {
        switch (item.getTag()) {
            case 1:
                publishDynamic(1);
                break;
            case 2:
                publishDynamic(0);
                break;
            default:
                break;
        }
    }

    /**
     * type is sent as a string, "1" for video or "0" for picture. The loading dialog cannot be
     * cancelled, so each callback path must call hideLoading to release the screen.
     */
    private void publishDynamic(int type) {
        showLoading("正在加载...");
        api.createAction(LaiXiApplication.tokenCustomerId, type + "", DynamicPublisher.this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBean((BaseUrlBean) data);
            }

            public void handleBean(BaseUrlBean<CreateActionBean> bean) {
                // A missing data payload leaves the previous AppConfig.actionTheme in place, but
                // the flow still continues to the capture screen.
                if (bean.data != null) {
                    AppConfig.actionTheme = bean.data.theme;
                }
                // The capture screen is started before hideLoading, so the loading dialog is
                // dismissed while the next screen is opening.
                dispatchPublish(type);
                hideLoading();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Server code "10004" gets a tips dialog whose positive button opens
                // EditSelfInfoActivity with isFromPush set; every other failure just toasts the
                // server message.
                if ("10004".equals(code)) {
                    DialogUtils.showTipsDialog(activity, activity.getString(R.string.txt_warm_tips), msg,
                            activity.getString(R.string.txt_go_to_authentication),
                            activity.getString(R.string.txt_cancel_authentication),
                            false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromPush", true);
                                    AppUtils.openActivity(activity, EditSelfInfoActivity.class, bundle);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            });
                } else {
                    ToastHelper.showToast(activity, msg);
                }
                // Runs after either branch, so the loading dialog closes even while the tips
                // dialog stays up.
                hideLoading();
            }
        });
    }

    /**
     * Only type 1 goes to the video recorder; any other value, including 0, opens the picture
     * chooser.
     */
    private void dispatchPublish(int type) {
        if (type == 1)
            openVideoRecorder();
        else
            openPictureChooser();
    }

    private void openPictureChooser() {
        BottomGalleryAndPictureDialogFragment.newInstance().show(activity.getFragmentManager(), "");
    }

    private void openVideoRecorder() {
        // When all four camera, audio and storage permissions are already held, the recorder opens
        // directly; otherwise the runtime request below decides.
        if (PermissionUtils.isGranted("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")) {
            // Returns early when AppUtils.isFastClick(1000L) reports a fast click, so no recorder
            // is launched on that call.
            if (AppUtils.isFastClick(1000L)) return;
            AppUtils.openActivity(activity, AliVideoRecoedActivity.class, null);
        } else {
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE",
                    "android.permission-group.STORAGE")
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if (AppUtils.isFastClick(1000L)) return;
                            AppUtils.openActivity(activity, AliVideoRecoedActivity.class, null);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // On denial the user is offered a shortcut to this app's system
                            // settings page; cancelling does nothing, and the recorder is not
                            // opened.
                            DialogUtils.showConfirmDialog(activity, "发布才艺作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限", "设置", "取消", new DialogCallback() {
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
    }

    /**
     * Each call creates a fresh fragment and overwrites loadingDialog, so hideLoading can reach
     * only the newest one. Nothing is shown once the activity is finishing. Any exception while
     * showing is printed and swallowed, leaving the caller running without a dialog.
     */
    public void showLoading(String message) {
        try {
            loadingDialog = LoadingDialogFragment.newInstance(message);
            if (!loadingDialog.isAdded() && !activity.isFinishing()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show(activity.getFragmentManager(), "");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Same flow as showLoading, except the user can cancel this dialog.
     */
    public void showCancelableLoading(String message) {
        try {
            loadingDialog = LoadingDialogFragment.newInstance(message);
            if (!loadingDialog.isAdded() && !activity.isFinishing()) {
                loadingDialog.setCancelable(true);
                loadingDialog.show(activity.getFragmentManager(), "");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog has been created yet or the latest one is not attached; errors
     * from dismissing are printed and ignored.
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
