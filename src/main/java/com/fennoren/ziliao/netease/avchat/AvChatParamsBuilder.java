/*
 * A new AVChatParameters is built on every call with only the video-quality key set, so every
 * other parameter keeps the SDK's default.
 */
package com.fennoren.ziliao.netease.avchat;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

/**
 * The media parameters a call starts with (placed or accepted): the default ("清晰") video
 * quality, the one the quality menu switches back to.
 */
public class AvChatParamsBuilder {

    public AvChatParamsBuilder(Context context) {
    }

    public AVChatParameters buildParameters() {
        // A fresh object each time lets a caller change its parameters without affecting later
        // calls.
        AVChatParameters parameters = new AVChatParameters();
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
        return parameters;
    }
}
