// Stand-in for PlayerBase's BaseVideoView.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A view that takes its source and plays it through the ijk stand-in (no picture, no sound),
 * reporting data source set, prepared, render start, state changes, timer updates (every second
 * while playing), seek complete, pause/resume and play complete to its player-event listener and
 * failures to its error-event listener. The covers of a receiver group are shown over it.
 */
public class BaseVideoView extends FrameLayout {
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_PLAYBACK_COMPLETE = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timer = this::onTimer;
    private IjkMediaPlayer player;
    private DataSource dataSource;
    private boolean looping;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private boolean paused;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private ReceiverGroup receiverGroup;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        errorEventListener = listener;
    }

    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (View cover : receiverGroup.getCovers().values()) {
                removeView(cover);
            }
        }
        receiverGroup = group;
        if (group != null) {
            for (View cover : group.getCovers().values()) {
                if (cover.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cover.getParent()).removeView(cover);
                }
                addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void setDataSource(DataSource source) {
        releasePlayer();
        dataSource = source;
        event(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, null);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    /** Starts playing the data source. */
    public void start() {
        if (dataSource == null || dataSource.getData() == null) {
            return;
        }
        releasePlayer();
        paused = false;
        final IjkMediaPlayer p = new IjkMediaPlayer();
        player = p;
        p.setLooping(looping);
        p.setVolume(volumeLeft, volumeRight);
        p.setOnPreparedListener(mp -> {
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            if (player != p || paused) {
                return;
            }
            p.start();
            state(STATE_STARTED);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
            onTimer();
        });
        p.setOnSeekCompleteListener(mp -> event(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        p.setOnCompletionListener(mp -> {
            handler.removeCallbacks(timer);
            state(STATE_PLAYBACK_COMPLETE);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        p.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(timer);
            if (errorEventListener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("int_arg1", what);
                bundle.putInt("int_arg2", extra);
                // Every decoder failure is reported as ERROR_EVENT_IO with the raw what and extra
                // values, while PlayerBase maps decoder errors to separate error codes.
                errorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_IO, bundle);
            }
            return true;
        });
        p.setDataSource(dataSource.getData());
        p.prepareAsync();
    }

    public void pause() {
        if (player == null || paused) {
            return;
        }
        paused = true;
        player.pause();
        handler.removeCallbacks(timer);
        state(STATE_PAUSED);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
    }

    public void resume() {
        if (player == null || !paused) {
            return;
        }
        paused = false;
        player.start();
        state(STATE_STARTED);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        onTimer();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Seeks to a position in ms. */
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    /** Stops playing and releases the player. */
    public void stopPlayback() {
        if (player == null) {
            return;
        }
        releasePlayer();
        state(STATE_STOPPED);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    private void releasePlayer() {
        handler.removeCallbacks(timer);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void onTimer() {
        handler.removeCallbacks(timer);
        if (player == null || !player.isPlaying()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("int_arg1", (int) player.getCurrentPosition());
        bundle.putInt("int_arg2", (int) player.getDuration());
        event(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
        handler.postDelayed(timer, 1000);
    }

    private void state(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", state);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void event(int code, Bundle bundle) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(code, bundle == null ? new Bundle() : bundle);
        }
    }
}

