package com.fennoren.ziliao.ui.widgets.likeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.af;
import android.support.annotation.ag;
import android.support.annotation.f;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennoren.ziliao.R;
import com.nineoldandroids.a.a;
import com.nineoldandroids.a.c;
import com.nineoldandroids.a.d;
import com.nineoldandroids.a.l;

/**
 * Class Note:
 * 点赞按钮，切换选中状态时有动画
 */

public class LikeAnimationView extends FrameLayout {

    private CircleView vCircleView;
    private DotsView vDotsView;
    private ImageView ivLike;
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Tension 4 overshoots further than the default tension of 2.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    /**
     * Only setChecked changes this flag. setCheckedWithNotAnimator and start leave it untouched,
     * so it can disagree with the icon shown.
     */
    private boolean isChecked = false;

    public LikeAnimationView(@af Context context) {
        this(context, null);
    }

    public LikeAnimationView(@af Context context, @ag AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeAnimationView(@af Context context, @ag AttributeSet attrs, @f int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private int mIconSelectedRes;
    private int mIconNormalRes;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflate first: the findViewById calls below need ivLike, vCircle and vDotsView from
        // view_like_button.
        View.inflate(context, R.layout.view_like_button, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LikeView, defStyleAttr, 0);
        // Indices follow attribute order in R.styleable.LikeView: 1 is the selected icon, 0 the
        // normal one. Reordering the styleable would swap them.
        mIconSelectedRes = typedArray.getResourceId(1, R.drawable.ic_heart_icon_selected);
        mIconNormalRes = typedArray.getResourceId(0, R.drawable.ic_heart_icon_normal);
        // Recycle only after both ids are read.
        typedArray.recycle();
        ivLike = (ImageView) findViewById(R.id.ivLike);
        vCircleView = (CircleView) findViewById(R.id.vCircle);
        vDotsView = (DotsView) findViewById(R.id.vDotsView);
    }

    public void setCheckedWithNotAnimator(boolean isChecked) {
        ivLike.setImageResource(isChecked ? mIconSelectedRes : mIconNormalRes);
    }

    /**
     * Animates on every call, even when the state did not change.
     */
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        start(this.isChecked);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void start(boolean isChecked) {
        long animDuration = 550;
        long circleDuration = 650;
        long dotsAnimationTime = 850;
        if (isChecked) {
            ivLike.setImageResource(mIconSelectedRes);
            // The icon stays disabled until the end callback below re-enables it.
            ivLike.setEnabled(false);
            // Cancel any running view animation, then reset the scale and progress values to 0 so
            // a repeated check replays from the start.
            ivLike.animate().cancel();
            ivLike.setScaleX(0);
            ivLike.setScaleY(0);
            vCircleView.setInnerCircleRadiusProgress(0);
            vCircleView.setOuterCircleRadiusProgress(0);
            vDotsView.setCurrentProgress(0);
            final d animatorSet = new d();
            final l outerCircleAnimator = l.a(vCircleView, "outerCircleRadiusProgress", 0f, 1f);
            outerCircleAnimator.a_(animDuration);
            outerCircleAnimator.a(0L);
            outerCircleAnimator.a(DECCELERATE_INTERPOLATOR);
            final l innerCircleAnimator = l.a(vCircleView, "innerCircleRadiusProgress", 0f, 1f);
            innerCircleAnimator.a_(circleDuration);
            innerCircleAnimator.a(0L);
            innerCircleAnimator.a(DECCELERATE_INTERPOLATOR);
            final l starScaleYAnimator = l.a(ivLike, "scaleY", 0.2f, 1f);
            starScaleYAnimator.a_(animDuration);
            starScaleYAnimator.a(0L);
            starScaleYAnimator.a(OVERSHOOT_INTERPOLATOR);
            final l starScaleXAnimator = l.a(ivLike, "scaleX", 0.2f, 1f);
            starScaleXAnimator.a_(animDuration);
            starScaleXAnimator.a(0L);
            starScaleXAnimator.a(OVERSHOOT_INTERPOLATOR);
            final l dotsAnimator = l.a(vDotsView, "currentProgress", 0f, 1f);
            dotsAnimator.a_(dotsAnimationTime);
            dotsAnimator.a(100L);
            dotsAnimator.a(ACCELERATE_DECELERATE_INTERPOLATOR);
            animatorSet.a(outerCircleAnimator, innerCircleAnimator, starScaleYAnimator, starScaleXAnimator, dotsAnimator);
            animatorSet.a(new c() {
                @Override
                public void onAnimationEnd(a animation) {
                    super.onAnimationEnd(animation);
                    ivLike.setEnabled(true);
                }
            });
            animatorSet.a();
        } else {
            // Unchecking runs only the scale steps; circle and dots keep whatever progress they
            // had.
            final d animatorSet = new d();
            // Disabled here too, and re-enabled only in this set's end callback.
            ivLike.setEnabled(false);
            ivLike.setImageResource(mIconNormalRes);
            final l starScaleYAnimator = l.a(ivLike, "scaleY", 0.8f, 1f);
            starScaleYAnimator.a_(animDuration);
            starScaleYAnimator.a(0L);
            starScaleYAnimator.a(OVERSHOOT_INTERPOLATOR);
            final l starScaleXAnimator = l.a(ivLike, "scaleX", 0.8f, 1f);
            starScaleXAnimator.a_(animDuration);
            starScaleXAnimator.a(0L);
            starScaleXAnimator.a(OVERSHOOT_INTERPOLATOR);
            animatorSet.a(starScaleYAnimator, starScaleXAnimator);
            animatorSet.a(new c() {
                @Override
                public void onAnimationEnd(a animation) {
                    super.onAnimationEnd(animation);
                    ivLike.setEnabled(true);
                }
            });
            animatorSet.a();
        }
    }

}
