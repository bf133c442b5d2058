// Stand-in for PlayerBase's receiver group, under the name the caller uses: the covers shown over
// a video view, by key.
package com.kk.taurus.playerbase.g;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class n {
    private final Map<String, View> covers = new LinkedHashMap<>();

    /** Adds a cover under its key. */
    public void a(String key, View cover) {
        covers.put(key, cover);
    }

    public Map<String, View> getCovers() {
        return covers;
    }
}
