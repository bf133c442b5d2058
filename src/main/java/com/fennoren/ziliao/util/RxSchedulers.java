/*
 * Provides a reusable Observable transformer for compose. It subscribes and unsubscribes on the IO
 * scheduler and delivers emissions on the Android main thread.
 */
package com.fennoren.ziliao.util;

import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    private RxSchedulers() {
        throw new RuntimeException("u con't instantiate me");
    }

    public static <T> io.reactivex.ObservableTransformer<T, T> applySchedulers() {

        return upstream -> applySchedulers(upstream);
    }

    private static io.reactivex.ObservableSource applySchedulers(io.reactivex.Observable upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }


}
