/*
 * Plays one video at a time through a singleton around android.media.MediaPlayer. Callers set the
 * listener, texture and data source, then call start, which replaces any earlier player, prepares
 * the source asynchronously and plays it when ready. stop and reset release the player. Start and
 * progress events are posted to the main-thread handler.
 */
package com.fennoren.ziliao.util.media;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.fennoren.ziliao.ui.widgets.player.PlayTextureView;

import java.io.IOException;
import java.util.HashMap;

/**
 * The one video player of the moments feed (android MediaPlayer): a source, a texture view to draw
 * into, and a listener for start, progress, size, rotation, stop and completion.
 */
public class MediaPlayerTool {

    /** Playback events; each does nothing unless overridden. */
    public abstract static class MediaPlayerListener {
        public void onStart() {
        }

        public void onPlayProgress(long progress) {
        }

        public void onStop() {
        }

        public void onCompletion() {
        }

        public void onRotationInfo(int rotationInfo) {
        }

        public void onVideoSizeChanged(int width, int height) {
        }
    }

    private static MediaPlayerTool instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private MediaPlayerListener listener;
    private PlayTextureView textureView;
    private SurfaceTexture surfaceTexture;
    private String dataSource;
    private float volume = 1f;

    /**
     * Reports the position every 500 ms while playing and stops rescheduling itself once the
     * player is gone or not playing.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlayProgress(player.getCurrentPosition());
                }
                handler.postDelayed(this, 500L);
            }
        }
    };

    public static synchronized MediaPlayerTool getInstance() {
        if (instance == null) {
            instance = new MediaPlayerTool();
        }
        return instance;
    }

    public void setPlayerListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setTextureView(PlayTextureView textureView) {
        this.textureView = textureView;
    }

    /** The texture the video is drawn into. */
    public SurfaceTexture getSurface() {
        return surfaceTexture;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        // A texture that arrives after start is attached to the running player here; before start
        // it is only stored and used when start makes the player.
        if (player != null && surfaceTexture != null) {
            player.setSurface(new Surface(surfaceTexture));
        }
    }

    /** 0 mutes, 1 is full volume. */
    public void setVolume(int volume) {
        // The value is kept so that the next player made by start gets the same volume.
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void setDataSource(String url) {
        this.dataSource = url;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Prepares the source and plays it once ready. */
    public void start() {
        // Without a source it returns before releasing, so any current player keeps running.
        if (dataSource == null) {
            return;
        }
        // Any earlier player is released first, so only one plays and its progress task stops.
        releasePlayer();
        player = new MediaPlayer();
        try {
            player.setDataSource(dataSource);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releasePlayer();
            return;
        }
        if (surfaceTexture != null) {
            player.setSurface(new Surface(surfaceTexture));
        }
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            mp.start();
            final String source = dataSource;
            // Reading the rotation may open the source again, over the network for a url, so it
            // runs off the main thread and the result is posted back.
            new Thread(() -> {
                int rotation = rotationOf(source);
                handler.post(() -> {
                    // A player that was replaced or released while the rotation was read no longer
                    // matches mp, so its late result is dropped; onRotationInfo comes before
                    // onStart.
                    if (player != mp) {
                        return;
                    }
                    if (listener != null) {
                        listener.onRotationInfo(rotation);
                        listener.onStart();
                    }
                    handler.post(progressTask);
                });
            }).start();
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnCompletionListener(mp -> {
            // Completion stops progress reports but keeps the player until stop or reset.
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener; stop sends onStop instead.
            return true;
        });
        player.prepareAsync();
    }

    /** Stops playback (the listener hears onStop). */
    public void stop() {
        boolean hadPlayer = player != null;
        releasePlayer();
        if (hadPlayer && listener != null) {
            listener.onStop();
        }
    }

    /** Drops the current source, ready for a new one. */
    public void reset() {
        releasePlayer();
        // With the source cleared, start does nothing until setDataSource is called again.
        dataSource = null;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            // stop throws IllegalStateException in states where stopping is invalid, such as while
            // preparing; it is ignored so that release still runs.
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    private static int rotationOf(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Strings starting with http use the overload that takes request headers, here an
            // empty map; other strings are opened as local paths.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing rotation tag gives 0, and any runtime error, including a non-numeric tag,
            // also gives 0.
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
