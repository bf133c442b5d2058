// Part of the in-process stand-in for the NetEase IM service: the result of one service call,
// handed to the callback on the main thread once the caller has set it.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class NimFuture<T> implements AbortableFuture<T> {
    private boolean done;
    private boolean aborted;
    private T result;
    private int code;
    private Throwable exception;
    private RequestCallback<T> callback;

    public static <T> NimFuture<T> success(T result) {
        NimFuture<T> future = new NimFuture<>();
        future.succeed(result);
        return future;
    }

    public static <T> NimFuture<T> failure(int code) {
        NimFuture<T> future = new NimFuture<>();
        future.fail(code);
        return future;
    }

    public synchronized void succeed(T value) {
        complete(value, NimStore.CODE_OK, null);
    }

    public synchronized void fail(int failCode) {
        complete(null, failCode, null);
    }

    public synchronized void fail(Throwable error) {
        complete(null, NimStore.CODE_EXCEPTION, error);
    }

    private void complete(T value, int resultCode, Throwable error) {
        if (done) {
            return;
        }
        done = true;
        result = value;
        code = resultCode;
        exception = error;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> requestCallback) {
        callback = requestCallback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    private void deliver() {
        if (!done || aborted || callback == null) {
            return;
        }
        final RequestCallback<T> target = callback;
        final T value = result;
        final int resultCode = code;
        final Throwable error = exception;
        callback = null;
        NimStore.post(() -> {
            if (error != null) {
                target.onException(error);
            } else if (resultCode == NimStore.CODE_OK) {
                target.onSuccess(value);
            } else {
                target.onFailed(resultCode);
            }
        });
    }
}
