/*
 * Handles two broadcast actions, and in both cases only writes logs. For Wi-Fi state changes it
 * logs the integer state; the switch has a DISABLED case that does nothing. For connectivity
 * changes it reads the NetworkInfo extra. A connected and available mobile or Wi-Fi network logs a
 * "connected" line, and any other state logs a "disconnected" line.
 */
package com.fennoren.ziliao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {
    //包含Wi-Fi开启、关闭等状态的改变
    //行为：网络状态的改变
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // If the broadcast lacks the extra, the value falls back to 0.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
            }
        }
        //（包含3G和wifi）网络状态改变的广播
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            // A missing extra gives null, which skips all logging below.
            NetworkInfo mNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (mNetworkInfo != null) {
                // Both conditions must hold. A network that is CONNECTED but not available falls
                // into the disconnect branch.
                if (NetworkInfo.State.CONNECTED == mNetworkInfo.getState() && mNetworkInfo.isAvailable()) {
                    if(mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE||mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        Log.e("TAG", getNetworkName(mNetworkInfo.getType()) + "连上");
                } else {
                    Log.e("TAG", getNetworkName(mNetworkInfo.getType()) + "断开");
                }
            }
        }
    }

    /**
     * Maps only mobile and Wi-Fi to a label. For example, TYPE_ETHERNET returns "", so the log
     * line reads just "断开".
     */
    private String getNetworkName(int mType) {
        String mName = "";
        switch (mType) {
            case ConnectivityManager.TYPE_MOBILE:
                mName = "3G网络数据";
                break;
            case ConnectivityManager.TYPE_WIFI:
                mName = "WIFI网络";
                break;
        }
        return mName;
    }
}
