/*
 * Callback that is handed a DanMuModel when invoked after a touch.
 */
package com.fennoren.ziliao.lib.danmuku.view;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;

public interface OnDanMuTouchCallBackListener
{
    void callBack(DanMuModel danMuModel);
}
