/*
 * Callback with one method for a decode that succeeds and one for a decode that fails.
 */
package com.fennoren.ziliao.lib.gallerypick.inter;

public interface DecodeCallback {
    void onDecodeSuccess();

    void onDecodeFailed();
}
