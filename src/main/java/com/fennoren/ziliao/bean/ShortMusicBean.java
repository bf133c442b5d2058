/*
 * Mutable record with an empty constructor and an all-fields constructor, so it can be built field
 * by field or filled from a stored row in one call. It keeps both the server's data (id, material
 * name and url) and local data (the stored path, the owner's customer id and the insert time),
 * each with a getter and a setter.
 */
package com.fennoren.ziliao.bean;

/**
 * A short sound effect of the live room: the server's material (id, name, url) and where it is kept locally; stored by greenDAO (key columeId).
 */
public class ShortMusicBean {
    /**
     * url and materialUrl are separate fields, and nothing here ties one to the other.
     */
    private String url;
    private String localPath;
    private String customerId;
    private String materialUrl;
    private String materialName;
    private String id;
    /**
     * A plain long, so it reads 0 until set.
     */
    private long insertTime;
    /**
     * Boxed Long, so it can be null before the row is first stored. In greenDAO a null key lets
     * the store assign one on insert.
     */
    private Long columeId;

    public ShortMusicBean() {
    }

    public ShortMusicBean(String url, String localPath, String customerId, String materialUrl, String materialName, String id, long insertTime, Long columeId) {
        this.url = url;
        this.localPath = localPath;
        this.customerId = customerId;
        this.materialUrl = materialUrl;
        this.materialName = materialName;
        this.id = id;
        this.insertTime = insertTime;
        this.columeId = columeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public Long getColumeId() {
        return columeId;
    }

    public void setColumeId(Long columeId) {
        this.columeId = columeId;
    }
}
