/*
 * Collects the photo of the user holding the document and submits it. A tap on the image starts
 * the camera, which writes into a cache file. onActivityResult scales that picture down, saves it
 * as a JPEG and shows it. The next button uploads the saved file, and submitAuth then sends only
 * the returned URL, together with the country and city from the arguments. The loading dialog
 * opened before the upload stays open across both network calls and is closed either by the
 * upload's failure or by the submit call's onFinish. On success, the host switches to step four.
 */
package com.fennoren.ziliao.ui.activities.aliauth.else_auth;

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

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.util.BitmapFileDecoder;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 境外认证第三步: a photo of the user holding the identity document, taken with the camera,
 * uploaded, and sent with the country and city of step two to the overseas authentication. On
 * success step four (under review) follows.
 */
public class FaceAuthStepThreeFragment extends BaseFragment {

    /**
     * Request code that lets onActivityResult ignore results of other activities started from this
     * fragment.
     */
    private static final int REQUEST_CAMERA = 31;
    ImageView mIvIdPhoto;

    private String country;
    private String city;
    /**
     * Target file the camera is told to write to. It is set anew on every launch and read back in
     * onActivityResult.
     */
    private File photoFile;
    /**
     * Path of the scaled copy that gets uploaded. While it is null or empty, the next button only
     * shows a toast.
     */
    private String photoPath;

    public static FaceAuthStepThreeFragment newInstance(String country, String city) {
        Bundle args = new Bundle();
        args.putString("country", country);
        args.putString("city", city);
        FaceAuthStepThreeFragment fragment = new FaceAuthStepThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_realname_auth_step_three, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mIvIdPhoto = rootView.findViewById(R.id.iv_id_photo);
        // Both views share onViewClicked, which tells them apart by id.
        rootView.findViewById(R.id.iv_id_photo).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.btn_next_step).setOnClickListener(this::onViewClicked);
        // Read from the arguments, which the platform keeps when it recreates the fragment, so
        // step two's input survives recreation.
        country = getArguments().getString("country");
        city = getArguments().getString("city");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_photo:
                launchCamera();
                break;
            case R.id.btn_next_step:
                if (TextUtils.isEmpty(photoPath)) {
                    ToastHelper.showToast(context, "请拍摄手持证件照片");
                    return;
                }
                uploadPhoto();
                break;
        }
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the current time in milliseconds, so each launch gets a new file in the auth
        // cache folder.
        photoFile = new File(FileUtils2.getCacheSubDir(getActivity(), "auth"), System.currentTimeMillis() + ".png");
        // Below API 24 a file URI can be handed to the camera app. From 24 on, passing a file URI
        // to another app throws, so a MediaStore row is inserted whose DATA column points at the
        // same file, and its content URI is passed instead.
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
        // Returns early for other requests, for a cancelled capture, and when photoFile is null,
        // for example after recreation has reset the field.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || photoFile == null) {
            return;
        }
        // Customer id plus the current milliseconds gives each saved copy its own name.
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
        // Passes 720 and 1280 as the target size. When decoding yields null, photoPath becomes
        // empty, so the next button keeps asking for a photo.
        Bitmap bitmap = BitmapFileDecoder.decodeSampled(photoFile.getAbsolutePath(), 720, 1280);
        photoPath = bitmap != null ? BitmapFileDecoder.saveBitmap(fileName, bitmap, context) : "";
        if (!TextUtils.isEmpty(photoPath)) {
            ImageLoader.with(mIvIdPhoto).load(photoPath);
        }
    }

    private void uploadPhoto() {
        showLoading("数据上传中...");
        // A second, fresh name is built for the upload, independent of the local file's name.
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
        new ServiceApiImpl().uploadImage("android", "laixi-app-public-photo", photoPath, fileName, context,
                new ApiCallback<FeedsResourceBean>() {
                    @Override
                    public void onSuccess(FeedsResourceBean image) {
                        // The progress dialog stays open here, because submitAuth's onFinish
                        // closes it.
                        submitAuth(image.imageUrl);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissProgress();
                        ToastHelper.showToast(context, msg);
                    }
                });
    }

    private void submitAuth(String photoUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("country", country);
        params.put("city", city);
        params.put("photo", photoUrl);
        // country and city come from the arguments read in initView, and photo is the URL the
        // upload returned.
        new LiveApi().submitOverseasAuth(params, this, new BaseResponseCallback<Object>() {
            // Switches the host to step four. The cast requires this fragment to live in
            // RealNameAuthActivity.
            @Override
            public void onSuccess(Object o) {
                ((RealNameAuthActivity) getActivity()).showStep(RealNameAuthActivity.STEP_FACE_FOUR);
            }

            @Override
            public void onFailed(String code, String errMsg) {
                ToastHelper.showToast(context, errMsg);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, closing the dialog opened in uploadPhoto.
                dismissProgress();
            }
        });
    }
}
