/*
 * Holds a video path and a thumbnail string, both supplied to the constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class VideoEventMessage {
    public String mVideoPath;
    public String mVideoThumb;

    public VideoEventMessage(String videoPath, String videoThumb) {
        this.mVideoPath = videoPath;
        this.mVideoThumb = videoThumb;
    }
}
