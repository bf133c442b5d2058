/*
 * Keeps a single static MediaPlayer, created on the first playSound and reset on later calls, so a
 * new clip cuts off the old one. Each clip is prepared asynchronously and starts from the prepared
 * callback. release() frees the player and clears the field, so the next playSound builds a new
 * one.
 */
package com.fennoren.ziliao.ui.widgets.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One shared player for short voice clips: playSound starts a clip (from a URL or a path) and
 * stops whatever played before; pause and release act on the shared player.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // On an error the player is reset to idle, and returning false makes MediaPlayer also
            // call the completion listener.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepareAsync returns at once, and this callback starts playback when the source is
            // ready.
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // A bad path or a wrong player state is printed and dropped; the clip then does not
            // play and neither listener is called.
            e.printStackTrace();
        }
    }

    public static void pause() {
        // Pausing only while playing avoids calling pause in a player state that doesn't allow it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
