// Stand-in for the Aliyun short-video SDK: one paster of the editor (0 image, 1 text, 2 caption;
// times in µs).
package com.aliyun.qupai.editor;

public interface AliyunPasterController {
    int getPasterType();

    long getPasterStartTime();

    void setPasterStartTime(long startTime);

    boolean isPasterExists();

    void setOnlyApplyUI(boolean onlyApplyUI);
}
