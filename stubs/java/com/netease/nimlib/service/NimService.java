// Stand-in for the NetEase IM SDK's background services. The IM service here runs inside the app
// process, so these services only keep the process started; they do nothing of their own.
package com.netease.nimlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NimService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class Aux extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
