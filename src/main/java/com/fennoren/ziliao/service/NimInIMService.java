/*
 * Runs in the background and subscribes to the NIM SDK's incoming-message and custom-notification
 * streams, turning each item into an app reaction. Custom notifications are parsed as JSON and
 * routed by a "msgKey" field or, failing that, a "specifier" field to EventBus posts, system
 * notifications, activity launches, dialogs or preference writes. Text messages are checked
 * against a comma-separated hint list read from preferences, and tip messages of type 1 delete the
 * message they name. onStartCommand must run first: it sets the context and Gson instance the
 * handlers use and registers the observers, which onDestroy removes. Static flags in
 * LaiXiApplication, AppConfig and MeetAvChatActivity decide which notifications take effect.
 */
package com.fennoren.ziliao.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.bean.EventMessage.MatchVideoFrozenBean;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.HelperBean;
import com.fennoren.ziliao.bean.NimPushBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.VideoMatchToSetBean;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.ui.activities.ForceLogoutActivity;
import com.fennoren.ziliao.ui.activities.SystemNoticeActivity;
import com.fennoren.ziliao.ui.activities.home.meet.MeetAvChatActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LiveWarningDialogActivity;
import com.fennoren.ziliao.ui.activities.me.EditInformationActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.message.OfficialNoticeDialogActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NotificationHelper;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.av.AvConfigManager;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NimInIMService extends Service {
    /**
     * Set true after the first start command and never reset, so later start commands do not
     * register the observers a second time.
     */
    private boolean serviceStarted;
    /**
     * Created on the first sound request and reused for every later one, so it always plays the
     * resource it was first created with.
     */
    private MediaPlayer player;
    /**
     * Null until the "swindle_hint" preference holds a non-empty value; a hint matches when the
     * upper-cased message text contains it exactly as stored.
     */
    private String swindleHints[];
    /**
     * Set to the service itself on the first start command; every handler uses it for intents,
     * notifications and preferences, so it is null before that.
     */
    private Context serviceContext;
    /**
     * Only handleSpecifierNotification uses it; it is null until onStartCommand has run.
     */
    private Gson gson;
    /**
     * app 的消息接受者
     */
    private Observer<List<IMMessage>> messageObserver = list -> {
        // The SDK calls this with a batch of newly received messages; the same instance must be
        // passed when unregistering, which is why it is kept in a field.
        handleIncomingMessages(list);
    };
    /**
     * Kept as a field for the same reason: registerObservers(false) has to remove this exact
     * instance.
     */
    private Observer<CustomNotification> notificationObserver = notification -> {
        handleCustomNotification(notification);
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (serviceContext == null) serviceContext = this;
        // On Android O and later the channel is created and the service is promoted to the
        // foreground on every start command, not only the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createForegroundChannel();
        }
        // Guarded by serviceStarted so each observer is registered at most once, however many
        // start commands arrive.
        if (!serviceStarted) registerObservers(true);
        gson = new Gson();
        serviceStarted = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createForegroundChannel() {
        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel id here must match the one set on the notification below, or that
        // notification has no channel to post to on Android O and later.
        NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "来惜", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);

        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        if (mNM != null) mNM.createNotificationChannel(notificationChannel);
        // The notification carries only the channel id; it exists so startForeground has something
        // to show.
        Notification notification = new Notification.Builder(this).setChannelId("my_channel_01").build();

        startForeground(1, notification);
    }


    /**
     * Passing true adds both observers and false removes them. Every call, including the
     * unregistering one from onDestroy, also reloads the hint list; an empty preference leaves any
     * earlier list in place.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        service.observeCustomNotification(notificationObserver, register);
        String swindleHint = PrefsHelper.getString2(this, "swindle_hint", "");
        if (!TextUtils.isEmpty(swindleHint)) {
            // For example, a stored value "AB,CD" gives the two hints "AB" and "CD".
            swindleHints = swindleHint.split(",");
        }
    }

    private void handleIncomingMessages(List list) {
        if (list == null || list.isEmpty()) return;
        // This check only decides whether to log; every message in the batch is still handled
        // below whatever the flags say.
        if (AppConfig.isForeground && !AppConfig.isChatting && !AppConfig.isInCall && !AppConfig.isMatching && !LaiXiApplication.isLive) {
            LogUtil.log("-------------incomingMessageObserver-------------");
        }
        // Messages are handled one at a time in the order the SDK delivered them.
        for (int i = 0; i < list.size(); i++) {
            IMMessage message = (IMMessage) list.get(i);
            handleIncomingMessage(message);
        }
    }

    /**
     * 对接收到的自定义通知按 msgKey 或 specifier 字段分发相关事件
     *
     * @param customNotification 接收到的自定义通知
     */
    private void handleCustomNotification(CustomNotification customNotification) {
        String content = customNotification.getContent();
        try {
            LogUtil.log("========================content====================mRecCurTime==" + content);
            // The content must be a JSON object; a parse error, a missing required field, or any
            // exception thrown by the handlers is caught below, so one bad notification is dropped
            // without affecting later ones.
            JSONObject jsonObject = new JSONObject(content);
            // msgKey takes precedence: when both keys are present the specifier is ignored, and a
            // notification with neither does nothing.
            if (jsonObject.has("msgKey")) {
                handleMsgKeyNotification(jsonObject, content, customNotification);
            } else if (jsonObject.has("specifier")) {
                handleSpecifierNotification(jsonObject, content, customNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理 msgKey 字段的服务通知
     *
     * @param jsonObject         解析的json
     * @param content            json 字符串内容
     * @param customNotification 接收到的自定义通知
     * @throws Exception exception
     */
    private void handleMsgKeyNotification(JSONObject jsonObject, String content, CustomNotification customNotification) throws Exception {
        String msgKey = jsonObject.getString("msgKey");
        // Unknown keys fall through and do nothing. A getString on a missing field throws and ends
        // the case, so no event is posted with partial data.
        switch (msgKey) {
            case "0":
                // msgKey "0" is remapped to status code "11" and carries the "body" field rather
                // than "content".
                EventBus.getDefault().post(new StatusEvent("11", jsonObject.getString("body")));
                break;
            case "1":
                String shoppingContent = jsonObject.getString("content");
                String shoppingTitle = jsonObject.getString("title");
                jsonObject.getString("shopId");
                String shoppingServiceId = jsonObject.getString("serviceId");
                Bundle shoppingBundle = new Bundle();
                shoppingBundle.putString("ServiceId", shoppingServiceId);
                // The service id is handed over under the bundle key "ServiceId", next to the
                // "open_recreation_server" action string.
                NotificationHelper.showNotification(serviceContext, shoppingBundle, shoppingTitle, shoppingContent, "open_recreation_server", 0);
                break;
            case "2":
                String liDingContent = jsonObject.getString("content");
                String LiDingTitle = jsonObject.getString("title");
                String liDingShopId = jsonObject.getString("shopId");
                Bundle liDingBundle = new Bundle();
                liDingBundle.putString("ShopId", liDingShopId);
                // Same as case "1", but the shop id is passed under "ShopId" with the
                // "open_recreation_dynamic" action.
                NotificationHelper.showNotification(serviceContext, liDingBundle, LiDingTitle, liDingContent, "open_recreation_dynamic", 0);
                break;
            case "3":
                if (LaiXiApplication.isLive) {
                    String tipContent = jsonObject.getString("content");
                    String title = jsonObject.getString("title");
                    Intent intent1 = new Intent(serviceContext, SystemNoticeActivity.class);
                    // NEW_TASK is required because the activity is started from a service, which
                    // has no task of its own.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("content", tipContent);
                    bundle.putString("title", title);
                    intent1.putExtras(bundle);
                    // Sending the PendingIntent can throw CanceledException, which the outer catch
                    // in handleCustomNotification absorbs.
                    PendingIntent.getActivity(NimInIMService.this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT).send(NimInIMService.this, 0, intent1);
                }
                // 300 秒后若仍在直播则发送直播事件
                Observable.timer(300L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Long>) aLong -> {
                            // The timer is scheduled whether or not the app was live when the
                            // notice arrived, and each "3" notification schedules one more. It
                            // emits 0 once after 300 seconds on the main thread, and
                            // notifyLiveTimeout checks the live flag only at that moment.
                            notifyLiveTimeout(aLong);
                        });
                break;
            case "6":
                // msgKey "6" and "7" are remapped to status codes "7" and "13"; unlike the
                // specifier path, the key is not passed through as the code.
                EventBus.getDefault().post(new StatusEvent("7", jsonObject.getString("content")));
                break;
            case "7":
                EventBus.getDefault().post(new StatusEvent("13", jsonObject.getString("content")));
                break;
            case "8":
                // 聊天音视频时长不足通知
                EventBus.getDefault().post(new Event.NimChatTimeNotEnough());
                break;
            case "9":
                String title = jsonObject.getString("content");
                // Cases "9", "10" and "11" each pass the "content" field as the only payload of
                // their event.
                EventBus.getDefault().post(new MatchVideoFrozenBean(title));
                break;
            case "10":
                String frozenTimeStr = jsonObject.getString("content");
                EventBus.getDefault().post(new Event.FrozenZeGoLive(frozenTimeStr));
                break;
            case "11":
                String channelName = jsonObject.getString("content");
                EventBus.getDefault().post(new Event.MatchChatEvent(channelName));
                break;
        }
    }

    /**
     * Ignores its argument. The live flag is read when the timer fires, so ending the live session
     * within the 300 seconds means no event is posted.
     */
    private static void notifyLiveTimeout(Long o) throws Exception {
        if (LaiXiApplication.isLive) {
            OnLiveEventMessage eventMessage = new OnLiveEventMessage(true);
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * 处理有 specifier 字段的服务通知
     *
     * @param jsonObject         解析的json
     * @param content            json 字符串内容
     * @param customNotification 接收到的自定义通知
     * @throws Exception exception
     */
    private void handleSpecifierNotification(JSONObject jsonObject, String content, CustomNotification customNotification) throws Exception {
        // The whole content is parsed again into NimPushBean; a specifier that Gson maps to null
        // makes the string switch throw, which the caller catches.
        NimPushBean pushNotice = gson.fromJson(content, NimPushBean.class);
        String specifier = pushNotice.specifier;
        switch (specifier) {
            // Order matters: subscribers receive the pre-logout event, the live-end event when
            // live, and the logout event before the ForceLogoutActivity is launched.
            case "4":
                EventBus.getDefault().post(new Event.OnBeforeLogoutEvent(pushNotice.noticeContent, 0, LaiXiApplication.tokenCustomerId));
                if (LaiXiApplication.isLive) {
                    EventBus.getDefault().post(new OnLiveEventMessage(true));
                }
                LoginOutEvent logoutEvent = new LoginOutEvent();
                logoutEvent.content = pushNotice.noticeContent;
                EventBus.getDefault().post(logoutEvent);
                Intent logoutIntent = new Intent(serviceContext, ForceLogoutActivity.class);
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                logoutIntent.putExtra("isFreeze", true);
                logoutIntent.putExtra("noticeContent", pushNotice.noticeContent);
                PendingIntent.getActivity(serviceContext, 0, logoutIntent, PendingIntent.FLAG_UPDATE_CURRENT).send(serviceContext, 0, logoutIntent);
                break;
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
            case "12":
            case "13":
            case "14":
                // Only "13" also stores the notice text under "shop_pass_tips" before the event is
                // posted.
                if ("13".equals(specifier)) {
                    PrefsHelper.putStringValue(serviceContext, "shop_pass_tips", pushNotice.noticeContent);
                }
                // For these specifiers the code is passed through unchanged as the StatusEvent
                // code, for example specifier "9" posts StatusEvent("9", noticeContent).
                EventBus.getDefault().post(new StatusEvent(specifier, pushNotice.noticeContent));
                break;
            case "11":
                Bundle goddessBundle = new Bundle();
                goddessBundle.putString("customerId", pushNotice.goddessCustomerId);
                // The title is left empty; the goddess customer id travels in the bundle with the
                // "open_god_online" action.
                NotificationHelper.showNotification(serviceContext, goddessBundle, "", pushNotice.noticeContent, "open_god_online", 0);
                break;
            case "15":
                Bundle helperBundle = new Bundle();
                helperBundle.putString("customerId", "");
                NotificationHelper.showNotification(serviceContext, helperBundle, "", pushNotice.noticeContent, "open_customer_helper", 99);
                //更新Im 消息页的小助手
                EventBus.getDefault().post(new HelperBean());
                break;
            case "16":
                // Official notices are dropped, not queued, while a live session, video match,
                // ZeGo live or meet match is running; case "19" uses the same four flags.
                if (!LaiXiApplication.isLive && !LaiXiApplication.isMatchVideoIng && !LaiXiApplication.isZeGoLiving && !MeetAvChatActivity.matching) {
                    //官方公告 普通
                    showOfficialNotice(jsonObject, 0);
                }
                break;
            case "17":
                LogUtil.log("收到匹配视频推送");
                // These six fields are required, and a missing one throws and ends the case before
                // anything is posted.
                String targetCustomerId = jsonObject.getString("targetCustomerId");
                String matchAge = jsonObject.getString("age");
                String matchNickName = jsonObject.getString("nickName");
                String matchPhoto = jsonObject.getString("photo");
                String matchRel = jsonObject.getString("rel");
                String matchSex = jsonObject.getString("sex");
                String trafficPermit = "";
                String manTrafficPermit = "";
                String womanRel = "";
                String levelIcon;
                // The optional fields keep their defaults when absent; if anything in this block
                // throws, only levelIcon is reset to empty and the values already read are kept.
                try {
                    if (jsonObject.has("trafficPermit")) {
                        trafficPermit = jsonObject.getString("trafficPermit");
                    }
                    if (jsonObject.has("manTrafficPermit")) {
                        manTrafficPermit = jsonObject.getString("manTrafficPermit");
                    }
                    if (jsonObject.has("womanRel")) {
                        womanRel = jsonObject.getString("womanRel");
                    }
                    levelIcon = jsonObject.has("levelIcon") ? jsonObject.getString("levelIcon") : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    levelIcon = "";
                }
                VideoMatchToSetBean matchBean = new VideoMatchToSetBean(targetCustomerId, matchAge, matchNickName, matchPhoto, matchRel, matchSex, "1");
                matchBean.trafficPermit = trafficPermit;
                matchBean.manTrafficPermit = manTrafficPermit;
                matchBean.womanRel = womanRel;
                matchBean.levelIcon = levelIcon;
                EventBus.getDefault().post(matchBean);
                break;
            case "18":
                // The gift amount is accepted only when the sender account equals the fixed id
                // "10019"; any other sender leaves the method here.
                if (!"10019".equals(customNotification.getFromAccount())) {
                    LogUtil.log("男性用户视频中收到礼物");
                    return;
                }
                // Without an "amt" field nothing is posted.
                if (jsonObject.has("amt")) {
                    String amt = jsonObject.getString("amt");
                    EventBus.getDefault().post(new Event.OnMaleGiftReceiveEvent(amt));
                }
                break;
            case "19":
                if (!LaiXiApplication.isLive && !LaiXiApplication.isZeGoLiving && !LaiXiApplication.isMatchVideoIng && !MeetAvChatActivity.matching) {
                    //官方公告 紧急
                    showOfficialNotice(jsonObject, 1);
                }
                break;
            case "20":
                String levelUpgradeContent = jsonObject.getString("noticeContent");
                String levelUpGradeAnchorCustomerId = jsonObject.getString("anchorCustomerId");
                Bundle levelUpGradeBundle = new Bundle();
                // The content goes under the key "contentSrtr" exactly as spelled; a receiver must
                // read that key.
                levelUpGradeBundle.putString("contentSrtr", levelUpgradeContent);
                levelUpGradeBundle.putString("anchorCustomerId", levelUpGradeAnchorCustomerId);
                // The customer id is added only when a user object is loaded, so the bundle may
                // lack it.
                if (LaiXiApplication.ub != null) {
                    String tempCustomerId = LaiXiApplication.ub.customerId;
                    levelUpGradeBundle.putString("customerId", tempCustomerId);
                }
                NotificationHelper.showNotification(serviceContext, levelUpGradeBundle, "", levelUpgradeContent, "anchor_start_publish", 0);
                break;
            case "21":
                // Cases "21" and "22" both post a LiveCheckEvent but read different keys: "21"
                // uses auditStatus and remark, "22" uses status and noticeContent. A missing key
                // gives -1 or an empty string, while a non-numeric status makes getInt throw.
                Event.LiveCheckEvent liveCheckEvent = new Event.LiveCheckEvent();
                liveCheckEvent.specifier = specifier;
                liveCheckEvent.auditStatus = jsonObject.has("auditStatus") ? jsonObject.getInt("auditStatus") : -1;
                liveCheckEvent.remark = jsonObject.has("remark") ? jsonObject.getString("remark") : "";
                EventBus.getDefault().post(liveCheckEvent);
                break;
            case "22":
                Event.LiveCheckEvent liveFailEvent = new Event.LiveCheckEvent();
                liveFailEvent.specifier = specifier;
                liveFailEvent.auditStatus = jsonObject.has("status") ? jsonObject.getInt("status") : -1;
                liveFailEvent.remark = jsonObject.has("noticeContent") ? jsonObject.getString("noticeContent") : "";
                EventBus.getDefault().post(liveFailEvent);
                break;
            case "23":
                // Cases "23" and "25" open the same activity and differ only in the text key read
                // and the last argument, 0 here and 1 there.
                LiveWarningDialogActivity.start(serviceContext, jsonObject.has("remark") ? jsonObject.getString("remark") : "", 0);
                break;
            case "24":
                String liveType = jsonObject.has("type") ? jsonObject.getString("type") : "";
                // Each missing field defaults to an empty string, so the event is always posted.
                String froAccount = jsonObject.has("froAccount") ? jsonObject.getString("froAccount") : "";
                String liveContent = jsonObject.has("content") ? jsonObject.getString("content") : "";
                EventBus.getDefault().post(new Event.NoLiving(liveType, froAccount, liveContent));
                break;
            case "25":
                //新人七日活动获得大礼包
                LogUtil.log("新人7日活动获得大礼包推送");
                LiveWarningDialogActivity.start(serviceContext, jsonObject.has("content") ? jsonObject.getString("content") : "", 1);
                break;
            case "26":
                //更新本地保存的用户昵称
                String changeNickName = jsonObject.has("nickName") ? jsonObject.getString("nickName") : "";
                // The stored user JSON is read, its nickname replaced and written back, then the
                // in-memory user is reloaded. If parsing yields null nothing is saved, but the
                // config refresh below still runs.
                String userJsonStr = PrefsHelper.getString2(serviceContext, "key_user_info", "");
                UserBean userBean = ResponseParser.fromJsonString(new Gson(), userJsonStr, UserBean.class);
                if (userBean != null) {
                    userBean.nickName = changeNickName;
                    String tempUserJsonStr = new Gson().toJson(userBean);
                    PrefsHelper.putString2(serviceContext, "key_user_info", tempUserJsonStr);
                    LaiXiApplication.reloadUser();
                }
                AvConfigManager.getInstance().refresh();
                break;
            case "27":
                EventBus.getDefault().post(new Event.LiveActivityEvent(jsonObject.has("type") ? jsonObject.getString("type") : "", jsonObject.has("content") ? jsonObject.getString("content") : ""));
                break;
            case "28":
                String remark = pushNotice.noticeContent;
                // Both the notice text and the type must be non-empty, otherwise no dialog is
                // shown.
                if (TextUtils.isEmpty(remark)) return;
                String type = pushNotice.type;
                if (TextUtils.isEmpty(type)) return;
                // The dialog is shown on the top activity when there is one and falls back to the
                // service context otherwise.
                Context activityContext = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (activityContext == null) {
                    activityContext = serviceContext;
                }
                DialogUtils.showConfirmDialog(activityContext, "资料审核不通过", remark, "立即修改", "暂不修改", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Type "1" opens EditInformationActivity only when a token customer id
                        // exists, type "2" opens EditSelfInfoActivity, and any other type closes
                        // the dialog with no action.
                        if ("1".equals(type)) {
                            if (LaiXiApplication.tokenCustomerId != null) {//进入个人资料
                                Intent intent = new Intent(serviceContext, EditInformationActivity.class);
                                // NEW_TASK is needed because the service context starts the
                                // activity, whichever context showed the dialog.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                serviceContext.startActivity(intent);
                            }
                        } else if ("2".equals(type)) {//编辑个人资料
                            Intent intent = new Intent(serviceContext, EditSelfInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            serviceContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
                break;
            case "29":
                String informationPassedRemark = pushNotice.noticeContent;
                // An empty notice text shows nothing.
                if (TextUtils.isEmpty(informationPassedRemark)) return;
                Context activityContext1 = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (activityContext1 == null) {
                    activityContext1 = serviceContext;
                }
                DialogUtils.showTipDialog(activityContext1, "资料审核通过", informationPassedRemark, "我知道了", true, null);
                break;
            case "30":
                Event.ActiveAwardEvent activeAwardEvent = new Event.ActiveAwardEvent();
                // optString returns an empty string for a missing "url" instead of throwing, so
                // this event is always posted.
                activeAwardEvent.url = jsonObject.optString("url");
                EventBus.getDefault().post(activeAwardEvent);
                break;
        }
    }

    /**
     * 显示官方公告
     *
     * @param jsonObject 解析值
     * @param priority   优先级 0 普通 1 紧急
     * @throws JSONException JSON异常
     */
    private void showOfficialNotice(JSONObject jsonObject, int priority) throws JSONException {
        // Every field defaults to an empty string. With no image URL the subtitle is replaced by
        // noticeContent when present: img_url "", mass_subtitle "A", noticeContent "B" gives "B".
        String masId = jsonObject.has("mass_id") ? jsonObject.getString("mass_id") : "";
        String imgUrl = jsonObject.has("img_url") ? jsonObject.getString("img_url") : "";
        String msgUrl = jsonObject.has("msg_url") ? jsonObject.getString("msg_url") : "";
        String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
        String massSub = jsonObject.has("mass_subtitle") ? jsonObject.getString("mass_subtitle") : "";
        if (TextUtils.isEmpty(imgUrl)) {
            massSub = jsonObject.has("noticeContent") ? jsonObject.getString("noticeContent") : massSub;
        }
        String urgencyType = jsonObject.has("urgencyType") ? jsonObject.getString("urgencyType") : null;
        //紧急处理
        if ("1".equals(urgencyType)) {
            priority = 3;
        }
        ActivityManager am = (ActivityManager) serviceContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks.size() > 0) {
            runningTasks.get(0).topActivity.getClassName();
        }
        // The activity is started from the service context, so its own start helper must supply
        // any flags a service launch needs.
        OfficialNoticeDialogActivity.start(serviceContext, imgUrl, msgUrl, masId, title, massSub, priority);
    }

    /**
     * 处理即时到来的 IM 消息
     *
     * @param message 即时到来的 IM 消息
     */
    private void handleIncomingMessage(IMMessage message) {
        // Tip content is JSON; only type 1 is acted on, so the type 2 warning tip this service
        // saves itself is never deleted through this path.
        if (message.getMsgType() == MsgTypeEnum.tip) {
            try {
                JSONObject jsonObject = new JSONObject(message.getContent());
                if (jsonObject.has("type")) {
                    int type = jsonObject.getInt("type");
                    if (type == 1) {//删除 messageId 对应的消息
                        String id = jsonObject.getString("messageId");
                        ArrayList<String> ids = new ArrayList<>(1);
                        ids.add(id);
                        // The lookup is asynchronous; only the first match is deleted, and an
                        // empty result, failure or exception is ignored.
                        NIMClient.getService(MsgService.class).queryMessageListByUuid(ids)
                                .setCallback(new RequestCallback<List<IMMessage>>() {
                                    @Override
                                    public void onSuccess(List<IMMessage> param) {
                                        if (param != null && param.size() > 0) {
                                            NIMClient.getService(MsgService.class).deleteChattingHistory(param.get(0));
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code) {

                                    }

                                    @Override
                                    public void onException(Throwable exception) {

                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            String content = message.getContent();
            LogUtil.log("content    " + content);
            // The hint check runs first and may load the hint list; while live no warning is
            // saved, even if the text matches.
            if (containsSwindleHint(content) && !LaiXiApplication.isLive) {//内容包含敏感词
                // The warning is a tip in the sender's P2P session, saved only locally.
                IMMessage warnMessage = MessageBuilder.createTipMessage(message.getFromAccount(), SessionTypeEnum.P2P);
                warnMessage.setContent("{\"type\": 2,\"text\": \"[通知]\",\"messageId\": \"11\"}");
                CustomMessageConfig config = new CustomMessageConfig();
                // Push and unread counting are turned off so the warning appears in the
                // conversation without raising a notification or a badge.
                config.enablePush = false;
                config.enableUnreadCount = false;
                warnMessage.setConfig(config);
                NIMClient.getService(MsgService.class).saveMessageToLocal(warnMessage, true);
            }
            // The sound plays only while live with the app in the foreground, and never for the
            // user's own messages or the helper account's.
            if (LaiXiApplication.isLive && AppConfig.isForeground) {
                String toAccount = LaiXiApplication.tokenCustomerId;
                String fromAccount = message.getFromAccount();
                if (!toAccount.equals(fromAccount) && !AppConfig.helperAccountId.equals(fromAccount)) {//非自己和小助手的消息提示音
                    playRawSound(R.raw.video_im_msg);
                }
            }
        }
    }

    /**
     * 播放raw 里的音频
     *
     * @param resId raw 资源id
     */
    private void playRawSound(int resId) {
        // MediaPlayer.create returns null on failure; the field then stays null, no sound plays,
        // and the next call tries to create it again.
        if (player == null) {
            player = MediaPlayer.create(LaiXiApplication.mAppContext, resId);
        }
        if (player != null) {
            player.setLooping(false);
            player.start();
        }
    }

    /**
     * 检查是否包含敏感词
     *
     * @param content 消息内容
     * @return 是否包含敏感词
     */
    private boolean containsSwindleHint(String content) {
        // Returns true at the first hint found: with hints ["ABC"], content "xabcx" becomes
        // "XABCX", which contains "ABC".
        if (swindleHints != null && swindleHints.length > 0) {
            for (String hint : swindleHints) {
                if (content.toUpperCase().contains(hint)) {
                    return true;
                }
            }
        }
        // When no list was ever loaded it is read here, but the current message still returns
        // false; the new list applies from the next message.
        if (swindleHints == null) {
            String swindleHint = PrefsHelper.getString2(this, "swindle_hint", "");
            if (!TextUtils.isEmpty(swindleHint)) {
                this.swindleHints = swindleHint.split(",");
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes the same observer instances that were registered, then on Android O and later
        // leaves the foreground and removes its notification.
        registerObservers(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

}
