// Stand-in for the Aliyun short-video SDK: a still image shown for a time (ms).
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunImageClip extends AliyunClip {
    private final long duration;
    private final AliyunDisplayMode displayMode;

    private AliyunImageClip(String source, long duration, AliyunDisplayMode displayMode) {
        super(source);
        this.duration = duration;
        this.displayMode = displayMode;
    }

    public AliyunDisplayMode getDisplayMode() {
        return displayMode;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getMediaType() {
        return "image";
    }

    public static class Builder {
        private String source;
        private long duration;
        private AliyunDisplayMode displayMode = AliyunDisplayMode.DEFAULT;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public AliyunImageClip build() {
            return new AliyunImageClip(source, duration, displayMode);
        }
    }
}
