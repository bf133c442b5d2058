/*
 * Every method drives the view's own ViewPropertyAnimator. A later call on the same view takes
 * over that animator, including whatever listener was set last, which is why each method sets a
 * listener, even a null one. The out animations set GONE only in their end callback, while the in
 * animations set VISIBLE before animating. Callers may pass a null EndListener wherever one is
 * taken.
 */
package com.fennoren.ziliao.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Short view animations of the editor and live screens: fades, horizontal moves and panels that
 * slide in from / out to the bottom.
 */
public class ViewAnimations {

    /** Told when an animation has ended. */
    public interface EndListener {
        void onEnd(Animator animator);
    }

    /**
     * Wraps the optional EndListener so that only the end event is forwarded. A null listener
     * yields an adapter that does nothing, yet it still replaces any listener an earlier call left
     * on the view's animator.
     */
    private static Animator.AnimatorListener end(final EndListener listener) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd(animation);
                }
            }
        };
    }

    public static void fadeTo(View view, float alpha, long duration, TimeInterpolator interpolator,
                              EndListener listener) {
        view.animate().alpha(alpha).setDuration(duration).setInterpolator(interpolator).setListener(end(listener))
                .start();
    }

    public static void translateX(View view, float x, long duration, TimeInterpolator interpolator,
                                  EndListener listener) {
        view.animate().translationX(x).setDuration(duration).setInterpolator(interpolator)
                .setListener(end(listener)).start();
    }

    /** Fades the view out, then removes it from the layout. */
    public static void fadeOut(final View view, long duration) {
        view.animate().alpha(0f).setDuration(duration).setListener(end(animator -> view.setVisibility(View.GONE)))
                .start();
    }

    /** Shows the view and fades it in. */
    public static void fadeIn(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // The listener is cleared because the animator is shared per view. Otherwise a fadeOut
        // listener left from an earlier call would run when this fade-in ends and set the view
        // back to GONE.
        view.animate().alpha(1f).setDuration(duration).setListener(null).start();
    }

    public static void hide(View view, long duration) {
        fadeOut(view, duration);
    }

    public static void show(View view, long duration) {
        fadeIn(view, duration);
    }

    /** Shows the view sliding up from below its place. */
    public static void showSlideFromBottom(final View view, long duration) {
        view.setVisibility(View.VISIBLE);
        // The height is read inside a post so that the view, just switched to VISIBLE, has been
        // laid out first; before that getHeight can be 0. For example, a 300 px panel starts at
        // translationY 300 and moves up to 0.
        view.post(() -> {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0f).setDuration(duration).setListener(null).start();
        });
    }

    /** Slides the view down out of its place, then removes it from the layout. */
    public static void hideSlideToBottom(final View view, long duration) {
        // The end callback resets translationY to 0 after hiding the view, so it sits in its
        // normal place when shown again, and showSlideFromBottom sets its own starting offset.
        view.animate().translationY(view.getHeight()).setDuration(duration)
                .setListener(end(animator -> {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0f);
                })).start();
    }
}
