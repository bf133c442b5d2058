// Stand-in for GuideView's Guide: a mask over the activity with a hole around the target view and
// the components placed beside it; a tap dismisses it.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** With true the target is measured by its place in the window, else on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        maskView = new MaskView(activity);
        content.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setTag(component);
        }
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            maskPaint.setColor(Color.argb(builder.configuration.alpha, 0, 0, 0));
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        private void updateTarget() {
            View targetView = builder.configuration.targetView;
            if (targetView == null) {
                target.setEmpty();
                return;
            }
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            if (shouldCheckLocInWindow) {
                targetView.getLocationInWindow(targetLoc);
                getLocationInWindow(selfLoc);
            } else {
                targetView.getLocationOnScreen(targetLoc);
                getLocationOnScreen(selfLoc);
            }
            float padding = dp(builder.configuration.padding);
            float left = targetLoc[0] - selfLoc[0];
            float top = targetLoc[1] - selfLoc[1];
            target.set(left - padding, top - padding,
                    left + targetView.getWidth() + padding, top + targetView.getHeight() + padding);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fitVertical(component, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fitVertical(component, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fitHorizontal(component, w);
                        y = target.bottom;
                        break;
                    case Component.ANCHOR_OVER:
                        x = target.left;
                        y = target.top;
                        break;
                    case Component.ANCHOR_TOP:
                    default:
                        x = fitHorizontal(component, w);
                        y = target.top - h;
                        break;
                }
                x += dp(component.getXOffset());
                y += dp(component.getYOffset());
                child.layout((int) x, (int) y, (int) x + w, (int) y + h);
            }
        }

        private float fitHorizontal(Component component, int width) {
            switch (component.getFitPosition()) {
                case Component.FIT_START:
                    return target.left;
                case Component.FIT_END:
                    return target.right - width;
                case Component.FIT_CENTER:
                default:
                    return target.centerX() - width / 2f;
            }
        }

        private float fitVertical(Component component, int height) {
            switch (component.getFitPosition()) {
                case Component.FIT_START:
                    return target.top;
                case Component.FIT_END:
                    return target.bottom - height;
                case Component.FIT_CENTER:
                default:
                    return target.centerY() - height / 2f;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!builder.configuration.overlayTarget && !target.isEmpty()) {
                float corner = dp(builder.configuration.corner);
                canvas.drawRoundRect(target, corner, corner, holePaint);
            }
            canvas.restoreToCount(save);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inTarget = target.contains(event.getX(), event.getY());
            if (builder.configuration.outsideTouchable && !inTarget) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
