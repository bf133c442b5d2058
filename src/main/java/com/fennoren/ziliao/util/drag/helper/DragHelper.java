/*
 * Moves a view with the finger for a drag begun from the sound effect picker. startDrag records
 * the view and its data, and handleTouchEvent, fed every touch event, shifts the view by the
 * raw-coordinate difference between moves. On release or cancel it reports the end and sets the
 * view's translation back to zero. Only one drag is tracked at a time.
 */
package com.fennoren.ziliao.util.drag.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags a sound effect out of the picker: after startDrag the view follows the finger (the
 * hosting scroll view hands every touch event here first) until it is released, and the callback
 * hears the start, every move and the end (drag type 2).
 */
public class DragHelper {

    private static final int DRAG_TYPE_PICKER = 2;

    private DragCallback callback;
    private View dragView;
    private Object dragData;
    private float lastX;
    private float lastY;
    private boolean hasLast;

    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }

    public void startDrag(View view, Object data) {
        dragView = view;
        dragData = data;
        // startDrag can arrive in the middle of a gesture, so the finger's earlier position is
        // unknown; the first move only records it.
        hasLast = false;
        if (callback != null) {
            callback.onDragStart(DRAG_TYPE_PICKER);
        }
    }

    /** true while a drag is on: the event moves or drops the dragged view. */
    public boolean handleTouchEvent(MotionEvent event) {
        // With no drag under way the event is declined, so the caller handles it as usual.
        if (dragView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (hasLast) {
                    // Raw screen coordinates keep the delta independent of the view's own
                    // movement: last (100, 200) and now (110, 195) shift the view by +10 and -5.
                    dragView.setTranslationX(dragView.getTranslationX() + event.getRawX() - lastX);
                    dragView.setTranslationY(dragView.getTranslationY() + event.getRawY() - lastY);
                    if (callback != null) {
                        callback.onDragMove(dragView);
                    }
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                hasLast = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View view = dragView;
                Object data = dragData;
                // State is cleared before the callback, so events arriving during or after
                // onDragEnd are declined, and a startDrag called from inside onDragEnd is not
                // undone.
                dragView = null;
                dragData = null;
                if (callback != null) {
                    callback.onDragEnd(data, view, DRAG_TYPE_PICKER);
                }
                // The callback sees the view at its dropped position; only afterwards is it moved
                // back.
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                return true;
            default:
                return true;
        }
    }
}
