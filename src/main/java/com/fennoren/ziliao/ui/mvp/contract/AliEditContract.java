package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.qupai.editor.AliyunICompose;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.ui.activities.alivideo.AliEditActivity;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for the video editor: the view reports compose progress and state, and the presenter
 * drives playback and composing.
 */
public interface AliEditContract {
    interface AliEditView extends ResultListener<AliEditPresenter> {
        /** True when the display has no notch or cut-out (AliEditActivity checks the device). */
        boolean isNormalScreen();

        /**
         * The caption (3) or overlay (4) page was confirmed: the paster being edited is kept.
         */
        void onPasterConfirm(int type);

        /**
         * The caption (3) or overlay (4) page was cancelled: the paster being edited is removed.
         */
        void onPasterCancel(int type);

        /**
         * Pauses the preview while an animation effect is held down.
         */
        void holdPreview();

        void playIfPaused();

        void showMusicPanel();

        /**
         * Pauses the preview before a voice-over is recorded.
         */
        void pausePreview();

        /**
         * An effect page was closed with confirm or cancel.
         */
        void resumePreview();

        Context provideContext();

        void applyEffect(EffectInfo effectInfo);
    }

    interface AliEditPresenter extends ScrollListener {
        void start();

        void startPlayback();

        void startRecording();

        void applyFilter(AliEditActivity.PlaybackProgress progress);

        /**
         * Output width and height set the composed resolution; the music event and the moment bean
         * carry the selected track and post data.
         */
        void composeVideo(AliyunICompose aliyunICompose, String input_path, final int out_resolution_width, final int out_resolution_height, final AliSelectMusicEvent mMusicEvent, final JoinMomentBean joinMomentBean, final long duration);

        void onTimelineSeek(int position);

        void onPreviewTouch(View v);

        void attachPreview(FrameLayout view);

        void stopRecording();

        void releaseResources();

        void undoLast();

        void saveDraft();
    }
}
