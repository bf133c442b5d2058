/*
 * Draws a square radar widget: four concentric filled circles and, when progress display is on, a
 * white sweep-gradient disc that turns around the centre. Calling start() launches a ScanThread
 * that, while both the threadRunning and isstart flags are set, posts a step to the UI thread
 * about every 5 ms. Each step raises the angle counter, rebuilds the rotation matrix and
 * invalidates the view, and onDraw applies that matrix before drawing the disc. stop() clears both
 * flags so the thread's loop ends. setDirection picks the sign of the angle.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fennoren.ziliao.util.ScreenUtils2;

/**
 * 雷达效果
 */

public class RadarView extends FrameLayout {

    // 顺时针
    public static final int CLOCK_WISE = 1;
    // 逆时针
    public static final int ANTI_CLOCK_WISE = -1;
    private static final int DEFAULT_DIERCTION = 1;

    // ----- 默认效果 ------//
    // 画笔
    private Paint mPaintSector, mPaintOne, mPaintTwo, mPaintThree, mPaintFour;
    // 自定义View的大小
    private int viewSize = 600;
    // 根据传递角度来实现雷达效果
    private Matrix matrix;
    // 是否开始标识
    public boolean isstart = false;

    // -----默认设置值-----//
    // 默认transform值
    private int start = 0;
    // 默认顺时针转动
    private int direction = CLOCK_WISE;

    // 一些标识
    private boolean threadRunning = true;
    /**
     * Gates the rotating disc in onDraw; the rings are drawn whether or not it is set.
     */
    private boolean isShowProgress = false;

    /**
     * Kept so initPaint can read the screen width while the view is being constructed.
     */
    private Context mContext;

    public RadarView(Context context){
        super(context);
        this.mContext = context;
        // Must run here because onMeasure and onDraw rely on viewSize and the paints being ready
        // from the first layout.
        initPaint();
    }

    public RadarView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        initPaint();
    }

    public void setShowProgress(boolean showProgress) {
        this.isShowProgress = showProgress;
    }

    /**
     * initPaint:初始化画笔，着色器颜色
     * @return void
     */
    private void initPaint(){
        // 1. 设置背景透明
        setBackgroundColor(Color.TRANSPARENT);
        // Replaces the default 600 with a third of the screen width plus 40 px; on a 1080 px wide
        // screen that is 360 + 40 = 400 px.
        viewSize = ScreenUtils2.getScreenWidth(mContext)/3 + 40;
        mPaintSector = new Paint();
        mPaintSector.setColor(0x9dffffff);
        mPaintSector.setAntiAlias(true);
        // 2. 设置着色器
        SweepGradient sweepGradient = new SweepGradient(viewSize / 2, viewSize / 2, 0, 0xffffffff);
        // The gradient is centred on the view and sweeps from fully transparent to opaque white,
        // so a filled disc looks like a beam fading behind its leading edge.
        mPaintSector.setShader(sweepGradient);

        mPaintOne = new Paint();
        mPaintOne.setAntiAlias(true);
        mPaintOne.setStyle(Paint.Style.FILL);
        mPaintOne.setColor(Color.parseColor("#FC4B4E"));

        mPaintTwo = new Paint();
        mPaintTwo.setAntiAlias(true);
        mPaintTwo.setStyle(Paint.Style.FILL);
        mPaintTwo.setColor(Color.parseColor("#FC5E5B"));

        mPaintThree = new Paint();
        mPaintThree.setAntiAlias(true);
        mPaintThree.setStyle(Paint.Style.FILL);
        mPaintThree.setColor(Color.parseColor("#FD7E72"));

        mPaintFour = new Paint();
        mPaintFour.setAntiAlias(true);
        mPaintFour.setStyle(Paint.Style.FILL);
        mPaintFour.setColor(Color.parseColor("#FDA093"));
    }

    /**
     * onMeasure:父容器为自身设置大小
     * @return void
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Ignores the parent's measure specs, so the view is always a viewSize by viewSize square.
        setMeasuredDimension(viewSize, viewSize);
    }

    /**
     * start：开启线程
     * @return void
     */
    public void start(){
        // Each call starts another thread, and every such thread reads the same outer flags, so
        // one stop() ends all of them.
        ScanThread scan = new ScanThread(this);
        scan.setName("radar");
        scan.start();
        threadRunning = true;
        isstart = true;
    }

    public void stop(){
        if (isstart){
            // The run loop checks threadRunning on each pass and exits once it is false; a step
            // that was already posted may still run once more.
            threadRunning = false;
            isstart = false;
        }

    }
    /**
     * As an inner class it reads and writes the outer view's start, matrix, direction and flag
     * fields directly.
     */
    protected class ScanThread extends Thread{
        private RadarView view;

        ScanThread(RadarView view){
            this.view = view;
        }

        @Override
        public void run() {
            // 判断线程的标示
            while (threadRunning){
                if (isstart){
                    // Posting moves the change to start and matrix onto the UI thread, where
                    // onDraw reads them, so drawing never sees a half-built matrix.
                    view.post(()->{
                        // One degree per step; at 5 ms per step a full turn takes at least 360 × 5
                        // = 1800 ms.
                        start ++;
                        matrix = new Matrix();
                        // 3. 利用矩阵完成旋转
                        matrix.preRotate(direction * start, viewSize / 2, viewSize / 2);
                        view.invalidate();
                    });
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * onDraw:绘图
     * @param canvas
     * @return void
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Rings are drawn from largest to smallest so each smaller one covers the middle of the
        // last; for viewSize 400 the radii are 200, 160, 100 and 45.
        canvas.drawCircle(viewSize/2, viewSize/2, viewSize/2, mPaintFour);

        canvas.drawCircle(viewSize/2, viewSize/2, viewSize/2-40, mPaintThree);

        canvas.drawCircle(viewSize/2, viewSize/2, viewSize/2-100, mPaintTwo);

        canvas.drawCircle(viewSize/2, viewSize/2, 45, mPaintOne);
        if (isShowProgress){
            // 利用Canvas来进行旋转
            canvas.concat(matrix);
            // Full radius, so the beam sweeps across every ring.
            canvas.drawCircle(viewSize/2, viewSize/2, viewSize/2, mPaintSector);
        }
        super.onDraw(canvas);
    }

    /**
     * 内部定义注解(等效枚举)
     */
    @interface RADAR_DIRECTION {
    }

    /**
     * 配置方向顺/逆时针
     *
     * @param direction 方向，见RADAR_DIRECTION
     */
    public void setDirection(@RADAR_DIRECTION int direction) {
        //避免应用内传入非法参数
        if (direction == CLOCK_WISE || direction == ANTI_CLOCK_WISE) {
            // Only 1 and -1 are accepted because the value multiplies the angle directly; any
            // other value throws below.
            this.direction = direction;
        } else {
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
        }
    }
}
