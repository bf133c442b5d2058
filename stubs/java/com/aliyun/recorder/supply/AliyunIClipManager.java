// Stand-in for the Aliyun short-video SDK: the parts recorded so far (times in ms).
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMaxDuration(int maxDuration);

    int getMaxDuration();

    void setMinDuration(int minDuration);

    /** The length of all parts. */
    int getDuration();

    int getPartCount();

    /** Drops the last part. */
    void deletePart();

    void deleteAllPart();
}
