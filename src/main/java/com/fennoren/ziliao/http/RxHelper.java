/*
 * Wraps an Observable so it is bound to a fragment lifecycle and retried through RetryWithDelay.
 * It is subscribed on the IO scheduler and observed on the Android main thread. Errors are logged
 * and passed to the app-wide error handler. Both transform variants return null when no lifecycle
 * provider was given, so callers must check the result.
 */
package com.fennoren.ziliao.http;

import com.blankj.utilcode.util.LogUtils;
import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.base.config.SugarAppConfig;
import com.fennoren.ziliao.http.error.handler.RetryWithDelay;
import com.fennoren.ziliao.http.error.handler.RxErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * @Describe 调用服务转换
 */
public class RxHelper  {
    private RxErrorHandler errorHandler;
    protected static final int RETRY_TIMES  = 2;
    protected static final int RETRY_NONE   = 0 ;
    private static final int RETRY_DELAY = 1;
    private FragmentLifecycleProvider lifecycleProvider;

    public RxHelper(FragmentLifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
        // The error handler is read from the app config once, at construction. It may be null,
        // which logError tolerates.
        this.errorHandler = SugarAppConfig.INSTANCE.getRxErrorHandler();
    }


    protected Observable transform( Observable observeOn ){

        if (lifecycleProvider == null) {
            return null;
        }
        return applyRetry(observeOn);
    }


    /**
     * Same as the single-argument transform, plus an onResult hook on subscribe; showProgress is
     * not read.
     */
    protected Observable transform( Observable observeOn, int showProgress ){

        if (lifecycleProvider == null) {
            return null;
        }
        return applyRetry(observeOn)
                .doOnSubscribe(o -> onResult(o));
    }

    /**
     * Order matters here. observeOn comes before the doFinally, doOnNext and doOnError hooks, so
     * they run on the main thread. The lifecycle binding and the retry sit upstream of it.
     */
    private Observable applyRetry(Observable observeOn) {
        return observeOn.compose(lifecycleProvider.lifecycle().bindToLifecycle())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onComplete())
                .doOnNext(o ->onNext(o))
                .doOnError(o -> logError(o));
    }

    /**
     * The throwable arrives untyped and is cast to Throwable before reaching the handler factory.
     */
    private void logError(Object throwable)  throws Exception{
        LogUtils.i("doOnError------" + throwable);
        if (errorHandler != null) {
            errorHandler.getHandlerFactory().handleError((Throwable) throwable);
        }
    }

    private static void onNext(Object o) throws Exception {

    }

    private static void onResult(Object o) throws Exception {

    }

    private static void onComplete()  throws Exception{

    }


}
