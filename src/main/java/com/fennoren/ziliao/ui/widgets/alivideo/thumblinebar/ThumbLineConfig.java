/*
 * Immutable values filled in through the Builder, which build() copies as they stand, so anything
 * not set stays null or 0. The fields are package-private and read directly by the bars in this
 * package. ThumbLineBar falls back to the fetcher's total duration when the player reports none.
 */
package com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar;

import android.graphics.Point;

import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;

/**
 * What a ThumbLineBar is built from: the video's thumbnail fetcher (which knows its length), the
 * screen width, the size and number of thumbnails.
 */
public class ThumbLineConfig {

    /**
     * May be null; ThumbLineBar then uses a duration of 1.
     */
    final AliyunIThumbnailFetcher thumbnailFetcher;
    final int screenWidth;
    final Point thumbPoint;
    final int thumbnailCount;

    private ThumbLineConfig(Builder builder) {
        thumbnailFetcher = builder.thumbnailFetcher;
        screenWidth = builder.screenWidth;
        thumbPoint = builder.thumbPoint;
        thumbnailCount = builder.thumbnailCount;
    }

    /**
     * Each setter returns the builder so calls chain, and one builder can build several configs.
     */
    public static class Builder {
        private AliyunIThumbnailFetcher thumbnailFetcher;
        private int screenWidth;
        private Point thumbPoint;
        private int thumbnailCount;

        public Builder thumbnailFetcher(AliyunIThumbnailFetcher fetcher) {
            thumbnailFetcher = fetcher;
            return this;
        }

        public Builder screenWidth(int width) {
            screenWidth = width;
            return this;
        }

        public Builder thumbPoint(Point point) {
            thumbPoint = point;
            return this;
        }

        public Builder thumbnailCount(int count) {
            thumbnailCount = count;
            return this;
        }

        public ThumbLineConfig build() {
            return new ThumbLineConfig(this);
        }
    }
}
