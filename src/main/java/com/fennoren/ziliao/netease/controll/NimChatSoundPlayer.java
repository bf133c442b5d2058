/*
 * A lazy singleton that owns at most one MediaPlayer. play always stops and releases the previous
 * tone first. RING loops the default ringtone on the ring stream, and CONNECTING loops the default
 * notification sound on the voice-call stream. Both methods are synchronized, so play and stop
 * from different threads can't interleave.
 */
package com.fennoren.ziliao.netease.controll;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.fennoren.ziliao.app.LaiXiApplication;

/**
 * Loops the tone of a call until stop: the ring of an incoming call, the waiting tone while an
 * outgoing call connects. One tone plays at a time.
 */
public class NimChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING,
        RING
    }

    private static NimChatSoundPlayer instance;
    private MediaPlayer player;

    private NimChatSoundPlayer() {
    }

    public static synchronized NimChatSoundPlayer getInstance() {
        if (instance == null) {
            instance = new NimChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        Context context = LaiXiApplication.getContext();
        Uri uri = RingtoneManager.getDefaultUri(type == RingerTypeEnum.RING
                ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);
        // Without an application context or a default tone set, play stays silent and player stays
        // null.
        if (context == null || uri == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(type == RingerTypeEnum.RING
                    ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL);
            player.setDataSource(context, uri);
            player.setLooping(true);
            // prepare is synchronous, so the tone is ready by the time start is called.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure releases the half-built player through stop, so none is left
            // holding resources.
            stop();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            // Nulled so a repeated stop does nothing.
            player = null;
        }
    }
}
