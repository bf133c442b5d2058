/*
 * TextView whose text, text color and rounded background are set together from a call status code
 * by setCustomBackground; the four codes are the public constants.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;

/**
 *     desc   :连麦状态显示
 *
 * 1）正在连接
 *
 * 2）接通
 *
 * 3）挂断
 *
 * 4）不允许接通
 */
public class LianMaiStatusTextView extends AppCompatTextView {

    /**
     * 正在连接中
     */
    public static final int LIAN_MAI_ING_STATUS = 0;

    /**
     * 允许连麦
     */
    public static final int ALLOW_LIAN_MAI = 1;

    /**
     * 不允许连麦
     */
    public static final int UN_ALLOW_LIAN_MAI = 2;

    /**
     * 连麦成功
     */
    public static final int LIAN_MAI_SUCCESS = 3;

    public LianMaiStatusTextView(Context context) {
        super(context);
    }

    public LianMaiStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LianMaiStatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 根据状态 设置 背景色
     *
     * @param lianMaiStatus
     */
    public void setCustomBackground(int lianMaiStatus) {
        // A new drawable is built on each call, so the earlier background is replaced rather than
        // changed; the corner radius is 15 dp converted to pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置圆角  回掉的float值是像素
        gradientDrawable.setCornerRadius(ConvertUtils.dp2px(15));
        // Every listed status keeps the view enabled. An unlisted value matches no case: text and
        // text color stay as they were, while the background still becomes a rounded drawable with
        // no color set.
        switch (lianMaiStatus) {
            case LIAN_MAI_ING_STATUS:
                setEnabled(true);
                gradientDrawable.setColor(getResources().getColor(R.color.color_ff4e70));
                setText("正在连接");
                setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            // ALLOW_LIAN_MAI and UN_ALLOW_LIAN_MAI show the same text and differ only in colors: a
            // colorWhite fill with color_ff4e70 text versus a color_f6f6f6 fill with color_6e6e6e
            // text.
            case ALLOW_LIAN_MAI:
                setText("接通");
                setEnabled(true);
                gradientDrawable.setColor(getResources().getColor(R.color.colorWhite));
                setTextColor(getResources().getColor(R.color.color_ff4e70));
                break;
            case UN_ALLOW_LIAN_MAI:
                setText("接通");
                setEnabled(true);
                gradientDrawable.setColor(getResources().getColor(R.color.color_f6f6f6));
                setTextColor(getResources().getColor(R.color.color_6e6e6e));
                break;
            // Uses the same fill and text colors as the connecting state; only the text differs.
            case LIAN_MAI_SUCCESS:
                setEnabled(true);
                gradientDrawable.setColor(getResources().getColor(R.color.color_ff4e70));
                setText("挂断");
                setTextColor(getResources().getColor(R.color.colorWhite));


                break;
        }
        setBackground(gradientDrawable);
    }
}
