/*
 * Generic two-outcome callback: a typed result on success, or a string code and message on
 * failure.
 */
package com.fennoren.ziliao.http.request;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);
}
