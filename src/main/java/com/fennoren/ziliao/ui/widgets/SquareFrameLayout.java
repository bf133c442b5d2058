/*
 * A FrameLayout that measures itself as a square and passes each size change to an optional
 * listener through SizeChangedNotifier.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout implements SizeChangedNotifier {
  private SizeChangedNotifier.Listener sizeChangedListener;

  public SquareFrameLayout(Context context) {
    super(context);
  }

  public SquareFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);

    // Both sizes are 0 here, so the frame measures its content first and then keeps the smaller
    // side, e.g. content measured 120x80 gives 80x80.
    if (measuredWidth == 0 && measuredHeight == 0) {
      // 宽高都为0，按系统测量值走，根据宽高较小值来设置
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int measuredWidthTemp = getMeasuredWidth();
      int measuredHeightTemp = getMeasuredHeight();
      int miniMeasureValue = Math.min(measuredWidthTemp, measuredHeightTemp);
      setMeasuredDimension(miniMeasureValue, miniMeasureValue);
    } else {
      int measureValue;
      // E.g. 300x200 gives 200; 300x0 gives 300, because the missing side takes the value of the
      // other.
      if (measuredWidth != 0 && measuredHeight != 0) {
        // 宽高都不为0，根据宽高较小值来设置
        measureValue = Math.min(measuredWidth, measuredHeight);
      } else {
        // 宽高只有一个不为0，根据该值来设置
        measureValue = Math.max(measuredWidth, measuredHeight);
      }

      // The same EXACTLY spec goes to both dimensions so that children are measured against the
      // square.
      int measureSpec = View.MeasureSpec.makeMeasureSpec(measureValue, View.MeasureSpec.EXACTLY);
      super.onMeasure(measureSpec, measureSpec);
    }
  }

  @Override
  public void setOnSizeChangedListener(SizeChangedNotifier.Listener l) {
    sizeChangedListener = l;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    SizeChangedNotifier.Listener listener = sizeChangedListener;
    // The listener gets this view as its source along with the new and old sizes.
    if (listener != null) {
      listener.onSizeChanged(this, w, h, oldw, oldh);
    }
  }
}
