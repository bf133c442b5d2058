package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.netease.controll.CallController;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.faceunity.FaceU;
import com.listener.ResultListener;
import com.listener.ScrollListener;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * MVP pair for a live audio or video call, covering call state, billing, gifts, beauty filter,
 * messages and media.
 */
public interface ChatCallContract {
    interface ChatCallView extends ResultListener<ChatCallPresenter> {
        void finishCall();

        void showLoading();

        void hideLoading();

        /**
         * Called when the balance can no longer cover the call, so the view can prompt for a
         * recharge.
         */
        void onBalanceLow();

        void showBalance(String amount);

        void onGiftSent(GiftBean mGiftBean, SendGiftBean sendGiftBean);

        void onVideoYellowResult(VideoYellowBean yellowBean, String msg);

        void showImage(String url);

        void showDuration(String duration);

        void onCallConnected();

        void onCallDisconnected();

        void onFileUploaded(String path);

        void showBeautyPanel();

        void hideBeautyPanel();

        void onSwitchCamera();

        void onRecharge();

        void onScreenshot(String path);

        Context getViewContext();

        /**
         * Countdown time for the remaining call time, in the units the presenter sends.
         */
        void updateCountdown(int time);

        void onMessageReceived(IMMessage msg);

        void setWhiteList(boolean isWhite);

        void onFollowResult(boolean isSuccess);

        void showNumber(String numberId, String lastShowNumberId);
    }

    interface ChatCallPresenter extends ScrollListener {
        void startCall();

        void hangUp();

        void switchCamera();

        void pauseCall();

        void resumeCall();

        void release();

        void loadGifts();

        void loadNumber(String numberId);

        void sendMessage(IMMessage iMMessage);

        /**
         * Billing deduction for the call; lastDeductionTime marks the previous charge so each
         * interval is billed once.
         */
        void deduct(String customerId, String otherCustomerId, String raiseNum, String clearNum, String lastDeductionTime);

        /**
         * The chat data and chat type should be set before startCall so the presenter knows which
         * call and media type it handles.
         */
        void setChatData(AVChatData avChatData);

        void setChatType(AVChatType type);

        void refreshNumber(String numberId);

        void setFaceU(FaceU faceU);

        /**
         * Turns the FaceU beauty filter on or off; setFaceU must come first.
         */
        void setBeautyEnabled(boolean switch_);

        void uploadFile(String filePath, Object key);

        void uploadScreenshot(String customerId, String filePath, Object key);

        void addImageMessage(String filePath, LinearLayout mLlMessageInChat);

        /**
         * Grabbing a chat sends content for a grab-chat order with the given call type.
         */
        void grabChat(String content, GrabChatInfoBean bean, AVChatType type);

        void uploadLocation(double latitude, double longitude, String address);

        void initTimeViews(LinearLayout mLlSticker, TextView mTvTime, TextView mTvLeftTime);

        void saveFile(String fileName, String pathFile);

        void addVideoMessage(String filePath, LinearLayout mLlMessageInput);

        /**
         * Start and stop act on the caller's Chronometer, which shows the call duration.
         */
        void startTimer(Chronometer mChronometer);

        void stopTimer(Chronometer mChronometer);

        /**
         * The last shown number id lets the view skip redrawing when the number has not changed.
         */
        void updateNumber(String numberId, String lastShowNumberId);

        void handleLiveEvent(OnLiveEventMessage event, String tFrom);

        void sendText(String customerId, String text, Object key);

        void setCallController(CallController mCallController);

        void loadNotice(MaxHeightListView mListNotice, String tFrom);

        /**
         * The cost of the video-yellow feature is given as strings, as received from the server.
         */
        void updateVideoYellowCost(String chargingStandardVideoYellow, String yellowCost);

        void setMuted(boolean muted);

        void updateVideoYellowButton(TextView tvBtnVideoYellow, String hasType);

        void deleteFile(String filePath);

        void setSpeakerEnabled(boolean enabled);
    }
}
