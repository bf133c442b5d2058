/*
 * Collects content, size and touch settings through chained setters that return the subclass type,
 * builds one PopupWindow from them, and places it with showAsDropDown offsets worked out from the
 * measured content. Setters take effect only if called before apply() or the first show, because
 * build() reads the fields once and returns early after that. initAttributes() runs at most once
 * per instance, guarded by mAttributesDone, and initViews() runs once, right after the window is
 * created. dismiss() does nothing until a window exists.
 */
package com.fennoren.ziliao.ui.widgets.popup.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow set up in a chain: a subclass gives its content and sizes in initAttributes() and
 * finds its views in initViews(); the window is built on apply() or, when the content is a
 * layout id, on first showing (inflated with the anchor's context).
 *
 * showAtAnchorView places the window by the anchor: vertically CENTER (0, over the anchor's
 * middle), ABOVE (1) or BELOW (2); horizontally CENTER (0), LEFT (1, ending at the anchor's left
 * edge) or RIGHT (2, starting at its right edge).
 */
public abstract class BasePopup<T extends BasePopup> {

    /**
     * Vertical and horizontal gravities share numeric values, so which meaning a value has depends
     * only on which argument of showAtAnchorView it is passed in.
     */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private PopupWindow mPopupWindow;
    private View mContentView;
    /**
     * Zero means no layout id. setContentView(View) resets it to zero and setContentView(int)
     * clears mContentView, so only one content source is held at a time.
     */
    private int mLayoutId;
    /**
     * Positive sizes are exact pixels. WRAP_CONTENT and MATCH_PARENT are negative, so
     * showAtAnchorView falls back to the measured size for them.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Drives both focusable and outside-touchable on the built window.
     */
    private boolean mFocusAndOutsideEnable = true;
    private boolean mAttributesDone;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        // Unchecked cast that lets every setter return the subclass type. It holds when a subclass
        // passes itself as T, as EasyPopup does.
        return (T) this;
    }

    public T setContentView(View contentView) {
        mContentView = contentView;
        mLayoutId = 0;
        return self();
    }

    public T setContentView(View contentView, int width, int height) {
        mWidth = width;
        mHeight = height;
        return setContentView(contentView);
    }

    public T setContentView(int layoutId) {
        mLayoutId = layoutId;
        mContentView = null;
        return self();
    }

    public T setWidth(int width) {
        mWidth = width;
        return self();
    }

    public T setHeight(int height) {
        mHeight = height;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    /**
     * Only the first call runs initAttributes(), so a subclass can set content and sizes there.
     * The window is built here only when a View is already set; layout-id content is left to
     * buildFor().
     */
    public T apply() {
        if (!mAttributesDone) {
            mAttributesDone = true;
            initAttributes();
        }
        if (mContentView != null) {
            build();
        }
        return self();
    }

    private void build() {
        if (mPopupWindow != null) {
            return;
        }
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        // The transparent background keeps the window from painting anything behind the content's
        // own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // initViews gets the same instance that self() returns, so a subclass can find its views
        // and keep chaining on the popup.
        initViews(mContentView, self());
    }

    /**
     * Layout-id content needs a Context, and only the anchor supplies one, so inflation waits for
     * the first show. Inflating with a null parent means the layout root's own layout params are
     * not applied.
     */
    private void buildFor(View anchor) {
        apply();
        // Skipped once a window exists, so the layout is inflated at most once. With neither a
        // View nor a layout id, nothing is built and showAtAnchorView returns early.
        if (mPopupWindow == null && mLayoutId != 0) {
            Context context = anchor.getContext();
            mContentView = LayoutInflater.from(context).inflate(mLayoutId, null);
            build();
        }
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        buildFor(anchor);
        if (mPopupWindow == null) {
            return;
        }
        View content = mPopupWindow.getContentView();
        // Uses exact specs for positive sizes and unspecified specs otherwise, so a wrapping popup
        // is placed by its natural size.
        content.measure(makeSpec(mWidth), makeSpec(mHeight));
        // Example: mWidth WRAP_CONTENT with content measuring 300px gives 300; mWidth 200 gives
        // 200 whatever the measure.
        int width = mWidth > 0 ? mWidth : content.getMeasuredWidth();
        int height = mHeight > 0 ? mHeight : content.getMeasuredHeight();
        // Offsets count from the anchor's bottom-left corner, where showAsDropDown places the
        // window. With anchor width 100 and popup width 300, LEFT gives -300, RIGHT gives 100, and
        // CENTER gives (100 - 300) / 2 = -100. Any value other than 1 or 2 falls to CENTER.
        int x;
        switch (horizontalGravity) {
            case LEFT:
                x = -width;
                break;
            case RIGHT:
                x = anchor.getWidth();
                break;
            default:
                x = (anchor.getWidth() - width) / 2;
                break;
        }
        int y;
        // With anchor height 40 and popup height 120, ABOVE gives -160, so the popup's bottom
        // meets the anchor's top. BELOW gives 0. CENTER gives -80, which puts the popup's middle
        // at the anchor's middle, 20 above its bottom.
        switch (verticalGravity) {
            case ABOVE:
                y = -(anchor.getHeight() + height);
                break;
            case BELOW:
                y = 0;
                break;
            default:
                y = -(anchor.getHeight() + height) / 2;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * Zero or negative sizes get an UNSPECIFIED spec, so MATCH_PARENT content is measured at its
     * natural size here.
     */
    private static int makeSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Does nothing when no window has been built yet.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
