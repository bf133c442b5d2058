/*
 * Draws a three-part line of text (tips, label, theme) in its own paints and scrolls it leftward
 * with a Handler loop instead of using the TextView marquee. setText builds the paints and
 * measures each part; onDraw places the parts end to end from the shared x coordinate. startScroll
 * and onAttachedToWindow post the first tick after 5000 ms, then each tick moves x by speed and
 * reposts itself every 30 ms until the text has fully left the left edge, when x resets to 0 and
 * the OnScrollListener is told. The mStopMarquee flag is shared by the handler, start/stop and
 * attach/detach, and is what ends the repost chain.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.ScreenUtils2;

public class MarqueeTextView extends TextView {
    private Context context;
    private final static int DEFAULT_SCROLL_SPEED = 1;/*px*/
    private final static int DEFAULT_SCROLL_RIGHT = 800;/*px*/
    private final static int DEFAULT_SCROLL_INTERVAL = 5000;/*ms*/
    private String mText;/*text content*/
    private Paint tipsPaint;
    private Paint chatThemePaint;
    private Paint chatThemeLabelPaint;
    /**
     * Starts at 800 px so the first pass enters from the right; after a pass ends, x is reset to
     * 0, so later passes start with the text at the left edge.
     */
    private float mCoordinateX = DEFAULT_SCROLL_RIGHT;/*horizontal coordinator*/
    private float mCoordinateY = 150;/*vertical coordinator*/
    private int mScrollWidth = DEFAULT_SCROLL_RIGHT;
    private int speed = DEFAULT_SCROLL_SPEED;/*scrolling speed*/
    private float mTextWidth;/*text width*/
    private boolean mStopMarquee;
    private OnScrollListener scrollListener;
    private String tips; //默认提示语
    private String chatTheme; //聊天主题
    private String chatThemeLabel; //聊天主题标签
    private float tipsLength; //默认提示语长度
    private float chatThemeLength; //聊天主题长度
    private float chatThemeLabelLength; //聊天主题标签长度

    /**
     * Message 0 is the only scroll tick; the no-argument Handler binds to the looper of the thread
     * that builds the view, so ticks and invalidate run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (0 == msg.what) {
                // mTextWidth is the width of the whole string; with width 300 and the default
                // start of 800 at 1 px per tick, x passes -300 after 1101 ticks, about 33 s.
                if (mCoordinateX < -mTextWidth) {/*already out of the drawing range*/
                    mStopMarquee = true;
                    mCoordinateX = 0;
                    if (scrollListener != null) {
                        scrollListener.stopedScroll();
                    }
                    invalidate();
                    /*the listener may have restarted scrolling*/
                    if (!mStopMarquee) {
                        sendEmptyMessageDelayed(0, 500);
                    }
                } else {
                    // With the default speed of 1 px per 30 ms tick the text moves about 33 px per
                    // second; a larger speed moves it faster at the same tick rate.
                    mCoordinateX -= speed;/*constantly change the paint location X*/
                    invalidate();
                    if (!mStopMarquee) {
                        sendEmptyMessageDelayed(0, 30);
                    }
                }
            }
            super.handleMessage(msg);
        }

    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public float getCurrentPosition() {
        return mCoordinateX;
    }

    public void setCurrentPosition(float position) {
        this.mCoordinateX = position;
    }

    public float getCoordinateY() {
        return mCoordinateY;
    }

    public void setCoordinateY(float y) {
        this.mCoordinateY = y;
    }

    public int getScrollWidth() {
        return mScrollWidth;
    }

    public void setScrollWidth(int value) {
        this.mScrollWidth = value;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 设置默认提示语，聊天主题的标签，聊天主题
     *
     * @param tips
     * @param chatThemeLabel
     * @param chatTheme
     */
    public void setText(String tips, String chatThemeLabel, String chatTheme) {
        // Only chatTheme is defaulted to ""; an empty theme also makes onDraw skip the label.
        if (chatTheme == null) chatTheme = "";
        this.mText = tips + chatThemeLabel + chatTheme;
        this.chatTheme = chatTheme;
        this.chatThemeLabel = chatThemeLabel;
        this.tips = tips;

        // Scales against a 720x1280 design using the smaller ratio so the text fits both ways;
        // 1080x2340 gives min(1.5, 1.83) = 1.5 and a size of round(1.5 * 30) = 45 px.
        float density = Math.min(((float) ScreenUtils2.getScreenWidth(context) / 720), ((float) ScreenUtils2.getScreenHeight(context) / 1280));
        int mTextSize = Math.round(density * 30);


        tipsPaint = new Paint();
        tipsPaint.setTextSize(mTextSize);
        tipsPaint.setColor(getResources().getColor(R.color.colorYellow));

        chatThemeLabelPaint = new Paint();
        chatThemeLabelPaint.setTextSize(mTextSize);
        chatThemeLabelPaint.setColor(Color.WHITE);

        chatThemePaint = new Paint();
        chatThemePaint.setColor(Color.parseColor("#0060ff"));
        chatThemePaint.setTextSize(mTextSize);

        // All three paints share one text size, so measuring the joined string with any of them
        // gives the total width the handler uses for its end test.
        mTextWidth = chatThemePaint.measureText(mText);

        // These segment widths are the x offsets onDraw adds to place the label after the tips and
        // the theme after the label.
        tipsLength = tipsPaint.measureText(tips);
        chatThemeLabelLength = chatThemeLabelPaint.measureText(chatThemeLabel);
        chatThemeLength = chatThemePaint.measureText(chatTheme);
    }


    /*start scrolling*/
    public void startScroll() {
        // Removing any pending tick keeps a single repost chain; the first step always waits the
        // full 5000 ms, even when resuming.
        mStopMarquee = false;
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }

        mHandler.sendEmptyMessageDelayed(0, DEFAULT_SCROLL_INTERVAL);
    }

    /*stop scrolling*/
    public void stopScroll() {
        // x is kept, so a later startScroll resumes from where the text stopped.
        mStopMarquee = true;
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Scrolling restarts on attach only if text was already set; otherwise it waits for an
        // explicit startScroll.
        mStopMarquee = false;
        if (!isEmpty(mText)) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DEFAULT_SCROLL_INTERVAL);
        }
        super.onAttachedToWindow();
    }

    //判断是否为空
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Ends the repost chain so the handler stops invalidating a view that is no longer in a
        // window.
        mStopMarquee = true;
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*paint your own text*/
        if (!isEmpty(mText)) {
            // mCoordinateY is the text baseline, default 150 px from the view top.
            canvas.drawText(tips, mCoordinateX, mCoordinateY, tipsPaint);
            //如果不为空即话题不为空 并且设置了话题 那么就显示话题
            if (!TextUtils.isEmpty(chatTheme)) {
                canvas.drawText(chatThemeLabel, mCoordinateX + tipsLength, mCoordinateY, chatThemeLabelPaint);
                canvas.drawText(chatTheme, mCoordinateX + tipsLength + chatThemeLabelLength, mCoordinateY, chatThemePaint);

            }
        }
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    /**
     * 滚动监听器
     */
    public interface OnScrollListener {

        /**
         * Called from the handler once the text has moved fully off the left edge, before it
         * redraws at x 0.
         */
        void stopedScroll();
    }
}
