/*
 * Receives either a value or a key and value update, each paired with an int index from the
 * caller.
 */
package com.fennoren.ziliao.http.api;

public interface ValueHandler<T> {

    void onSuccess(T value, int index);

    void notifyItemByKey(String key, String value, int index);
}
