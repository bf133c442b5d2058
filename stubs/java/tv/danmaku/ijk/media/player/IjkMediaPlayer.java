// Stand-in for ijkplayer's IjkMediaPlayer: a player without decoder, sound or picture.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * It takes its source (a missing local file is an I/O error), prepares, keeps the play state and
 * the position (time played), takes the length of a local file from MediaMetadataRetriever where
 * the framework knows it (else the length is unknown, 0, and playback runs until stopped), and
 * reports prepared, seek complete, completion and errors to its listeners on the main thread.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::onEnd;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private boolean released;
    private long duration;
    private long position;
    private long startedAt;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnSeekCompleteListener onSeekComplete;

    @Override
    public void setDataSource(String path) {
        this.path = path;
        prepared = false;
        playing = false;
        position = 0;
        handler.removeCallbacks(end);
    }

    @Override
    public void prepareAsync() {
        final String source = path;
        if (source == null || released) {
            return;
        }
        boolean remote = source.contains("://") && !source.startsWith("file:");
        final File file = remote ? null : new File(source.startsWith("file:") ? source.substring(5) : source);
        handler.post(() -> {
            if (released || !source.equals(path)) {
                return;
            }
            if (file != null && !file.isFile()) {
                if (onError != null) {
                    onError.onError(this, MEDIA_ERROR_IO, 0);
                }
                return;
            }
            // Remote sources always get length 0, so they play until stopped and never complete,
            // whereas ijkplayer reads the length from the stream.
            duration = file == null ? 0 : lengthOf(file);
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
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

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(end, duration - position);
        }
    }

    private void onEnd() {
        position = duration;
        playing = false;
        if (looping) {
            position = 0;
            start();
            return;
        }
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(end);
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
        position = 0;
    }

    @Override
    public void release() {
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = playing;
        pause();
        position = duration > 0 ? Math.max(0, Math.min(msec, duration)) : Math.max(0, msec);
        if (wasPlaying) {
            start();
        }
        handler.post(() -> {
            if (onSeekComplete != null && !released) {
                onSeekComplete.onSeekComplete(this);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Ignored, as this player makes no sound, whereas ijkplayer routes its audio to the given
     * stream type.
     */
    @Override
    public void setAudioStreamType(int streamType) {
    }

    /**
     * Ignored for the same reason, whereas ijkplayer scales its left and right output by these
     * values.
     */
    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }
}
