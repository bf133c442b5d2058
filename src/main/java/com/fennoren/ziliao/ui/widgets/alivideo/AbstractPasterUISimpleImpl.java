/*
 * Keeps two views of one paster in step. One is the paster view over the video, whose inner
 * content box is moved by translation; the other is an overlay on the OverlayThumbLineBar covering
 * PASTER_DURATION from the controller's start time. showTimeEdit shows the paster, turns its edit
 * frame on and creates the overlay on first use. editTimeStart and editTimeCompleted only toggle
 * the frame and the mEditCompleted flag. removePaster marks the paster removed, drops its overlay
 * and detaches its view, and subclasses name the editor page the overlay belongs to.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.qupai.editor.AliyunPasterController;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.OverlayThumbLineBar;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.ThumbLineOverlay;

/**
 * A paster being placed on the video in the editor: its box over the video (moved by the user
 * while editing) and its stretch of time on the time line, from the controller's start time for
 * PASTER_DURATION ms. showTimeEdit() starts editing, editTimeCompleted() ends it; removePaster()
 * takes the paster off again.
 */
public abstract class AbstractPasterUISimpleImpl {

    /**
     * Length in ms of every paster's stretch; it does not come from the controller.
     */
    protected static final long PASTER_DURATION = 3000;

    public View mPasterView;
    protected final AliyunPasterController mController;
    protected final OverlayThumbLineBar mThumbLineBar;
    private ThumbLineOverlay mOverlay;
    /**
     * Starts true, so a new paster counts as finished until showTimeEdit or editTimeStart is
     * called.
     */
    private boolean mEditCompleted = true;
    /**
     * Set by removePaster and never cleared.
     */
    private boolean mRemoved;

    protected AbstractPasterUISimpleImpl(View pasterView, AliyunPasterController controller,
                                         OverlayThumbLineBar thumbLineBar) {
        mPasterView = pasterView;
        mController = controller;
        mThumbLineBar = thumbLineBar;
    }

    /**
     * The editor page the paster belongs to (caption, font or moving sticker).
     */
    protected abstract UIEditorPage getEditorPage();

    protected View contentView() {
        // Only these two paster view types have an inner box; for any other view, the whole paster
        // view is the box.
        if (mPasterView instanceof AliyunPasterWithImageView) {
            return ((AliyunPasterWithImageView) mPasterView).getContentView();
        }
        if (mPasterView instanceof AliyunPasterWithTextView) {
            return ((AliyunPasterWithTextView) mPasterView).getContentView();
        }
        return mPasterView;
    }

    private void setFrameShown(boolean shown) {
        // These views take the opposite flag, edit completed, so showing the frame passes false.
        if (mPasterView instanceof AliyunPasterWithImageView) {
            ((AliyunPasterWithImageView) mPasterView).setEditCompleted(!shown);
        } else if (mPasterView instanceof AliyunPasterWithTextView) {
            ((AliyunPasterWithTextView) mPasterView).setEditCompleted(!shown);
        }
    }

    public AliyunPasterController getController() {
        return mController;
    }

    public View getPasterView() {
        return mPasterView;
    }

    public boolean isPasterExists() {
        // False when there is no controller, without asking one.
        return mController != null && mController.isPasterExists();
    }

    public boolean isEditCompleted() {
        return mEditCompleted;
    }

    public boolean isPasterRemoved() {
        return mRemoved;
    }

    private long startTime() {
        // The start is 0 when there is no controller.
        return mController == null ? 0 : mController.getPasterStartTime();
    }

    public boolean isVisibleInTime(long time) {
        // Both ends are included: a paster starting at 1000 ms is visible from 1000 ms to 4000 ms.
        return time >= startTime() && time <= startTime() + PASTER_DURATION;
    }

    public void showTimeEdit() {
        mEditCompleted = false;
        mPasterView.setVisibility(View.VISIBLE);
        setFrameShown(true);
        // Created once, using the start time at that moment; later calls reuse the same overlay
        // and show it again.
        if (mOverlay == null && mThumbLineBar != null) {
            mOverlay = mThumbLineBar.addOverlay(startTime(), PASTER_DURATION, new SimpleOverlayView(mPasterView.getContext()),
                    getEditorPage());
        }
        if (mOverlay != null) {
            mOverlay.setVisibility(View.VISIBLE);
        }
    }

