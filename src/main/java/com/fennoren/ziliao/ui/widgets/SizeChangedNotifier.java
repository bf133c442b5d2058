/*
 * Contract for views that report each size change, with new and old width and height, to a
 * listener.
 */
package com.fennoren.ziliao.ui.widgets;

import android.view.View;

/**
 * 尺寸变化通知
 */
public interface SizeChangedNotifier {
  void setOnSizeChangedListener(Listener l);

  interface Listener {
    void onSizeChanged(View view, int w, int h, int oldw, int oldh);
  }
}
