/*
 * Runs a caller-supplied task off the main thread with RxJava and hands its outcome back on the
 * Android main thread. doInBackground runs on the computation scheduler; a non-null result goes to
 * onSuccess, while a null result or any thrown Throwable goes to onFailure, so one callback fires
 * per call.
 */
package com.fennoren.ziliao.util.media;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

public class AsyncExecutor {
    /**
     * 简单的后台任务
     */
    public static <T> void executeAsync(final BackgroundTask<T> task){
        // Each call builds a fresh Observable that emits at most one value and never completes, so
        // onComplete below is never reached.
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<T> e) {
                try {
                    T result = task.doInBackground();
                    if(result != null){
                        e.onNext(result);
                    } else{
                        e.onError(new NullPointerException("on doInBackground result not null"));
                    }
                } catch(Throwable throwable){
                    e.onError(throwable);
                }

            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    // The Disposable is not kept, so a started task cannot be cancelled from
                    // outside.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull T t) {
                        task.onSuccess(t);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        task.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * onSuccess and onFailure are delivered on the main thread, so implementations may touch views
     * there.
     */
    public interface BackgroundTask<T>{
        T doInBackground() throws Throwable;
        void onSuccess(T obj);
        void onFailure(Throwable throwable);
    }
}
