/*
 * A plain holder whose package-private fields are filled directly by DownloaderManager.addTask and
 * by DownloaderDbController. Each field maps to the column of the same name, except key, which is
 * stored as res_key. Outside the package it is read through getters, and only id, url, path and
 * isunzip can be set.
 */
package com.fennoren.ziliao.util.aliyun.downloader;

/**
 * A downloadable editor resource (face paster, MV...) and its download task: what it is, where it
 * comes from, where it is stored, and whether the stored file still has to be unzipped.
 */
public class FileDownloaderModel {

    /**
     * taskId has no getter; addTask sets it, and it is the row's primary key in the database.
     */
    int taskId;
    int id;
    int effectType;
    String name;
    String key;
    int level;
    String tag;
    int cat;
    String icon;
    String previewpic;
    String previewmp4;
    /**
     * The only long field; it is stored in an INTEGER column and read back with getLong.
     */
    long duration;
    int subtype;
    int aspect;
    String download;
    String md5;
    String url;
    /**
     * The local destination of the download. It must be set before addTask because the task id is
     * computed from url and path.
     */
    String path;
    int isunzip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public int getCat() {
        return cat;
    }

    public String getIcon() {
        return icon;
    }

    public String getPreviewpic() {
        return previewpic;
    }

    public String getPreviewmp4() {
        return previewmp4;
    }

    public long getDuration() {
        return duration;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getAspect() {
        return aspect;
    }

    public String getDownload() {
        return download;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 1 while the stored file is a zip still to be unpacked, 0 once unpacked. */
    public void setIsunzip(int isunzip) {
        this.isunzip = isunzip;
    }
}
