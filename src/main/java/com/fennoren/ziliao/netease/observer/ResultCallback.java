/*
 * CallController calls exactly one of these two methods per request, passing -1 as the code when
 * the SDK throws.
 */
package com.fennoren.ziliao.netease.observer;

/**
 * Result of a call request: the value, or the SDK's code with a message.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String errorMessage);
}
