// Stand-in for PlayerBase's ReceiverGroup: the covers shown over a video view, by key.
package com.kk.taurus.playerbase.receiver;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, View> covers = new LinkedHashMap<>();

    /** Adds a cover under its key. */
    public void addReceiver(String key, View cover) {
        // Takes a plain view, while PlayerBase's ReceiverGroup takes an IReceiver.
        covers.put(key, cover);
    }

    public Map<String, View> getCovers() {
        return covers;
    }
}
