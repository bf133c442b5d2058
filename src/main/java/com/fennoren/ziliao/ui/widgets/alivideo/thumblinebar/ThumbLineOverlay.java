/*
 * Holds the time span and editor page of one marked stretch plus the views that draw it.
 * OverlayThumbLineBar creates it, adds view.getContainer() as a child and lays that container out
 * from startTime and duration.
 */
package com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar;

import android.view.View;
import android.view.ViewGroup;

import com.fennoren.ziliao.bean.alivideo.UIEditorPage;

/**
 * A stretch of time marked on an OverlayThumbLineBar (where a paster shows), drawn by its
 * ThumbLineOverlayView and tagged with the editor page it belongs to.
 */
public class ThumbLineOverlay {

    /**
     * The views of a marked stretch: the whole mark, its start and end handles and its middle.
     */
    public interface ThumbLineOverlayView {
        ViewGroup getContainer();

        View getHeadView();

        View getTailView();

        View getMiddleView();
    }

    final ThumbLineOverlayView view;
    final UIEditorPage page;
    /**
     * Not final: the bar reads startTime and duration at each layout, so a change shows once the
     * bar is laid out again.
     */
    long startTime;
    long duration;

    ThumbLineOverlay(ThumbLineOverlayView view, UIEditorPage page, long startTime, long duration) {
        this.view = view;
        this.page = page;
        this.startTime = startTime;
        this.duration = duration;
    }

    /**
     * Hides or shows the whole mark without removing it from the bar or its list.
     */
    public void setVisibility(int visibility) {
        view.getContainer().setVisibility(visibility);
    }
}
