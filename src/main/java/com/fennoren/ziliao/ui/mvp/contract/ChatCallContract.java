package com.fennoren.ziliao.ui.mvp.contract;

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
 * MVP pair for the match-video call (random match and grab chat): joining the match pool, the
 * call, its billing, gifts, messages, snapshots and the porn check.
 */
public interface ChatCallContract {
    interface ChatCallView extends ResultListener<ChatCallPresenter> {
        /**
         * The call ends with this exit code (2 the other side left, 6 logged out or a phone call,
         * 19 no answer, 20 the call could not be placed).
         */
        void showTime(int code);

        /**
         * Balance check of the billing: false when less than five minutes are left, true again
         * after a recharge.
         */
        void setSpeaker(boolean enough);

        /**
         * The time is used up (free is true for a free call); the billing has stopped.
         */
        void showSpeaker(boolean free);

        /**
         * The seconds left and the text telling the minutes left.
         */
        void showStatusText(String seconds, String content);

        /**
         * Answers of joining (type 1) and leaving (type 0) the match pool: hideKeyboard joined,
         * showControls left, hideControls balance too low, showVideoPay frozen, showName another
         * refusal of joining, showAvatar a refusal of leaving or a failed request.
         */
        void hideKeyboard();

        void showControls();

        void hideControls();

        void showVideoPay(VideoYellowBean bean, String msg);

        void showName(String msg);

        void showAvatar(String msg);

        /**
         * The grab call could not be placed.
         */
        void showRinging();

        void showGiftAnim(GiftBean giftBean, SendGiftBean sendGiftBean);

        /**
         * A gift message sent by this side, for the chat list.
         */
        void appendMessage(IMMessage message);

        /**
         * The porn check caught this man's picture: the freeze text.
         */
        void showCountdown(String frozenContent);

        /**
         * The other side turned its camera on (showRecording) or off (showHangUp).
         */
        void showRecording();

        void showHangUp();

        /**
         * Answers of the callee: busy, rejected, accepted.
         */
        void showBusy();

        void showTimeout();

        void showConnected();

        /**
         * The other side joined the call: it is connected.
         */
        void showDuration(String account);

        void onVideoStatusUpdated();

        void onVideoStatusFailed(String msg);
    }

    interface ChatCallPresenter extends ScrollListener {
        /**
         * Stops the billing timer.
         */
        void toggleBeauty();

        void onCallData(AVChatData chatData);

        void bindController(CallController avChatController);

        /**
         * Joins (type "1") or leaves (type "0") the match pool.
         */
        void callApi(String customerId, String type, Object tag);

        /**
         * Registers the receiver of the call's messages.
         */
        void setMute(boolean enabled);

        /**
         * Registers the observers of the call's events.
         */
        void setSpeaker(boolean enabled);

        /**
         * Calls the man of a grab chat.
         */
        void grabChat(String account, GrabChatInfoBean grabChatInfoBean, AVChatType type);

        void startCall(AVChatType type);

        void hangUp();

        /**
         * Reports the call to the online-status service.
         */
        void requestAction(String originAccountId, Object tag);

        /**
         * Shows the other side's video in the layout.
         */
        void showGift(String customerId, LinearLayout lyHead);

        /**
         * Shows the own video in the layout.
         */
        void hideGift(String customerId, LinearLayout lyHead);

        /**
         * Swaps the own and the other side's video.
         */
        void updateRemark(String remarkAccount, String originAccount);

        /**
         * Shows the recording warning with its countdown.
         */
        void setupControls(LinearLayout lyTip, TextView txTip, TextView txUp);

        void bindTimer(Chronometer chronometer);

        void unbindTimer(Chronometer chronometer);

        /**
         * Shows or hides the own video.
         */
        void setCamera(boolean enabled);

        /**
         * Starts the billing: price per minute, the man's balance, type "1" for a free call.
         */
        void sendLocation(double price, double amount, String type);

        void bindList(MaxHeightListView chatMessageListView, String access2);

        /**
         * Adds a message to the chat list.
         */
        void sendMessage4(IMMessage message);

        void reportCall(String customerId, String reportType, String sceneId, String advgId, String subscribeId);

        /**
         * Opens the gift panel; gifts go to the account tradeId, subscribeId names the sender.
         */
        void sendNotice(String tradeId, String subscribeId);

        /**
         * A recharge during the call.
         */
        void handleLiveEvent(OnLiveEventMessage onLiveEventMessage, String toAccount);

        void joinRoom(String price);

        /**
         * Opens the video-quality choice under the label.
         */
        void setLabel(TextView resolutionText, String toAccount);

        /**
         * Asks for and sends a report of the other side.
         */
        void leaveRoom(String account);

        void updateVideoStatus(String id, String status, Object tag);

        /**
         * Takes a snapshot of the own video every 5 seconds.
         */
        void startSnapshot();

        /**
         * The porn check's switch ("1" on) and interval in seconds.
         */
        void reportError(String isReport, String frequency);

        /**
         * Starts the porn check when it is on.
         */
        void acceptCall();

        /**
         * Stops the porn check.
         */
        void startRecord();

        /**
         * Starts the no-answer timer of a placed call.
         */
        void rejectCall(String toAccount);

        /**
         * Cancels the no-answer timer.
         */
        void stopRecord();

        void applyBeauty(FaceU mFaceU);

        /**
         * Closes the gift panel.
         */
        void cancelCall();
    }
}
