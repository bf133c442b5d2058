package com.fennoren.ziliao.util;

import android.media.AudioManager;
import android.os.Handler;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Server audio playback.
 */

public class AudioPlayer {

    private IjkMediaPlayer player;
    private Handler handler = new Handler();
    private Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
            // do nothing
        }
    };
    private static AudioPlayer instance;
    private boolean seeking;

    /**
     * Each call builds a new player wrapper and overwrites the stored one. Callers holding an
     * earlier instance do not share its state.
     */
    public static AudioPlayer getInstance() {
        instance = new AudioPlayer();
        return instance;
    }

    /**
     * Play a server audio.
     *
     * @param url      url of audio
     * @param callback audio playback callback.
     */
    public void play(final String url, final PlayerCallback callback) {
        try {
            player = new IjkMediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
            // Playback restarts when a seek completes, so seeking while paused also resumes.
            player.setOnSeekCompleteListener(this::startPlayback);
            player.setOnCompletionListener(iMediaPlayer -> notifyCompleted(callback, iMediaPlayer));
            player.setOnErrorListener((iMediaPlayer, what, extra) -> notifyError(callback, iMediaPlayer, what, extra));
            player.setOnPreparedListener(iMediaPlayer -> notifyPrepared(callback, iMediaPlayer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback(IMediaPlayer mediaPlayer) {
        player.start();
    }

    private void notifyCompleted(PlayerCallback callback, IMediaPlayer iMediaPlayer) {
        callback.onCompleted(player);
    }

    /**
     * Returning false tells the player the error was not handled, so the completion listener may
     * also be called afterwards.
     */
    private boolean notifyError(PlayerCallback callback, IMediaPlayer iMediaPlayer, int what, int extra) {
        callback.onError(player);
        return false;
    }

    /**
     * After the prepared callback, playback starts right away with no further call needed.
     */
    private void notifyPrepared(PlayerCallback callback, IMediaPlayer iMediaPlayer) {
        iMediaPlayer.getDuration();
        callback.onPrepared(player);
        player.start();
    }

    /**
     * Cancel the pending task.
     */
    public void cancelPending(String cancel) {
        handler.removeCallbacks(emptyTask);
    }

    /**
     * Returns an estimate of the absolute position in milliseconds of the frame which is
     * currently being played in the song.
     *
     * @return the position in milliseconds of the current frame, or 0 if cannot be determined.
     */
    public int getCurrentPosition() {
        // Returns 0 before play and after release.
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    /**
     * Seeks to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to.
     */
    public void seekTo(int msec) {
        if (player != null) {
            seeking = true;
            player.seekTo(msec);
        }
    }

    /**
     * Pause player.
     */
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Resume player if has been paused.
     */
    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Checks whether the player is currently playing.
     *
     * @return true, if player is playing; otherwise false.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Release media player.
     */
    public void release() {
        // Stop only while playing, then release and null the field so the other methods fall back
        // to their no-player branches.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        System.gc();
    }

    public interface PlayerCallback {
        void onCompleted(IjkMediaPlayer mediaPlayer);

        void onError(IjkMediaPlayer mediaPlayer);

        void onPrepared(IjkMediaPlayer mediaPlayer);
    }
}
