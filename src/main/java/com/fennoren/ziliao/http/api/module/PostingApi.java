/*
 * Declares the asynchronous posting and feed calls as an interface with no method bodies, so
 * callers depend only on these signatures. Every method returns void and hands its outcome to an
 * ApiCallback. Most methods also take an Object tag and wrap their data in BaseUrlBean.
 */
package com.fennoren.ziliao.http.api.module;

import android.content.Context;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.FinishTopicBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.PostingInitBean;
import com.fennoren.ziliao.bean.RichOutBean;
import com.fennoren.ziliao.http.api.ApiCallback;

import java.util.List;
import java.util.Map;

public interface PostingApi {

    /**
     * Like finishTopic and the two online-update calls, this takes a caller-built map rather than
     * separate arguments, so the keys sent are chosen by the caller.
     */
    void listPostings(Map<String, String> headParams, Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback);

    /**
     * Unlike the tag-based methods, refreshFeeds and loadFeeds take a Context instead of a tag,
     * along with a scene and the already shown posting ids. Their callback gets a
     * FeedsResourceBean with no BaseUrlBean wrapper.
     */
    void refreshFeeds(String scene, String shownPostingIds, Context context, ApiCallback<FeedsResourceBean> callback);

    void loadFeeds(String scene, String shownPostingIds, Context context, ApiCallback<FeedsResourceBean> callback);

    void hideAccess(String customerId, String postingUrl, String photoUrls, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    void updateCustomerOnline(String customerId, String postingUrl, String photoUrls, String howManyLikeIt, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    /**
     * Its payload is a plain String; initPosting adds recording and topic fields and returns a
     * PostingInitBean.
     */
    void confirmEnterVideoWithKey(String customerId, String content, String photoUrls, String howManyLikeIt, String videoCaptureUrl, Object tag, ApiCallback<BaseUrlBean<String>> callback);

    void initPosting(String customerId, String content, String photoUrls, String howManyLikeIt, String videoCaptureUrl, String recordingUrlAndRecordingSeconds, String topicId, Object tag, ApiCallback<BaseUrlBean<PostingInitBean>> callback);

    void getRichOut(String customerId, String postingUrl, String photoUrls, String howManyLikeIt, String remark, Object tag, ApiCallback<BaseUrlBean<RichOutBean>> callback);

    void finishTopic(Map<String, String> headParams, Object tag, ApiCallback<BaseUrlBean<FinishTopicBean>> callback);

    void updateOnlineSwitch(Map<String, String> headParams, Object tag, ApiCallback<BaseUrlBean<CheckStatusBean>> callback);

    void updateOnlineOnly(Map<String, String> headParams, Object tag, ApiCallback<BaseUrlBean<String>> callback);
}
