// Stand-in for JPush's JPushInterface: no push service is reached, so the device never gets a
// registration id and no push notification is ever posted.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The id the push service gave this device; empty, as none was ever given.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * An empty body here; JPush removes the posted notification with this id.
     */
    public static void clearNotificationById(Context context, int notificationId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
