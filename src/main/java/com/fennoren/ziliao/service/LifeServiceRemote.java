/*
 * Mirrors LifeServiceLocal: it binds to LifeServiceLocal and restarts it when that binding reports
 * a disconnect, so either service can bring the other back. On each start it enters the foreground
 * from Android O on, starts NimService and NimService.Aux, and returns START_STICKY. Unlike its
 * partner, it logs when the binding connects. It also wraps the restart in a try-catch, printing
 * any failure instead of letting it escape the callback.
 */
package com.fennoren.ziliao.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.fennoren.ziliao.ILifeService;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NotificationHelper;
import com.netease.nimlib.service.NimService;

public class LifeServiceRemote extends Service {
    private RemoteBinder binder;
    private LocalConnection connection;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created in onCreate, which runs before any onBind, so bind requests never receive an
        // unset binder.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new RemoteBinder();
        if (connection == null) {
            connection = new LocalConnection();
        }
        // Bound without BIND_AUTO_CREATE: the binding waits for LifeServiceLocal to run, and the
        // connection's onServiceDisconnected is called when it dies.
        bindService(new Intent(this, LifeServiceLocal.class), connection, Context.BIND_IMPORTANT);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createChannels(this);
            // Started by startForegroundService, so it must enter the foreground at once.
            startForeground(1, new Notification.Builder(this, "rabbit").build());
        }
        startService(new Intent(this, NimService.class));
        startService(new Intent(this, NimService.Aux.class));
        // A sticky restart after a kill re-runs this method, possibly with a null intent; the
        // intent is not read here, so that case needs no check.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Drops the binding opened in onCreate before the service goes away.
        unbindService(connection);
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

    class RemoteBinder extends ILifeService.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return "LifeServiceLocal";
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }
    }

    class LocalConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Marks in the log when LifeServiceLocal becomes reachable through the binding.
            LogUtil.log("=======LifeServiceLocal======连接成功=======");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O on the restart goes through startForegroundService, and
                    // LifeServiceLocal then calls startForeground in its onStartCommand.
                    startForegroundService(new Intent(LifeServiceRemote.this, LifeServiceLocal.class));
                } else {
                    startService(new Intent(LifeServiceRemote.this, LifeServiceLocal.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
