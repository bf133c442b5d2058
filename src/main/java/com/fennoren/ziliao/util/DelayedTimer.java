/*
 * Schedules main-thread callbacks with RxJava: startTimer calls the listener once after delay
 * milliseconds with tick 0, and startInterval calls it every delay milliseconds, the first after
 * one delay, with ticks 0, 1, 2 and so on. Both store their subscription in the shared handle that
 * cancelTimer disposes. An interval runs until cancelTimer disposes it, while a one-shot timer
 * disposes the handle itself on completion if the handle still holds it.
 */
package com.fennoren.ziliao.util;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DelayedTimer {
    /**
     * One shared handle for both timer kinds; starting an interval disposes the old one before
     * overwriting it, while a one-shot timer overwrites it without disposing the old one, so
     * cancelTimer stops only the most recently started timer.
     */
    private static Disposable timerDisposable;

    /**
     * 开启定时任务
     *
     * @param delay        延时
     * @param tickListener 时间回调
     */
    public static void startTimer(long delay, final TickListener tickListener) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // This timer's own subscription, used to tell whether a later start has
                    // replaced it in the shared handle.
                    private Disposable own;

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        own = disposable;
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Object tick) {
                        // Observable.timer emits a single Long, 0, so the cast holds.
                        notifyTick((Long) tick);
                    }

                    public void notifyTick(@NonNull Long tick) {
                        // A null listener lets the timer run and end without any callback.
                        if (tickListener != null) {
                            tickListener.doNext(tick);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error or completion clears the shared handle only while it still
                        // belongs to this timer.
                        if (timerDisposable == own) cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        if (timerDisposable == own) cancelTimer();
                    }
                });
    }

    public static void startInterval(long delay, final TickListener tickListener) {
        Observable.interval(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // onSubscribe runs before the first tick, so the previous subscription is
                        // disposed before the new one can emit.
                        cancelTimer();
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Object tick) {
                        // Interval ticks are Longs counting from 0, one per period.
                        notifyTick((Long) tick);
                    }

                    public void notifyTick(@NonNull Long tick) {
                        if (tickListener != null) {
                            tickListener.doNext(tick);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No-op when nothing has started or the handle is already disposed; otherwise disposes it and
     * logs at error level.
     */
    public static void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            Log.e("TAG", "====定时器取消======");
        }
    }

    /**
     * 用来处理每一次定时器回调
     */
    public interface TickListener {
        /**
         * tick is the emission index: 0 for a one-shot timer, and 0, 1, 2 and on for an interval.
         */
        void doNext(long tick);
    }
}
