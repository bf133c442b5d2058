/*
 * Immutable pair of a lyrics file's display name and path, set once in the constructor and never
 * changed.
 */
package com.fennoren.ziliao.bean;

/**
 * A lyrics (.lrc) file on the device: its name and path.
 */
public class LrcDocBean {
    private String name;
    private String path;

    public LrcDocBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
