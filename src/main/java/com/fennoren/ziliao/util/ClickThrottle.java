/*
 * Turns clicks on a view into an RxJava stream that passes the first click of each window and
 * drops the others until the window ends, 500 ms by default.
 */
package com.fennoren.ziliao.util;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class ClickThrottle {
    public static Observable<Object> throttledClicks(@Nonnull View view) {
        return throttleClicks(500, view);
    }

    public static Observable<Object> throttledClicksWithInterval(int durationInMilliseconds, @Nonnull View view){
        return throttleClicks(durationInMilliseconds, view);
    }

    /**
     * With 500, clicks at 0, 200 and 600 ms emit at 0 and 600.
     */
    private static Observable<Object> throttleClicks(int durationInMilliseconds, @Nonnull View view) {
        return RxView.clicks(view)
                .throttleFirst(durationInMilliseconds, TimeUnit.MILLISECONDS);
    }
}
