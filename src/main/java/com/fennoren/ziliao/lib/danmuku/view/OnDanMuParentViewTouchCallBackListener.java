/*
 * Callbacks for parent-view touches, hiding the control panel, and release.
 */
package com.fennoren.ziliao.lib.danmuku.view;

public interface OnDanMuParentViewTouchCallBackListener
{
    void callBack();

    void hideControlPanel();

    void release();
}
