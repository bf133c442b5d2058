/*
 * Looks up the swipe-refresh container, the recycler list and the empty-state layout in an
 * inflated view and stores them in the target's fields, then nulls those same fields again when
 * unbind is called.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class VideoRecordingMusicFragment_ViewBinding implements Unbinder {
    private VideoRecordingMusicFragment target;

    @UiThread
    public VideoRecordingMusicFragment_ViewBinding(VideoRecordingMusicFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or if the view found is not of the
        // requested class.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_video_music, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvVideoMusic = Utils.findRequiredViewAsType(source, R.id.rv_video_music, "field 'rvVideoMusic'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecordingMusicFragment target = this.target;
        // The stored target doubles as the bound flag, so a second unbind call finds null and
        // throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvVideoMusic = null;
        target.emptyLayout = null;
    }
}
