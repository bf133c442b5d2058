/*
 * Watches content changes and calls the listener only when the changed URI's text contains
 * "images". Other URIs, and changes that arrive while no listener is set, are ignored.
 */
package com.fennoren.ziliao.receiver;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

//监听图片内容的变化
public class ImageObserver extends ContentObserver {

    public ImageObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // This is a plain substring test on the whole URI string, not a match on a path segment.
        if (uri.toString().contains("images")) {
            if (listener!=null){
                listener.onMediaChanged();
            }
        }
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onMediaChanged();
    }

}
