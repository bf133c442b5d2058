// Stand-in for the NetEase AVChat SDK's camera capturer. There is no camera here: it only keeps
// which camera would be in use.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    public void switchCamera() {
        front = !front;
    }
}
