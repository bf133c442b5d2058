/*
 * Lists the call states and sorts them into video and voice groups. Two static checks let the call
 * screens ask which group the current state belongs to.
 */
package com.fennoren.ziliao.ui.activities.nimchat.constant;

/**
 * The states of a one-to-one call, from the invitation to the connected call, for voice and video
 * alike.
 */
public enum CallStateEnum {
    INVALID,
    OUTGOING_VIDEO_CALLING,
    INCOMING_VIDEO_CALLING,
    OUTGOING_AUDIO_TO_VIDEO,
    INCOMING_AUDIO_TO_VIDEO,
    VIDEO_CONNECTING,
    VIDEO,
    OUTGOING_AUDIO_CALLING,
    INCOMING_AUDIO_CALLING,
    AUDIO_CONNECTING,
    AUDIO;

    /**
     * A video call being set up or in progress.
     */
    public static boolean isVideoMode(CallStateEnum state) {
        // No state is in both groups, and INVALID or null is in neither, so both checks return
        // false for them.
        return state == OUTGOING_VIDEO_CALLING || state == INCOMING_VIDEO_CALLING
                || state == VIDEO_CONNECTING || state == VIDEO;
    }

    /**
     * A voice call being set up or in progress, including a voice call asking to turn to video.
     */
    public static boolean isAudioMode(CallStateEnum state) {
        return state == OUTGOING_AUDIO_CALLING || state == INCOMING_AUDIO_CALLING
                || state == AUDIO_CONNECTING || state == AUDIO
                || state == OUTGOING_AUDIO_TO_VIDEO || state == INCOMING_AUDIO_TO_VIDEO;
    }
}