    public void editTimeStart() {
        mEditCompleted = false;
        setFrameShown(true);
    }

    public void editTimeCompleted() {
        mEditCompleted = true;
        setFrameShown(false);
    }

    public void hideOverlayView() {
        // Hides the overlay without removing it; showTimeEdit shows the same overlay again.
        if (mOverlay != null) {
            mOverlay.setVisibility(View.GONE);
        }
    }

    public void removePaster() {
        mRemoved = true;
        // Removal also marks editing as ended.
        mEditCompleted = true;
        if (mThumbLineBar != null) {
            mThumbLineBar.removeOverlay(mOverlay);
        }
        // Cleared so that a later showTimeEdit would build a new overlay.
        mOverlay = null;
        // Detaches the view only if its parent is a ViewGroup; otherwise the view is left as it
        // is.
        if (mPasterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPasterView.getParent()).removeView(mPasterView);
        }
    }

    /**
     * Whether the point (in the paster view) falls on the paster's box.
     */
    public boolean contentContains(float x, float y) {
        View content = contentView();
        // When the box is the paster view itself, the point only has to lie within the view's
        // size.
        if (content == mPasterView) {
            return x >= 0 && y >= 0 && x <= mPasterView.getWidth() && y <= mPasterView.getHeight();
        }
        // The layout position plus the translation gives where the moved box is drawn; scale and
        // rotation are not taken into account.
        float left = content.getLeft() + content.getTranslationX();
        float top = content.getTop() + content.getTranslationY();
        return x >= left && x <= left + content.getWidth() && y >= top && y <= top + content.getHeight();
    }

    /**
     * Moves the box by the distance of a scroll gesture (which is the opposite of the finger's
     * move).
     */
    public void moveContent(float distanceX, float distanceY) {
        View content = contentView();
        // A finger moving 10px to the right gives distanceX -10, so the translation grows by 10
        // and the box follows the finger.
        content.setTranslationX(content.getTranslationX() - distanceX);
        content.setTranslationY(content.getTranslationY() - distanceY);
        mPasterView.invalidate();
    }

    public void moveToCenter() {
        View content = contentView();
        // Zero translation puts the box back where its layout placed it.
        content.setTranslationX(0);
        content.setTranslationY(0);
        mPasterView.invalidate();
    }

    /**
     * Only text pasters have text to edit.
     */
    public void showTextEdit(boolean animationEnabled) {
    }

    /**
     * The paster's stretch on the time line: a tinted bar with a handle at each end.
     */
    private static class SimpleOverlayView implements ThumbLineOverlay.ThumbLineOverlayView {
        private final FrameLayout container;
        private final View head;
        private final View tail;
        private final View middle;

        SimpleOverlayView(Context context) {
            container = new FrameLayout(context);
            middle = new View(context);
            middle.setBackgroundColor(0x66FF4E70);
            head = new View(context);
            head.setBackgroundColor(0xFFFF4E70);
            tail = new View(context);
            tail.setBackgroundColor(0xFFFF4E70);
            // Handles are 3dp wide, which is 6px at density 2.
            int handle = Math.round(3 * context.getResources().getDisplayMetrics().density);
            // The middle is added first, so the handles added after it are drawn over its ends.
            container.addView(middle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(head, new FrameLayout.LayoutParams(handle, FrameLayout.LayoutParams.MATCH_PARENT,
                    android.view.Gravity.START));
            container.addView(tail, new FrameLayout.LayoutParams(handle, FrameLayout.LayoutParams.MATCH_PARENT,
                    android.view.Gravity.END));
        }

        @Override
        public ViewGroup getContainer() {
            return container;
        }

        @Override
        public View getHeadView() {
            return head;
        }

        @Override
        public View getTailView() {
            return tail;
        }

        @Override
        public View getMiddleView() {
            return middle;
        }
    }
}
