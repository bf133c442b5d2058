/*
 * Turns each upstream error into a delayed timer emission, which makes retryWhen resubscribe,
 * until the count passes maxRetries.
 */
package com.fennoren.ziliao.http.error.handler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: retries a failed request up to maxRetries times, each after delaySeconds;
 * then the error goes on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int delaySeconds;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            // For example, with maxRetries 2 and delaySeconds 3, the first two errors each wait 3
            // s and retry, and the third error is passed on. The count lives on the instance and
            // is not reset.
            if (++retryCount <= maxRetries) {
                return Observable.timer(delaySeconds, TimeUnit.SECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
