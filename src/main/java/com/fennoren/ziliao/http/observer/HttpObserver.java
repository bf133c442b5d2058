/*
 * Gives onSubscribe, onError and onComplete bodies so that subclasses need to write only onNext.
 * The Disposable handed to onSubscribe is not kept, so this observer cannot cancel its own
 * request.
 */
package com.fennoren.ziliao.http.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one server request: subclasses take the reply in onNext and may add to onError,
 * which logs the failure.
 */
public abstract class HttpObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("HttpObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
