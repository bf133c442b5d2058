/*
 * Handles incoming NIM audio/video calls passed on by AppRouter. The call's extra JSON chooses the
 * path. Type "2", or no type, is stored as the extend bean and, after 200 ms on the shared
 * handler, opens NimAvChatActivity; if a call is already running, it retries instead. Any other
 * type is parsed into a GrabChatInfoBean and posted as a match-video event. AppRouter sets
 * inProgress, and a 3-second timeout scheduled when the activity opens clears it unless
 * cancelTimeout runs first.
 */
package com.fennoren.ziliao.netease;

import android.content.Context;
import android.os.Handler;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.NimAvChatExtendBean;
import com.fennoren.ziliao.ui.activities.nimchat.NimAvChatActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.im.extension.VideoMatchAttachment;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 音视频来电处理类
 * <p>
 * <ul>
 * <li>接收音视频通话请求</li>
 * </ul>
 */

public class AvChatSession {

    private final String profileName = "NimChatProfile";
    /**
     * Set by AppRouter when a call arrives and reset to false by timeoutTask.
     */
    private boolean inProgress = false;
    /**
     * Filled from the latest type-2 payload and read only when the delayed dispatch runs, so a
     * later call replaces it before an earlier dispatch uses it.
     */
    private NimAvChatExtendBean extendBean;

    /**
     * The JVM initialises Holder on the first getInstance call, which gives one lazily built
     * instance without locking.
     */
    private static class Holder {
        static final AvChatSession INSTANCE = new AvChatSession();
    }

    public static AvChatSession getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean progress) {
        this.inProgress = progress;
    }

    // 接收在线的音视频呼叫请求
    void handleIncomingCall(final AVChatData data, int mState) {
        String s = data.getExtra();
        LogUtil.log("收到视频请求：" + s);
        JSONObject jsonObject = null;
        try {
            // A null or malformed extra throws here; the catch prints the error, and the call gets
            // no reply and no screen.
            jsonObject = new JSONObject(s);
            //未返回type时按2处理
            String type = jsonObject.has("type") ? jsonObject.getString("type") : "2";
            // The type is compared as a string, so a numeric 2 in the JSON also matches, through
            // getString.
            if ("2".equals(type)) {
                extendBean = new Gson().fromJson(s, NimAvChatExtendBean.class);
                // While matching video or answering a question, the call is answered with command
                // 9 and not shown.
                if (LaiXiApplication.isMatchVideoIng || LaiXiApplication.isAnswerQuestion) {
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                    return;
                }
                // mState passes through unchanged to the activity; the 200 ms delay runs on the
                // handler taken from AppRouter's context.
                Runnable runnable = () -> dispatchIncomingCall(data, mState);
                com.fennoren.ziliao.netease.common.HandlerProvider.getHandler(AppRouter.getContext()).postDelayed(runnable, 200);
            } else {
                GrabChatInfoBean bean = new Gson().fromJson(s, GrabChatInfoBean.class);
                // Turns "true"/"false" into "1"/"0"; any other value, including null, is left as
                // it is.
                if ("true".equals(bean.checkVideoFlag) || "false".equals(bean.checkVideoFlag)) {
                    if ("true".equals(bean.checkVideoFlag)) {
                        bean.checkVideoFlag = "1";
                    } else {
                        bean.checkVideoFlag = "0";
                    }
                }

                // Applies the same normalisation to isFree.
                if ("true".equals(bean.isFree) || "false".equals(bean.isFree)) {
                    if ("true".equals(bean.isFree)) {
                        bean.isFree = "1";
                    } else {
                        bean.isFree = "0";
                    }
                }
                // Match calls open no activity here; subscribers to this event receive the raw
                // call data and the normalised bean.
                EventBus.getDefault().post(new Event.MeetMatchVideoCallingEvent(data, bean));
                LogUtil.log("对方已经结束了匹配视频");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 通话中时重新排队处理来电，否则打开通话界面
    private void dispatchIncomingCall(final AVChatData data, int mState) {
        // While AppRouter reports a call, the call goes back through handleIncomingCall, which
        // parses the payload again and posts another 200 ms retry. This repeats until the flag
        // clears or a busy check sends command 9.
        if (!AppRouter.isInCall()) {
            // The timeout is scheduled before the activity starts, so inProgress clears 3 s later
            // unless cancelTimeout runs.
            scheduleTimeout();
            openCallActivity(AppRouter.getContext(), data, mState);
        } else {
            handleIncomingCall(data, mState);
        }
    }


    /**
     * Failures from the message service are printed and swallowed.
     */
    private void deleteHistoryMessage(IMMessage message) {
        try {
            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a P2P custom message carrying a VideoMatchAttachment for the given account, with
     * msgType in its push payload.
     */
    private IMMessage buildMatchMessage(String msgType, String account) {
        //构建一条自定义消息
        VideoMatchAttachment attachment = new VideoMatchAttachment();
        IMMessage msg = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        // History, roaming, unread count, self-sync and push are all switched off for this
        // message.
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        config.enableSelfSync = false;
        config.enablePush = false;
        msg.setConfig(config);
        Map<String, Object> push = new HashMap<>(1);
        push.put("MsgType", msgType);
        msg.setPushPayload(push);

        // Every match message carries these same fixed remote-extension values.
        Map<String, Object> remoteExtension = new HashMap<>(3);
        remoteExtension.put("isPay", "0");
        remoteExtension.put("type", "1");
        remoteExtension.put("isFrom", "匹配视频");
        msg.setRemoteExtension(remoteExtension);
        return msg;
    }

    /**
     * 响应呼入请求
     */

    private void openCallActivity(Context context, AVChatData data, int mState) {
        EventBus.getDefault().post(new Event.NimChatVideoRequest());
        // Setting isLive makes AppRouter's observer answer any later call with command 9 while
        // this one is open.
        LaiXiApplication.isLive = true;
        NimAvChatActivity.start(context, extendBean, data, mState);
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            setInProgress(false);
        }
    };


    public void cancelTimeout() {
        Handler handler = com.fennoren.ziliao.netease.common.HandlerProvider.getHandler(AppRouter.getContext());
        // Removes a pending timeout, so inProgress keeps its current value.
        handler.removeCallbacks(timeoutTask);
    }


    private void scheduleTimeout() {
        Handler handler = com.fennoren.ziliao.netease.common.HandlerProvider.getHandler(AppRouter.getContext());
        // Removing first keeps only one pending timeout, so each call restarts the 3 s window
        // instead of stacking another.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 3 * 1000L);
    }

}
