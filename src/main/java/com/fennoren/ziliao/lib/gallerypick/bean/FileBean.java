/*
 * A plain bean with one getter and setter per field and no logic. Being Serializable, it can be
 * put whole into an Intent or a Bundle. mediaMimeType is a numeric kind kept next to the textual
 * mimeType.
 */
package com.fennoren.ziliao.lib.gallerypick.bean;

import java.io.Serializable;

/**
 * A picture or video of the device's media store (mediaMimeType 2 picture, 4 video), as the
 * gallery lists it; cameraMode marks the cell that opens the camera instead.
 */
public class FileBean implements Serializable {
    private int id;
    private String title;
    private String path;
    private long size;
    private int mediaMimeType;
    private String mimeType;
    private int width;
    private int height;
    private int duration;
    /**
     * The three dates are longs, kept as given; the bean neither converts nor compares them.
     */
    private long dateTaken;
    private long dateAdded;
    private long dateModified;
    /**
     * selected and cameraMode both start false, so a new bean is an unselected media item until
     * set otherwise.
     */
    private boolean selected;
    private boolean cameraMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getMediaMimeType() {
        return mediaMimeType;
    }

    public void setMediaMimeType(int mediaMimeType) {
        this.mediaMimeType = mediaMimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(boolean cameraMode) {
        this.cameraMode = cameraMode;
    }
}
