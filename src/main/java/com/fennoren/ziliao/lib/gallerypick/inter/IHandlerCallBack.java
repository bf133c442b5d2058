/*
 * Callback for a pick flow: start, success with the chosen paths, error, cancel, finish and camera
 * click.
 */
package com.fennoren.ziliao.lib.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> outputList);

    void onError();

    void onCancel();

    void onFinish();

    void onClickCamera();
}
