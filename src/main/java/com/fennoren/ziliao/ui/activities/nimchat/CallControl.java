/*
 * Declares the call actions a call view can trigger without knowing who carries them out; onPause
 * and onResume pass the host screen's lifecycle through the same interface.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

/**
 * What the call screens' buttons ask of the call: answer, reject, hang up, mute, camera and the
 * switches between voice and video. AvChatController does it; the video and voice call views
 * call it.
 */
public interface CallControl {
    void acceptIncoming();

    void hangUp();

    /**
     * Rejects an incoming call or an incoming request to turn a voice call into video.
     */
    void rejectOrHangUp();

    void toggleAudioMute();

    void switchToAudio();

    void requestVideoSwitch();

    void switchCamera();

    void toggleVideoMute();

    void onPause();

    void onResume();
}
