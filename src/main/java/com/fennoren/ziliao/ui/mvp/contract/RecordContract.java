package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.form.PreviewPasterForm;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;
import com.fennoren.ziliao.lib.gallerypick.loader.MediaLoader;
import com.fennoren.ziliao.ui.widgets.VideoView;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;
import com.fennoren.ziliao.util.media.GalleryAdapter2;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for the capture screen: recording, taking pictures, picking from the album and adding
 * pasters.
 */
public interface RecordContract {
    interface RecordView extends ResultListener<RecordPresenter> {
        void updateRatio(int position, int ratio);

        /**
         * The duration is reported together with the orientation the clip was recorded in.
         */
        void updateDuration(boolean isPortrait, long duration);

        void setMaxDuration(long maxDuration);

        void selectItem(int position);

        void onRecordStarted();

        void onRecordStopped();

        void showLoading();

        void hideLoading();

        void showAlbum();

        void hideAlbum();

        Context getViewContext();

        void onFileSelected(FileBean pathSelect);

        void showVideo(String path);

        void setMediaType(String type);

        /**
         * The tip and error strings are separate channels for a duration within limits and one
         * over the maximum.
         */
        void showDurationTip(String correctmaxduration);

        void showDurationError(String correctmaxdurationError);

        void showThumbnail(Bitmap bmp);

        /**
         * Receives a raw frame byte array from capture, not an encoded image.
         */
        void onFrameCaptured(byte[] frameData);
    }

    interface RecordPresenter extends ScrollListener {
        /**
         * Returns the video size as an int array, usually width then height for the recorder.
         */
        int[] getVideoSize();

        void setFacing(boolean facing);

        void setRatioSelected(boolean isSelect, TextView correctRedio);

        void playVideo(Context context, VideoView mVideoView,  String playPath);

        void openEditor(Context context, JoinMomentBean bean);

        /**
         * The presenter fills the given views and adapter directly instead of passing data back
         * through the view interface.
         */
        void loadAlbum(Context mContext, MediaLoader mediaLoader, RecyclerView mRecyclerView, GalleryAdapter2 mAdapterAlbumPopu, PhotoView mImageView, TextView mTxtvMaximumMedia);

        void loadMedia(Context mContext, RecyclerView mRecyclerView, TextView mTxtvMaximumMedia);

        void initRecorder(Context mContext);

        void startRecord(Context mContext);

        void stopRecord(Context mContext);

        void takePicture(Context mContext);

        void selectPaster(String drawPasterId);

        /**
         * picturelongwidth sizes the preview of the picked picture.
         */
        void showPicture(Context mContext, PhotoView mImageView, TextView mTxtvMaximumMedia, LinearLayout mLlAlbum, RecyclerView mRecyclerView, int picturelongwidth);

        void setVideoSurface(LinearLayout mllVideoSurface);

        void setPreviewLayout(LinearLayout mllPreview);

        /**
         * The recorder instance is passed in, so camera switching acts on the caller's recorder.
         */
        void switchCamera(AliyunIRecorder mRecorder, CameraType cameraType);

        /**
         * Must be called to release the recorder and camera when the screen goes away.
         */
        void release();

        void addPaster(PreviewPasterForm previewPasterForm);
    }
}
