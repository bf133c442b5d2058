/*
 * A background service that logs the NIM client back in when the screen turns on, provided it is
 * not LOGINED and a user is stored in LaiXiApplication.ub. onCreate creates the login helper and
 * the screen observer and registers the callback. onStartCommand creates the notification channels
 * on Android O and later. onDestroy stops the observer and, on O and later, drops any foreground
 * notice. onBind returns null, so the service can only be started, not bound.
 */
package com.fennoren.ziliao.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.keyboard.ScreenStateObserver;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.NotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class ScreenStateServer extends Service {

    private ScreenStateObserver screenStateMonitor;
    private NimLoginHelper sessionKeeper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are created together, so checking one of them covers both.
        if (screenStateMonitor == null) {
            sessionKeeper = new NimLoginHelper(this);
            screenStateMonitor = new ScreenStateObserver(this);
        }
        screenStateMonitor.start(new ScreenStateObserver.ScreenStateCallback() {

            @Override
            public void onScreenOn() {
                // 亮屏时若IM未登录且有用户信息，则重新登录
                if (NIMClient.getStatus() != StatusCode.LOGINED && LaiXiApplication.ub != null) {
                    // The screen-off and user-present callbacks do nothing, so re-login only ever
                    // happens on screen-on.
                    sessionKeeper.login2();
                }
            }

            @Override
            public void onScreenOff() {
            }

            @Override
            public void onUserPresent() {
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannels(this);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the start in onCreate, so screen callbacks do not keep arriving after the
        // service is gone.
        screenStateMonitor.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // true also removes the notification that was shown for foreground mode.
            stopForeground(true);
        }
        super.onDestroy();
    }
}
