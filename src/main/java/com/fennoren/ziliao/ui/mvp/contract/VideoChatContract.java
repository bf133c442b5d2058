/*
 * Declares the view and presenter pair behind a profile page. The presenter connects, accepts,
 * invites, cancels, reports and loads data with customer ids; most calls take a key for the
 * request. The view receives the call info, result and state, the online notice, the profile and
 * plain text answers. showCallState reports a refused invitation, while showErrorCode carries a
 * numeric code.
 */
package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;

import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoOnlineNoticeBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for a profile page: its data, the video-online notice, follow, report and the call invitation.
 */
public interface VideoChatContract {
    /**
     * showReconnect and hideReconnect are a pair around a reconnect attempt; clearCall resets the
     * call on the page.
     */
    interface VideoChatView extends ResultListener<VideoChatPresenter> {
        void showFrom(String msg);

        void showWaiting();

        void showReconnect();

        void hideReconnect();

        void showErrorCode(int code, String content);

        void clearCall();

        void showCallInfo(VideoChatBean videoChatBean);

        void showCallResult(Object data);

        void showMessage(String message);

        /**
         * A failed call invitation: the server code and message.
         */
        void showCallState(String code, String msg);

        void showOnlineNotice(VideoOnlineNoticeBean antAuthBean);

        void showProfile(PersonalDetailProfileBean personalBean);

        void showTo(String msg);

        void showAvatar(String msg);

        void showNickname(String msg);

        void showAge(String msg);

        Context getViewContext();
    }

    /**
     * Calls name both sides as customerId and otherCustomerId; the invite adds an int type for the
     * kind of call.
     */
    interface VideoChatPresenter extends ScrollListener {
        void requestConnect(String customerId, Object key);

        void requestAccept(String customerId, String otherCustomerId, Object key);

        /**
         * type selects the kind of call invited; its answer comes through showCallInfo or
         * showCallState.
         */
        void requestInvite(String customerId, String otherCustomerId, int type, Object key);

        void requestCancel(String customerId, String otherCustomerId, Object key);

        void requestReport(String customerId, String otherCustomerId, String content, String contentType, Object key);

        /**
         * Loads the profile shown on the page of customerId.
         */
        void requestHangUp(String customerId, String myCustomerId, String latitude, String longitude, String pageType, String fromPath);

        /**
         * Takes the notice flag as a string alongside the customer id; it is the only presenter
         * call without a key.
         */
        void requestCall(String customerId, String videoOnlineNotice);
    }
}
