/*
 * Declares a no-argument confirm and cancel pair for callers to implement.
 */
package com.fennoren.ziliao.ui.widgets.zego.inter;

public interface BaseCallback {
    void confirm();
    void cancel();
}
