// Stand-in for the Zego AVKit media player: plays silently. It keeps the play state and the
// position (time played), takes the length of a local file from MediaMetadataRetriever where the
// framework knows it, and reports the events to the callbacks the code sets.
package com.zego.zegoavkit2;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class ZegoMediaPlayer {
    /** The file to play does not exist. */
    private static final int ERROR_NO_FILE = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerCallback callback;
    private IZegoMediaPlayerWithIndexCallback indexCallback;
    private int index;
    private long duration;
    private long position;
    private long startedAt;
    private boolean playing;
    private boolean loaded;
    private boolean repeat;
    private final Runnable end = this::onEnd;

    public void init(int type) {
        init(type, 0);
    }

    public void init(int type, int index) {
        this.index = index;
    }

    public void uninit() {
        handler.removeCallbacks(end);
        playing = false;
        loaded = false;
    }

    public void setCallback(IZegoMediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.indexCallback = callback;
    }

    /**
     * The volume is ignored here, unlike the Zego player, which applies it to playback.
     */
    public void setVolume(int volume) {
    }

    public void start(String path, boolean repeat) {
        handler.removeCallbacks(end);
        playing = false;
        loaded = false;
        boolean remote = path != null && path.contains("://") && !path.startsWith("file:");
        File file = path == null ? null : new File(path.startsWith("file:") ? path.substring(5) : path);
        if (!remote && (file == null || !file.isFile())) {
            handler.post(() -> {
                if (callback != null) callback.onPlayError(ERROR_NO_FILE);
                if (indexCallback != null) indexCallback.onPlayError(ERROR_NO_FILE, index);
            });
            return;
        }
        this.repeat = repeat;
        // A remote path gets length 0, so play() schedules no end, onPlayEnd never comes and
        // getCurrentDuration keeps growing without bound, unlike the Zego player, which plays the
        // stream through to its end.
        duration = remote ? 0 : lengthOf(file);
        position = 0;
        loaded = true;
        play();
        handler.post(() -> {
            if (callback != null) {
                callback.onLoadComplete();
                callback.onPlayStart();
                callback.onAudioBegin();
            }
            if (indexCallback != null) {
                indexCallback.onLoadComplete(index);
                indexCallback.onPlayStart(index);
                indexCallback.onAudioBegin(index);
            }
        });
    }

    private static long lengthOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void play() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(end, duration - position);
        }
    }

    private void hold() {
        position = getCurrentDuration();
        playing = false;
        handler.removeCallbacks(end);
    }

    private void onEnd() {
        if (repeat) {
            position = 0;
            play();
            return;
        }
        position = duration;
        playing = false;
        if (callback != null) callback.onPlayEnd();
        if (indexCallback != null) indexCallback.onPlayEnd(index);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        hold();
        handler.post(() -> {
            if (callback != null) callback.onPlayPause();
            if (indexCallback != null) indexCallback.onPlayPause(index);
        });
    }

    public void resume() {
        if (!loaded || playing) {
            return;
        }
        play();
        handler.post(() -> {
            if (callback != null) callback.onPlayResume();
            if (indexCallback != null) indexCallback.onPlayResume(index);
        });
    }

    public void stop() {
        if (!loaded) {
            return;
        }
        hold();
        loaded = false;
        position = 0;
        handler.post(() -> {
            if (callback != null) callback.onPlayStop();
            if (indexCallback != null) indexCallback.onPlayStop(index);
        });
    }

    /** The position in milliseconds. */
    public long getCurrentDuration() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /** The length in milliseconds, 0 when unknown. */
    public long getDuration() {
        return duration;
    }
}
