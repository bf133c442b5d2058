/*
 * Declares the view and presenter pair for picking or recording media. The presenter sets up the
 * gallery, figure list and preview widgets the view hands it, drives an AliyunIRecorder, plays
 * chosen videos and moves on with a JoinMomentBean. The view receives sizes, record state and
 * time, countdowns, thumbnails, raw frame bytes and progress. Several presenter methods take view
 * objects directly, so the presenter must not outlive them.
 */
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

public interface RecordContract {
    /**
     * The show and hide pairs, for empty state and progress bar, are meant to be called in
     * matching pairs by the presenter.
     */
    interface RecordView extends ResultListener<RecordPresenter> {
        /**
         * Counts of selected images and videos, shown separately.
         */
        void showSize(int imageSize, int videoSize);

        /**
         * available says whether recording can go on; duration is the length recorded so far.
         */
        void showRecordState(boolean available, long duration);

        void showRecordTime(long duration);

        void showCountdown(int secondsToGo);

        void showEmpty();

        void hideEmpty();

        void showProgressBar();

        void hideProgressBar();

        void resetView();

        void clearView();

        Context getViewContext();

        void showFile(FileBean pathSelect);

        void showPath(String path);

        void showTitle(String path);

        void showTip(String path);

        void showHint(String hint);

        void showThumbnail(Bitmap bmp);

        /**
         * Raw bytes of one frame, passed as the presenter produced them.
         */
        void showFrame(byte[] frameData);
    }

    interface RecordPresenter extends ScrollListener {
        /**
         * Width and height of the output as an int array.
         */
        int[] getResolution();

        void setAlbumPanelCollapsed(boolean collapsed);

        void updateNextStep(boolean isSelect, TextView correctRedio);

        void playVideo(Context context, VideoView mVideoView,  String playPath);

        void nextStep(Context context, JoinMomentBean bean);

        /**
         * Wires the album: the loader fills the RecyclerView through GalleryAdapter2, the
         * PhotoView previews a pick, and the TextView shows the limit.
         */
        void initGallery(Context mContext, MediaLoader mediaLoader, RecyclerView mRecyclerView, GalleryAdapter2 mAdapterAlbumPopu, PhotoView mImageView, TextView mTxtvMaximumMedia);

        void initFigureList(Context mContext, RecyclerView mRecyclerView, TextView mTxtvMaximumMedia);

        void onImageTabSelected(Context mContext);

        void showVideos(Context mContext);

        void showAlbum(Context mContext);

        void showFigureMode(Context mContext);

        void handleInputUri(String path);

        void initPreview(Context mContext, PhotoView mImageView, TextView mTxtvMaximumMedia, LinearLayout mLlAlbum, RecyclerView mRecyclerView, int picturelongwidth);

        void setupBar(LinearLayout bar);

        void hideBar(LinearLayout bar);

        /**
         * Receives the recorder and camera type to drive; the presenter uses this instance
         * afterwards.
         */
        void setupRecorder(AliyunIRecorder mRecorder, CameraType cameraType);

        void onResume();

        /**
         * Applies a preview paster form to what the recorder shows.
         */
        void applyPaster(PreviewPasterForm previewPasterForm);
    }
}
