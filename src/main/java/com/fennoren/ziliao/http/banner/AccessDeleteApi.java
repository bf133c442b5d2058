/*
 * Forwards feed, ranking, visitor and call-state requests to one private ServiceApiImpl and adapts
 * each reply for the caller. Some methods pass the callback straight through, so the caller
 * receives the whole BaseUrlBean. Others wrap it in an anonymous ApiCallback that reads the code
 * first. Those wrappers differ: changeOnlineStatus fails only on positive codes, getRichRank fails
 * on any non-zero code and hands over just the data, and loadPostingList never checks the code. In
 * every wrapper, failures from ServiceApiImpl are passed on with their code and message unchanged.
 */
package com.fennoren.ziliao.http.banner;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.RichOutBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.request.ResultCallback;

import java.util.List;
import java.util.Map;

/**
 * Requests of the feed, ranking and call screens, handed on to the requests of
 * {@link ServiceApiImpl} that serve them.
 */
public class AccessDeleteApi {

    /**
     * Private, so a subclass cannot reach it; OnlineStatusApi therefore holds a second
     * ServiceApiImpl of its own.
     */
    private final ServiceApiImpl api = new ServiceApiImpl();

    /**
     * Online switch (isOnle); the callback receives the BaseUrlBean&lt;CheckStatusBean&gt; of code 0
     * or of an account state (negative codes); the server's notices (positive codes: 20000 complete
     * the profile, 30001/30006 frozen) come as failures with their code and message.
     */
    public void changeOnlineStatus(Map<String, String> params, Object tag, ApiCallback callback) {
        api.updateOnlineSwitch(params, tag, new ApiCallback<BaseUrlBean<CheckStatusBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CheckStatusBean> result) {
                // Zero and negative codes both count as success. For example, code -1 reaches
                // onSuccess with the whole wrapper, while code 30006 becomes onFailed("30006",
                // message).
                if (result.code > 0) {
                    callback.onFailed(String.valueOf(result.code), result.message);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /** Online state set by the call screen (isOnle 5 with the call code). */
    public void updateOnlineStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        api.updateOnlineOnly(params, tag, callback);
    }

    /** Hides one visit from the visitor list. */
    public void deleteAccess(String customerId, String opCustomerId, String accessId, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        api.hideAccess(customerId, opCustomerId, accessId, tag, callback);
    }

    /** Summary of a finished call; the callback receives the BaseUrlBean&lt;FinishTopicBean&gt;. */
    public void finishTopic(Map<String, String> params, Object tag, ApiCallback callback) {
        api.finishTopic(params, tag, callback);
    }

    /** Rich list of a province and city; the callback receives the RichOutBean. */
    public void getRichRank(String provinceName, String cityName, String type, String pageIndex, String pageItemCount,
                            Object tag, final ApiCallback callback) {
        // Only code 0 succeeds here, and the caller gets result.data alone, a RichOutBean. A
        // negative code such as -2 is a failure here, unlike in changeOnlineStatus.
        api.getRichOut(provinceName, cityName, type, pageIndex, pageItemCount, tag, new ApiCallback<BaseUrlBean<RichOutBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<RichOutBean> result) {
                if (result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(String.valueOf(result.code), result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /** First page of the feed; the callback receives the BaseUrlBean&lt;PostingInitBean&gt;. */
    public void loadPostingInit(String type, String location, String longitude, String latitude, String typeSecond,
                                String typeThird, String searchSex, Object tag, ApiCallback callback) {
        // Passed straight through: the raw callback gets the whole wrapper with no code check.
        api.initPosting(type, location, longitude, latitude, typeSecond, typeThird, searchSex, tag, callback);
    }

    public void loadPostingList(Map<String, String> params, Object tag, ResultCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // Adapts the ApiCallback of the service to the caller's ResultCallback. The wrapper goes
        // over whole, so a reply with a non-zero code still arrives through onSuccess.
        api.listPostings(params, tag, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * Another name for loadPostingList: the same request with the same callback handling.
     */
    public void requestFeeds(Map<String, String> params, Object tag, ResultCallback<BaseUrlBean<List<PostingBean>>> callback) {
        loadPostingList(params, tag, callback);
    }
}
