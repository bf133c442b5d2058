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
        void updateSelection(int position);

        void updateProgress(int position);

        void showLoading();

        void hideLoading();

        /**
         * Compose callbacks fire in the order started, then completed or failed.
         */
        void onComposeStarted();

        void onComposeCompleted();

        void onComposeFailed();

        Context getViewContext();

        void applyEffect(EffectInfo effectInfo);
    }

    interface AliEditPresenter extends ScrollListener {
        void startPlay();

        void pausePlay();

        void resumePlay();

        void setPlaybackProgress(AliEditActivity.PlaybackProgress progress);

        /**
         * Output width and height set the composed resolution; the music event and the moment bean
         * carry the selected track and post data.
         */
        void startCompose(AliyunICompose aliyunICompose, String input_path, final int out_resolution_width, final int out_resolution_height, final AliSelectMusicEvent mMusicEvent, final JoinMomentBean joinMomentBean, final long duration);

        void selectEffect(int position);

        void handleClick(View v);

        void setSurfaceContainer(FrameLayout view);

        void stopPlay();

        /**
         * Cancel, release and destroy are separate steps, so the caller decides the teardown
         * order.
         */
        void cancelCompose();

        void release();

        void destroy();
    }
}
