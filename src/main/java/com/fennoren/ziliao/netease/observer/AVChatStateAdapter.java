/*
 * An AVChatStateObserver with every callback empty, extended by listeners that need only a few
 * events. The two frame filters return true without reading the frame.
 */
package com.fennoren.ziliao.netease.observer;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

/**
 * AVChatStateObserver that ignores every event, so a listener overrides only the ones it needs;
 * frames pass the filters unchanged.
 */
public class AVChatStateAdapter implements AVChatStateObserver {

    /**
     * The empty bodies mean an override need not call super.
     */
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onCallEstablished() {
    }

    /**
     * Returns true without reading or changing the frame.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return true;
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onAudioRecordingCompletion(String file) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String file) {
    }
}
