/*
 * A lazily created singleton that owns one BaseVideoView, itself created on first need from the
 * application context. play detaches the view from its current parent and attaches it to the given
 * container before starting, so video shows in one place at a time. The control methods do nothing
 * while no view exists. destroy drops the view, so listeners set before it are not carried over to
 * the next view and must be set again.
 */
package com.fennoren.ziliao.util.video;

import android.view.ViewGroup;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * The one video player shared by the video feeds and the player screen: it is moved into the
 * container of the video to play, and its listeners are those of the screen that played last.
 */
public class CacheManager {

    private static CacheManager instance;

    private BaseVideoView videoView;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Built on the application context, so the view holds no activity as its context.
     */
    private BaseVideoView videoView() {
        if (videoView == null) {
            videoView = new BaseVideoView(LaiXiApplication.mAppContext);
        }
        return videoView;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        videoView().setOnPlayerEventListener(listener);
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        videoView().setOnErrorEventListener(listener);
    }

    /** Moves the player into container and plays source there. */
    public void play(ViewGroup container, DataSource source) {
        BaseVideoView view = videoView();
        // A view can have only one parent; addView throws while it still has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setDataSource(source);
        view.start();
    }

    public boolean isPlaying() {
        // Reads the field directly, so asking does not create a view.
        return videoView != null && videoView.isPlaying();
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void seekTo(int millis) {
        if (videoView != null) {
            videoView.seekTo(millis);
        }
    }

    /**
     * Unlike destroy, the view stays in its container and can be played again.
     */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /** Stops playback and drops the player (a new one is made for the next play). */
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
    }

    public void clear() {
        destroy();
    }
}
