/*
 * Counts down whole seconds on the main thread: countdown(3) emits 3, 2, 1, 0, the first at once
 * and the rest a second apart, then completes; a negative start is clamped to 0 and emits just 0.
 */
package com.fennoren.ziliao.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class Countdown {

    /**
     * 获取倒计时
     *
     * @param time 时间 秒
     */
    public static Observable<Integer> countdown(int time) {
        if (time < 0) {
            time = 0;
        }
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> {
                            return countTime - aLong.intValue();
                        }
                ).take(time + 1);
    }
}
