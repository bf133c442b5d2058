// Stand-in for the Aliyun short-video SDK: gathers clips into an editing project.
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunClip clip);

    /** Writes the project file and returns its path (null when it cannot be written). */
    String generateProjectConfigure();
}
