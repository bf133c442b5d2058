/*
 * Builds and posts two call notifications: one while a call is in progress, which reopens the call
 * screen, and one for an unanswered call, which opens the app's entrance activity with the peer's
 * account attached. setCallInfo must run before either show method, because it stores the peer
 * details, fetches the NotificationManager and makes sure the channel exists. Until it runs, both
 * show methods do nothing. Each notification is built on its first show and then cached, so a
 * later setCallInfo with a different peer does not change a notification that was already built.
 * Every post or cancel is mirrored into the shared AppRouter.getNotifications() map, keyed by the
 * same notification id.
 */
package com.fennoren.ziliao.netease.avchat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.netease.AppRouter;
import com.fennoren.ziliao.ui.activities.nimchat.NimAvChatActivity;
import com.fennoren.ziliao.ui.activities.nimchat.constant.ExtraKeys;

//来电时通知
public class AvChatNotifier {
    // 发起呼叫后通知栏提醒
    private final static int CALL_NOTIFICATION_ID = 111;

    // 晾单后通知栏提醒
    private final static int NO_PICKUP_NOTIFICATION_ID = 112;

    /**
     * Used for resources, intents and the system service, so it must outlive this notifier.
     */
    private Context context;

    private String peerAccount;

    private String peerName;

    /**
     * Stays null until setCallInfo runs, and both show methods check it before doing anything.
     */
    private NotificationManager notificationManager;

    // call notification
    private Notification callNotification;

    /**
     * Cached after its first build, so its peer name and account stay fixed from then on.
     */
    private Notification noPickupNotification;

    public AvChatNotifier(Context context) {
        this.context = context;
    }

    public void setCallInfo(String peerAccount, String peerName) {
        this.peerAccount = peerAccount;
        this.peerName = peerName;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelHelper.createChannel(context);
    }

    private void buildCallNotification() {
        if (callNotification == null) {
            Intent intent = new Intent();
			intent.setClass(context, NimAvChatActivity.class);
			// SINGLE_TOP reuses a call screen that is already on top instead of stacking a second
			// copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			String firstContent = String.format(context.getString(R.string.avchat_notification), peerName);
            // Sound and vibrate are both false, so the in-call notice only uses the default
            // lights.
            callNotification = createNotification(PendingIntent.getActivity(context, CALL_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT),
				  context.getString(R.string.avchat_call),
				  firstContent,
				  firstContent,
                  R.mipmap.app_logo,
                  false, false);
        }
    }

    private void buildNoPickupNotification() {
        if (noPickupNotification == null) {
            Intent intent = new Intent(context, AppRouter.getOptions().entranceActivity);
            intent.putExtra(ExtraKeys.extraAccount,peerAccount);
            intent.putExtra(ExtraKeys.extraFromNotification, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets the entrance activity start even when the stored context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, CALL_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String ticker = peerName + ": ";
            String title = context.getString(R.string.avchat_no_pickup_call);
            String content = ticker + "【网络通话】";
            noPickupNotification = createNotification(pendingIntent,
                  title,
                  content,
                  content,
                  R.mipmap.app_logo,
                  true, true);
        }
    }

    /**
     * Starts from DEFAULT_LIGHTS and ORs in vibrate and sound as requested. For example,
     * (sound=true, vibrate=true) gives LIGHTS|VIBRATE|SOUND, and (false, false) gives LIGHTS only.
     * The channel id is null when channels do not apply.
     */
    private Notification createNotification(PendingIntent contentIntent,
            String contentTitle, String contentText, String tickerText, int icon, boolean sound, boolean vibrate) {
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context, NotificationChannelHelper.getChannelId(context));
        int defaults = Notification.DEFAULT_LIGHTS;
		defaults = vibrate ? defaults | Notification.DEFAULT_VIBRATE : defaults;;
		defaults = sound ? defaults | Notification.DEFAULT_SOUND : defaults;
        builder.setContentTitle(contentTitle)
          .setContentText(contentText)
          .setAutoCancel(true)
          .setContentIntent(contentIntent)
          .setTicker(tickerText)
          .setSmallIcon(icon)
          .setDefaults(defaults);
        return builder.build();
    }

    /**
     * When show is true, this builds the notice if needed, posts it under CALL_NOTIFICATION_ID and
     * records it; when false, it cancels it and removes the record. If setCallInfo has not run,
     * neither the system nor the map is touched.
     */
    public void showCallNotification(boolean show) {
        if (notificationManager != null) {
            if (show) {
                buildCallNotification();
                notificationManager.notify(CALL_NOTIFICATION_ID, callNotification);
                AppRouter.getNotifications().put(CALL_NOTIFICATION_ID,callNotification);
            } else {
                notificationManager.cancel(CALL_NOTIFICATION_ID);
                 AppRouter.getNotifications().remove(CALL_NOTIFICATION_ID);
            }
        }
    }

    public void showNoPickupNotification(boolean show) {
        if (notificationManager != null) {
            if (show) {
                buildNoPickupNotification();
                notificationManager.notify(NO_PICKUP_NOTIFICATION_ID, noPickupNotification);
                AppRouter.getNotifications().put(NO_PICKUP_NOTIFICATION_ID,noPickupNotification);
            } else {
                notificationManager.cancel(NO_PICKUP_NOTIFICATION_ID);
                AppRouter.getNotifications().remove(NO_PICKUP_NOTIFICATION_ID);
            }
        }
    }
}
