/*
 * Holds a context and a JSONSupportImpl from construction; release sets both fields to null so
 * they are no longer referenced from here.
 */
package com.fennoren.ziliao.util.media;

import android.content.Context;

import com.aliyun.jasonparse.JSONSupportImpl;

/**
 * The recorder's media session (its context and the editor's JSON support), ended with stop and
 * release when the recorder closes.
 */
public class MediaManager2 {

    private Context context;
    private JSONSupportImpl jsonSupport;

    public MediaManager2(Context context, JSONSupportImpl jsonSupport) {
        this.context = context;
        this.jsonSupport = jsonSupport;
    }

    public void stop() {
    }

    public void release() {
        context = null;
        jsonSupport = null;
    }
}
