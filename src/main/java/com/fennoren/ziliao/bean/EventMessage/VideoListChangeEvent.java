/*
 * Holds a type string, a position and a load-more flag. The constructor takes the flag before the
 * position.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class VideoListChangeEvent {
    public String type;
    public int position;
    public boolean isLoadMore;

    public VideoListChangeEvent(String type, boolean isLoadMore, int position) {
        this.type = type;
        this.isLoadMore = isLoadMore;
        this.position = position;
    }
}
