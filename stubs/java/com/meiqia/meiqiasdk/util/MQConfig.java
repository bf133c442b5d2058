// Stand-in for Meiqia's MQConfig: the SDK's settings; init ends in onFailure, as no
// customer-service server can be reached.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.controller.MQController;

public class MQConfig {

    public static boolean isShowClientAvatar;

    private static MQController controller;

    public static void init(Context context, String appKey, final OnInitCallback callback) {
        // This stub always fails, whatever the app key, where the Meiqia SDK connects and reports
        // a client id on success.
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(-1, "the customer service is not available"));
    }

    public static synchronized MQController getController(Context context) {
        if (controller == null) {
            controller = new MQController();
        }
        return controller;
    }

    public static class ui {
        public static int titleBackgroundResId;
        public static int titleTextColorResId;
        public static int backArrowIconResId;
    }
}
