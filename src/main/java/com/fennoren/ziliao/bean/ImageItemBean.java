/*
 * Plain holder of one gallery image's id, two paths and a timestamp, all as public fields.
 */
package com.fennoren.ziliao.bean;

/**
 * An image of the device gallery.
 */
public class ImageItemBean {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public long dateTime;
}
