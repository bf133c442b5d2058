/*
 * Each call builds new view Animation objects, so one banner's animation state is never shared
 * with another. The Context parameters are not used, and the create methods only alias the load
 * ones.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * The gift banner's animations: it slides in from the left, and leaves upwards while fading.
 */
public class GiftAnimations {

    /** Slide in from the left edge (0.5 s). */
    public static Animation loadGiftIn(Context context) {
        // X moves from -1 to 0 times the view's own width, so the banner starts one full width
        // left of its place; Y stays fixed. The decelerate interpolator slows it as it arrives.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        in.setInterpolator(new DecelerateInterpolator());
        return in;
    }

    public static Animation createInAnimation(Context context) {
        return loadGiftIn(context);
    }

    /** Move up and fade out (0.5 s); the banner stays gone afterwards. */
    public static AnimationSet loadGiftOut(Context context) {
        AnimationSet out = new AnimationSet(true);
        // Y goes from 0 to -1 of the view's own height, so it rises by one full height while alpha
        // goes from 1 to 0. Built with true, the set applies one interpolator to both, and the
        // duration set below covers both.
        out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(500);
        out.setInterpolator(new AccelerateInterpolator());
        out.setFillAfter(true);
        return out;
    }

    public static AnimationSet createOutAnimation(Context context) {
        return loadGiftOut(context);
    }
}
