/*
 * A like button that swaps its icon between a selected and a normal drawable and animates the
 * change. The view inflates a layout holding the icon, a CircleView and a DotsView. setChecked
 * stores the new state and then calls start. For the checked state, start grows two circles,
 * scales the icon up with an overshoot and spreads the dots, all at once. For the unchecked state
 * it only plays a short scale bounce on the icon. While either animation runs, the icon is
 * disabled, and its end listener enables it again.
 */
package com.fennoren.ziliao.ui.widgets.likeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennoren.ziliao.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Class Note:
 * 点赞按钮，切换选中状态时有动画
 */

public class LikeAnimationView extends FrameLayout {

    private CircleView vCircleView;
    private DotsView vDotsView;
    private ImageView ivLike;
    /**
     * These interpolators are static, so every instance shares them. A tension of 4 makes the icon
     * scale overshoot past 1 before it settles.
     */
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * Only setChecked writes this field. setCheckedWithNotAnimator and direct calls to start leave
     * it unchanged, so isChecked() can disagree with the icon shown.
     */
    private boolean isChecked = false;

    public LikeAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public LikeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Read once in init, with the heart drawables as defaults when the attributes are absent.
     */
    private int mIconSelectedRes;
    private int mIconNormalRes;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflation must come before the findViewById calls below, or they would find no children.
        View.inflate(context, R.layout.view_like_button, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LikeView, defStyleAttr, 0);
        // TypedArray indices follow the order of the attributes in the LikeView styleable, so
        // index 1 is the selected icon and index 0 is the normal icon.
        mIconSelectedRes = typedArray.getResourceId(1, R.drawable.ic_heart_icon_selected);
        mIconNormalRes = typedArray.getResourceId(0, R.drawable.ic_heart_icon_normal);
        // The array goes back to the pool here. It must not be read after this line.
        typedArray.recycle();
        ivLike = (ImageView) findViewById(R.id.ivLike);
        vCircleView = (CircleView) findViewById(R.id.vCircle);
        vDotsView = (DotsView) findViewById(R.id.vDotsView);
    }

    /**
     * Swaps the drawable at once without animating, and leaves isChecked untouched.
     */
    public void setCheckedWithNotAnimator(boolean isChecked) {
        ivLike.setImageResource(isChecked ? mIconSelectedRes : mIconNormalRes);
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
        start(this.isChecked);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter shadows the field, so only the argument picks the branch. This method never
     * stores the state.
     */
    public void start(boolean isChecked) {
        long animDuration = 550;
        long circleDuration = 650;
        // Timings are in milliseconds. The outer circle ends at 550 and the inner one at 650. The
        // dots start 100 late and end at 950, which sets the length of the whole animation.
        long dotsAnimationTime = 850;
        if (isChecked) {
            ivLike.setImageResource(mIconSelectedRes);
            ivLike.setEnabled(false);
            // Cancels any ViewPropertyAnimator still running on the icon so that it cannot
            // overwrite the scale reset below.
            ivLike.animate().cancel();
            // Resets the icon scale and all progress to 0 so the burst starts from nothing. When
            // the animators start, the scale jumps to 0.2.
            ivLike.setScaleX(0);
            ivLike.setScaleY(0);
            vCircleView.setInnerCircleRadiusProgress(0);
            vCircleView.setOuterCircleRadiusProgress(0);
            vDotsView.setCurrentProgress(0);
            final AnimatorSet animatorSet = new AnimatorSet();
            // ObjectAnimator finds setOuterCircleRadiusProgress from this property name by
            // reflection. Renaming that setter would break the animation without a compile error.
            final ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(vCircleView, "outerCircleRadiusProgress", 0f, 1f);
            outerCircleAnimator.setDuration(animDuration);
            outerCircleAnimator.setStartDelay(0L);
            outerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);
            final ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(vCircleView, "innerCircleRadiusProgress", 0f, 1f);
            innerCircleAnimator.setDuration(circleDuration);
            innerCircleAnimator.setStartDelay(0L);
            innerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);
            final ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(ivLike, "scaleY", 0.2f, 1f);
            starScaleYAnimator.setDuration(animDuration);
            starScaleYAnimator.setStartDelay(0L);
            starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
            final ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(ivLike, "scaleX", 0.2f, 1f);
            starScaleXAnimator.setDuration(animDuration);
            starScaleXAnimator.setStartDelay(0L);
            starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
            final ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(vDotsView, "currentProgress", 0f, 1f);
            dotsAnimator.setDuration(dotsAnimationTime);
            dotsAnimator.setStartDelay(100L);
            dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
            // The five animators start together, but each one keeps its own duration and delay.
            animatorSet.playTogether(outerCircleAnimator, innerCircleAnimator, starScaleYAnimator, starScaleXAnimator, dotsAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ivLike.setEnabled(true);
                }
            });
            animatorSet.start();
        } else {
            final AnimatorSet animatorSet = new AnimatorSet();
            // No circle or dots animators run in this branch, so those views keep whatever
            // progress they last reached.
            ivLike.setEnabled(false);
            ivLike.setImageResource(mIconNormalRes);
            // Starting the scale from 0.8 rather than 0.2 gives only a small bounce.
            final ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(ivLike, "scaleY", 0.8f, 1f);
            starScaleYAnimator.setDuration(animDuration);
            starScaleYAnimator.setStartDelay(0L);
            starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
            final ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(ivLike, "scaleX", 0.8f, 1f);
            starScaleXAnimator.setDuration(animDuration);
            starScaleXAnimator.setStartDelay(0L);
            starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
            animatorSet.playTogether(starScaleYAnimator, starScaleXAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ivLike.setEnabled(true);
                }
            });
            animatorSet.start();
        }
    }

}
