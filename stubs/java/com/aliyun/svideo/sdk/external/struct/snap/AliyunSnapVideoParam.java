// Stand-in for the Aliyun short-video SDK: settings of the crop (and record) screens.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

import java.io.Serializable;

public class AliyunSnapVideoParam implements Serializable {
    private int frameRate;
    private int gop;
    private int videoBitrate;
    private VideoDisplayMode cropMode;
    private VideoQuality videoQuality;
    private int resolutionMode;
    private int ratioMode;
    private boolean needRecord;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int minCropDuration;
    private int sortMode;
    private boolean cropUseGPU;

    public int getFrameRate() {
        return frameRate;
    }

    public int getGop() {
        return gop;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public VideoDisplayMode getCropMode() {
        return cropMode;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public boolean isNeedRecord() {
        return needRecord;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinCropDuration() {
        return minCropDuration;
    }

    public int getSortMode() {
        return sortMode;
    }

    public boolean isCropUseGPU() {
        return cropUseGPU;
    }

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setFrameRate(int v) {
            p.frameRate = v;
            return this;
        }

        public Builder setGop(int v) {
            p.gop = v;
            return this;
        }

        public Builder setVideoBitrate(int v) {
            p.videoBitrate = v;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode v) {
            p.cropMode = v;
            return this;
        }

        public Builder setVideoQuality(VideoQuality v) {
            p.videoQuality = v;
            return this;
        }

        public Builder setResolutionMode(int v) {
            p.resolutionMode = v;
            return this;
        }

        public Builder setRatioMode(int v) {
            p.ratioMode = v;
            return this;
        }

        public Builder setNeedRecord(boolean v) {
            p.needRecord = v;
            return this;
        }

        public Builder setMinVideoDuration(int v) {
            p.minVideoDuration = v;
            return this;
        }

        public Builder setMaxVideoDuration(int v) {
            p.maxVideoDuration = v;
            return this;
        }

        public Builder setMinCropDuration(int v) {
            p.minCropDuration = v;
            return this;
        }

        public Builder setSortMode(int v) {
            p.sortMode = v;
            return this;
        }

        public Builder setCropUseGPU(boolean v) {
            p.cropUseGPU = v;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return p;
        }
    }
}
