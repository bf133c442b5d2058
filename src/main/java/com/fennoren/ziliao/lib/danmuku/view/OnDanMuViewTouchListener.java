/*
 * Touch hit-test taking coordinates and returning a boolean, plus release.
 */
package com.fennoren.ziliao.lib.danmuku.view;

public interface OnDanMuViewTouchListener
{
    boolean onTouch(float x, float y);

    void release();
}
