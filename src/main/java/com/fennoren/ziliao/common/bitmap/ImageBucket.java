/*
 * A folder of pictures as AlbumHelper gathers it.
 */
package com.fennoren.ziliao.common.bitmap;

import com.fennoren.ziliao.bean.ImageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder (bucket) of the device's pictures.
 */
public class ImageBucket {
    /** The folder's name. */
    public String name;
    /** How many pictures the folder holds. */
    public int count;
    /**
     * AlbumHelper appends to the list and raises count in step, so the two stay equal.
     */
    public List<ImageItemBean> imageList = new ArrayList<ImageItemBean>();
}
