/*
 * Takes a photo with the system camera on behalf of an Activity or a support Fragment and gives
 * the saved file path to an ApiCallback. takePhoto records the mode and the callback and requests
 * camera and storage permission. If permission is granted, launchCamera chooses a timestamped file
 * and starts the capture intent; if it is denied, a dialog offers the app's settings page. The
 * host must forward its onActivityResult to handleCameraResult. That method checks that the file
 * exists, then returns the path directly or first runs CodeUtils.decode on it. photoFile,
 * needDecode and resultCallback are shared fields, so only the latest capture is tracked.
 */
package com.fennoren.ziliao.ui.listener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.lib.gallerypick.inter.DecodeCallback;
import com.fennoren.ziliao.lib.gallerypick.utils.CodeUtils;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.io.File;
import java.util.List;

/**
 * 相机拍照辅助类，处理系统拍照并处理异常
 */
public class CameraCaptureHelper {

    /**
     * handleCameraResult matches this request code, so the host must pass requestCode through
     * unchanged.
     */
    private static final int REQUEST_CAPTURE = 0x11;

    private static final int REQUEST_CODE_2 = 0x12;
    private Context context;
    private File photoFile;
    private Activity activity;
    private Fragment fragment;
    private boolean needDecode = true;
    private ApiCallback<String> resultCallback;

    public CameraCaptureHelper(Activity activity) {
        this.context = activity;
        this.activity = activity;

    }

    public CameraCaptureHelper(Fragment fragment) {
        // The context comes from getActivity(), so the fragment must already be attached when this
        // helper is built.
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * 开始拍照，拍照之后需要回调处理拍照之后的图片
     *
     * @param callback 拍照的回调
     */
    public void takePhoto(ApiCallback<String> callback) {
        // Defaults to decoding the photo before returning its path.
        takePhoto(true, callback);
    }

    /**
     * 开始拍照，拍照之后需要回调处理拍照之后的图片
     *
     * @param needDecode 是否需要解码，如果不需要解码则直接返回图片的文件地址
     * @param callback   拍照的回调，返回图片的文件地址
     */
    @SuppressLint("WrongConstant")
    public void takePhoto(boolean needDecode, ApiCallback<String> callback) {
        this.needDecode = needDecode;
        this.resultCallback = callback;
        PermissionUtils.permission(
                Manifest.permission_group.CAMERA
                , Manifest.permission_group.STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        launchCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        showPermissionDialog();
                    }
                })
                .request();
    }

    protected void launchCamera() {
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        // The file is named with the current milliseconds plus ".png" and placed in the chat
        // directory.
        photoFile = new File(FileUtils2.getChatDir(context), System.currentTimeMillis() + ".png");
        if (Build.VERSION.SDK_INT < 24) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The Activity takes precedence over the Fragment, and the result is delivered to
        // whichever one started the capture.
        if (activity != null) {
            activity.startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
        } else if (fragment != null) {
            fragment.startActivityForResult(takePictureIntent, REQUEST_CAPTURE);
        }
    }

    /**
     * 显示授权框
     */
    private void showPermissionDialog() {
        DialogUtils.showConfirmDialog(context, "拍照需要获取摄像头和存储权限，请确认是否打开相应权限", "设置", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Opens the system details page of this app so the user can grant the permissions
                // by hand.
                PermissionUtils.launchAppDetailsSettings(); // 打开当前应用的权限设置页
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        });
    }

    /**
     * 处理相机返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果返回码
     * @param data        数据
     */
    public void handleCameraResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. Success is judged by whether photoFile exists, not by
        // resultCode.
        if (requestCode == REQUEST_CAPTURE) {

            //拍照文件不存在，或未创建
            if (photoFile == null || !photoFile.exists()) {
                if (this.resultCallback != null) {
                    this.resultCallback.onFailed("OPEN_CAMERA_ACTION", "图片文件创建失败");
                }
                return;
            }
            final String path = photoFile.getAbsolutePath();
            if (needDecode) {

                // When the decoder succeeds on the photo, the photo is rejected with a toast and
                // onFailed. The path is delivered only when decoding fails.
                CodeUtils.decode(path, new DecodeCallback() {
                    @Override
                    public void onDecodeSuccess() {
                        String text = context.getString(R.string.txt_post_picture_no_qrcode_premission);
                        ToastHelper.showToast(context, text);
                        if (resultCallback != null) {
                            resultCallback.onFailed("OPEN_CAMERA_ACTION", text);
                        }
                    }

                    @Override
                    public void onDecodeFailed() {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(path);
                        }
                    }
                });
            } else {
                if (resultCallback != null) {
                    resultCallback.onSuccess(path);
                }
            }
        }
    }
}
