// Stand-in for the NetEase IM SDK's AbortableFuture: the pending result of a service call.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);

    boolean abort();
}
