/*
 * A PhotoView that, after its normal drawing, paints a mask bitmap at the top-left corner of the
 * image's current display rectangle. The mask follows the image's position but is drawn at the
 * bitmap's own size.
 */
package com.fennoren.ziliao.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ImageUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;

public class StokenLineView extends PhotoView {

  private RectF mDisplayRect;
  private Paint mPaint;

  public StokenLineView(Context context) {
    this(context, null);
  }

  public StokenLineView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StokenLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  /**
   * The paint is configured once here and then reused by every onDraw call.
   */
  private void init() {
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(2);
    mPaint.setColor(Color.WHITE);
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // When getDisplayRect gives null, nothing is drawn over the image.
    mDisplayRect = getDisplayRect();
    if (mDisplayRect != null) {
      // The bitmap is fetched again on every draw, which is the allocation the DrawAllocation
      // suppression covers.
      Bitmap bitmap = ImageUtils.getBitmap(R.drawable.mask_bg);
      canvas.drawBitmap(bitmap, mDisplayRect.left, mDisplayRect.top, mPaint);
      canvas.save();
      canvas.restore();
    }
  }

}
