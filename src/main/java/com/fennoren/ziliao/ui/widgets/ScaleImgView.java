/*
 * An ImageView that keeps a given original aspect ratio: once setInitSize has received positive
 * width and height, onMeasure takes the width from the spec and derives the height from it.
 * Otherwise it measures the ImageView's default way.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 根据指定的图片高宽进行等比缩放
 */
public class ScaleImgView extends ImageView {

    /**
     * Both stay 0 until setInitSize sets them; zero or negative values make onMeasure fall back to
     * default measuring.
     */
    private int initWidth;
    private int initHeight;

    public ScaleImgView(Context context) {
        this(context, null);
    }

    public ScaleImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置图片原始宽高，测量时据此等比缩放
     *
     * @param width
     * @param height
     */
    public void setInitSize(int width, int height) {
        this.initWidth = width;
        this.initHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 已设置有效的图片宽高
        if (initWidth > 0 && initHeight > 0) {
            // 根据图片的宽高，计算scale
            int paramsWidth = MeasureSpec.getSize(widthMeasureSpec);
            int paramsHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Height over width; for a 600 × 900 image this is 1.5.
            float scaleX = (float) initHeight / initWidth;

            if (initHeight > initWidth && paramsWidth > 0) {
                // Portrait images are cut to 90% of their true height; a 400 px width with ratio
                // 1.5 gives 400 × 1.5 × 0.9 = 540 px.
                paramsHeight = (int) (paramsWidth * scaleX * 0.9);
            } else if (paramsWidth > 0) {
                // Square or landscape images keep the exact ratio; an 800 × 400 image gives 0.5,
                // so a 400 px width yields 200 px.
                paramsHeight = (int) (paramsWidth * scaleX);
            }
            // When the spec width is 0 neither branch runs, and the spec's own height is used
            // unchanged.
            setMeasuredDimension(paramsWidth, paramsHeight);

        } else {
            // 图片的宽或者高有一个为0，按默认方式测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
