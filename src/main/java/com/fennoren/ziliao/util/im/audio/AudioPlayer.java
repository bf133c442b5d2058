/*
 * Base of the app's audio message players. A subclass turns a message into an AudioTrack and calls
 * playAudio, which stops whatever is playing, creates a fresh SDK player for the track's file and
 * starts it on the requested stream. The fields player and track are the shared state: playAudio
 * sets them together and release clears them together. A PlayerTask made for a track forwards SDK
 * events only while its player and track are still current. Every ending, whether from stopPlayer
 * or from an SDK completion, interruption or error, reports onEndPlay and then releases.
 */
package com.fennoren.ziliao.util.im.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Plays one audio track at a time through the IM SDK's audio player and reports to a PlayListener
 * (ready, progress, end). A new track stops the one before; playing the same track again stops it.
 */
public abstract class AudioPlayer {

    protected final Context context;
    /** The SDK player of the current track; null when nothing plays. */
    protected com.netease.nimlib.sdk.media.player.AudioPlayer player;
    /** The current track. */
    protected AudioTrack track;
    protected PlayListener playListener;

    /**
     * Stays STREAM_MUSIC until the first playAudio; startPlayAudioDelay replays on whatever stream
     * the last play used.
     */
    private int mode = AudioManager.STREAM_MUSIC;
    /**
     * Bound to the main looper, so a delayed play runs on the main thread whatever thread
     * scheduled it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected AudioPlayer(Context context, boolean suffix) {
        this.context = context;
    }

    /** Plays message (of the kind the subclass handles) on the given audio stream. */
    public abstract void playMessage(long id, Object message, PlayListener listener, int type);

    public abstract Object getCurrentItem();

    /** Hooks listener to the SDK player for track. */
    protected abstract void startPlayback(AudioTrack track, PlayListener listener);

    /** Plays message after delayMillis. */
    public void startPlayAudioDelay(long delayMillis, final Object message, final PlayListener listener) {
        handler.postDelayed(() -> playMessage(0, message, listener, getMode()), delayMillis);
    }

    /**
     * Starts track; false when it is not played (no file, or it is the track already playing,
     * which is stopped instead).
     */
    protected boolean playAudio(AudioTrack newTrack, PlayListener listener, int streamType, boolean resetAutoPlay,
                                long id) {
        // A track without a file path cannot be played and leaves any current playback untouched.
        if (newTrack == null || TextUtils.isEmpty(newTrack.getKey())) {
            return false;
        }
        // Starting the track that is already playing acts as a stop: one tap plays, a second tap
        // stops. If the track already finished, player was released, so it plays afresh.
        if (isPlayingAudio() && track != null && track.matches(newTrack)) {
            stopPlayer();
            return false;
        }
        // Any other current track is stopped first, which reports its end before the new track
        // starts.
        stopPlayer();
        mode = streamType;
        track = newTrack;
        // player and track are set before startPlayback, so a PlayerTask created there sees itself
        // as current. Each play gets a new SDK player, which is what lets tasks of older plays be
        // told apart.
        player = new com.netease.nimlib.sdk.media.player.AudioPlayer(context);
        player.setDataSource(newTrack.getKey());
        startPlayback(newTrack, listener);
        player.start(streamType);
        return true;
    }

    public boolean hasTrack() {
        return track != null;
    }

    public boolean isPlayingAudio() {
        return player != null && player.isPlaying();
    }

    /** The audio stream of the last play. */
    public int getMode() {
        return mode;
    }

    public PlayListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /** Stops the current track, telling its listener it ended. */
    public void stopPlayer() {
        // The end is reported to the playListener field, not to the listener passed to playAudio.
        // release runs last, so isPlayingAudio and hasTrack are both false afterwards.
        if (player != null) {
            AudioTrack stopped = track;
            player.stop();
            if (playListener != null && stopped != null) {
                playListener.onEndPlay(stopped);
            }
            release();
        }
    }

    public void stopPlay() {
        stopPlayer();
    }

    /** Stops the SDK player of stoppedTrack if it is the current one. */
    protected void resetController(AudioTrack stoppedTrack) {
        // This only stops the SDK player; player and track stay set, so the caller releases them.
        if (player != null && track != null && track.matches(stoppedTrack)) {
            player.stop();
        }
    }

    /** Drops the player and the track. */
    public void release() {
        player = null;
        track = null;
    }

    /** What a player's owner hears about its track. */
    public interface PlayListener {
        void updatePlayingProgress(AudioTrack track, long millisecond);

        void onAudioControllerReady(AudioTrack track);

        void onEndPlay(AudioTrack track);
    }

    /** Relays the SDK player's events of one track to taskListener while it is the current one. */
    public class PlayerTask implements OnPlayListener {

        protected final com.netease.nimlib.sdk.media.player.AudioPlayer listenerPlayer;
        protected final AudioTrack playingTrack;
        protected PlayListener taskListener;

        public PlayerTask(com.netease.nimlib.sdk.media.player.AudioPlayer player, AudioTrack track) {
            this.listenerPlayer = player;
            this.playingTrack = track;
        }

        public void setListener(PlayListener listener) {
            this.taskListener = listener;
        }

        /** Whether this task's player and track are still the ones playing. */
        protected boolean isCurrent() {
            // This is an identity comparison with the outer player: once a new play has replaced
            // it, events from the older player fail here and are dropped.
            return listenerPlayer != null && listenerPlayer == player && track != null && track.matches(playingTrack);
        }

        @Override
        public void onPrepared() {
            if (isCurrent() && taskListener != null) {
                taskListener.onAudioControllerReady(playingTrack);
            }
        }

        @Override
        public void onPlaying(long curPosition) {
            if (isCurrent() && taskListener != null) {
                taskListener.updatePlayingProgress(playingTrack, curPosition);
            }
        }

        @Override
        public void onCompletion() {
            end();
        }

        @Override
        public void onInterrupt() {
            end();
        }

        @Override
        public void onError(String error) {
            end();
        }

        private void end() {
            if (!isCurrent()) {
                return;
            }
            // Completion, interruption and error all end the same way: stop, report to this task's
            // listener, release. A late event from a replaced player returns early without
            // touching the new track.
            resetController(playingTrack);
            if (taskListener != null) {
                taskListener.onEndPlay(playingTrack);
            }
            release();
        }
    }
}
