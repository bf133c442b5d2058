package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;

import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for sharing posts: media upload, counting shares per channel, share domains and gifts.
 */
public interface ShareContract {
    interface ShareView extends ResultListener<SharePresenter> {

        Context getViewContext();

        void onMediaUploaded(String pictureUrl, String videoUrl);

        void onFileDownloaded(String link, String fileName);

        void onEngraveCreated(String engraveId);

        /**
         * Each share channel keeps its own counter, updated separately.
         */
        void updateSinaCount(int sina);

        void updateWxFriendsCount(int wxfriends);

        void updateWxTimelineCount(int wxtimeline);

        void onShareDomain(ShareDomainNBean shareNBean);

        void showError(String msg);

        void showMessage(String msg);

        void showToast(String msg);

        void onGiftSent(GiftBean mGiftBean, String text, String userId);
    }

    interface SharePresenter extends ScrollListener {
        void loadPaster(String drawPasterId, Object key);

        void publishMedia(String customerId, String pictureUrl, String videoUrl, Object key);

        /**
         * shareNumber is the share count sent to the server for the moment.
         */
        void reportShare(String customerId, String momentId, int shareNumber, Object key);

        /**
         * Downloads shared media to fileName; the result arrives through onFileDownloaded.
         */
        void downloadFile(String customerId, String momentId, String link, String fileName, Object key);

        /**
         * lang is sent with the gift request, likely for localised text in the reply.
         */
        void sendGift(String customerId, GiftBean mGiftBean, HomeFollowPostBean itemBean, String lang, Object key);

        void operateUser(String customerId, int Page, long otherCustomerId, String oid, String operation, int favorites, Object key);

        void joinRoom(String customerId, int Page, long otherCustomerId, String roomNo, String operation, int favorites, Object key);
    }
}
