package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * MVP pair for a live room: messages, gifts, barrage, animations, moderation and room lifecycle.
 */
public interface LiveRoomContract {
    interface LiveRoomView extends ResultListener<LiveRoomPresenter> {
        void showLoading();

        void showPicture(String url, String hasType);

        /**
         * show_unfriendly tells whether an image flagged as unfriendly is shown.
         */
        void showUnfriendlyPicture(String url, String show_unfriendly);

        void showPrice(String customerId, String prices);

        void onPriceChanged(String customerId, String prices);

        void onMessageTypeChanged(String customerId, String messageType);

        void callPhone(String phoneNumber);

        void sendSms(String phoneNumber);

        void openProfile(String customerId);

        void showError(String message);

        void showContent(String content);

        /**
         * type tells the view which flow the live detail is for.
         */
        void showLiveDetail(ZeGoLiveDetailBean zeGoLiveDetailBean, String type);

        void onEnterRoom(ZeGoLiveDetailBean zeGoLiveDetailBean);

        void onExitRoom(ZeGoLiveDetailBean zeGoLiveDetailBean);

        Context getViewContext();

        void showContributeTop(List<LiveChatBean.AnchorContributeTop> liveTop);

        void showMessage(String message);

        /**
         * Gift messages come with the gift bean resolved, so the view can animate it without a
         * lookup.
         */
        void onGiftMessage(ZeGoRoomMsgBean msgBean, GiftBean mGiftBean);

        void onRoomMessage(ZeGoRoomMsgBean msgBean);

        void showRoomChat(LiveChatBean roomChatBean);

        void updateStatus(int status);

        void onLiveEnded();

        void showActivity(LiveActivityBean result);

        void onImageSaved(String imagePath, String hasType);

        void onFriendAdded(String friendsId);
    }

    interface LiveRoomPresenter extends ScrollListener {
        void operate(int operationOid, String oid, Object key);

        void reportUser(String customerId, String lookCustomerId, String roomId, int type,  Object key);

        void sendGift(String customerId, String liveId, GiftBean mGiftBean, Object key);

        void sendMessage(String customerId, String roomId, String content, Object key);

        void loadUserInfo(String customerId, String lookCustomerId, Object key);

        void joinChat(String pushChatUrl, String tid, Object key);

        /**
         * A barrage sends both the raw and the encoded content.
         */
        void sendBarrage(String customerId, String roomId, String content, String contentEncode, Object key);

        void playEntryAnimation(SVGAImageView ivEntry);

        /**
         * materialNum selects which SVGA gift animation plays in the given view.
         */
        void playGiftAnimation(String materialNum, SVGAImageView ivEntry);

        /**
         * Shows the input popup laid out against the bottom bar.
         */
        void showInputPop(LinearLayout llBottom, RelativeLayout rlInputPop);

        void reportDevice(String customerId, String model);

        /**
         * Log upload is keyed by customer, room and log type.
         */
        void uploadLog(String customerId, String roomId, String type, String content);

        void createRoom(String customerId, String roomId, String title, String cover, String notice, String type, Object key);

        void joinActivity(String customerId, String activityId, LiveActivityBean liveActivityBean, Object key);

        void reportRoom(String customerId, String roomId, String content, Object key);

        void leaveRoom(String customerId, String roomId, Object key);

        /**
         * Removes the target user from the room; it acts only if the server allows the current
         * user to do so.
         */
        void kickUser(String customerId, String roomId, String targetId, Object key);
    }
}
