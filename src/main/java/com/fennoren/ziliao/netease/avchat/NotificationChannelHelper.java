/*
 * Owns the single notification channel used by the call notifications. Channels apply only when
 * the device runs Android O or later and the app also targets O or later. Otherwise getChannelId
 * returns null and createChannel returns early. createChannel looks up the id first, so repeated
 * calls create the channel only once, and settings the user changed on an existing channel are
 * left alone.
 */
package com.fennoren.ziliao.netease.avchat;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

class NotificationChannelHelper {
    /**
     * The system keys the channel and the user's settings for it by this id, so changing it
     * creates a separate channel.
     */
    private static final String CHANNEL_ID = "nim_avchat_tip_channel_001";

    private static final String CHANNEL_NAME = "avchat tip channel";

    private static final String CHANNEL_DESCRIPTION = "avchat tip notification";

    static String getChannelId(Context context) {
        return isChannelSupported(context) ? CHANNEL_ID : null;
    }

    static void createChannel(Context context) {
        if (!isChannelSupported(context)) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);

        if (channel != null) {
            return;
        }

        notificationManager.createNotificationChannel(buildChannel());
    }

    /**
     * Reached only through createChannel after isChannelSupported has passed, which is why the
     * O-only constructor is safe to call here.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel buildChannel() {
        NotificationChannel channel = new NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        );

        channel.setDescription(CHANNEL_DESCRIPTION);
        channel.enableVibration(true);
        channel.setShowBadge(false);

        return channel;
    }

    private static boolean isChannelSupported(Context context) {
        // Both checks are needed: the device API level and the app's targetSdkVersion must each be
        // at least O.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }
}
