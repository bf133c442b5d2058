// Stand-in for the Zego LiveRoom SDK: capture and encode resolution of the video.
package com.zego.zegoliveroom.constants;

/**
 * Only resolutions here; the SDK's config also carries preset level, bitrate and fps.
 */
public class ZegoAvConfig {
    private int captureWidth = 360;
    private int captureHeight = 640;
    private int encodeWidth = 360;
    private int encodeHeight = 640;

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }
}
