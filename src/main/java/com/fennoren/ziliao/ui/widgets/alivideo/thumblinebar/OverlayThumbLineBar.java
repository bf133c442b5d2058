/*
 * Keeps a list of overlays, each adding its container view as a child of the bar. onLayout places
 * every container across the strip, full height, from the x of its start time to the x of its end
 * time. Adding requests a layout so the new container gets its place. Removal, by object or by
 * editor page, drops both the list entry and the child view.
 */
package com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.fennoren.ziliao.bean.alivideo.UIEditorPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ThumbLineBar that also marks stretches of time on the strip (ThumbLineOverlay), each drawn by
 * its own views, as the pasters of the video editor use it.
 */
public class OverlayThumbLineBar extends ThumbLineBar {

    private final List<ThumbLineOverlay> mOverlays = new ArrayList<>();

    public OverlayThumbLineBar(Context context) {
        super(context);
    }

    public OverlayThumbLineBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbLineOverlay addOverlay(long startTime, long duration, ThumbLineOverlay.ThumbLineOverlayView view,
                                       UIEditorPage page) {
        ThumbLineOverlay overlay = new ThumbLineOverlay(view, page, startTime, duration);
        mOverlays.add(overlay);
        // Width 0 only for now; onLayout sets the real width from the overlay's times.
        addView(view.getContainer(), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        requestLayout();
        return overlay;
    }

    public void removeOverlay(ThumbLineOverlay overlay) {
        // Only an overlay still in the list has its view removed, so a null or a second removal
        // does nothing.
        if (overlay != null && mOverlays.remove(overlay)) {
            removeView(overlay.view.getContainer());
        }
    }

    public void removeOverlayByPages(UIEditorPage... pages) {
        List<UIEditorPage> list = Arrays.asList(pages);
        // Iterates over a copy because removeOverlay changes mOverlays, and changing a list while
        // iterating it throws ConcurrentModificationException.
        for (ThumbLineOverlay overlay : new ArrayList<>(mOverlays)) {
            if (list.contains(overlay.page)) {
                removeOverlay(overlay);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (ThumbLineOverlay overlay : mOverlays) {
            ViewGroup container = overlay.view.getContainer();
            // xOf stops at the strip's end, so a stretch running past the video is cut there; e.g.
            // a 200 px strip, 10 s video, start 8 s and duration 4 s give 160..200.
            int start = (int) xOf(overlay.startTime);
            int end = (int) xOf(overlay.startTime + overlay.duration);
            // Measured exactly to that span, never below 0, and to the bar's height, matching the
            // bounds passed to layout.
            container.measure(MeasureSpec.makeMeasureSpec(Math.max(0, end - start), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            container.layout(start, 0, end, bottom - top);
        }
    }
}
