/*
 * Builds analytics events from user actions in the app. Each typed helper, such as trackGiftSent
 * or trackCallEnd, pairs fixed property keys with its arguments and passes the flat list, with one
 * of the event-name constants, to trackEventWithProps. Helpers that receive prices, call times or
 * coin counts as strings parse them to double first; if a string does not parse, the helper prints
 * the stack trace and sends no event. isDebuggable and getAppLabel read the app's own package data
 * through a Context.
 */
package com.fennoren.ziliao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Analytics {
    /**
     * Event names that the helpers below pass as the group argument of trackEventWithProps.
     */
    public static final String keyButtonClicked = "KeyButtonClicked";
    public static final String selectedGift = "SelectedGift";
    public static final String sendGift = "SendGift";
    public static final String setChatStatu = "SetChatStatu";
    public static final String callLaunch = "CallLaunch";
    public static final String callEnd = "CallEnd";
    /**
     * Kept in a static field; the lint suppression only silences the warning about holding a
     * Context statically.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static final String imEvent = "IM";
    private static final String listPageBrowse = "ListPageBrowse";

    private static final String defaultProjectUrl = "http://analytics.example/sa?project=default";

    private static final String productionProjectUrl = "http://analytics.example/sa?project=production";

    public static void initialize(Context context) {
    }

    private static void setAppContext(Context context) {
    }

    /**
     * True when FLAG_DEBUGGABLE is set in the app's ApplicationInfo flags; any exception while
     * reading them gives false.
     */
    private static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads labelRes from this package's own ApplicationInfo and resolves it as a string resource;
     * returns null if the package manager reports the package as not found.
     */
    public static String getAppLabel(Context context) {
        try {
            int stringId = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void trackClass(Class clazz) {
    }

    public static void trackEvent(String name) {
    }

    public static void trackScreen(String screenName) {
    }

    /**
     * Every caller here passes props as alternating key and value, with string keys and values
     * that are strings, doubles or booleans.
     */
    public static void trackEventWithProps(String group, Object... props) {
    }

    public static String defaultValue() {
        return "";
    }

    /** The analytics id of the not-yet-logged-in user; none without the analytics service. */
    public static String getAnonymousId() {
        return defaultValue();
    }

    public static void setUserId(String userId) {
    }

    public static void flush() {
    }

    public static void reset() {
    }

    /**
     * For example, trackButtonClick("Send", "Chat") sends KeyButtonClicked with button_name=Send
     * and page_name=Chat.
     */
    public static void trackButtonClick(String btnName, String pageName) {
        trackEventWithProps(keyButtonClicked, "button_name", btnName, "page_name", pageName);
    }

    public static void trackGiftSelected(String giftName, String giftPrice, String userId) {
        try {
            // A price of "12.5" is sent as the double 12.5; a null or non-numeric price makes
            // parseDouble throw, the catch logs it and no event goes out.
            trackEventWithProps(selectedGift, "gift_name", giftName, "gift_price", Double.parseDouble(giftPrice), "target_Id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackGiftSent(String enterType, String giftName, String giftPrice, String userId) {
        try {
            trackEventWithProps(sendGift, "enter_type", enterType, "gift_name", giftName, "gift_price", Double.parseDouble(giftPrice), "target_Id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackChatStatus(String statusType, boolean isChanged) {
        trackEventWithProps(setChatStatu, "statu_type", statusType, "result_seted", isChanged);
    }

    public static void trackCallLaunch(String callType, String transceiverType, String userId, String enterType) {
        trackEventWithProps(callLaunch, "call_type", callType, "transceiver_type", transceiverType, "target_Id", userId, "enter_type", enterType);
    }

    public static void trackCallEnd(String callType, String transceiverType, String userId, String callTime, String consumeCoins) {
        try {
            // callTime and consumeCoins must both parse; one bad value drops the whole event.
            trackEventWithProps(callEnd, "call_type", callType, "transceiver_type", transceiverType,
                    "target_Id", userId, "call_time", Double.parseDouble(callTime), "consume_coins", Double.parseDouble(consumeCoins));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackMessageSent(String messageClass, boolean isFree, String messageType, String consumeCoins, String userId, String enterType) {
        try {
            // consume_coins is parsed even when isFree is true, so a free message still needs a
            // numeric string such as "0" to be tracked.
            trackEventWithProps(imEvent, "send_type", messageClass, "isFree", isFree, "message_type", messageType, "consume_coins", Double.parseDouble(consumeCoins), "target_Id", userId, "enter_type", enterType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackListPageBrowse(String tabName) {
        trackEventWithProps(listPageBrowse, "module_name", tabName);
    }
}
