/*
 * Holds three strings: a video id, an upload address and upload auth.
 */
package com.fennoren.ziliao.bean;

public class VideoUploadAuthBean {

    public String videoId;
    public String uploadAddress;
    public String uploadAuth;
}
