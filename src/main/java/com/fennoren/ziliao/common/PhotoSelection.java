/*
 * Static state shared across screens: any screen can change the list or the count, and the private
 * constructor prevents instances.
 */
package com.fennoren.ziliao.common;

import com.fennoren.ziliao.bean.ImageItemBean;

import java.util.ArrayList;

/**
 * The pictures picked in the album grid (PhotoAlbumActivity), shared with the gallery preview
 * (GalleryActivity) and ImageFileActivity, and how many of them the preview still shows.
 */
public class PhotoSelection {
    public static ArrayList<ImageItemBean> selectedImages = new ArrayList<ImageItemBean>();
    public static int selectedCount = 0;

    private PhotoSelection() {
    }
}
