/*
 * Drives the last step of the profile editor. initView marks all three step indicators as done and
 * shows any avatar already on the user bean shared by EditSelfInfoActivity. Tapping the photo, or
 * Next without a photo, starts the camera; the result is scaled, saved as a JPEG and shown. Next
 * then uploads a local file, reports the returned URL as the head photo, updates the shared bean
 * and leaves the step. A photoPath that is not a local file leaves the step at once.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.util.BitmapFileDecoder;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.RoundedCornerTransform;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;

/**
 * 第三步 上传头像: after the real-person photo of step two the user takes the head photo, which is
 * uploaded and set as the avatar. With "isFinish" the editor closes afterwards, otherwise it goes
 * back to the previous step.
 */
public class EditSelfStepUploadHeadFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult to pick out the camera result.
     */
    private static final int REQUEST_CAMERA = 19;

    TextView mTxtTitlebarTitle;
    TextView mTvStep1;
    View mViewLine1;
    View mViewLine2;
    TextView mTvStep2;
    TextView mTvStep3;
    View mViewLine3;
    TextView mTvTxtStep1;
    TextView mTvTxtStep2;
    TextView mTvTxtStep3;
    ImageView mIvPhotoSelf;
    TextView mTvTxtClick;
    TextView mUploadTips;
    RelativeLayout mRelStep2Container;
    View mLayout;
    TextView mTvNext;

    /**
     * Read from the arguments in initView; it chooses between finishing the activity and popping
     * the back stack in onHeadUploaded.
     */
    private boolean isFinish;
    private UserBean user;
    /**
     * The file the camera writes to; launchCamera sets it and onActivityResult reads it back.
     */
    private File photoFile;
    /**
     * Either a local file path after a capture, or a remote URL from the user bean or the report
     * step. Next tells them apart by whether the path exists as a file.
     */
    private String photoPath;

    public static EditSelfStepUploadHeadFragment newInstance(boolean isFinish) {
        Bundle args = new Bundle();
        args.putBoolean("isFinish", isFinish);
        EditSelfStepUploadHeadFragment fragment = new EditSelfStepUploadHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_step_upload_head, null);
    }

    @Override
    protected void initView() {
        isFinish = getArguments() != null && getArguments().getBoolean("isFinish", false);
        mTxtTitlebarTitle.setText("上传头像");
        mTvStep1.setSelected(true);
        mTvStep2.setSelected(true);
        mTvStep3.setSelected(true);
        mViewLine1.setSelected(true);
        mViewLine2.setSelected(true);
        mViewLine3.setSelected(true);
        // The user bean is the activity's own object, so updating it in updateHead changes what
        // the other steps see.
        if (context instanceof EditSelfInfoActivity) {
            user = ((EditSelfInfoActivity) context).userBean;
        }
        if (user != null && !TextUtils.isEmpty(user.photo)) {
            photoPath = user.photo;
            ImageLoader.with(mIvPhotoSelf).load(photoPath, R.drawable.ic_feed_load_failed, new RoundedCornerTransform(context, 5));
            mTvTxtClick.setText(R.string.txt_click_retake);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.iv_photo_self:
                launchCamera();
                break;
            case R.id.tv_next:
                // Three cases: no photo yet opens the camera, a captured local file is uploaded,
                // and anything else, such as an avatar URL that is already set, skips the upload.
                if (TextUtils.isEmpty(photoPath)) {
                    launchCamera();
                } else if (new File(photoPath).exists()) {
                    uploadPhoto();
                } else {
                    onHeadUploaded();
                }
                break;
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a new timestamped file in the "auth" cache folder, which updateHead
        // clears after a successful report.
        photoFile = new File(FileUtils2.getCacheSubDir(getActivity(), "auth"), System.currentTimeMillis() + ".png");
        // From API 24, passing a file Uri to another app throws FileUriExposedException. Newer
        // versions therefore insert a MediaStore row pointing at the same path and pass its
        // content Uri instead.
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, a cancelled camera or a lost photoFile leave the current
        // photo unchanged.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || photoFile == null) {
            return;
        }
        // The name combines the customer id and the time, so repeated captures do not overwrite
        // each other.
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = BitmapFileDecoder.decodeSampled(photoFile.getAbsolutePath(), 720, 1280);
        // A failed decode leaves photoPath empty, so the next press of Next opens the camera
        // again.
        photoPath = bitmap != null ? BitmapFileDecoder.saveBitmap(fileName, bitmap, context) : "";
        if (!TextUtils.isEmpty(photoPath)) {
            ImageLoader.with(mIvPhotoSelf).load(photoPath, R.drawable.ic_feed_load_failed, new RoundedCornerTransform(context, 5));
            mTvTxtClick.setText(R.string.txt_click_retake);
        }
    }

    private void uploadPhoto() {
        // The loading dialog stays up through both the upload and the report. Only their failure
        // callbacks, the report's success or an exception thrown in updateHead close it.
        showLoading("正在上传头像...");
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
        new ServiceApiImpl().uploadImage("android", "example-app-head-portraits", photoPath, fileName, context,
                new ApiCallback<FeedsResourceBean>() {
                    @Override
                    public void onSuccess(FeedsResourceBean image) {
                        updateHead(image.imageUrl);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoading();
                        ToastHelper.showToast(context, msg);
                    }
                });
    }

    /**
     * Type "2" is the head photo, as "1" is the real-person photo of step two.
     */
    private void updateHead(final String photoUrl) {
        try {
            new ReportApi().reportPhoto(photoUrl, "2", this, new ApiCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    dismissLoading();
                    // photoPath now holds the URL, which is not a local file, so pressing Next
                    // again skips the upload.
                    photoPath = photoUrl;
                    if (user != null) {
                        user.photo = photoUrl;
                    }
                    // The capture folder is cleared only after the server has accepted the photo,
                    // so a failed upload or report leaves it in place.
                    FileUtils2.deleteDirectory(new File(FileUtils2.getCacheSubDir(getActivity(), "auth")));
                    onHeadUploaded();
                }

                @Override
                public void onFailed(String code, String msg) {
                    dismissLoading();
                    ToastHelper.showToast(context, msg);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while starting the report request, shows the generic
            // network error and closes the loading dialog.
            dismissLoading();
            ToastHelper.showToast(context, R.string.net_error_tips);
        }
    }

    private void onHeadUploaded() {
        if (isFinish) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
