/*
 * Drives the link-mic flow over a ZegoLiveRoom instance: requesting to join, answering or inviting
 * others, hanging up, ending, and sending custom commands. Results come back through the
 * ZegoLiveRoom response callback, which this class implements, and through lambdas for ending and
 * commands. These results update a local joining flag, the application-wide
 * LaiXiApplication.isLinkMicIng flag and the pending-request list held by LinkMicMessageHandler,
 * and notify the UI and state listeners.
 */
package com.fennoren.ziliao.linkmic;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.keyboard.PlaybackListener;
import com.fennoren.ziliao.keyboard.PlayerControlListener;
import com.fennoren.ziliao.bean.LinkMicBean;
import com.fennoren.ziliao.bean.zego.CustomCommandBean;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.gson.Gson;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.ArrayList;

/**
 * Wraps ZegoLiveRoom link-mic calls and receives their responses. setQueue must be called before
 * getLinkMicList or handleJoinRequest. uiCallback must be set before joining or ending.
 */
public class LinkMicManager implements IZegoResponseCallback {
    private LinkMicMessageHandler queue;
    private Context context;
    private ZegoLiveRoom zegoLiveRoom;
    private PlayerControlListener uiCallback;
    private PlaybackListener stateListener;
    /**
     * Set by a successful request. onResponse, stopLinkMic, a successful custom command or
     * setApplying clears it; a response with result 2 leaves it set.
     */
    private boolean joining;

    private int appId;

    public LinkMicManager(ZegoLiveRoom zegoLiveRoom, int appId, Context context) {
        this.zegoLiveRoom = zegoLiveRoom;
        this.appId = appId;
        this.context = context;
    }

    public void setQueue(LinkMicMessageHandler queue) {
        this.queue = queue;
    }

    public LinkMicMessageHandler getLinkMicAdapter() {
        return queue;
    }

    public ArrayList<LinkMicBean> getLinkMicList() {
        return queue.getQueue();
    }

    public void setUiCallback(PlayerControlListener uiCallback) {
        this.uiCallback = uiCallback;
    }

    public void setStateListener(PlaybackListener stateListener) {
        this.stateListener = stateListener;
    }

    // The live screen calls these under the following names.
    public void setMessageHandler(LinkMicMessageHandler queue) {
        setQueue(queue);
    }

    public void setPlayerControlListener(PlayerControlListener uiCallback) {
        setUiCallback(uiCallback);
    }

    public void setPlaybackListener(PlaybackListener stateListener) {
        setStateListener(stateListener);
    }

    public boolean isLinkMicActive() {
        return isLinking();
    }

    public boolean isLinkMicRequesting() {
        return isApplying();
    }

    public void removeLinkMic(String customerId) {
        removeLinkMicUser(customerId);
    }

    public boolean sendLinkMicCommand(String roomId, String customId, String messageKey, String messageType) {
        return sendLinkMicMessage(roomId, customId, messageKey, messageType);
    }


    public boolean isApplying() {
        return joining;
    }

    public boolean isLinking() {
        // Reads the application-wide flag, so every manager instance and any other code that sets
        // it share the same answer.
        return LaiXiApplication.isLinkMicIng;
    }

    public void setApplying(boolean joining) {
        this.joining = joining;
    }

    public boolean applyLinkMic() {
        // A muted user is refused before any request is sent, and isPrepareLinkMic is then left as
        // it was.
        if (LaiXiApplication.isForbiddened) {
            ToastHelper.showToast(context, "您已被禁言");
            return false;
        }
        // Passing this as callback routes the host's answer to onResponse; success here means the
        // request went out, and acceptance arrives later.
        boolean success = zegoLiveRoom.requestJoinLive(this);
        if(success){
            uiCallback.onLinkMicRequestSent();
            joining = true;
        }else{
            uiCallback.onLinkMicRequestFailed();
            joining = false;
            ToastHelper.showToast(context, "网络异常，加入连麦队列失败，请检查网络连接后重试");
        }
        // Cleared whether or not the request went out.
        LaiXiApplication.isPrepareLinkMic = false;
        return success;
    }


    public void handleJoinRequest(int requestSeq, String customerId,  String nickName,
                           String headImg) {
        // A repeat request from a customer already listed only updates the stored sequence number,
        // so the host answers the newest request; in that case no event is posted and
        // stateListener is not called.
        for (LinkMicBean linkMicBean : queue.getQueue()) {
            if (linkMicBean.getAudienceCustomerId().equals(customerId)) {
                linkMicBean.setSeq(requestSeq);
                return;
            }
        }

        LinkMicBean linkMicBean = new LinkMicBean(0, requestSeq, customerId, nickName, headImg);
        // enqueue stamps the arrival time and posts the new-request event; the state listener's
        // onCancel is then called for new entries only.
        queue.enqueue(linkMicBean);
        if (stateListener != null) {
            stateListener.onCancel();
        }
    }

    public void handleInviteRequest(int seq, String fromUserId, String fromUserName, String roomId) {

    }


