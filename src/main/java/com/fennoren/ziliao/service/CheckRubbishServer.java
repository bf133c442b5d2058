/*
 * Reports images sent as PreImgAttachment messages through ReportApi, then either resends them
 * through the NIM SDK or saves them locally as failed, depending on the outcome. A caller first
 * starts the service with a "uuid" extra and a serialized "message" extra, and onStartCommand
 * keeps that message in messageMap. The status observer registered in onStart then waits for that
 * outgoing message to reach success. At that point the attachment URL and the "next_pay" extension
 * value go to reportAndSend, whose callbacks look the stored message up again by the same uuid.
 */
package com.fennoren.ziliao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.im.extension.PreImgAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class CheckRubbishServer extends Service {
    private boolean observing;
    private ReportApi reportApi;
    /**
     * Stored messages keyed by uuid. The map is filled only in onStartCommand and is read both by
     * the status filter and by the report callbacks.
     */
    Map<String, IMMessage> messageMap = new HashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // onStart is the older hook that the default onStartCommand still calls, so the observer
        // is registered on every start command.
        setObserving(true);
    }

    private void setObserving(boolean on) {
        if ((on && !observing) || (!on && observing)) {
            observing = true;
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, on);
        }
    }

    /**
     * Receives the status changes of every message from the NIM SDK, not only those registered
     * here; onMessage does the filtering.
     */
    Observer<IMMessage> observer = message -> onMessage(message);

    private void onMessage(IMMessage message) {
        if (!(message.getAttachment() instanceof PreImgAttachment)) {
            return;
        }

        // Only outgoing messages whose status has reached success are reported; incoming messages
        // and messages still in another state are ignored.
        if (message.getDirect() == MsgDirectionEnum.Out && message.getStatus() == MsgStatusEnum.success) {
            String uuid = message.getUuid();
            // A uuid that was never handed in through onStartCommand is ignored, so only messages
            // the caller registered get checked.
            if (messageMap.get(uuid) == null) {
                return;
            }

            FileAttachment attachment = (FileAttachment) message.getAttachment();

            Map<String, Object> extension = message.getRemoteExtension();
            // If the key is absent, nextPay is null, and that null later becomes the isPay value.
            String nextPay = (String) extension.get("next_pay");

            reportAndSend(attachment.getUrl(), uuid, nextPay);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent != null ? intent.getStringExtra("uuid") : null;
        if (!TextUtils.isEmpty(uuid)) {
            IMMessage imMessage = (IMMessage) intent.getSerializableExtra("message");
            // Stored before super.onStartCommand runs onStart, so the message is already in the
            // map when observing begins.
            messageMap.put(uuid, imMessage);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void reportAndSend(String url, String uuid, String nextPay) {
        if (reportApi == null) {
            reportApi = new ReportApi();
        }
        try {
            reportApi.reportPhoto(url, "", this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    String msg = (String) result;
                    LogUtil.log("可以发送消息    " + msg);
                    IMMessage imMessage = messageMap.get(uuid);
                    Map<String, Object> extension = imMessage.getRemoteExtension();
                    extension.put("img_url", url);
                    extension.remove("isPay");
                    // On success the stored message is resent with img_url set to the checked URL
                    // and isPay replaced by the next_pay value taken from the status update.
                    extension.put("isPay", nextPay);
                    imMessage.setRemoteExtension(extension);
                    NIMClient.getService(MsgService.class).sendMessage(imMessage, true);
                }

                @Override
                public void onFailed(String code, String msg) {
                    LogUtil.log(code + msg);
                    IMMessage imMessage = messageMap.get(uuid);
                    imMessage.setStatus(MsgStatusEnum.fail);
                    Map<String, Object> extension = imMessage.getRemoteExtension();
                    imMessage.setRemoteExtension(extension);
                    // A failure code of "-11" leaves img_url unset; any other code records the URL
                    // before the failed message is saved locally.
                    if (!"-11".equals(code)) {
                        extension.put("img_url", url);
                    }
                    NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setObserving(false);
    }
}
