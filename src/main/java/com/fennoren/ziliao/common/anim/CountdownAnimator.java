/*
 * Plays a 900 ms pulse on a countdown number, with the scale going from 1.5 down to 1 while the
 * alpha falls from 1 to 0, all three at once.
 */
package com.fennoren.ziliao.common.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

/**
 * The pulse of each number of the recording countdown: the number grows in and fades out within
 * the second it is shown.
 */
public class CountdownAnimator {
    private AnimatorSet animatorSet;

    public void play(TextView view) {
        // The running set is cancelled first so that a second call within the 900 ms does not
        // leave two sets animating the same view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        animatorSet.setDuration(900);
        animatorSet.start();
    }
}
