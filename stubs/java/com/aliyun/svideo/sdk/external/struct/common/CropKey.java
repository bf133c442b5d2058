// Stand-in for the Aliyun short-video SDK: how a picture is fitted when it is cropped.
package com.aliyun.svideo.sdk.external.struct.common;

public enum CropKey {
    SCALE_CROP, SCALE_FILL
}
