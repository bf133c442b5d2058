// Stand-in for the Aliyun short-video SDK: a clip of an editing project (its source and length).
package com.aliyun.svideo.sdk.external.struct.common;

public abstract class AliyunClip {
    final String source;

    AliyunClip(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /** Length in ms. */
    public abstract long getDuration();

    /** "video" or "image". */
    public abstract String getMediaType();
}
