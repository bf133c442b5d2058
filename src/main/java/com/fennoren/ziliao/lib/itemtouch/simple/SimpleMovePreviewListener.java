/*
 * An item-touch listener that feeds every event to a long-press detector. A long press over a
 * child switches on previewing. From then on, interception returns true so RecyclerView sends the
 * gesture's events to onTouchEvent. There, moves report newly entered items, and up or cancel
 * resets the state and calls onCancelPreview.
 */
package com.fennoren.ziliao.lib.itemtouch.simple;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Preview of a list's items under a held finger: a long press on an item starts it, moving the
 * finger previews the item under it, lifting the finger ends it. While it lasts the list gets
 * no touches of its own.
 */
public class SimpleMovePreviewListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final OnMovePreviewListener listener;
    private final GestureDetectorCompat detector;
    /**
     * True from a long press over a child until the finger lifts or the gesture is cancelled.
     */
    private boolean previewing;
    /**
     * The item last reported, used so moving within the same item doesn't report it again.
     */
    private View current;

    public SimpleMovePreviewListener(RecyclerView recyclerView, OnMovePreviewListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.detector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // The long press counts only over a child; over empty list space, previewing stays
                // off and the list scrolls as usual.
                View child = SimpleMovePreviewListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    previewing = true;
                    preview(child);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event must reach the detector, even while previewing, so it can time the press and
        // see the gesture end.
        detector.onTouchEvent(e);
        if (previewing) {
            // Keeps enclosing views such as scrolling parents from taking the gesture over while
            // the finger previews.
            rv.getParent().requestDisallowInterceptTouchEvent(true);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Up or cancel seen here is ended here at once, so the preview ends even if the
                // finger lifts without moving after the long press.
                onTouchEvent(rv, e);
                return true;
            }
        }
        // While previewing, returning true takes the gesture from the list's children and its own
        // scrolling.
        return previewing;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Over a gap between items the child is null, so the last previewed item stays
                // current; only entering a different item reports again.
                if (child != null && child != current) {
                    preview(child);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // State is cleared and parent interception allowed again before the listener hears
                // the end, so a new long press can start cleanly.
                previewing = false;
                current = null;
                rv.getParent().requestDisallowInterceptTouchEvent(false);
                listener.onCancelPreview();
                break;
            default:
                break;
        }
    }

    /**
     * Ignored, so a child's request not to intercept can't end a preview in progress.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void preview(View child) {
        int position = recyclerView.getChildAdapterPosition(child);
        // An item without an adapter position, such as one being removed, is skipped; current and
        // the listener stay unchanged.
        if (position != RecyclerView.NO_POSITION) {
            current = child;
            listener.onPreview(child, position);
        }
    }
}
