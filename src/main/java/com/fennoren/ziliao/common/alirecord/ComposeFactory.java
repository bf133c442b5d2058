/*
 * getInstance forwards to the SDK factory on every call and keeps no reference to the result.
 */
package com.fennoren.ziliao.common.alirecord;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.impl.AliyunComposeFactory;

/**
 * Gives the composer that turns an edited project into the video file.
 */
public enum ComposeFactory {
    INSTANCE;

    public AliyunICompose getInstance() {
        return AliyunComposeFactory.createAliyunCompose();
    }
}
