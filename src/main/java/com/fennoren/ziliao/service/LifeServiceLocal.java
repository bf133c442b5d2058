/*
 * Keeps its partner LifeServiceRemote running: it binds to it and restarts it when the binding
 * reports that the partner died, and LifeServiceRemote does the same in return. Each start also
 * starts the NIM SDK's NimService and NimService.Aux and asks the system to restart this service
 * through START_STICKY. From Android O on it runs in the foreground with a notification on the
 * "rabbit" channel.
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
import com.fennoren.ziliao.util.NotificationHelper;
import com.netease.nimlib.service.NimService;

public class LifeServiceLocal extends Service {
    private LocalBinder binder;
    private RemoteConnection connection;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Handed to any client that binds here, including LifeServiceRemote's connection.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        if (connection == null) {
            connection = new RemoteConnection();
        }
        // Bound without BIND_AUTO_CREATE: the binding waits for LifeServiceRemote to run, and the
        // connection's onServiceDisconnected is called when it dies.
        bindService(new Intent(this, LifeServiceRemote.class), connection, Context.BIND_IMPORTANT);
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
        // START_STICKY lets the system recreate the service after its process is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in onCreate; it must be given the same connection object.
        unbindService(connection);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    class LocalBinder extends ILifeService.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            // Lets a bound client tell which service it reached.
            return "LifeServiceLocal";
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }
    }

    class RemoteConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when LifeServiceRemote's process goes away. Restarting it makes the partner
            // bind back to this service in its own onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(LifeServiceLocal.this, LifeServiceRemote.class));
            } else {
                startService(new Intent(LifeServiceLocal.this, LifeServiceRemote.class));
            }
        }
    }
}
