/*
 * Plain holder that MediaLoader fills: one directory path and the media found directly in it.
 */
package com.fennoren.ziliao.lib.gallerypick.bean;

import java.util.ArrayList;

/**
 * A folder of the device's media: its directory and the files in it.
 */
public class FolderBean {
    public String path;
    public ArrayList<FileBean> files = new ArrayList<FileBean>();
}
