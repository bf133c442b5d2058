/*
 * Pairs a video URL with a frame URL, both passed to its single constructor.
 */
package com.fennoren.ziliao.bean;

public class VideoInfoBean {

    public String videoUrl;
    public String videoFrameUrl;

    public VideoInfoBean(String videoUrl, String videoFrameUrl) {
        this.videoUrl = videoUrl;
        this.videoFrameUrl = videoFrameUrl;
    }

}
