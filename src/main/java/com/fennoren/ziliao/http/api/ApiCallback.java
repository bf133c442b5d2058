/*
 * Receives an API call's result: typed data on success, or a string code with a message on
 * failure.
 */
package com.fennoren.ziliao.http.api;

public interface ApiCallback<T> {
    void onSuccess(T data);
    void onFailed(String code, String msg);
}
