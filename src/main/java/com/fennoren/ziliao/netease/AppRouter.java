/*
 * Static holder for the call feature's shared state: the app context, the current chat id, the
 * in-call flag, notifications, and the providers and config the app supplies. Setting a call
 * listener also registers an observer with the NIM AVChat manager. The observer hands each
 * incoming call to AvChatSession when none of the app's live, match or link-mic flags is set;
 * otherwise it sends control command 9 for that chat. setContext must run before a call arrives,
 * because AvChatSession gets its Handler and activity context from here.
 */
package com.fennoren.ziliao.netease;

import android.app.Notification;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.blankj.utilcode.util.ToastUtils;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.netease.common.options.AvChatConfig;
import com.fennoren.ziliao.netease.config.NimNotificationConfig;
import com.fennoren.ziliao.netease.avchat.AvChatNotifier;
import com.fennoren.ziliao.netease.provider.SessionProvider;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.greenrobot.eventbus.EventBus;

public class AppRouter {

    private static final String TAG = "a";

    /**
     * Read by AvChatSession to get its Handler and to start the call activity.
     */
    private static Context appContext;

    private static String currentChatId;

    /**
     * Checked when a delayed incoming call is dispatched; while it is true, the call is queued
     * again.
     */
    private static boolean inCall;

    /**
     * Created once and returned by reference, so every caller shares and changes the same map.
     */
    private static SparseArray<Notification> notifications = new SparseArray<>();

    private static NimNotificationConfig callListener;

    private static SessionProvider session;

    private static AvChatConfig config;

    private static AvChatNotifier notifier;

    private static Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(final AVChatData data) {
            Log.e("Extra", "Extra Message->" + data.getExtra());
            // If any one of these application flags is true, the incoming call is not shown.
            if (!LaiXiApplication.isLive && !LaiXiApplication.isZeGoLiving && !LaiXiApplication.isMatchVideoIng && !LaiXiApplication.isLinkMicIng && !LaiXiApplication.isPrepareLinkMic) {

                // 有网络来电打开AVChatActivity
                AvChatSession.getInstance().setInProgress(true);
                // Marks a call as in progress before the handover. handleIncomingCall may open the
                // call screen after a delay, but CallComingEvent is posted at once.
                AvChatSession.getInstance().handleIncomingCall(data,0);
                EventBus.getDefault().post(new Event.CallComingEvent());

            } else {
                // Of all the busy cases, only the prepare-link-mic case shows a toast.
                if (LaiXiApplication.isPrepareLinkMic) {
                    ToastUtils.showLong("");
                }
                // In a busy case, command 9 is sent on the call's chat id and no screen is opened.
                AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
            }

        }
    };

    /**
     * Each call to this method registers the same observer object again.
     */
    public static void setCallListener(NimNotificationConfig listener) {
        callListener = listener;
        registerIncomingCallObserver();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getCurrentChatId() {
        return currentChatId;
    }

    public static void setCurrentChatId(String chatId) {
        currentChatId = chatId;
    }

    public static void setInCall(boolean incall) {
        inCall = incall;
    }

    public static boolean isInCall() {
        return inCall;
    }

    public static SparseArray<Notification> getNotifications() {
        return notifications;
    }

    public static NimNotificationConfig getCallListener() {
        return callListener;
    }

    /**
     * Returns the same object as getCallListener.
     */
    public static NimNotificationConfig getOptions() {
        return callListener;
    }

    public static void setSession(SessionProvider s) {
        session = s;
    }

    public static SessionProvider getSession() {
        return session;
    }

    public static AvChatConfig getConfig() {
        return config;
    }

    public static void setConfig(AvChatConfig c) {
        config = c;
    }

    public static void setNotifier(AvChatNotifier n) {
        notifier = n;
    }

    public static AvChatNotifier getNotifier() {
        return notifier;
    }

    /**
     * Passing true to observeIncomingCall registers the observer, so incoming calls reach
     * incomingCallObserver.
     */
    private static void registerIncomingCallObserver() {
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
    }

    public static void showNotification(Context context, String channelID, String channelName, int id, int requestCode) {
    }
}
