// Stand-in for Meiqia's MQManager: no customer-service server is reached, so no message ever
// arrives and none is unread.
package com.meiqia.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;

import java.util.ArrayList;

public class MQManager {

    private static MQManager instance;
    private static boolean debugMode;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void getUnreadMessages(final OnGetMessageListCallback callback) {
        // This stub always posts an empty list to the main thread, where the Meiqia SDK fetches
        // the unread messages from its server.
        mainHandler.post(() -> callback.onSuccess(new ArrayList<MQMessage>()));
    }

    /**
     * This stub does nothing here, as it holds no connection to close.
     */
    public void closeMeiqiaService() {
    }
}
