// Stand-in for the Aliyun short-video SDK: the camera light.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO, TORCH
}
