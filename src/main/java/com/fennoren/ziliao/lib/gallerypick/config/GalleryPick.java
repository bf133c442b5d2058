/*
 * Eager singleton that holds the last config given, returned by setGalleryConfig for chaining.
 * open starts GalleryPickActivity only when that config and its result callback are set; otherwise
 * it returns silently.
 */
package com.fennoren.ziliao.lib.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.fennoren.ziliao.lib.gallerypick.activity.GalleryPickActivity;

/**
 * Opens the picture picker with the config set last.
 */
public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public void open(Activity activity) {
        // Without a config or callback nothing opens and nothing is reported, so the caller sees
        // no error.
        if (galleryConfig == null || galleryConfig.getIHandlerCallBack() == null) {
            return;
        }
        // The intent carries no extras.
        activity.startActivity(new Intent(activity, GalleryPickActivity.class));
    }
}
