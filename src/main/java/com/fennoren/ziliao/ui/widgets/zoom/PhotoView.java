/*
 * Shows a drawable through its own matrices. A base matrix fits the picture into the padded view
 * by the scale type, and a second matrix holds the user's zoom and pan on top of it. Their product
 * is pushed to the ImageView on every change. The gesture detectors edit only the second matrix,
 * and checkAndApply then pulls the result back against the view's edges. A new drawable or a new
 * frame size recomputes the base and drops any zoom.
 */
package com.fennoren.ziliao.ui.widgets.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView whose picture can be zoomed (pinch, or double tap for 2x and back) and moved while
 * zoomed. The picture first sits as its scale type says (FIT_CENTER unless CENTER_CROP is set).
 * A single tap is a click of the view while setCanOnPhotoTap is on (the default).
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * mDrawMatrix, mDisplayRect and mValues are reused scratch objects, overwritten by each call
     * that fills them.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private ScaleType mScaleType;
    private boolean mCanOnPhotoTap = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView must stay in MATRIX mode for setImageMatrix to take effect; the requested type
        // is kept in mScaleType instead.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the total scale between 1 and MAX_SCALE. For example, at 2.5 a factor of
                // 1.5 would reach 3.75, so the target is 3 and the applied factor is 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The distances are the previous position minus the current one, hence the
                    // negation. Stopping the parent from intercepting keeps an enclosing pager
                    // from taking the drag; onTouchEvent lifts this on up or cancel.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fit, otherwise the scale doubles, both around
                // the tap point.
                float target = getScale() > 1f ? 1f : 2f;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mCanOnPhotoTap) {
                    performClick();
                }
                return true;
            }
        });
    }

    public void setCanOnPhotoTap(boolean canOnPhotoTap) {
        mCanOnPhotoTap = canOnPhotoTap;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX goes to ImageView itself; any other type only changes how the base fit is
        // computed.
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
            return;
        }
        mScaleType = scaleType;
        // Field initializers run after the super constructor, so a call made during it sees this
        // as null.
        if (mBaseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Reports the requested type, never MATRIX. Before any is set it reports FIT_CENTER, which
        // is also how updateBaseMatrix treats every type except CENTER_CROP.
        return mScaleType == null ? ScaleType.FIT_CENTER : mScaleType;
    }

    /**
     * Where the picture is drawn now, in view coordinates; null without a picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The returned rect is shared and changes on the next call.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Scaling is always uniform, so the X scale of the zoom matrix stands for the whole zoom;
        // 1 means no zoom.
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    private void updateBaseMatrix() {
        if (mSuppMatrix == null) {
            // Called from the ImageView constructor before this class has set up its fields.
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            float sx = viewWidth / dw;
            float sy = viewHeight / dh;
            // For example, a 2000x1000 picture in a 1080x1920 area gives sx 0.54 and sy 1.92. A
            // fit uses 0.54, draws 1080x540 and moves it down (1920 - 540) / 2 = 690. CENTER_CROP
            // uses 1.92, draws 3840x1920 and moves it left 1380.
            float scale = mScaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate(getPaddingLeft() + (viewWidth - dw * scale) / 2,
                    getPaddingTop() + (viewHeight - dh * scale) / 2);
        }
        setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps a zoomed picture from leaving gaps at the view's edges, then draws it.
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // A side that fits in the view is centred, and a larger side is shifted just enough to
            // close a gap. For example, left at 50 on a 2000-wide picture gives dx -50. The full
            // view size, padding included, is used here.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so a pinch and a drag can run in one gesture. Returning
        // true keeps the rest of the gesture coming here.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }
}
