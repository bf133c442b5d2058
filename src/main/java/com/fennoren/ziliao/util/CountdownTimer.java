/*
 * Wraps RxJava timers that deliver ticks to a TickListener on the Android main thread: startTimer
 * fires once after a delay, and startInterval fires repeatedly. Both store their subscription in
 * one static Disposable, so cancelTimer stops whichever timer was started most recently, and
 * starting a new one loses the handle of the previous one.
 */
package com.fennoren.ziliao.util;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CountdownTimer {

    /**
     * 倒时器具体操任务
     */
    private static Disposable timerTask;

    public static void startTimer(long seconds, final TickListener listener) {
        // The delay is interpreted as milliseconds; Observable.timer emits a single 0L and then
        // completes, and onComplete disposes the subscription through cancelTimer.
        Observable.timer(seconds, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable b) {
                        timerTask = b;
                    }

                    @Override
                    public void onNext(@NonNull Object aLong) {
                        if (null != listener) {
                            listener.doNext((Long) aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimer();
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer();
                    }
                });
    }


    public static void startInterval(long intervalTime,final TickListener listener){
        // Emits 0, 1, 2 and so on every intervalTime milliseconds, the first after one interval;
        // it never completes, so only cancelTimer stops it, and errors are ignored.
        Observable.interval(intervalTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerTask =d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        if (null != listener) {
                            listener.doNext((Long) o);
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
     * 关闭倒时器
     */
    public static void cancelTimer() {
        // Does nothing when no timer was started or it was already disposed, so repeated calls are
        // harmless.
        if (timerTask != null && !timerTask.isDisposed()) {
            timerTask.dispose();
            Log.e("TAG", "====定时器取消======");
        }
    }

    public interface TickListener {
        void doNext(long number);
    }

}
