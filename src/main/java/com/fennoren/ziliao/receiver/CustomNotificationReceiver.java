/*
 * Logs every broadcast it receives. For the action built from the app's package name plus
 * ".ACTION.RECEIVE_CUSTOM_NOTIFICATION", it also reads the serialized CustomNotification extra and
 * logs its content. Nothing else is done with the message.
 */
package com.fennoren.ziliao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennoren.ziliao.util.LogUtil;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class CustomNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("CustomNotificationReceiver---收到消息");
        String action = intent.getAction();
        // equals is called on the built string, so a broadcast with a null action simply fails the
        // match.
        if ((context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION").equals(action)) {
            CustomNotification customNotification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            LogUtil.log("CustomNotificationReceiver" + customNotification.getContent());
        }
    }
}
