/*
 * Logs the app user into the NetEase IM SDK and retries on failure, using the customer id from
 * LaiXiApplication and the password from RabUtils. A failure or exception calls
 * requestLoginRefresh, which calls the chat API and re-enters login2 however the API answers. The
 * loop therefore ends on success, once the counter passes 30, or when a precondition fails. On
 * success the counter resets, the IM data cache is built, and the notification settings and
 * strings are pushed to the SDK. The static logout2 and isNimSessionValid share no instance state.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.text.TextUtils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.util.im.imcache.ImCacheManager;
import com.fennoren.ziliao.util.im.imcache.ImCacheUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimLoginHelper {

    private final Context context;
    /**
     * Counts login attempts since the last success, across every login2 call on this instance;
     * only onLoginSuccess resets it.
     */
    private int loginRetryCount = 0;

    public NimLoginHelper(Context context) {
        this.context = context;
    }

    /**
     * 登录网易IM，失败时刷新后重试，最多重试 30 次
     */
    public void login2() {
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            return;
        }
        String customerId = LaiXiApplication.tokenCustomerId;
        // The check comes before the increment, so counts 0 through 30 pass: at most 31 attempts
        // (the first plus 30 retries), after which login2 returns silently. A customer id and a
        // non-null LaiXiApplication.ub are also required.
        if (loginRetryCount <= 30 && !TextUtils.isEmpty(customerId) && LaiXiApplication.ub != null) {
            loginRetryCount++;
            String pwd = RabUtils.getNimPwd();
            // The attempt is already counted even when no password is available and no login is
            // sent.
            if (TextUtils.isEmpty(pwd)) {
                return;
            }
            LoginInfo loginInfo = new LoginInfo(customerId, pwd);
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback() {

                @Override
                public void onSuccess(Object param) {
                    LoginInfo info = (LoginInfo) param;

                    onLoginSuccess(info);
                }

                public void onLoginSuccess(LoginInfo info) {
                    loginRetryCount = 0;
                    LogUtil.log("网易IM网易IM \"login success\"");
                    ImCacheManager.buildDataCache();

                    // Starts from the saved config so fields not set below keep their stored
                    // values; if none is saved, a fresh default config is used.
                    StatusBarNotificationConfig statusBarNotificationConfig = ImCacheUtil.getStatusConfig();
                    if (statusBarNotificationConfig == null) {
                        statusBarNotificationConfig = new StatusBarNotificationConfig();
                    }
                    // 更新配置项
                    statusBarNotificationConfig.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
                    statusBarNotificationConfig.notificationSmallIconId = R.mipmap.app_logo;
                    statusBarNotificationConfig.notificationSound = "android.resource://" + NimLoginHelper.this.context.getPackageName() + "/" + R.raw.message_alert;
                    // Green LED, on for 1 s and off for 1.5 s.
                    statusBarNotificationConfig.ledARGB = 0xFF00FF00;
                    statusBarNotificationConfig.ledOnMs = 1000;
                    statusBarNotificationConfig.ledOffMs = 1500;
                    // Ring, vibrate and the overall notification switch come from the stored user
                    // toggles, so they are re-applied after every successful login.
                    statusBarNotificationConfig.ring = ImCacheUtil.getRingToggle();
                    statusBarNotificationConfig.vibrate = ImCacheUtil.getVibrateToggle();
                    NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
                    NIMClient.toggleNotification(ImCacheUtil.getNotificationToggle());
                    // 持久存入配置项
                    ImCacheUtil.saveStatusConfig(statusBarNotificationConfig);

                    NimLoginHelper.this.updateNimStrings();
                }

                @Override
                public void onFailed(int code) {
                    // Each failure starts a refresh request that ends in another login2 call, so
                    // the retry counter is what stops the loop. Codes 302 and 404 differ only in
                    // what gets logged.
                    requestLoginRefresh();
                    if (code == 302 || code == 404) {
                        LogUtil.log(" Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();" + code);
                    } else {
                        LogUtil.log("  Toast.makeText(LoginActivity.this, \"登录失败: \" + code, Toast.LENGTH_SHORT).show();" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    requestLoginRefresh();
                    LogUtil.log(" Toast.makeText(LoginActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();");
                }
            });
        }

    }

    /**
     * Copies localized notification texts from app resources into the SDK, after each successful
     * login.
     */
    private void updateNimStrings() {
        // NimStrings 可配置通知栏相关字符串
        Context context =  this.context;
        if (context == null) {
            return;
        }
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = context.getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = context.getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = context.getString(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = context.getString(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = context.getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = context.getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = context.getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = context.getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = context.getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = context.getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = context.getString(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }

    /**
     * 请求刷新后重新登录
     */
    private void requestLoginRefresh() {
        // Whether the API call succeeds, fails or throws, login2 runs again. The returned token is
        // not passed on, because login2 takes its password from RabUtils.getNimPwd().
        ChatListApi chatListApi = new ChatListApi();
        try {
            chatListApi.queryMessageMessage(LaiXiApplication.tokenCustomerId, NimLoginHelper.this, new ApiCallback() {
                @Override
                public void onSuccess(Object response) {
                    String messageToken = (String) response;
                    onTokenRefreshed(messageToken);
                }

                public void onTokenRefreshed(String token) {
                    NimLoginHelper.this.login2();
                }

                @Override
                public void onFailed(String code, String desc) {
                    NimLoginHelper.this.login2();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            login2();
        }
    }

    /**
     * Logs out of the SDK, then drops the IM data cache that login builds.
     */
    static void logout2() {
        NIMClient.getService(AuthService.class).logout();
        ImCacheManager.clearDataCache();
    }

    /**
     * True unless the SDK status says a new login is needed.
     */
    public static boolean isNimSessionValid() {
        return !NIMClient.getStatus().shouldReLogin();
    }

}
