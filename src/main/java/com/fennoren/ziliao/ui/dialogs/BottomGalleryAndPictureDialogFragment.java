/*
 * Offers a bottom sheet with three choices of picture source: take a photo, pick from the album,
 * or cancel. A photo or album press logs the click to analytics, then requests the camera and
 * storage permission groups. When they are granted, the sheet closes and hands the choice to an
 * OnPictureSourceListener. If no listener is set, it starts SendImgMomentActivity itself with a
 * type string. On denial, a confirm dialog offers the app's settings page. setOnPickTypeListener
 * adapts OnPickTypeListener into the same field.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.ui.activities.alivideo.SendImgMomentActivity;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

/**
 * Dialog 面板
 * Use the {@link BottomGalleryAndPictureDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BottomGalleryAndPictureDialogFragment extends BaseDialogFragment {

    @BindView(R.id.txt_dialog_photo)
    TextView mTxtDialogPhoto;

    @BindView(R.id.txt_dialog_album)
    TextView mTxtDialogAlbum;

    @BindView(R.id.txt_dialog_cancel)
    TextView mTxtDialogCancel;

    /**
     * Null means openCamera and openGallery launch SendImgMomentActivity themselves.
     */
    private OnPictureSourceListener listener;


    /**
     * getArguments then returns an empty bundle rather than null.
     */
    public static BottomGalleryAndPictureDialogFragment newInstance() {
        Bundle args = new Bundle();
        BottomGalleryAndPictureDialogFragment fragment = new BottomGalleryAndPictureDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no container's layout params apply to the root.
        return inflater.inflate(R.layout.dialog_person_profile, null);
    }


    /**
     * Returns true unconditionally, marking this as a bottom dialog for the base class.
     */
    @Override
    public boolean isBottomDialog() {
        return true;
    }


    @OnClick({R.id.txt_dialog_photo, R.id.txt_dialog_album, R.id.txt_dialog_cancel})
    public void onViewClicked(View view) {
        // Photo and album presses both pass through a permission request before anything opens;
        // cancel only dismisses.
        switch (view.getId()) {
            case R.id.txt_dialog_photo:
                requestCameraPermission();
                break;

            case R.id.txt_dialog_album:
                requestGalleryPermission();
                break;

            case R.id.txt_dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Dismisses before handing off, so the sheet closes whether the listener or the fallback
     * activity takes over. The fallback passes CAMERA_TYPE, whereas openGallery passes
     * GALLERY_TYPE.
     */
    public void openCamera() {
        dismiss();
        if (listener != null) {
            listener.onCameraSelected();
        } else {
            SendImgMomentActivity.start(getActivity(), "CAMERA_TYPE");
        }
    }

    public void openGallery() {
        dismiss();
        if (listener != null) {
            listener.onGallerySelected();
        } else {
            SendImgMomentActivity.start(getActivity(), "GALLERY_TYPE");
        }
    }

    /**
     * The analytics label is the button's text. The requested permission groups match
     * requestCameraPermission; only the granted path differs, opening the gallery instead of the
     * camera.
     */
    public void requestGalleryPermission() {
        Analytics.trackButtonClick(Analytics.getAppLabel(getActivity()), "从手机相册中选择");

        PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        openGallery();
                    }

                    @Override
                    public void onDenied() {
                        // On denial a confirm dialog is shown. The "设置" button calls
                        // PermissionUtils.launchAppDetailsSettings(), and "取消" takes no further action.
                        DialogUtils.showConfirmDialog(hostActivity,
                                "发布作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限",
                                "设置", "取消",
                                new DialogCallback() {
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
     * Mirrors requestGalleryPermission, with a different analytics label and openCamera on
     * success.
     */
    public void requestCameraPermission() {
        Analytics.trackButtonClick(Analytics.getAppLabel(getActivity()), "拍摄");
        PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        // Shows the same denial dialog as the gallery path.
                        DialogUtils.showConfirmDialog(hostActivity,
                                "发布作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限",
                                "设置", "取消",
                                new DialogCallback() {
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
     * Returns this so the call can be chained after newInstance. A later call replaces the earlier
     * listener.
     */
    public BottomGalleryAndPictureDialogFragment setListener(OnPictureSourceListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnPictureSourceListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    /**
     * The caller's names for the OnPictureSourceListener calls.
     */
    public BottomGalleryAndPictureDialogFragment setOnPickTypeListener(final OnPickTypeListener pickTypeListener) {
        // A null argument clears the listener, restoring the activity fallback in openCamera and
        // openGallery.
        return setListener(pickTypeListener == null ? null : new OnPictureSourceListener() {
            @Override
            public void onCameraSelected() {
                pickTypeListener.onCamera();
            }

            @Override
            public void onGallerySelected() {
                pickTypeListener.onGallery();
            }
        });
    }

    /**
     * Callback names adapted by setOnPickTypeListener onto OnPictureSourceListener.
     */
    public interface OnPickTypeListener {
        void onCamera();

        void onGallery();
    }
}
