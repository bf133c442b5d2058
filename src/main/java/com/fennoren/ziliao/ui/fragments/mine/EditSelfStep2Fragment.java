/*
 * Runs the second step of editing the user's profile: the user takes a selfie, it is uploaded, and
 * the resulting URL is reported to the server before moving on to the head-portrait upload step. A
 * tap on the photo or on "next" asks for camera and storage permission and then launches the
 * camera; onActivityResult scales the shot, saves it and stores its path in photoPath. "Next" then
 * uploads through uploadPhoto, which chains into updateUserPhoto. Only when that succeeds does
 * openUploadStep push the next fragment. photoPath is the shared state: empty means a new photo is
 * needed, a local path means it must be uploaded, and a URL means the photo is already on the
 * server.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.glide.transform.RoundedCornerTransform;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.BitmapFileDecoder;

import java.io.File;
import java.util.List;

/**
 * 描述：第二步 上传真人照
 */

public class EditSelfStep2Fragment extends BaseFragment {

    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;

    @BindView(R.id.tv_step1)
    TextView mTvStep1;
    @BindView(R.id.tv_step2)
    TextView mTvStep2;
    @BindView(R.id.tv_step3)
    TextView mTvStep3;

    @BindView(R.id.view_line1)
    View mViewLine1;
    @BindView(R.id.view_line2)
    View mViewLine2;
    @BindView(R.id.view_line3)
    View mViewLine3;

    @BindView(R.id.tv_txt_step1)
    TextView mTvTxtStep1;
    @BindView(R.id.tv_txt_step2)
    TextView mTvTxtStep2;
    @BindView(R.id.tv_txt_step3)
    TextView mTvTxtStep3;


    @BindView(R.id.tv_click_tips)
    TextView mTvTxtClick;

    @BindView(R.id.tv_next)
    TextView mTvNext;

    @BindView(R.id.iv_photo_self)
    ImageView mIvPhotoSelf;

    /**
     * Created once on first upload and reused; while it is showing or added, uploadPhoto refuses
     * to start a second upload.
     */
    private LoadingDialogFragment loadingDialog;

    /**
     * Holds the local file path of the newly taken photo, the remote URL after a successful
     * report, or an empty string when a new photo is needed.
     */
    private String photoSource;

    private UserBean user;

    private FragmentManager fragmentManager;

    private ServiceApiImpl uploadApi;

    private String uploadFileName;//上传文件名

    /**
     * The file the camera was told to write to; onActivityResult reads it back, or deletes it if
     * the capture was cancelled.
     */
    private File photoFile;

    private String photoPath;

    /**
     * Matched against the requestCode in onActivityResult so results from other launches are
     * ignored.
     */
    private int requestCode = 18;//拍照的code

    private ReportApi userInfoApi;

