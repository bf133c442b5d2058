/*
 * Sends share, praise, follow, gift and feed-action requests for a content screen and reports each
 * outcome to one ShareContract view. The constructor creates four request helpers and registers
 * the presenter on the view. shareImage sets a listener on the talentRequest helper, and the other
 * methods pass an anonymous callback. Several success paths show a value captured from the caller,
 * such as shareCount, channelIndex or position, instead of data from the reply. Callbacks that
 * touch the view check it for null first, since onStop clears it, and shareVideo and shareFeed
 * ignore their results.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.support.annotation.NonNull;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.service.MediaApi;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.ui.mvp.contract.ShareContract;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.common.base.Preconditions;

import okhttp3.Call;

public class DiscoverTalentPresenter2 implements ShareContract.SharePresenter {
    /**
     * Cleared by onStop, after which the null checks in the callbacks drop any late replies.
     */
    private ShareContract.ShareView view;

    private ContentRepository generalRequest;
    private RelationRequest talentRequest;
    private MediaApi postRequest;
    private GiftService giftRequest;


    public DiscoverTalentPresenter2(@NonNull ShareContract.ShareView markPictureView) {
        // A null view throws NullPointerException here, so view stays non-null until onStop.
        view = Preconditions.checkNotNull(markPictureView, "discoverTalentView cannot be null!");
        view.setPresenter(this);
        generalRequest = new ContentRepository();
        talentRequest = new RelationRequest();
        postRequest = new MediaApi();
        giftRequest = new GiftService();
    }


    @Override
    public void onStart2() {

    }


    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void shareContent(String videoId, final int contentType, long contentId, String videoUserId, String videoType, final int
            shareCount, Object tag) {
        // shareCount is final so the callback can read it. On success the view gets the caller's
        // count unchanged: 5 passed in gives showShareCount(5), and the PraiseBean reply is not
        // read. videoId goes in as the last argument.
        generalRequest.sendPraiseBean(contentType, contentId, videoUserId, videoType, tag, new ApiCallback<PraiseBean>() {
            @Override
            public void onSuccess(PraiseBean data) {
                handlePraise(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null != view) {
                    view.showShareError(failMessage);
                }
            }

            public void handlePraise(PraiseBean praiseBean) {
                if (null != view) {
                    view.showShareCount(shareCount);
                }
            }
        }, videoId);
    }

    @Override
    public void sendShare(String videoId, int videoType, final long itemId, String picId, String pageType, final int channelIndex, Object
            tag) {
        // Follows the same pattern as shareContent. Success shows the caller's channelIndex, and
        // failure shows the message through showTitle.
        generalRequest.sendPraise(videoType, itemId, picId, pageType, tag, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleShareResult(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null != view) {
                    view.showTitle(failMessage);
                }
            }

            public void handleShareResult(String s) {
                if (null != view) {
                    view.showChannelIndex(channelIndex);
                }
            }
        }, videoId);
    }

    @Override
    public void shareImage(String customerId, String tag, final int position, Object obj) {
        try {
            // Code 0 shows position through showProgress, and any other code shows the server
            // message. Network errors, and exceptions thrown while issuing, show the net-error
            // tip.
            talentRequest.follow(customerId, tag, obj);
            talentRequest.setListener(new BaseRequest.ResultListener() {
                @Override
                public void successCallback(Object obj) {
                    BaseUrlBean baseUrlBean = (BaseUrlBean) obj;
                    if (baseUrlBean.code == 0) {
                        handleFollowResult(baseUrlBean);
                    } else {
                        if (null != view) {
                            view.showChannelName(baseUrlBean.message);
                        }
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    if (null != view) {
                        view.showChannelName(AppConfigUtil.netErrorTips);
                    }
                }

                public void handleFollowResult(BaseUrlBean baseUrlBean) {
                    if (null != view) {
                        view.showProgress(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != view) {
                view.showChannelName(AppConfigUtil.netErrorTips);
            }
        }
    }


    @Override
    public void shareVideo(String videoId, String videoUserId, String title, Object obj) {
        // title + "" turns a null title into "null", and an empty string fills the fourth
        // argument. Both callbacks are empty, so nothing reaches the view on either outcome.
        generalRequest.submitPhotos(videoId, videoUserId, title + "", "", this, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                handleVideoShare(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {

            }

            public void handleVideoShare(BaseUrlBean<Object> data) {

            }
        });
    }

    @Override
    public void shareGift(String customerId, final GiftBean giftBean, final HomeFollowPostBean postBean, final String sendGiftType, Object tag) {
        try {
            // Reading the giftBean and postBean fields throws NullPointerException if either is
            // null, and the catch below only logs it, so neither a request nor a view update
            // follows. The sender is LaiXiApplication.tokenCustomerId and the receiver is
            // postBean.customerId. The customerId argument is passed last.
            giftRequest.sendLiveGift(giftBean.giftNum, LaiXiApplication.tokenCustomerId, postBean.customerId,
                    giftBean.id, giftBean.giftPrice, giftBean.updateTime, postBean.videoId, postBean.actionId, "", sendGiftType, this, new
                            ApiCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    handleGiftResult(data);
                                }

                                @Override
                                public void onFailed(String failCode, String failMessage) {
                                    if (null != view) {
                                        // A failure passes both code and message through
                                        // showShareLink.
                                        view.showShareLink(failCode, failMessage);
                                    }
                                }

                                public void handleGiftResult(String s) {
                                    if (null != view) {
                                        // The view gets the caller's giftBean and sendGiftType
                                        // together with the raw reply string.
                                        view.showGiftShare(giftBean, sendGiftType, s);
                                    }
                                }
                            }, customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareLink(String videoUserId, Object obj) {
        // The domains bean from the reply is shown as it arrives. A failure goes to
        // showShareResult with code and message.
        generalRequest.getShareDomain(obj, new ApiCallback<ShareDomainNBean>() {
            @Override
            public void onSuccess(ShareDomainNBean data) {
                handleDomains(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null != view) {
                    view.showShareResult(failCode, failMessage);
                }
            }

            public void handleDomains(ShareDomainNBean shareDomainNBean) {
                if (null != view) {
                    view.showDomains(shareDomainNBean);
                }
            }
        },videoUserId);
    }


    @Override
    public void shareFeed(String videoId, String videoUserId, String actionId, String action, Object obj) {
        // "" + turns a null videoUserId or action into "null". As with shareVideo, the callbacks
        // are empty and the outcome is not shown.
        postRequest.submitVideoAction("" + videoUserId, actionId, "" + action, obj, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleFeedResult(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {

            }

            public void handleFeedResult(String s) {

            }
        },videoId);
    }


}
