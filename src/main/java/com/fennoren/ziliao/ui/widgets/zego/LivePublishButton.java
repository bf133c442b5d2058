/*
 * A RelativeLayout that inflates its child layout, fills itself with a rounded solid-colour
 * background and puts a fixed label in the inflated text view; each constructor runs the same
 * init. It also prepares a white stroke paint and a private repeating animator that advances an
 * angle field and requests a redraw on every frame.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.common.BounceAnimHelper;

public class LivePublishButton extends RelativeLayout {

    private GradientDrawable backDrawable;

    public LivePublishButton(Context context) {
        super(context);
        init(context);
    }

    public LivePublishButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivePublishButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextView mTextView;
    private BounceAnimHelper mNumAnim;
    private boolean isMorphing;
    private void init(Context context) {
        // Inflates with this view as root, so tv_content must exist in that layout or the setText
        // call below throws.
        View.inflate(context, R.layout.layout_live_publish_btn, this);

        mTextView = (TextView) findViewById(R.id.tv_content);

        isMorphing = false;

        backDrawable = new GradientDrawable();
        int backColor = Color.parseColor("#ff2d5a");
        backDrawable.setColor(backColor);
        // A 120 px radius rounds the ends fully for any height up to 240 px.
        backDrawable.setCornerRadius(120f);
        setBackground(backDrawable);
        mTextView.setText("开始直播");

        paint = new Paint();
        //设置画笔的颜色（边框线的颜色）
        paint.setColor(getResources().getColor(R.color.white));
        //设置画笔的宽度（边框线的宽度）
        paint.setStrokeWidth(4);
        //设置画笔的风格，用于控制矩形显示模式
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(2);

    }

    private Paint paint;
    private ValueAnimator arcValueAnimator;
    private int startAngle;

    private void showArc() {
        // Counts from 0 to 1080 degrees, three turns per 3000 ms cycle, so at the linear rate the
        // angle advances 360 degrees a second.
        arcValueAnimator = ValueAnimator.ofInt(0, 360 * 3);
        arcValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        // The value is stored unwrapped, so it runs up to 1080 rather than 0 to
                        // 359.
                        startAngle = (int) animator.getAnimatedValue();
                        invalidate();
                    }
                });
        arcValueAnimator.setInterpolator(new LinearInterpolator());
        // -1 equals ValueAnimator.INFINITE, so the animation restarts from 0 until it is
        // cancelled.
        arcValueAnimator.setRepeatCount(-1);
        arcValueAnimator.setDuration(3000).start();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


}
