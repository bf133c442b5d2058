// Stand-in for the Aliyun short-video SDK: how an image clip is placed in the output.
package com.aliyun.svideo.sdk.external.struct.common;

public enum AliyunDisplayMode {
    DEFAULT, CENTER_CROP
}
