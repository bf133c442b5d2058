// Stand-in for the NetEase IM SDK's entry point (com.netease.nimlib.sdk.NIMClient): hands out the
// services of the in-process IM service (com.netease.nimlib.NimStore) and reports the login status.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Notification settings are kept as given. This stand-in posts no status-bar notifications of
     * its own: messages reach the app through the observers only.
     */
    private static boolean notificationEnabled;
    private static StatusBarNotificationConfig notificationConfig;
    private static NimStrings strings;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimStore.get().init(context, options);
        if (loginInfo != null) {
            NimStore.get().login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            if (type == AuthService.class) {
                service = new AuthService();
            } else if (type == AuthServiceObserver.class) {
                service = new AuthServiceObserver();
            } else if (type == MsgService.class) {
                service = new MsgService();
            } else if (type == MsgServiceObserve.class) {
                service = new MsgServiceObserve();
            } else if (type == MixPushService.class) {
                service = new MixPushService();
            } else if (type == UserService.class) {
                service = new UserService();
            } else if (type == UserServiceObserve.class) {
                service = new UserServiceObserve();
            } else {
                throw new IllegalArgumentException("no such service: " + type);
            }
            services.put(type, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimStore.get().getStatus();
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static void updateStrings(NimStrings nimStrings) {
        strings = nimStrings;
    }
}
