// Stand-in for the NetEase AVChat SDK's video frame (I420 data), as handed to frame filters. No
// frames exist here, since there is no camera or video engine.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
