/*
 * Bundles the activity, peer account, session type and message handler shared by the panels; its
 * fields are public and final, so a context keeps the same values after construction.
 */
package com.fennoren.ziliao.ui.activities.nimchat.session;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionContext {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final MessageHandler listener;


    /**
     * @param account     对方账号
     */
    public SessionContext(Activity activity, String account, SessionTypeEnum sessionType, MessageHandler listener) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.listener = listener;
    }
}