    public static EditSelfStep2Fragment newInstance() {

        return new EditSelfStep2Fragment();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_step2, null);
    }

    @Override
    protected void initView() {
        mTxtTitlebarTitle.setText(R.string.text_mine_review2);

        // Both API objects are created together inside this check, so userInfoApi exists whenever
        // uploadApi does.
        if (uploadApi == null) {
            uploadApi = new ServiceApiImpl();
            userInfoApi = new ReportApi();
        }

        fragmentManager = getFragmentManager();

        // The user is only known when the host is EditSelfInfoActivity; otherwise user stays null
        // and no earlier photo is restored.
        if (context instanceof EditSelfInfoActivity) {
            user = ((EditSelfInfoActivity) context).userBean;
        }

        if (user != null && !TextUtils.isEmpty(user.mVeryPhoto)) {
            // Seeding photoPath with the stored photo (usually a URL) lets "next" skip the upload
            // when nothing was retaken.
            photoPath = user.mVeryPhoto;
            //显示之前上传过的头像
            ImageLoader.with(mIvPhotoSelf)
                    .load(photoPath, R.drawable.ic_feed_load_failed,
                            new RoundedCornerTransform(context, 5));

            mTvTxtClick.setText(R.string.txt_click_retake);
        }
    }

    @OnClick({R.id.iv_photo_self, R.id.titlebar_imgBtn_back, R.id.tv_next})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back://返回按钮
                //返回上一个activity
                getActivity().onBackPressed();
                break;
            case R.id.iv_photo_self://拍照按钮
                requestCameraPermission();
                break;
            case R.id.tv_next:
                // Decision order: no path means take a photo; an existing local file is uploaded;
                // a missing file whose path contains "http" was already uploaded, so the flow
                // advances; any other path is still passed to uploadPhoto.
                if (TextUtils.isEmpty(photoPath)) {//本地路径为空则重新拍照。
                    requestCameraPermission();
                } else {
                    //查看本地文件是否存在
                    File file = new File(photoPath);
                    if (file.exists()) {
                        uploadPhoto(photoPath);
                    } else {
                        //如果之前有上传过图片成功则不需要在重新上传照片
                        if (photoPath.contains("http")) {
                            openUploadStep();
                        } else {
                            //拿以前照片信息上传
                            uploadPhoto(photoPath);
                        }
                    }
                }


                break;
        }
    }

    //打开上传认证图片Fragment
    private void openUploadStep() {
        String tag = EditSelfStepUploadHeadFragment.class.getSimpleName();
        // Reuses the step fragment if the manager still holds one under this tag, instead of
        // creating a duplicate.
        EditSelfStepUploadHeadFragment fragment = ((EditSelfStepUploadHeadFragment) fragmentManager.findFragmentByTag(tag));

        if (fragment == null) {
            fragment = EditSelfStepUploadHeadFragment.newInstance(true);
        }
        // The next step is added on top and this fragment is hidden rather than replaced, and the
        // back stack entry lets the back button show this step again.
        fragmentManager.beginTransaction()
                .add(R.id.content_container, fragment, tag)
                .hide(EditSelfStep2Fragment.this)
                .addToBackStack(null)
                .commit();
    }

    //上传缩放本地图片获取到本地相册路径
    private void uploadPhoto(String photoPath) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_load));
            loadingDialog.setCancelable(false);
        }
        // Guards against double taps starting two uploads at once.
        if (loadingDialog.isVisible() || loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.show(getActivity().getFragmentManager(), "");

        // The name joins the customer id, the current milliseconds and ".jpg", so for id "42" at
        // millis 1000 it becomes "421000.jpg".
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
        String imagePath = photoPath;//图片路径

        // Only when isLocalFile returns false is the image decoded to at most 720x1280 and saved
        // again, and the saved path is uploaded instead.
        if (!BitmapFileDecoder.isLocalFile(imagePath)) {//不是本地文件
            Bitmap bitmap = BitmapFileDecoder.decodeSampled(imagePath, 720, 1280);
            //bitmap保存本地，用于上传参数构造upload对象实例
            imagePath = BitmapFileDecoder.saveBitmap(fileName, bitmap, context);
        }
        //上传头像到服务器
        uploadApi.uploadImage("android", "example-app-head-portraits",
                imagePath, fileName,
                context, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        //上传成功，拿到图片url
                        FeedsResourceBean image = (FeedsResourceBean) data;
                        //更新服务器头像
                        updateUserPhoto(image.imageUrl);

                        //头像上传成功之后，将相关图片缓存删除
                        String cachePath = FileUtils2.getCacheSubDir(getActivity(), "auth");
                        // Removes the "auth" cache directory that launchCamera writes captures
                        // into, because the image is now stored remotely.
                        FileUtils2.deleteDirectory(new File(cachePath));
                    }

                    @Override
                    public void onFailed(String errno, String msg) {
                        // photoPath is left untouched, so tapping "next" again retries the same
                        // upload.
                        ToastHelper.showToast(context, msg);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Reports the uploaded URL to the server and then either advances the flow or resets the photo
     * so the user has to take it again.
     */
    private void updateUserPhoto(final String photo) {
        //上传头像，更新mi图片字段
        try {
            userInfoApi.reportPhoto(photo, "1", EditSelfStep2Fragment.this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    loadingDialog.dismiss();

                    // Storing the URL makes the next "next" tap take the "http" branch and skip
                    // uploading again.
                    photoPath = photo;
                    if (user != null) {
                        user.mVeryPhoto = photoPath;
                    }

                    // Navigation runs only while the fragment is resumed, so a late reply does not
                    // start a fragment transaction when the screen is not in the foreground.
                    if (isResumed()) {
                        openUploadStep();
                    }
                }

                @Override
                public void onFailed(String errno, String msg) {
                    ToastHelper.showToast(context, msg);
                    loadingDialog.dismiss();

                    // An empty path makes "next" open the camera instead of retrying.
                    photoPath = "";
                    if (user != null) {
                        user.mVeryPhoto = photoPath;
                    }
                    //清空掉头像，要求重新上传或者拍照
                    Glide.with((Context) context).load(R.drawable.ic_add_pic).into(mIvPhotoSelf);
                }
            });

        } catch (Exception e) {
            // Handles exceptions thrown while the request is being set up; the UI is reset the
            // same way as on a failed reply.
            e.printStackTrace();
            loadingDialog.dismiss();

            photoPath = "";
            Glide.with(context).load(R.drawable.ic_add_pic).into(mIvPhotoSelf);
            ToastHelper.showToast(context, R.string.net_error_tips);
        }
    }


    /**
     * 请求拍照权限
     */
    protected void requestCameraPermission() {
        // Both permissions are needed because the camera app writes its output into a file chosen
        // by this fragment.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchCamera();
        } else {
            PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    launchCamera();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    // No retry is offered here; the user has to tap again, which asks for the
                    // permissions again.
                    ToastHelper.showToast(context, "请开启摄像头和存储权限");
                }
            }).request();
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //点击拍照直接启动前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        String photoFileDir = FileUtils2.getCacheSubDir(getActivity(), "auth");
        // The capture goes to a file named with the current milliseconds and ".png" in the "auth"
        // cache subdirectory, which uploadPhoto deletes after a successful upload.
        photoFile = new File(photoFileDir, System.currentTimeMillis() + ".png");
        // 文件保存的路径和文件名
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT < 24) {
            // Before API 24 a plain file Uri can be handed to the camera app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, requestCode);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {//如果拍照
            // -1 is Activity.RESULT_OK; photoFile can be null if the fragment was recreated while
            // the camera was open.
            if (resultCode == -1 && photoFile != null) {
                String absolutePath = photoFile.getAbsolutePath();

                // Named the same way as in uploadPhoto: customer id followed by current
                // milliseconds and ".jpg".
                uploadFileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
                //图片矩形框缩放bitmap
                Bitmap bitmap = BitmapFileDecoder.decodeSampled(absolutePath, 720, 1280);
                //bitmap保存本地，用于上传参数构造upload对象实例
                if (bitmap != null) {
                    photoPath = BitmapFileDecoder.saveBitmap(uploadFileName, bitmap, context);
                } else {
                    // When decoding fails the path is cleared, so "next" sends the user back to
                    // the camera rather than uploading nothing.
                    photoPath = "";
                }

                LogUtil.log(absolutePath + "====absolutePicPath==uri======" + photoPath);

                //设置头像
                ImageLoader.with(mIvPhotoSelf)
                        .load(photoPath, R.drawable.ic_feed_load_failed,
                                new RoundedCornerTransform(context, 5));

                mTvTxtClick.setText(R.string.txt_click_retake);

            } else {
                //删除未使用的拍照文件
                if (photoFile != null && photoFile.exists()) {
                    // photoFile is cleared only when the delete succeeds, so a file that could not
                    // be deleted stays referenced.
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        }
    }
}
