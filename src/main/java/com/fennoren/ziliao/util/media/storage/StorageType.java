/*
 * Gives each kind of stored file a subfolder path ending in a slash, so a file name can be
 * appended directly; every kind asks for the same free space, StorageUtils2.DEFAULT_MIN_SIZE.
 */
package com.fennoren.ziliao.util.media.storage;

/**
 * The kinds of IM files and the folder (under the storage root) each is kept in, with the free
 * space a kind needs.
 */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_AUDIO("audio/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_THUMB_IMAGE("thumb/");

    private final String storagePath;

    StorageType(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public long getStorageMinSize() {
        return StorageUtils2.DEFAULT_MIN_SIZE;
    }
}
