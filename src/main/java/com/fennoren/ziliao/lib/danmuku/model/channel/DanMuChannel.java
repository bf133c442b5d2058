package com.fennoren.ziliao.lib.danmuku.model.channel;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;

/**
 * One lane of the view: its top, height and width, and the message that entered it last (a new
 * one enters when that one has moved clear of the edge).
 */
public class DanMuChannel {
    public final int top;
    public final int height;
    public final int width;
    public DanMuModel last;

    public DanMuChannel(int top, int height, int width) {
        this.top = top;
        this.height = height;
        this.width = width;
    }
}
