/*
 * Opens the in-app gallery picker set up either for a single cropped image or for multi-select,
 * first asking for camera and storage permission when either is missing. A private builder
 * assembles a GalleryConfig whose handler forwards picked paths to the caller's ApiCallback and
 * turns a cancel into onFailed("-1", ...). The public entry points then adjust that builder for
 * crop or multi-select, store the config in a static field and hand it to GalleryPick. Both static
 * fields are shared by every call, so the isFromMoment value set by one call stays in force for
 * all later ones until changed again.
 */
package com.fennoren.ziliao.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.lib.gallerypick.config.GalleryConfig;
import com.fennoren.ziliao.lib.gallerypick.config.GalleryPick;
import com.fennoren.ziliao.lib.gallerypick.inter.IHandlerCallBack;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    /**
     * Last config built. The permission callback reads this field only when permission is granted,
     * so a second open call made before the user answers replaces the config that callback will
     * open.
     */
    private static GalleryConfig galleryConfig;
    /**
     * Starts true and is changed only by openGalleryFromMoment. Both config builders copy its
     * current value into each new config.
     */
    private static boolean isFromMoment = true;


    /**
     * Records the moment flag before delegating, so openGallery builds its config with it. The
     * value is not restored afterwards and applies to later plain openGallery calls too.
     */
    public static void openGalleryFromMoment(final Activity activity, boolean isFromMoment, boolean isShowCamera, int maxSize,
                                             boolean isCrop, List<String> pathList, final ApiCallback<List<String>> iHandlerCallBack) {
        ImagePicker.isFromMoment = isFromMoment;
        openGallery(activity, isShowCamera, maxSize, isCrop, pathList, iHandlerCallBack);
    }

    /**
     * Builds a config from the arguments, then either switches on crop or enables multi-select
     * capped at maxSize, replacing the builder's default cap of 9. For example, maxSize 3 with
     * isCrop false lets the user pick up to three images. A null pathList is accepted and becomes
     * an empty preselection. Results come back only through iHandlerCallBack.
     */
    public static void openGallery(final Activity activity, boolean isShowCamera, int maxSize,
                                   boolean isCrop, List<String> pathList, final ApiCallback<List<String>> iHandlerCallBack) {
        galleryConfig = buildGalleryConfig(activity, pathList, isShowCamera, isCrop, iHandlerCallBack);

        // Crop mode skips the multi-select branch, so maxSize is ignored whenever isCrop is true.
        if (isCrop) {
            galleryConfig.getBuilder()
                    .crop(true)
            ;
        } else {
            galleryConfig.getBuilder()
                    .multiSelect(true)
                    .maxSize(maxSize)
                    .build();
        }
        // The gallery opens directly only when both camera and write-storage permission are
        // already held; otherwise the system permission request runs first.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // Reads the static field rather than a local, so it opens whatever
                            // config is current at the moment the user grants.
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(activity);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            DialogUtils.showConfirmDialog(activity, "开启存储和相机权限", "选择本地相册需要打开存储和相机权限，现在设置？",
                                    "设置", "取消", new DialogCallback() {
                                        @Override
                                        public void onPositive(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                                            // Sends the user to the system details screen for this
                                            // app so the permissions can be switched on there.
                                            PermissionUtils.launchAppDetailsSettings();
                                        }

                                        @Override
                                        public void onNegative(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {

                                        }
                                    });
                        }
                    })
                    .request();
        } else {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(activity);
        }
    }


    /**
     * Assembles the shared base config: a Glide-backed image loader, a handler that adapts gallery
     * events to the caller's ApiCallback, the file provider authority, the preselected paths,
     * single-select with a cap of 9, the crop settings and camera button visibility.
     */
    private static GalleryConfig buildGalleryConfig(Context mContext, List<String> mPathList, boolean isShowCamera,
                                                    boolean isCrop, ApiCallback<List<String>> callBack) {

        // Replaces a null selection with an empty list, so pathList always receives a list.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        return new GalleryConfig.Builder()
                .imageLoader(new DisplayGlideImageLoad())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        // Passes the picked paths through unchanged.
                        callBack.onSuccess(photoList);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel is reported as a failure with code "-1", so callers must read
                        // that code as the user backing out rather than as an error.
                        callBack.onFailed("-1", "取消");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onClickCamera() {
                        // Sets an application-wide flag as soon as the camera entry is tapped,
                        // before any photo exists.
                        LaiXiApplication.isToTakePhoto = true;
                    }
                })
                .provider("com.fennoren.ziliao.fileProvider")
                .pathList(mPathList)
                .multiSelect(false)
                .multiSelect(false, 9)
                .maxSize(9)
                .crop(isCrop)
                .crop(isCrop, 1, 1, 600, 600)
                .isShowCamera(isShowCamera)
                .isFromMoment(isFromMoment)
                .filePath("/Gallery/Pictures")//图片存放路径
                .build();
    }


    /**
     * 打开相册公用方法
     */
    public static void openGalleryWithLimits(final Activity activity, boolean isShowCamera, int maxSize, boolean isCrop,
                                             List<String> pathList,
                                             boolean closeEWCode, boolean openFileMaxSize, long maxLength,
                                             final ApiCallback<List<String>> iHandlerCallBack) {
        // Same flow as openGallery, but the config also carries closeEWCode, openFileMaxSize and
        // maxLength.
        galleryConfig = buildGalleryConfigWithLimits(pathList, isShowCamera, isCrop, closeEWCode, openFileMaxSize, maxLength, iHandlerCallBack);

        // As in openGallery, maxSize applies only when crop is off.
        if (isCrop) {
            galleryConfig.getBuilder()
                    .crop(true)
            ;
        } else {
            galleryConfig.getBuilder()
                    .multiSelect(true)
                    .maxSize(maxSize)
                    .build();
        }

        // Permission handling mirrors openGallery. Both permissions must be held, and a denial
        // only shows the settings dialog, with no result sent to iHandlerCallBack.
        if (!PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(activity);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            DialogUtils.showConfirmDialog(activity, "开启存储和相机权限", "选择本地相册需要打开存储和相机权限，现在设置？",
                                    "设置", "取消", new DialogCallback() {
                                        @Override
                                        public void onPositive(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }

                                        @Override
                                        public void onNegative(@android.support.annotation.NonNull MaterialDialog dialog, @android.support.annotation.NonNull DialogAction which) {

                                        }
                                    });
                        }
                    })
                    .request();
        } else {
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(activity);
        }
    }

    /**
     * Builds the same base config as buildGalleryConfig and adds closeEWCode, maxLength and
     * openFileMaxSize. maxLength is passed through unchanged.
     */
    private static GalleryConfig buildGalleryConfigWithLimits(List<String> mPathList, boolean isShowCamera, boolean isCrop,
                                                              boolean closeEWCode, boolean openFileMaxSize,
                                                              long maxLength, ApiCallback<List<String>> iHandlerCallBack) {
        if (null == mPathList) {
            mPathList = new ArrayList<>();
        }
        return new GalleryConfig.Builder()
                .imageLoader(new DisplayGlideImageLoad())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        iHandlerCallBack.onSuccess(photoList);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel maps to onFailed("-1", ...) here as well, matching
                        // buildGalleryConfig.
                        iHandlerCallBack.onFailed("-1", "取消");
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onClickCamera() {
                        LaiXiApplication.isToTakePhoto = true;
                    }
                })
                .provider("com.fennoren.ziliao.fileProvider")
                .pathList(mPathList)                         // 记录已选的图片
                .multiSelect(false)                          // 是否开启多选模式
                .multiSelect(false, 9)
                .maxSize(9)                                  // 配置多选时 的 多选数量。
                .crop(isCrop)                                // 快捷开启裁剪功能
                .crop(isCrop, 1, 1, 600, 600)                 // 配置裁剪功能的参数, 裁剪比例 1:1
                .isShowCamera(isShowCamera)                  // 是否显示相机按钮
                .isFromMoment(isFromMoment)
                .setCloseEWCode(closeEWCode)  //是否关闭图片二维码
                .setMaxLength(maxLength)
                .setOpenFileMaxSize(openFileMaxSize)
                .filePath("/Gallery/Pictures")
                .build();
    }


}
