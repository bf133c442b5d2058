/*
 * Each GalleryConfig is a read-only view over the Builder it was built from, not a snapshot. Every
 * getter reads the builder field live, so a change made through getBuilder after build shows in
 * every later getter call. Builder defaults give single choice with a limit of 9, no crop, 1:1
 * aspect, 500 by 500 output and no camera entry. pathList starts as an empty list and is copied
 * when set, so it is never null.
 */
package com.fennoren.ziliao.lib.gallerypick.config;

import com.fennoren.ziliao.lib.gallerypick.inter.IHandlerCallBack;
import com.fennoren.ziliao.lib.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * How the picture picker is opened: single or multiple choice and how many, crop (aspect and
 * output size), camera entry, the pictures already chosen, where camera pictures go, the file
 * provider authority, and who hears the result. Built with Builder; getBuilder gives the builder
 * back so a caller can change a built config.
 */
public class GalleryConfig {
    /**
     * Shared, not copied: configs built from one builder, and that builder itself, all see the
     * same values.
     */
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * The builder is returned as it is, so calling its setters changes this config in place; no
     * rebuild is needed.
     */
    public Builder getBuilder() {
        return builder;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return builder.iHandlerCallBack;
    }

    public boolean isMultiSelect() {
        return builder.multiSelect;
    }

    public int getMaxSize() {
        return builder.maxSize;
    }

    public boolean isCrop() {
        return builder.crop;
    }

    /**
     * Returns the builder's own list, so adding to or removing from it changes what the config
     * reports.
     */
    public List<String> getPathList() {
        return builder.pathList;
    }

    public String getFilePath() {
        return builder.filePath;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public float getAspectRatioX() {
        return builder.aspectRatioX;
    }

    public float getAspectRatioY() {
        return builder.aspectRatioY;
    }

    public int getMaxWidth() {
        return builder.maxWidth;
    }

    public int getMaxHeight() {
        return builder.maxHeight;
    }

    public boolean isShowCamera() {
        return builder.isShowCamera;
    }

    public String getProvider() {
        return builder.provider;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private boolean multiSelect;
        /**
         * The limit applies only when multiSelect is on; multiSelect(boolean) alone leaves it at
         * 9.
         */
        private int maxSize = 9;
        private boolean crop;
        /**
         * With the defaults, the crop aspect is square (1:1) and the output is at most 500 by 500.
         */
        private float aspectRatioX = 1;
        private float aspectRatioY = 1;
        private int maxWidth = 500;
        private int maxHeight = 500;
        private boolean isShowCamera;
        private boolean isFromMoment;
        private List<String> pathList = new ArrayList<String>();
        private String provider;
        private String filePath;
        private boolean closeEWCode;
        private boolean openFileMaxSize;
        private long maxLength;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /**
         * Sets the choice mode and the limit together; maxSize(int) sets the same field on its
         * own.
         */
        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /**
         * Sets all five crop values at once; the one-argument crop only switches cropping and
         * keeps the defaults or earlier values.
         */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder isFromMoment(boolean isFromMoment) {
            this.isFromMoment = isFromMoment;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            // Copies the caller's list, so later changes to that list don't reach the config; null
            // becomes an empty list.
            this.pathList = pathList != null ? new ArrayList<String>(pathList) : new ArrayList<String>();
            return this;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setCloseEWCode(boolean closeEWCode) {
            this.closeEWCode = closeEWCode;
            return this;
        }

        public Builder setOpenFileMaxSize(boolean openFileMaxSize) {
            this.openFileMaxSize = openFileMaxSize;
            return this;
        }

        public Builder setMaxLength(long maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /**
         * Wraps this same builder without copying it; two build calls give two configs that always
         * agree.
         */
        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
