/*
 * Declares the view and presenter pair for sharing and gifting from the player. Presenter calls
 * carry a key identifying the request. Link, result and error answers return through the view's
 * code and message methods, share domains through showDomains, and gift results through
 * showGiftShare.
 */
package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;

import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for the video player: likes, follow, share domains, share counts, gifts and deletion.
 */
public interface ShareContract {
    /**
     * Answers with a code pair with a message so the view can choose by server code.
     */
    interface ShareView extends ResultListener<SharePresenter> {

        Context getViewContext();

        void showShareLink(String code, String message);

        void showShareResult(String code, String message);

        void showChannelName(String name);

        void showShareCount(int position);

        void showChannelIndex(int position);

        void showProgress(int position);

        void showDomains(ShareDomainNBean shareNBean);

        void showShareError(String msg);

        void showMessage(String msg);

        void showTitle(String msg);

        void showGiftShare(GiftBean mGiftBean, String text, String userId);
    }

    /**
     * Every method takes a trailing Object key that identifies the request.
     */
    interface SharePresenter extends ScrollListener {
        void shareLink(String videoUserId, Object key);

        void shareVideo(String videoId, String videoUserId, String title, Object key);

        void shareImage(String customerId, String otherCustomerId, int position, Object key);

        void shareFeed(String videoId, String videoUserId, String actionId, String action, Object key);

        void shareGift(String customerId, GiftBean mGiftBean, HomeFollowPostBean itemBean, String sendGiftType, Object key);

        /**
         * contentType and contentId select the shared item; shareCount is the count already shown.
         */
        void shareContent(String videoId, int contentType, long contentId, String videoUserId, String videoType, int shareCount, Object key);

        void sendShare(String videoId, int videoType, long itemId, String picId, String pageType, int channelIndex, Object key);
    }
}
