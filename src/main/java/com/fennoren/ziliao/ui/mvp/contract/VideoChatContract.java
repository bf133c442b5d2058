package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;

import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoOnlineNoticeBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for the video chat profile, with pricing, channel, buying chat time and SOS.
 */
public interface VideoChatContract {
    interface VideoChatView extends ResultListener<VideoChatPresenter> {
        void showError(String msg);

        void showLoading();

        void hideLoading();

        void finishPage();

        void onResult(int code, String content);

        void refresh();

        void showVideoChat(VideoChatBean videoChatBean);

        void onDataLoaded(Object data);

        void showMessage(String message);

        /**
         * Shows a countdown together with the media URL that goes with it.
         */
        void showCountdown(String url, String countdown);

        void onOnlineNotice(VideoOnlineNoticeBean antAuthBean);

        void showProfile(PersonalDetailProfileBean personalBean);

        void showStreamingText(String textStreaming);

        void callPhone(String phoneNumber);

        void playVoice(String voiceUrl);

        void openChat(String customerId);

        Context getViewContext();
    }

    interface VideoChatPresenter extends ScrollListener {
        void loadProfile(String customerId, Object key);

        /**
         * Prices are sent as strings, exactly as shown to the user.
         */
        void setPrice(String customerId, String prices, Object key);

        void loadChannel(String customerId, String channelId, int Page, Object key);

        void operate(String customerId, String operation, Object key);

        /**
         * timeType tells the server which kind of time the state change applies to.
         */
        void updateState(String customerId, String otherCustomerId, String state, String timeType, Object key);

        /**
         * Buying chat time carries both the charged amount and the original price, so the saving
         * can be shown.
         */
        void buyChatTime(String customerId, String prices, String minutes, String amountPurchaseChatTime, String amountPurchaseChatTimeSave, String originPrice);

        /**
         * Sends an SOS text to the given phone number.
         */
        void sendSos(String phoneNumber, String sosContentString);
    }
}
