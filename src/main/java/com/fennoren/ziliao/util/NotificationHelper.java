/*
 * Posts app notifications whose click is sent as a broadcast to NimReceiver, and checks whether
 * the user allows notifications. showNotification decodes the title and text, then builds the
 * notification itself on versions before Android 8.0. On 8.0 and later it hands off to
 * showOreoNotification, which uses the "rabbit" channel. In both paths the caller's bundle gains
 * an actionTag extra and is copied into the click intent, and the notification id doubles as the
 * PendingIntent request code. areNotificationsEnabled reads the app-level and "rabbit" channel
 * state on 8.0+, and the notification app-op via reflection on older versions.
 */
package com.fennoren.ziliao.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.http.request.util.AccountChecker;
import com.fennoren.ziliao.receiver.NimReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    public static void showNotification(Context context, Bundle bundle,
                                        String title, String content, String actionTag, int notificationId) {
        // Content is decoded before title. If decoding the content throws, both stay as passed in;
        // if only the title throws, the decoded content is kept.
        try {
            content = AccountChecker.decode(content);
            title = AccountChecker.decode(title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showOreoNotification(context, bundle, title, content, actionTag, notificationId);
        } else {
            // Writes into the caller's bundle, so the caller also sees the added actionTag.
            bundle.putString("actionTag", actionTag);
            // A null or empty title falls back to the app launch name.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo))
                    .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_launch_name) : title)
                    .setContentText("" + content)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    ;
            mBuilder.setAutoCancel(true);


            // Priority and defaults matter only on this pre-8.0 path; on 8.0+ the channel
            // importance governs instead.
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            Intent clickIntent = new Intent();
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            clickIntent.setClass(context, NimReceiver.class);

            clickIntent.putExtras(bundle);
            // An id of 0 becomes the current time in ms cast to int, which keeps only the low 32
            // bits and may be negative. This gives each such notification its own id and its own
            // PendingIntent.
            if(notificationId==0){
                notificationId=(int)System.currentTimeMillis();
            }
            // The notification id is the request code, so with FLAG_CANCEL_CURRENT only a
            // PendingIntent for the same id is cancelled and replaced, taking its extras from this bundle.
            PendingIntent pi = PendingIntent.getBroadcast(
                    context,
                    notificationId,
                    clickIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            // Built with the application context and the fixed request code 100, so every
            // notification matches the same PendingIntent, and FLAG_CANCEL_CURRENT replaces the
            // previous one each time.
            Intent in2 = new Intent();
            in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
            in2.putExtras(bundle);
            in2.setClass(context,NimReceiver.class);
            in2.setAction("com.rablive.NIM_NOTIFICATION");
            PendingIntent pendingIntent2 =
                    PendingIntent.getBroadcast(context.getApplicationContext(), 100, in2, PendingIntent.FLAG_CANCEL_CURRENT);
            // 后设置的 pi 覆盖 pendingIntent2
            mBuilder.setContentIntent(pendingIntent2);
            // Only the last content intent set is kept, so a click fires the broadcast with
            // the notification id as request code.
            mBuilder.setContentIntent(pi);

            NotificationManager mNM =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Reusing an id replaces the notification already shown under that id.
                mNM.notify(notificationId, mBuilder.build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void showOreoNotification(Context context, Bundle bundle, String title, String content, String actionTag, int notificationId) {
        String channelId = null;
        NotificationManager mNM =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNM == null){
            return;
        }

        // Every tag resolves to the same "rabbit" channel. actionTag must not be null here, since
        // a switch on a null String throws NullPointerException.
        switch (actionTag) {
            case "open_customer_helper":
                channelId = "rabbit";
                break;
            case "open_recreation_server":
                channelId = "rabbit";
                break;
            case "open_god_online":
                channelId = "rabbit";
                break;
            case "open_recreation_dynamic":
                channelId = "rabbit";
                break;
            default:
                channelId = "rabbit";
                break;
        }

        String channelName = "来惜";
        // Creating a channel that already exists does not reset the importance the user chose. The
        // id, name and importance match those in createChannels.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        mNM.createNotificationChannel(notificationChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_launch_name) : title)
                .setContentText("" + content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_logo)
                .setAutoCancel(true);

        // Set before the bundle is copied into the click intent, so the click extras carry the
        // tag.
        bundle.putString("actionTag", actionTag);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        Intent clickIntent = new Intent();
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        clickIntent.setClass(context, NimReceiver.class);

        clickIntent.putExtras(bundle);
        // An id of 0 is replaced with a time-based id so the notification does not collide with
        // fixed ids. The id is also the request code, so each notification keeps its own intent.
        if(notificationId==0){
            notificationId=(int)System.currentTimeMillis();
        }
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                notificationId,
                clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Intent in2 = new Intent();
        in2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        in2.putExtras(bundle);
        in2.setClass(context,NimReceiver.class);
        in2.setAction("com.rablive.NIM_NOTIFICATION");
        PendingIntent pendingIntent2 =
                PendingIntent.getBroadcast(context.getApplicationContext(), 100, in2, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent2);
        builder.setContentIntent(pi);

        Notification notification = builder.build();

        mNM.notify(notificationId, notification);

    }

    //是否系统开启通知校验
    public static boolean areNotificationsEnabled(Context context) {
        // Starts as true, so on API 19 and below, where neither check runs, notifications count as
        // enabled.
        boolean result = true;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && mNotificationManager != null) {
            // Checks the app-level block first, then the "rabbit" channel; a channel not yet
            // created counts as enabled.
            if (((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getImportance()
                    == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }

            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("rabbit");
            if (notificationChannel != null && notificationChannel.getImportance()
                    == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        } else {
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; any failure
                // to look them up or call them reports notifications as disabled.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    String pkg = context.getApplicationContext().getPackageName();
                    int uid = appInfo.uid;
                    Class<?> appOpsClass = null;
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                            String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    // The field is static, so the object passed to get is ignored.
                    int value = (int) opPostNotificationValue.get(Integer.class);
                    // Only MODE_ALLOWED counts as enabled; any other mode reports false.
                    result = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannels(Context context) {
        // The channel of showOreoNotification, on which the keep-alive services run in the
        // foreground.
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id, name and importance as showOreoNotification, so the channel is the
        // same whichever of the two runs first.
        if (mNM != null) mNM.createNotificationChannel(new NotificationChannel("rabbit", "来惜", NotificationManager.IMPORTANCE_HIGH));
    }


}
