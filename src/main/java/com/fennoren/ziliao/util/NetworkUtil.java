/*
 * Reports whether the active network exists and is connected, available or on Wi-Fi by querying
 * ConnectivityManager on each call; every check returns false when there is no active network.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 检测网络连接信息
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getCurrentNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Uses the exception-catching lookup, so a missing service or failed call gives false
        // instead of throwing.
        NetworkInfo activeNetworkInfo = getActiveNetworkInfoSafe(context);
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    private static NetworkInfo getActiveNetworkInfoSafe(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 判断wifi网络是否处于连接状态
     *
     * @param context {@link Context}
     * @return wifi状态 true 处于连接状态 / false 处于断开状态
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo wifi = getCurrentNetworkInfo(context);
        // True only for a connected active Wi-Fi network; a connected mobile network returns
        // false.
        return wifi != null && wifi.isConnected() && wifi.getType() == ConnectivityManager.TYPE_WIFI;
    }


    static NetworkInfo getCurrentNetworkInfo(Context context) {
        ConnectivityManager connec =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connec.getActiveNetworkInfo();
    }

}
