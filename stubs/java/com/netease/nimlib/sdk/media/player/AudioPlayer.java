// Stand-in for the NetEase IM SDK's audio player: plays a file or url on an audio stream with the
// framework's MediaPlayer and reports to an OnPlayListener on the main thread.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class AudioPlayer {
    /** How often a playing track reports its position. */
    private static final long PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private String dataSource;
    private OnPlayListener listener;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context) {
    }

    public void setDataSource(String path) {
        this.dataSource = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** From start() until the track ends, fails or is stopped (preparing included). */
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void start(int audioStreamType) {
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(audioStreamType);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaPlayer != player) {
                    return;
                }
                if (listener != null) {
                    listener.onPrepared();
                }
                player.start();
                handler.post(progressTask);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != player) {
                    return;
                }
                releasePlayer();
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayer == player) {
                    fail("MediaPlayer error " + what + ", " + extra);
                }
                return true;
            }
        });
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            final String error = e.toString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == player) {
                        fail(error);
                    }
                }
            });
        }
    }

    /** Stops the track; its listener hears onInterrupt. */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        releasePlayer();
        final OnPlayListener target = listener;
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onInterrupt();
                }
            });
        }
    }

    private void fail(String error) {
        releasePlayer();
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
