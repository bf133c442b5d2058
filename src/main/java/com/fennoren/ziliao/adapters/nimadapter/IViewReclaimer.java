/*
 * Declares a single callback that takes a View to reclaim.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.view.View;

/**
 * 视图回收
 */
public interface IViewReclaimer {

    void reclaimView(View view);
}
