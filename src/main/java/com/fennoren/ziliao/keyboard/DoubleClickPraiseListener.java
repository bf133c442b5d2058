/*
 * Tells single taps from double taps on a view by timing finger lifts. A lift within 400 ms of the
 * previous lift is a double tap: it shows a floating heart in container and may call doPraise. Any
 * other lift schedules a 410 ms check that calls doPauseVideo unless a double tap came first.
 * praised lets doPraise fire once until setPraised clears it, and suspended blocks both callbacks.
 * When LaiXiApplication.ub is null, a double tap opens LoginActivity instead. The static
 * create*Animator helpers build the linear animators that showPraiseAnimation plays together.
 */
package com.fennoren.ziliao.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 双击点赞Listener
 */
public class DoubleClickPraiseListener implements View.OnTouchListener {

    /**
     * Set by a double tap and cleared by each single tap. The delayed check reads it to decide
     * whether to pause.
     */
    private boolean doubleTapPending;
    /**
     * Guards doPraise so repeated double taps send it only once until setPraised(false) is called.
     */
    private boolean praised = false;

    private PraiseCallback callback;
    private ViewGroup container;
    private Context context;

    private static final String TAG = "com.fennoren.ziliao.b.a.k";

    public DoubleClickPraiseListener(Context context, ViewGroup container, PraiseCallback callback) {
        this.callback = callback;
        this.container = container;
        this.context = context;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    /**
     * Updated after every lift, so taps in a fast series each count as double. Example: lifts at
     * 0, 300 and 600 ms make the second and third both double taps, and each shows a heart.
     */
    private long lastTouchTime;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                long time = System.currentTimeMillis();
                if (time - lastTouchTime < 400) {//双击(第一次点击UP与第二次点击UP之间时间小于400ms)
                    this.doubleTapPending = true;
                    showPraiseAnimation(event);
                    // praised is set before doPraise is called, so a double tap that arrives while
                    // the request is running cannot call it again.
                    if (!praised && !suspended && callback != null && LaiXiApplication.ub != null) {
                        praised = true;
                        callback.doPraise();//只有没有点赞过，且在视频页，才允许发起点赞请求。
                    } else if (LaiXiApplication.ub == null) {
                        AppUtils.openActivity(context, LoginActivity.class, null);
                    }
                } else { // single tap

                    doubleTapPending = false;
                    // 410 ms is just past the 400 ms double-tap window. Example: a lift at 0
                    // schedules a check at 410, and a second lift at 250 sets doubleTapPending, so
                    // the check skips the pause.
                    Observable.timer(410, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Runs on the main thread because of observeOn, so the
                                    // callback may touch views.
                                    onDelayElapsed(aLong);
                                }

                                public void onDelayElapsed(Long aLong) throws Exception {
                                    if (!doubleTapPending && !suspended && callback != null) {
                                        callback.doPauseVideo();
                                    }
                                }
                            });
                }
                lastTouchTime = System.currentTimeMillis();
            }
            break;
            default: {
                break;
            }
        }
        // Returns false so the touch is not consumed and the view keeps its own handling.
        return false;
    }

    public boolean suspended;

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * Rotation angles in degrees for the heart's tilt.
     */
    float[] rotationAngles = new float[]{-30, -20, 0, 20, 30,};

    /**
     * 爱心动画
     *
     * @param event
     */
    private void showPraiseAnimation(MotionEvent event) {
        ImageView iv = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 300);
        // A 300×300 px heart is placed with its horizontal centre at the touch x and its bottom
        // edge at the touch y. Example: a touch at (500, 800) gives left 350 and top 500. The
        // FrameLayout params rely on container placing children by margins.
        params.leftMargin = (int) event.getX() - 150;
        params.topMargin = (int) event.getY() - 300;
        iv.setImageResource(R.drawable.ic_double_click_praise);
        iv.setLayoutParams(params);
        container.addView(iv);
        AnimatorSet set = new AnimatorSet();
        // Timeline: for 0–100 ms the heart scales from 2 to 0.9 and fades in, and for 150–200 ms
        // it scales back to 1. From 400 ms it rises 600 px over 800 ms, fades out over 300 ms and
        // grows to 3× over 700 ms. The zero-length rotation snaps it to −30, −20, 0 or 20 degrees,
        // since nextInt(4) picks an index from 0 to 3.
        set.play(createPropertyAnimator(iv, "scaleX", 2, 0.9f, 100, 0))
                .with(createPropertyAnimator(iv, "scaleY", 2, 0.9f, 100, 0))
                .with(createRotationAnimator(iv, 0, 0,
                        rotationAngles[new Random().nextInt(4)]))
                .with(createAlphaAnimator(iv, 0f, 1, 100, 0))
                .with(createPropertyAnimator(iv, "scaleX", 0.9f, 1, 50, 150))
                .with(createPropertyAnimator(iv, "scaleY", 0.9f, 1, 50, 150))
                .with(createTranslationYAnimator(iv, 0, -600, 800, 400))
                .with(createAlphaAnimator(iv, 1, 0, 300, 400))
                .with(createPropertyAnimator(iv, "scaleX", 1, 3, 700, 400))
                .with(createPropertyAnimator(iv, "scaleY", 1, 3, 700, 400));//两个图层组合动画
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end listener fires after the longest child, the rise that ends at 1200 ms,
                // so the heart is removed only once it is invisible.
                container.removeViewInLayout(iv);
            }
        });
    }

    /**
     * Each helper builds a linear ObjectAnimator on the named float property, with the given start
     * delay and duration in milliseconds.
     */
    public static ObjectAnimator createPropertyAnimator(View view, String prop, float from, float to,
                                                        long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, prop, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationXAnimator(View view, float from, float to,
                                                            long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to,
                                                            long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 透明动画
     *
     * @param view
     * @param from
     * @param to
     * @param duration
     * @param delay
     * @return
     */
    public static ObjectAnimator createAlphaAnimator(View view, float from, float to,
                                                     long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 旋转动画
     *
     * @param view
     * @param duration
     * @param delay
     * @param fromDegree
     * @return
     */

    public static ObjectAnimator createRotationAnimator(
            View view, long duration, long delay, float... fromDegree) {
        // With a single value, ObjectAnimator animates from the property's current value to that
        // value.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", fromDegree);
        rotation.setDuration(duration);
        rotation.setStartDelay(delay);
        // The identity interpolator gives the same linear timing as LinearInterpolator.
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });//线性的
        return rotation;
    }

    public interface PraiseCallback {
        void doPraise();

        void doPauseVideo();
    }
}
