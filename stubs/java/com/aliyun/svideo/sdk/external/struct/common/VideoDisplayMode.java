// Stand-in for the Aliyun short-video SDK: how a video fills its output (scaled in or cropped).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
