// Stand-in for the Aliyun short-video SDK: writes a project out as a video file.
package com.aliyun.qupai.editor;

import android.content.Context;

public interface AliyunICompose {
    int init(Context context);

    /** Starts writing the project to the output path; 0 when started. */
    int compose(String projectPath, String outputPath, AliyunIComposeCallBack callback);

    void release();
}
