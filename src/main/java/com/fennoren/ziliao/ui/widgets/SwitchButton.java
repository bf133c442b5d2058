/*
 * A toggle drawn from three drawables turned into bitmaps: an off track, an on track and a round
 * slider. Touch events record the finger's X; onDraw scales the track to fit the view while
 * keeping its aspect ratio, centres it, and places the background and slider from that X while
 * dragging or from the status otherwise. On release, the half of the view where the finger lifts
 * sets the status, where true means closed. mPreStatus holds the last reported value so that
 * OnChanged fires only on a real change; setClosed reports through autoChanged instead.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fennoren.ziliao.R;

public class SwitchButton extends View implements View.OnTouchListener {

  private Bitmap mBackgroundBmpOn, mBackgroundBmpOff, mInnerSlipper;
  // 滑块的源区域和绘制区域
  private Rect mCRectSrc, mCRectDes;
  private Paint mPaint;
  private Context mContext;
  // 手指当前的X坐标
  private float mCurrentX;
  private float mDownX;
  /**
   * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is true the slider follows
   * the finger.
   */
  private boolean onSlip = false;
  private OnChangedListener mOnChangedListener;
  private static final String ATAG = "SwitchButton";
  // 当前的状态
  private boolean mCurrentStatus = true;
  // 上一次的状态值
  private boolean mPreStatus = true;
  // 背景宽高
  private int mOutWidth, mOutHeight;
  /**
   * Slider width after scaling, recomputed on each draw.
   */
  private int mInnerWidth;
  // 背景图的源区域
  private Rect mSrcRect;
  // 最终摆放的位置
  private Rect mDstRect;

  public SwitchButton(Context context) {
    super(context);
    mContext = context;
    init();
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init();
  }

  public void init() {
    mSrcRect = new Rect();
    mDstRect = new Rect();
    mCRectSrc = new Rect();
    mCRectDes = new Rect();
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setFilterBitmap(true);
    // Must run before the first measure, because measureWidth and measureHeight read the off
    // bitmap's size.
    initBitmap();
    setOnTouchListener(this);
  }

  private void initBitmap() {
    mBackgroundBmpOff = drawableToBitmap(ContextCompat.getDrawable(mContext, R.drawable.shape_switch_off));

    mBackgroundBmpOn = drawableToBitmap(ContextCompat.getDrawable(mContext, R.drawable.shape_switch_on));

    mInnerSlipper = drawableToBitmap(ContextCompat.getDrawable(mContext, R.drawable.shape_switch_circle));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
  }

  /**
   * An EXACTLY spec is used as given; any other mode takes the off background's intrinsic width.
   */
  private int measureWidth(int measureSpec) {
    int result = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = mBackgroundBmpOff.getWidth();
    }
    return result;
  }

  private int measureHeight(int measureSpec) {
    int result = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = mBackgroundBmpOff.getHeight();
    }
    return result;
  }

  // 画出我们需要的element
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Scales by the smaller ratio so the track fits both ways without distortion, e.g. bitmap
    // 100x50 in a 300x100 view gives ratios 3 and 2, so the scale is 2, the track is 200x100 and
    // its left edge is 50.
    float mXMultiple = (getWidth() * 1.0f / mBackgroundBmpOff.getWidth()), mYMultiple =
        (getHeight() * 1.0f / mBackgroundBmpOff.getHeight()), mMinMultiple =
        mXMultiple < mYMultiple ? mXMultiple: mYMultiple;
    // Scaled gap between track and slider, e.g. a 50-high track and a 40-high slider at scale 2
    // give 10.
    float outFadding = (mBackgroundBmpOff.getHeight() - mInnerSlipper.getHeight()) / 2.0f * mMinMultiple;
    mSrcRect.set(0, 0, mBackgroundBmpOff.getWidth(), mBackgroundBmpOff.getHeight());
    mOutWidth = (int) (mBackgroundBmpOff.getWidth() * mMinMultiple);
    mOutHeight = (int) (mBackgroundBmpOff.getHeight() * mMinMultiple);
    mInnerWidth = (int) (mInnerSlipper.getWidth() * mMinMultiple);
    // 控件的绝对坐标
    int mOutLeft = (int) ((getWidth() - mOutWidth) / 2.0f);
    int mOutTop = (int) ((getHeight() - mOutHeight) / 2.0f);
    mDstRect.set(mOutLeft, mOutTop, mOutWidth + mOutLeft, mOutHeight + mOutTop);
    // 根据当前位置和状态选择背景
    if (mCurrentX > mOutWidth / 2 + mOutLeft || !mCurrentStatus) {
      canvas.drawBitmap(mBackgroundBmpOn, mSrcRect, mDstRect, mPaint);
    } else {
      canvas.drawBitmap(mBackgroundBmpOff, mSrcRect, mDstRect, mPaint);
    }
    mCRectSrc.set(0, 0, mInnerSlipper.getWidth(), mInnerSlipper.getHeight());
    // 计算滑块需要绘制的left
    float mInnerZone =
        onSlip ?
            mCurrentX >= mOutLeft + mOutWidth - mInnerWidth / 2 ?
                mOutLeft + mOutWidth - mInnerWidth :
                mCurrentX - mInnerWidth / 2
            : mCurrentStatus ? mOutLeft : mOutLeft + mOutWidth - mInnerWidth;
    // The left edge is clamped to the track's left, then the left and top are inset by outFadding;
    // the right edge is the clamped left plus the slider width and the bottom is the top plus the
    // slider width.
    mCRectDes.set((int) ((mInnerZone = (mInnerZone < mOutLeft) ? mOutLeft : mInnerZone) + outFadding),
                  (int) outFadding + mOutTop, (int) (mInnerZone + mInnerWidth),
                  mInnerWidth + mOutTop);
    canvas.drawBitmap(mInnerSlipper, mCRectSrc, mCRectDes, mPaint);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Stops a scrolling parent from taking over horizontal drags on the switch.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(event);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        onSlip = true;
        mDownX = event.getX();
        mCurrentX = mDownX;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        onSlip = false;
        mCurrentX = event.getX();
        // 手指抬起时判断当前是开还是关
        if (event.getX() >= (getWidth() / 2)) {
          mCurrentStatus = false;
        } else {
          mCurrentStatus = true;
        }
        // 回调当前的状态值给外部
        if (mOnChangedListener != null) {
          // Fires only when the status differs from the last reported value; with no listener,
          // mPreStatus is not updated.
          if (mPreStatus != mCurrentStatus) {
            mPreStatus = mCurrentStatus;
            mOnChangedListener.OnChanged(this, mCurrentStatus);
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        mCurrentX = event.getX();
        break;
      default:
        break;
    }
    invalidate();
    // Consuming every event keeps the following MOVE and UP events coming to this view.
    return true;
  }

  public void setOnChangedListener(OnChangedListener listener) {
    mOnChangedListener = listener;
  }

  // 提供给外部更改状态值
  public void setClosed(boolean status) {
    // Moves mCurrentX to the matching end so the background choice in onDraw agrees; before the
    // first draw mOutWidth is 0. Syncs mPreStatus too, so the next touch compares against this
    // value, and calls autoChanged even when the status did not change.
    if (status) {
      mCurrentX = 0.0f;
    } else {
      mCurrentX = mOutWidth;
    }
    mCurrentStatus = status;
    mPreStatus = mCurrentStatus;
    invalidate();
    if (mOnChangedListener != null) {
      mOnChangedListener.autoChanged(this, mCurrentStatus);
    }
  }

  public boolean isClosed() {
    return mCurrentStatus;
  }

  /**
   * Unlike setClosed, the open position uses the on bitmap's unscaled width. OnChanged fires only
   * on a change and only when a listener is set.
   */
  public void setStatusAndListener(boolean status) {
    if (status) {
      mCurrentX = 0.0f;
    } else {
      mCurrentX = mBackgroundBmpOn.getWidth();
    }
    mCurrentStatus = status;
    if (mPreStatus != mCurrentStatus) {
      if (mOnChangedListener != null) {
        mPreStatus = mCurrentStatus;
        mOnChangedListener.OnChanged(this, mCurrentStatus);
      }
    }
    invalidate();
  }

  // 一些时期的图片并不是Bitmap 形式，此处提供相应的转换方法
  public Bitmap drawableToBitmap(Drawable drawable) {
    int mWidth = drawable.getIntrinsicWidth();
    int mHeight = drawable.getIntrinsicHeight();
    Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight,
                                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, mWidth, mHeight);
    drawable.draw(canvas);
    return bitmap;
  }

  // 回调接口，供外部调用
  public interface OnChangedListener {
    void OnChanged(SwitchButton switchLeakageView, boolean mCurrentSwitch);

    void autoChanged(SwitchButton switchLeakageView, boolean mCurrentSwitch);
  }
}
