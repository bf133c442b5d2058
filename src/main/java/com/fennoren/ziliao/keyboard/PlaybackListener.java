/*
 * Callback interface with three no-argument notifications: reset, finish and cancel.
 */
package com.fennoren.ziliao.keyboard;

public interface PlaybackListener {
    public void onReset();

    public void onFinish();

    public void onCancel();
}
