/*
 * Lets the anchor replace the live cover. initData loads the current cover address and shows it.
 * Tapping the cover opens the system picker, and its result is copied into the cache and
 * previewed. The submit button uploads that copy to the public photo bucket, then sends the
 * returned address to the live service. coverPath links the pick to the submit, which refuses
 * while it is empty, and one loading dialog spans both network calls until whichever branch ends
 * the chain dismisses it.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.LiveCoverBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 直播封面: shows the anchor's live cover and replaces it with a picture from the gallery, which is
 * uploaded and then submitted for review.
 */
public class LiveZeGoEditCoverActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private static final int REQUEST_PICK = 41;
    ImageButton mBtnBack;
    TextView mTvTitle;
    ImageView mIvLiveCover;

    private LiveApi liveApi;
    private String coverPath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveZeGoEditCoverActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_live_zego_edit_cover);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvLiveCover = findViewById(R.id.iv_live_cover);
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_live_cover).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btn_submit).setOnClickListener(this::onViewClicked);
        mTvTitle.setText("直播封面");
        liveApi = new LiveApi();
    }

    @Override
    protected void initData() {
        // The cover is shown only when the reply carries a non-empty address; otherwise the
        // layout's own picture stays.
        liveApi.getLiveCover(LaiXiApplication.tokenCustomerId, this, new ApiCallback<LiveCoverBean>() {
            @Override
            public void onSuccess(LiveCoverBean cover) {
                if (cover != null && !TextUtils.isEmpty(cover.liveCoverUrl)) {
                    ImageLoader.with(mIvLiveCover).load(cover.liveCoverUrl);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_live_cover:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // ACTION_PICK with an image type lets any gallery app that handles the action
                // answer; the reply comes back through onActivityResult.
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(coverPath)) {
                    ToastHelper.showToast(mContext, "请选择新的直播封面");
                    return;
                }
                uploadCover();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a reply without a uri changes nothing, so an
        // earlier choice is kept.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Overwrites any earlier choice, with null too when the copy fails, so submit then asks
        // again for a picture.
        coverPath = copyToCache(data.getData());
        if (!TextUtils.isEmpty(coverPath)) {
            ImageLoader.with(mIvLiveCover).load(coverPath);
        }
    }

    /**
     * The picked picture is copied to the cache, since the upload takes a file path.
     */
    private String copyToCache(Uri uri) {
        // Named by the current time in milliseconds, so each pick gets its own file in the cover
        // cache folder.
        File file = new File(FileUtils2.getCacheSubDir(this, "cover"), System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream makes the method return null; try-with-resources still closes the
            // output stream.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; any I/O
            // failure lands in the catch and yields null.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void uploadCover() {
        showLoading("数据上传中...");
        // The uploaded name is the customer id followed by the time in milliseconds, e.g. id 123
        // at time 1000 gives "1231000.jpg".
        String fileName = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".jpg";
        new ServiceApiImpl().uploadImage("android", "laixi-app-public-photo", coverPath, fileName, mContext,
                new ApiCallback<FeedsResourceBean>() {
                    @Override
                    public void onSuccess(FeedsResourceBean image) {
                        // The loading dialog is left up here; submitCover dismisses it on either
                        // outcome.
                        submitCover(image.imageUrl);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoading();
                        ToastHelper.showToast(mContext, msg);
                    }
                });
    }

    private void submitCover(String coverUrl) {
        // An empty sex is sent when no user is stored.
        String sex = LaiXiApplication.ub != null ? LaiXiApplication.ub.sex : "";
        liveApi.submitLiveCover(LaiXiApplication.tokenCustomerId, sex, coverUrl, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                ToastHelper.showToast(mContext, "封面已提交审核");
                finish();
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                ToastHelper.showToast(mContext, msg);
            }
        });
    }
}