    @Override
    public void onResponse(int result, String fromUserId, String fromUserName) {
        // Result 0 sets the global linking flag, 1 calls onLinkMicForbidden, 2 only shows the
        // hang-up message and leaves joining unchanged, and any other value counts as a failed
        // request.
        if (result == 0) {
            uiCallback.onSeek();//连麦成功
            LaiXiApplication.isLinkMicIng = true;
            joining = false;
        } else if (result == 1) {
            uiCallback.onLinkMicForbidden();
            joining = false;
        }else if(result == 2){
            ToastHelper.showToast(context, "主播已挂断连麦");
        } else {
            uiCallback.onLinkMicRequestFailed();
            joining = false;
            ToastHelper.showToast(context, "网络异常，加入连麦队列失败，请检查网络连接后重试");

        }

    }

    public boolean replyLinkMic(int requestSeq, int reject, LinkMicBean data) {
        boolean respondJoinLiveReq = zegoLiveRoom.respondJoinLiveReq(requestSeq, reject);
        // reject 0 keeps the entry in the queue. Any other value removes the customer once the
        // answer has been sent, so data may be null only when reject is 0.
        if (respondJoinLiveReq && reject != 0) {//移除该条请求信息
            removeLinkMicUser(data.getAudienceCustomerId());
        }
        return respondJoinLiveReq;
    }

    public boolean hangUp(final String customerId) {
        // customerId is both the target of endJoinLive and the customer id removed from the queue on
        // success.
        return zegoLiveRoom.endJoinLive(customerId, (result, roomId) -> onEndJoinLiveResult(customerId, result, roomId));
    }

    /**
     * stateListener must be set before hangUp is called; both branches use it.
     */
    private void onEndJoinLiveResult(String customerId, int result, String roomId) {
        // On success the customer is removed from the queue and onReset fires; on failure the
        // entry stays and onFinish fires.
        if (result == 0) {
            removeLinkMicUser(customerId);
            stateListener.onReset();
            ToastUtils.showShort("结束连麦成功");
        } else {
            //结束连麦失败
            stateListener.onFinish();
            ToastUtils.showShort("结束连麦失败");
        }
    }



    public void handleEndJoinLive(String fromUserId, String fromUserName, String roomId) {
        // The sender, name and room are ignored, and ending is handled as started by the other
        // side: the other-side message is shown on success and nothing is shown on failure.
        stopLinkMic(false);
    }


    public void removeLinkMicUser(final String customerId) {
        if (queue != null) {
            queue.removeByCustomerId(customerId);
        }
    }

    /**
     * joining and the global isLinkMicIng are cleared before stopping, so state reads as ended
     * even if stopPublishing fails. desc is true when the local user ends it and false when called
     * from handleEndJoinLive. The failure message is only shown when desc is true.
     */
    public boolean stopLinkMic(boolean desc) {
        joining = false;
        LaiXiApplication.isLinkMicIng = false;
        // The preview is stopped and detached from its view before publishing stops;
        // uiCallback.onLinkMicEnded runs only when stopPublishing reports success.
        zegoLiveRoom.stopPreview();
        zegoLiveRoom.setPreviewView(null);
        boolean ret = zegoLiveRoom.stopPublishing();
        if (ret) {
            if(desc){
                ToastUtils.showShort("您已结束连麦");
            }else{
                ToastUtils.showShort("主播已结束连麦");
            }
            uiCallback.onLinkMicEnded();
        } else {
            if(desc){
                ToastUtils.showShort("结束连麦失败");
            }
        }
        return ret;
    }

    public boolean inviteLinkMic(String customerId) {
        // Uses this as callback, so the invitee's answer arrives in onResponse like a join answer.
        return zegoLiveRoom.inviteJoinLive(customerId, this);
    }

    public boolean respondInviteRequest(final int requestSeq, final int reject) {
        return zegoLiveRoom.respondInviteJoinLiveReq(requestSeq, reject);
    }


    public boolean sendLinkMicMessage(String roomId, String customId, String messageKey, String messageType) {
        ZegoUser zegoUser = new ZegoUser();
        // The recipients are two users whose id and name are both the given strings: roomId for
        // the first and customId for the second. The payload is the key and type serialised to
        // JSON by Gson.
        zegoUser.userID = roomId;
        zegoUser.userName = roomId;

        ZegoUser zegoUser2 = new ZegoUser();
        zegoUser2.userID = customId;
        zegoUser2.userName = customId;

        ZegoUser[] zegoUser3 = {zegoUser, zegoUser2};

        CustomCommandBean commandBean = new CustomCommandBean(messageKey, messageType);
        String data = new Gson().toJson(commandBean);

        return zegoLiveRoom.sendCustomCommand(zegoUser3, data, (code, s) -> {
            onCustomCommandResult(code, s);
        });
    }

    private void onCustomCommandResult(int code, String s) {
        // A delivered command clears joining and calls onComplete; a failure only shows a toast
        // and leaves joining unchanged.
        if (code == 0) {
            joining = false;
            uiCallback.onComplete();
        } else {
            ToastHelper.showToast(context, "网络异常");
        }
    }
}
