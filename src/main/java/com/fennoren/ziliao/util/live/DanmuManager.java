/*
 * Turns DanMuKuBean messages into DanMuModel items on a bound DanMuView. bindView must come first,
 * and release clears the view and unbinds it.
 */
package com.fennoren.ziliao.util.live;

import android.content.Context;

import com.fennoren.ziliao.bean.zego.DanMuKuBean;
import com.fennoren.ziliao.lib.danmuku.DanMuView;
import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;

import java.util.Collections;

/**
 * Puts live-room announcements and floating messages on the room's danmaku view.
 */
public class DanmuManager {

    private final Context context;
    private DanMuView danMuView;

    public DanmuManager(Context context) {
        this.context = context;
    }

    public void bindView(DanMuView view) {
        this.danMuView = view;
    }

    /** Shows the message; urgent ones go ahead of those already waiting. */
    public void addDanmu(DanMuKuBean bean, boolean urgent) {
        // Before bindView, after release, or for a null bean, the message is dropped silently.
        if (danMuView == null || bean == null) {
            return;
        }
        DanMuModel model = new DanMuModel();
        model.text = bean.getText();
        model.count = bean.count;
        if (urgent) {
            // jumpQueue takes a list, so the single model is wrapped in a one-item list.
            danMuView.jumpQueue(Collections.singletonList(model));
        } else {
            danMuView.add(model);
        }
    }

    public void release() {
        if (danMuView != null) {
            danMuView.clear();
            danMuView = null;
        }
    }
}
