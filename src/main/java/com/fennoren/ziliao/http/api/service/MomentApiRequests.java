/*
 * Wraps the app's moment, topic, credit, pass-card, private-photo, screening, call and
 * talent-video endpoints, with one method per request. Each method takes a caller map or builds
 * its own string map of parameters, picks an endpoint from ApiUrls, and hands both, plus the
 * caller's tag, to BaseRequest.getAsync or postAsync along with an anonymous callback. In the
 * older style, parseNetworkResponse reads the body as a String and onResponse has Gson decode it
 * into a BaseUrlBean shaped by a TypeToken before it reaches the caller's ApiCallback. Later
 * methods use StringCallback with a local parseResponse helper, and a few pass the raw string
 * through or hand a BaseResponseCallback straight to BaseRequest. The one piece of instance state
 * is the callback kept by getCityList, and the static buildQueryString renders parameter maps for
 * the log lines.
 */
package com.fennoren.ziliao.http.api.service;

import android.text.TextUtils;

import com.fennoren.ziliao.bean.ActionsBean;
import com.fennoren.ziliao.bean.ActivityTopicBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckPhotosBean;
import com.fennoren.ziliao.bean.CommentBean;
import com.fennoren.ziliao.bean.ContactBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.CreditOutBean;
import com.fennoren.ziliao.bean.DeleteBean;
import com.fennoren.ziliao.bean.FilterTypeBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.bean.IntegralBean;
import com.fennoren.ziliao.bean.MessageMomentCommentBean;
import com.fennoren.ziliao.bean.MomentBean;
import com.fennoren.ziliao.bean.MomentCommentBean;
import com.fennoren.ziliao.bean.MomentReplyBean;
import com.fennoren.ziliao.bean.NearByBannerBean;
import com.fennoren.ziliao.bean.NewActionBean;
import com.fennoren.ziliao.bean.NewCommentBean;
import com.fennoren.ziliao.bean.PassCardBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.bean.SendPraiseListBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.bean.TalentBean;
import com.fennoren.ziliao.bean.TalentRecommendBean;
import com.fennoren.ziliao.bean.TokenBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoOnlineNoticeBean;
import com.fennoren.ziliao.bean.alivideo.TestCommentBean;
import com.fennoren.ziliao.bean.banner.EmergencyDomainBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Apart from the cityCallback field, methods share no state, so one instance can serve any number
 * of requests. Every public request method returns void and reports its outcome only through the
 * callback it was given.
 */
public class MomentApiRequests {


    /**
     * 获取话题列表
     */
    public void getHotTopicList(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<HotTopicBean.ListBean>>> callback) {
        // The caller supplies every query parameter. This method adds none and passes the map on
        // unchanged with the topic-list endpoint.
        String url = ApiUrls.topicListUrl();
        // The tag is forwarded untouched to BaseRequest. The anonymous Callback splits the work in
        // two: reading the body in parseNetworkResponse and decoding it in onResponse, while
        // onError handles a request that fails.
        BaseRequest.getAsync(url, params, tag, new Callback() {
            // The value returned here is the object later handed to onResponse, so the body is
            // turned into a String at this point. An OkHttp body can be consumed only once, so
            // nothing else may read it after this.
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Response.toString() yields OkHttp's status summary (protocol, code, message,
                // URL), not the body text, so this log line never contains the payload.
                LogUtil.info("getTopicList:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null callback is tolerated: the request still runs, but its outcome is
                // dropped.
                if (callback != null) {
                    // The exception is discarded and the caller gets the fixed code "10001" with
                    // the shared AppConfigUtil.netErrorTips text, whatever went wrong.
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("getTopicList:" + response.toString());
                try {
                    // The anonymous TypeToken subclass keeps the full generic type at runtime, so
                    // Gson fills data as a List of HotTopicBean.ListBean rather than of generic
                    // maps. If the callback's type parameter changes, this token must change with
                    // it, because the raw BaseUrlBean hides any mismatch from the compiler.
                    Type type = new TypeToken<BaseUrlBean<List<HotTopicBean.ListBean>>>() {
                    }.getType();
                    // Gson returns null for an empty body, so onSuccess can receive null.
                    // Malformed JSON throws and lands in the catch below.
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        // Success here only means the JSON parsed. The envelope's code is not
                        // inspected, so a server-side rejection still arrives through onSuccess
                        // and the caller must check bean.code itself.
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    // This catch also traps an exception thrown from the caller's own onSuccess,
                    // so one response can produce onSuccess followed by onFailed. Parse failures
                    // reuse the transport-error code and message, so callers cannot tell the two
                    // apart.
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 查询积分
     */
    public void getIntegral(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<IntegralBean>> callback) {
        // Reads the credit record list with the caller's map as is. The result is a single object,
        // not a list.
        String url = ApiUrls.creditRecordListUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("updateVideoOnlineNotice:" + response.toString());
                try {
                    // data is decoded as one IntegralBean object. A JSON array in that position
                    // fails to decode and goes to the catch.
                    Type type = new TypeToken<BaseUrlBean<IntegralBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 提交信用分
     */
    public void submitCreditScore(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // Goes through postAsync rather than getAsync. Otherwise the flow matches the GET methods,
        // including the unchecked envelope code.
        String url = ApiUrls.creditScoreUrl();
        BaseRequest.postAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("updateVideoOnlineNotice:" + response.toString());
                try {
                    // With Object as the type argument, Gson builds generic containers: a JSON
                    // object becomes a map, an array a list, and a number such as 5 a Double 5.0.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 查询流水
     */
    public void getCreditOut(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<CreditOutBean>> callback) {
        // Daily credit records. The map goes through unchanged, so paging or date keys are the
        // caller's job.
        String url = ApiUrls.creditRecordDailyUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("updateVideoOnlineNotice:" + response.toString());
                try {
                    // data becomes one CreditOutBean. Any list inside it is shaped by that bean's
                    // own fields.
                    Type type = new TypeToken<BaseUrlBean<CreditOutBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }


    /**
     * 修改视频在线通知设置
     */
    public void postVideoOnlineNotice(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // Posts the caller's settings map as is. No key is added here.
        String url = ApiUrls.updateVideoOnlineNoticeUrl();
        BaseRequest.postAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("updateVideoOnlineNotice:" + response.toString());
                try {
                    // Decoding uses the VideoOnlineNoticeBean token, but the callback is typed
                    // BaseUrlBean<Object>, so callers see data as Object and must cast to reach
                    // its fields.
                    Type type = new TypeToken<BaseUrlBean<VideoOnlineNoticeBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 获取视频在线通知设置
     */
    public void getVideoOnlineNotice(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<VideoOnlineNoticeBean>> callback) {
        // Read counterpart of postVideoOnlineNotice: a GET-style call whose data is typed as
        // VideoOnlineNoticeBean all the way to the caller.
        String url = ApiUrls.videoOnlineNoticeUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("getVideoOnlineNotice:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<VideoOnlineNoticeBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 购买特权证
     */
    public void buyPassCard(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<PassCardBean>> callback) {
        // Purchase request posted with the caller's map. The result shares the PassCardBean shape
        // with queryPassCard, so one bean class describes both the bought card and the queried
        // one.
        String url = ApiUrls.buyTrafficPermitUrl();
        BaseRequest.postAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the silent onError handlers, this one logs the exception message before
                // the generic failure is reported.
                LogUtil.info("购买特权证" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("购买特权证" + ":" + response.toString());
                try {
                    // A successful parse forwards the envelope even when its code marks a failed
                    // purchase, so callers must read bean.code before trusting data.
                    Type type = new TypeToken<BaseUrlBean<PassCardBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }


    /**
     * 查询特权证信息
     */
    public void queryPassCard(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<PassCardBean>> callback) {
        // Queries the account's pass-card state through getAsync. The decode and error path are
        // the same as buyPassCard's.
        String url = ApiUrls.accountExtendForTrafficPermitUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("查询特权证" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("查询特权证" + ":" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<PassCardBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 查询附近页面banner
     */
    public void getNearByBanners(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<NearByBannerBean>>> callback) {
        // Banner list for the nearby page. The caller's map is passed through unchanged.
        String url = ApiUrls.enclosureBannerUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取附近Banner" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("获取附近Banner" + ":" + response.toString());
                try {
                    // data is decoded as a List of NearByBannerBean. An empty JSON array gives an
                    // empty list rather than null.
                    Type type = new TypeToken<BaseUrlBean<List<NearByBannerBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 获取个人主页动态列表
     */
    public void getPersonalMomentList(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<HomeFollowPostBean>>> callback) {
        // Personal-page moment list. Unlike findAttentionActions, nothing is added to the caller's
        // map.
        String url = ApiUrls.actionsByCustomerId310Url();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取个人主页动态列表" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("获取个人主页动态列表" + ":" + response.toString());
                try {
                    // Each element becomes a HomeFollowPostBean, the same element type used by
                    // getHomeFollowPosts and findAttentionActions, so those lists can share one
                    // adapter.
                    Type type = new TypeToken<BaseUrlBean<List<HomeFollowPostBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 获取我的全部列表
     */
    public void getMyAllActions(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<NewActionBean>> callback) {
        // Fetches the combined photo-and-video list. The result is one NewActionBean wrapper, not
        // a bare list.
        String url = ApiUrls.photoAndVideoListUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("我的全部列表" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // The body is converted to a String once for the two log lines. Decoding below
                // calls toString() again on the same object, which yields the same text.
                String res = response.toString();
                LogUtil.info("parseNetworkResponse:" + res);
                LogUtil.debug(res);
                try {
                    Type type = new TypeToken<BaseUrlBean<NewActionBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 根据主题id获取话题列表
     */
    public void getTopicsByTheme(String themeId, Object tag, final ApiCallback<BaseUrlBean<List<HotTopicBean>>> callback) {
        // Builds its own single-entry map, so callers pass only the theme id.
        Map<String, String> param = new HashMap<>();
        // String concatenation turns a null themeId into the text "null", which is then sent as a
        // real value instead of the key being left out.
        param.put("themeId", "" + themeId);
        // buildQueryString here only renders the map for the log. The actual encoding of
        // parameters is left to BaseRequest.
        LogUtil.info("Url：" + ApiUrls.topicDetailedUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.topicDetailedUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.debug("find attention list success:" + response.toString());
                try {
                    // Each element is a full HotTopicBean, whereas the search and hot-list methods
                    // decode HotTopicBean.ListBean.
                    Type type = new TypeToken<BaseUrlBean<List<HotTopicBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 搜索话题列表
     *
     * @param keyword 关键字
     */
    public void searchTopics(String keyword, int pageIndex, int pageItemCount, Object tag, final ApiCallback<BaseUrlBean<List<HotTopicBean.ListBean>>> callback) {
        // Builds the search parameters itself. The int arguments are turned into decimal strings
        // by concatenation, e.g. pageIndex 2 becomes "2".
        Map<String, String> param = new HashMap<>();
        param.put("keyword", "" + keyword);
        param.put("pageIndex", "" + pageIndex);
        // versionFlag is always "1" for this call and cannot be overridden by the caller.
        param.put("versionFlag", "1");
        param.put("pageItemCount", "" + pageItemCount);
        // The logged query follows HashMap iteration order, so key order in the log may differ
        // from insertion order.
        LogUtil.info("Url：" + ApiUrls.topicSearchUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.topicSearchUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<List<HotTopicBean.ListBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 根据手机类型去获取话题列表
     */
    public void getTopicListByPhoneType(Object tag, final ApiCallback<BaseUrlBean<List<HotTopicBean>>> callback) {
        // Takes no filter input: phoneType and versionFlag are both fixed at "1", so every call
        // requests the same list.
        Map<String, String> param = new HashMap<>();
        param.put("phoneType", "1");
        param.put("versionFlag", "1");
        LogUtil.info("Url：" + ApiUrls.topicUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.topicUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<List<HotTopicBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 根据类型查找动态
     */
    public void getHomeFollowPosts(int type, int pageIndex, int pageItemCount, String topicId, String topicName,
                                   String positionName, String musicId, String musicName, Object tag, final ApiCallback<BaseUrlBean<List<HomeFollowPostBean>>> callback) {
        // The three paging fields are always present. The five string filters below are added only
        // when non-empty.
        Map<String, String> param = new HashMap<>();
        param.put("type", "" + type);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageItemCount", "" + pageItemCount);
        // TextUtils.isEmpty treats null and "" alike, so an absent filter leaves no key at all
        // rather than an empty value. Note the renamed keys: topicId is sent as themeId and
        // topicName as themeName.
        if (!TextUtils.isEmpty(topicId)) {
            param.put("themeId", topicId);
        }
        if (!TextUtils.isEmpty(topicName)) {
            param.put("themeName", topicName);
        }
        if (!TextUtils.isEmpty(positionName)) {
            param.put("positionName", positionName);
        }
        if (!TextUtils.isEmpty(musicId)) {
            param.put("musicId", musicId);
        }
        if (!TextUtils.isEmpty(musicName)) {
            param.put("musicName", musicName);
        }
        // Example: type 1, pageIndex 1, pageItemCount 20, musicId "7" and other filters empty give
        // a four-key map {type=1, pageIndex=1, pageItemCount=20, musicId=7}.
        LogUtil.info("Url：" + ApiUrls.findListByTypeUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.findListByTypeUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    // This log runs only when a callback exists, because it sits inside the null
                    // check.
                    LogUtil.info("parseNetworkResponse:" + e.getMessage());
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<List<HomeFollowPostBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 动态/直播的基础操作
     *
     * @param actionId 动态id
     * @param liveId   直播id
     */
    public void updateActionLive(int type, String actionId, String liveId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // type selects the operation for the server. Its meanings are defined by the server, not
        // here.
        Map<String, String> param = new HashMap<>();
        param.put("type", "" + type);
        // Null or empty ids are normalised to "", so both actionId and liveId keys are always sent
        // even when only one of them applies.
        param.put("actionId", TextUtils.isEmpty(actionId) ? "" : actionId);
        param.put("liveId", TextUtils.isEmpty(liveId) ? "" : liveId);
        LogUtil.info("Url：" + ApiUrls.actionBaseOperUrl() + "?" + buildQueryString(param));
        // Posted rather than fetched. data is decoded as a plain Object because only the envelope
        // is of interest.
        BaseRequest.postAsync(ApiUrls.actionBaseOperUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }


    /**
     * 删除评论
     */
    public void deleteComment(String commentId, String customerId, Object tag, final ApiCallback<BaseUrlBean<DeleteBean>> callback) {
        // commentId and customerId are stored exactly as given. A null value is allowed by
        // HashMap, and the log renders it as "null".
        Map<String, String> param = new HashMap<>();
        param.put("commentId", commentId);
        param.put("customerId", customerId);
        // The fixed versionFlag "1" is added alongside the caller's ids.
        param.put("versionFlag", "1");
        LogUtil.info("Url：" + ApiUrls.deleteCommentByIdUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.deleteCommentByIdUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("我关注的动态列表" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    // data becomes a DeleteBean. The envelope code is still not checked before
                    // onSuccess.
                    Type type = new TypeToken<BaseUrlBean<DeleteBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 获取评论的回复
     */
    public void getReplyList(String actionId, String opCommentId,long ncursor, int pageIndex, Object tag, final ApiCallback<BaseUrlBean<TestCommentBean.DataBean.RootCommentsBean.ReplyBean>> callback) {
        // actionId and opCommentId go in unchanged. The cursor is optional.
        Map<String, String> param = new HashMap<>();
        param.put("actionId", actionId);
        param.put("opCommentId", opCommentId);
        // Only non-negative cursors are sent: ncursor -1 leaves the key out, while 0 is sent as
        // "0", so callers use a negative value to mean "no cursor".
        if (ncursor >= 0) {
            param.put("ncursor", ncursor + "");
        }
        param.put("pageIndex", "" + pageIndex);
        // Page size is fixed at ten replies. pageIndex comes from the caller.
        param.put("pageItemCount", "10");
        LogUtil.info("Url：" + ApiUrls.subCommentsUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.subCommentsUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("我关注的动态列表" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    // The token targets the nested ReplyBean class inside TestCommentBean, so the
                    // reply JSON must match that nested structure.
                    Type type = new TypeToken<BaseUrlBean<TestCommentBean.DataBean.RootCommentsBean.ReplyBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 添加评论
     */
    public void postNewComment(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<NewCommentBean>> callback) {
        // The map is serialised twice, once per log line. Neither call changes the map that is
        // then posted.
        LogUtil.info("params：" + buildQueryString(params));
        LogUtil.info("Url：" + ApiUrls.newCommentUrl() + "?" + buildQueryString(params));
        // Posts to the new-comment endpoint. postNewCommentRaw uses the same endpoint and
        // parameters but skips decoding.
        BaseRequest.postAsync(ApiUrls.newCommentUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取关注的人动态列表failed" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    // data becomes a NewCommentBean. As elsewhere, a rejected comment still
                    // arrives through onSuccess with a non-success code.
                    Type type = new TypeToken<BaseUrlBean<NewCommentBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 添加评论，直接返回原始响应字符串
     */
    public void postNewCommentRaw(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        LogUtil.info("params：" + buildQueryString(params));
        LogUtil.info("Url：" + ApiUrls.newCommentUrl() + "?" + buildQueryString(params));
        // Same endpoint and logging as postNewComment. The difference lies only in what onResponse
        // does with the body.
        BaseRequest.postAsync(ApiUrls.newCommentUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取关注的人动态列表failed" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // The body reaches the caller as an untouched String, so the caller must parse it.
                // Nothing here can fail to decode.
                String res = response.toString();
                LogUtil.info("find attention list success:" + res);
                // With no Gson call, this try only guards the caller's own onSuccess. If that
                // throws, the same response also triggers onFailed("10001", ...).
                try {
                    if (callback != null) {
                        callback.onSuccess(res);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 附近的动态列表
     */
    public void findNearActions(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<NewActionBean>> callback) {
        // Nearby moments. Location or paging keys must already be in the caller's map.
        String url = ApiUrls.findNearActionUrl();
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("我的全部列表" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                String res = response.toString();
                LogUtil.info("parseNetworkResponse:" + res);
                LogUtil.debug(res);
                try {
                    // Decoded into a NewActionBean wrapper, the same shape getMyAllActions uses.
                    Type type = new TypeToken<BaseUrlBean<NewActionBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 我关注的动态列表
     */
    public void findAttentionActions(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<HomeFollowPostBean>>> callback) {
        // The caller must pass a mutable map, because versionFlag is written into it. An
        // unmodifiable map makes put throw UnsupportedOperationException.
        String url = ApiUrls.findAttentionActionUrl();
        // The key stays in the caller's map after the call, so reusing the map for another request
        // carries versionFlag=1 along.
        params.put("versionFlag","1");
        buildQueryString(params);
        LogUtil.info("我关注的动态列表：" + url + "?" + buildQueryString(params));
        BaseRequest.getAsync(url, params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("我关注的动态列表" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.debug("find attention list success:" + response.toString());
                try {
                    // Each element becomes a HomeFollowPostBean. The debug-level log above means
                    // the body is only visible where debug logging is enabled by LogUtil.
                    Type type = new TypeToken<BaseUrlBean<List<HomeFollowPostBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 关注的人的动态列表
     */
    public void findAttentionActionList(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<MomentBean>>> callback) {
        // Both lines only log the caller's map. The first labels it as the page being shown.
        LogUtil.info("显示的页数为：" + buildQueryString(params));
        LogUtil.info("动态列表：" + ApiUrls.findAttentionActionListUrl() + "?" + buildQueryString(params));
        // Posted to the follow-list endpoint. The elements decode as MomentBean rather than the
        // HomeFollowPostBean used by findAttentionActions.
        BaseRequest.postAsync(ApiUrls.findAttentionActionListUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取关注的人动态列表failed" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("find attention list success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<List<MomentBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 获取个人动态列表
     */
    public void findActionsByCustomerId(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<ActionsBean>> callback) {
        // Personal moment list by customer id, sent through getAsync with the caller's map
        // unchanged.
        LogUtil.info("获取个人动态列表：" + ApiUrls.findActionsByCustomerIdUrl() + "?" + buildQueryString(params));
        BaseRequest.getAsync(ApiUrls.findActionsByCustomerIdUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取个人动态列表failed" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("获取个人动态列表:" + response.toString());
                try {
                    // data becomes one ActionsBean wrapper instead of a bare list.
                    Type type = new TypeToken<BaseUrlBean<ActionsBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 根据动态id查找动态
     */
    public void findMomentById(String customerId, String liveId, String actionId, String longitude, String latitude,
                               Object tag, final ApiCallback<BaseUrlBean<HomeFollowPostBean>> callback) {
        // customerId, longitude and latitude are stored exactly as given, so a null stays a null
        // map value. Only the two ids are normalised.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        // Either id may be empty. Both keys are still sent, as "" when missing, so the server
        // receives the same key set for a moment lookup and a live lookup.
        param.put("actionId", TextUtils.isEmpty(actionId) ? "" : actionId);
        param.put("liveId", TextUtils.isEmpty(liveId) ? "" : liveId);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        LogUtil.info("根据动态id查找动态：" + ApiUrls.findActionByIdUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.findActionByIdUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("根据动态id查找动态:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("根据动态id查找动态failed" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("根据动态id查找动态:" + response.toString());
                try {
                    // A single HomeFollowPostBean is expected under data, not a list.
                    Type type = new TypeToken<BaseUrlBean<HomeFollowPostBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 根据用户id查找动态
     */
    public void findActionByCustomerId(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<MomentBean>>> callback) {
        // The caller's map is posted with no logging of the outgoing query. The response is logged
        // only after it arrives.
        BaseRequest.postAsync(ApiUrls.findActionByCustomerIdUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("findActionByCustomerId list success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<List<MomentBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 根据用户id删除动态
     */
    public void deleteActionByCustomerId(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<MomentBean>>> callback) {
        // Deletion posted with the caller's map. The reply is decoded with the same
        // list-of-MomentBean token as the lookup method, so any returned list has that shape.
        BaseRequest.postAsync(ApiUrls.deleteActionByCustomerIdUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("deleteActionByCustomerId success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<List<MomentBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 回复评论
     */
    public void dynamicReply(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<MomentCommentBean>> callback) {
        // Posts the caller's reply map to the reply endpoint after logging it as a query string.
        LogUtil.info("回复评论:" + ApiUrls.dynamicReplyUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.dynamicReplyUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("回复评论" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("dynamicReply success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<MomentCommentBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        // Unlike most methods here, the envelope code decides the path: code 0
                        // goes to onSuccess, while, for example, code 20 with message "x" becomes
                        // onFailed("20", "x"). A null bean from an empty body throws here and
                        // falls into the catch, giving "10001".
                        if (bean.code == 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 动态评价
     */
    public void dynamicEvaluate(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<CommentBean>> callback) {
        // Posts an evaluation with the caller's map. The response is handled like dynamicReply's,
        // with the same code-0 rule.
        LogUtil.info("评价:" + ApiUrls.dynamicEvaluateUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.dynamicEvaluateUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("评价:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("评价" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("dynamicEvaluate success:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<CommentBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        // Only code 0 counts as success. Any other code is turned into its decimal
                        // string and passed to onFailed with the server's message.
                        if (bean.code == 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 动态列表发送礼物
     */
    public void sendDynamicGift(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<CommentBean>> callback) {
        // Posts a gift send with the caller's map. The response reuses CommentBean as its data
        // type.
        LogUtil.info("动态列表发送礼物:" + ApiUrls.dynamicGiftUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.dynamicGiftUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("动态列表发送礼物:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("动态列表发送礼物 success:" + response.toString());
                // A Gson failure here is reported through onFailed.
                try {
                    Type type = new TypeToken<BaseUrlBean<CommentBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    // Unlike dynamicReply and dynamicEvaluate, the envelope code is not checked,
                    // so a refused gift reaches onSuccess.
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 获取私照列表
     */
    public void getPriPhotoList(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<PrivatePhotoBean>>> callback) {
        // Logs the outgoing query, then posts the caller's map to the private-photo list endpoint.
        LogUtil.info("getPriPhotoList-------" + ApiUrls.getPriPhotoListUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.getPriPhotoListUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("getPriPhotoList success:" + response.toString());
                // Decodes data as a List of PrivatePhotoBean and forwards the whole envelope.
                // Decoding here runs outside any try block.
                Type type = new TypeToken<BaseUrlBean<List<PrivatePhotoBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 查看私照
     */
    public void viewPrivatePhotos(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<PrivatePhotoBean>>> callback) {
        // Posts to the createPriPhotoList endpoint, and the reply shares getPriPhotoList's
        // list-of-PrivatePhotoBean shape.
        BaseRequest.postAsync(ApiUrls.createPriPhotoListUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("查看私照:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("查看私照失败" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("查看私照 success:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<List<PrivatePhotoBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取筛选类型
     */
    public void getScreeningData(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<FilterTypeBean>>> callback) {
        // The filter types come back as a List of FilterTypeBean. The caller's map is sent
        // unchanged through getAsync.
        BaseRequest.getAsync(ApiUrls.screeningDataUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("createPriPhotoList success:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<List<FilterTypeBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 筛选账号
     */
    public void pushScreeningData(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // Posts the chosen filter values. The reply is decoded as a List of PostingBean, a type
        // shared by the other screening and call-record methods.
        LogUtil.info("pushScreeningData----" + ApiUrls.pushScreeningDataUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.pushScreeningDataUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("pushScreeningData:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("pushScreeningData success:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 放入缓存表
     */
    public void pushScreeningDataToTable(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // Posts to the cache-table endpoint with the caller's map. The request is not logged
        // beforehand.
        BaseRequest.postAsync(ApiUrls.pushScreeningDataToTableUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("pushScreeningDataToTable:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("pushScreeningDataToTable success:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取并推送筛选数据
     */
    public void getScreeningDataAndPush(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // Posts to the combined get-and-push endpoint. The result shape is the same PostingBean
        // list as pushScreeningData.
        LogUtil.info("pushScreeningDataToTable " + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.getScreeningDataAndPushUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("pushScreeningDataToTable:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("pushScreeningDataToTable success:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取token
     */
    public void getToken(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<TokenBean>> callback) {
        // flag "1" is written into the caller's map, so the map must be mutable and keeps the key
        // afterwards. It overrides any flag the caller set.
        params.put("flag", "1");
        // The order in this log is query first, URL second, the reverse of the other methods' log
        // lines.
        LogUtil.info("getToken " + buildQueryString(params) + "?" + ApiUrls.tokenUrl());
        BaseRequest.postAsync(ApiUrls.tokenUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("getToken:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // the body carries the token, so it is not written to the log
                LogUtil.info("getToken success");
                // data becomes a TokenBean. As with the other unchecked methods, the envelope code
                // is left to the caller.
                Type type = new TypeToken<BaseUrlBean<TokenBean>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取视频聊天相关的操作信息
     */
    public void getOpInfoActions(String customerId, String targetCustomerId, String type, Object tag, final BaseResponseCallback<VideoChatBean> callback) {
        // Initial capacity 3 matches the three keys put below. Null arguments are stored as null
        // values.
        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("type", type);
        // The caller's BaseResponseCallback is handed to BaseRequest as is, so decoding into
        // VideoChatBean, null handling and error reporting are that callback's job, not this
        // class's.
        BaseRequest.getAsync(ApiUrls.opInfoActionsUrl(), params, tag, callback);
    }

    /**
     * 保存用户通话记录
     */
    public void saveCallRecord(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<PostingBean>> callback) {
        // Logs the call-record query before sending it through getAsync with the caller's map.
        LogUtil.info("一．保存用户通话记录服务接口 " + ApiUrls.postingPustv2Url() + "?" + buildQueryString(params));
        BaseRequest.getAsync(ApiUrls.postingPustv2Url(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("一．保存用户通话记录服务接口:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("保存用户通话记录服务接口失败：" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("一．保存用户通话记录服务接口:" + response.toString());
                // data is decoded as a single PostingBean, not the list form used by the screening
                // methods.
                Type type = new TypeToken<BaseUrlBean<PostingBean>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 提供超时或拒绝处理
     */
    public void serviceOvertime(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<PostingBean>> callback) {
        LogUtil.info("提供超时或拒绝处理 " + buildQueryString(params) + "?" + ApiUrls.tokenUrl());
        // The request goes to the v2 service-timeout endpoint with the caller's map unchanged.
        BaseRequest.getAsync(ApiUrls.serviceOvertimev2Url(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("提供超时或拒绝处理:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("call" + "---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("提供超时或拒绝处理 success:" + response.toString());
                // Decodes a single PostingBean, matching saveCallRecord, so both call-flow steps
                // return the same shape.
                Type type = new TypeToken<BaseUrlBean<PostingBean>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 男性用户取消视频
     */
    public void callerClosedConn(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<PostingBean>> callback) {
        LogUtil.info("男性用户取消视频 " + buildQueryString(params) + "?" + ApiUrls.tokenUrl());
        // Same request and decode pattern as serviceOvertime, aimed at the caller-closed endpoint.
        BaseRequest.getAsync(ApiUrls.callerClosedConnUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("男性用户取消视频:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("男性用户取消视频 success:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<PostingBean>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取谁看过他列表
     */
    public void getCustomerAccessList(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // The two-argument LogUtil.info overload takes a label followed by the URL and query.
        LogUtil.info("获取谁看过他列表 ", ApiUrls.customerAccessListUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.customerAccessListUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is returned without logging the status line first.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                String res = response.toString();
                // A body equal to the plain-text "非法请求" is not JSON, so it is reported as a
                // failure with that same text as message before Gson runs. The comparison is
                // exact, so extra whitespace sends the text on to parsing.
                if (res.equals("非法请求")) {
                    callback.onFailed("10001", "非法请求");
                    return;
                }
                LogUtil.info("获取谁看过他列表 success:" + res);
                Type type = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
                }.getType();
                // Bodies that passed the check above are decoded as a List of PostingBean.
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * Holds the callback of the most recent getCityList call. The anonymous callback reads this
     * field when the response arrives, not the method parameter, so a response reaches whichever
     * callback was stored last.
     */
    private ApiCallback<String> cityCallback;

    /**
     * 获取城市列表
     */
    public void getCityList(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
        // Stored before the request starts, which replaces any earlier pending callback.
        cityCallback = callback;
        LogUtil.info("获取城市列表 " + buildQueryString(params) + "?" + ApiUrls.cityListUrl());
        BaseRequest.getAsync(ApiUrls.cityListUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (cityCallback != null) {
                    cityCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                String res = response.toString();
                LogUtil.info("获取城市列表 success:" + res);
                // The city list is delivered as the raw body String. Callers parse it themselves.
                if (cityCallback != null) {
                    cityCallback.onSuccess(res);
                }
            }
        });
    }

    /**
     * 删除访问记录
     */
    public void deleteAccessRecords(String customerId, String targetInfo, String ids, Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        // Each argument becomes one form field unchanged. ids carries however many record ids the
        // caller packed into one string, in whatever form the server expects.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("targetInfo", targetInfo);
        param.put("ids", ids);

        LogUtil.info("用户删除访问记录:" + ApiUrls.updateCustomerAccessUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.updateCustomerAccessUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("用户删除访问记录:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("用户删除访问记录:" + response.toString());
                Type type = new TypeToken<BaseUrlBean<String>>() {
                }.getType();
                // data is typed as String. Gson accepts a JSON string there but throws on an
                // object or array.
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取动态评论列表
     */
    public void getActionComments(String actionId, String pageIndex, String pageItemCount, Object tag,
                  final ApiCallback<BaseUrlBean<List<MomentCommentBean>>> callback) {
        // The string arguments are concatenated with "", so null becomes the text "null" rather
        // than dropping the key.
        Map<String, String> param = new HashMap<>();
        param.put("actionId", "" + actionId);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageItemCount", "" + pageItemCount);
        LogUtil.info("获取动态评论列表:" + ApiUrls.actionCommentsUrl() + "?" + buildQueryString(param));
        // Comments are fetched through postAsync even though this is a read.
        BaseRequest.postAsync(ApiUrls.actionCommentsUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取动态评论列表:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("获取动态评论列表:" + response.toString());
                try {
                    // Each element is decoded as a MomentCommentBean, the same type dynamicReply
                    // returns for a single new reply.
                    Type type = new TypeToken<BaseUrlBean<List<MomentCommentBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取动态评论的回复列表
     */
    public void getCommentReplyList(String actionId, String opCommentId, String pageIndex, String pageItemCount, Object tag,
                  final ApiCallback<BaseUrlBean<List<MomentReplyBean>>> callback) {
        // The page arguments are already strings here and are stored without conversion.
        Map<String, String> param = new HashMap<>();
        param.put("actionId", actionId);
        param.put("opCommentId", opCommentId);
        param.put("pageIndex", pageIndex);
        param.put("pageItemCount", pageItemCount);
        LogUtil.info("获取动态评论的回复列表:" + ApiUrls.commentReplyListUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.commentReplyListUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取动态评论的回复列表:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("获取动态评论的回复列表:" + response.toString());
                // Replies decode as MomentReplyBean, a different type from the ReplyBean that
                // getReplyList uses.
                Type type = new TypeToken<BaseUrlBean<List<MomentReplyBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 查看单条动态/直播的礼物或点赞列表
     */
    public void getGiftOrPraisePersonList(String actionId, String type, String pageIndex, String pageItemCount, String liveId, Object tag,
                  final ApiCallback<BaseUrlBean<SendPraiseListBean>> callback) {
        // As in updateActionLive, missing ids become "" so both keys are always present.
        // versionFlag is fixed at "1".
        Map<String, String> param = new HashMap<>();
        param.put("actionId", TextUtils.isEmpty(actionId) ? "" : actionId);
        param.put("liveId", TextUtils.isEmpty(liveId) ? "" : liveId);
        // type picks between the gift list and the praise list. Its values are set by the server.
        param.put("type", type);
        param.put("pageIndex", pageIndex);
        param.put("pageItemCount", pageItemCount);
        param.put("versionFlag", "1");

        LogUtil.info("查看单条单条动态的礼物或礼物列表:" + ApiUrls.giftOrPraisePersonListUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.giftOrPraisePersonListUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("查看单条单条动态的礼物或礼物列表:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("查看单条单条动态的礼物或礼物列表:" + response.toString());
                // data is one SendPraiseListBean wrapper rather than a bare list.
                Type type = new TypeToken<BaseUrlBean<SendPraiseListBean>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    public void quitPraise(Map params, Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        // The map parameter is raw, so a caller can pass non-String keys or values. They compile
        // here but make the (String) casts in buildQueryString throw ClassCastException.
        LogUtil.info("取消点赞:" + ApiUrls.quitPraiseUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.quitPraiseUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("取消点赞:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("取消点赞:" + response.toString());
                // data is typed as String, the same as in updateCommentIsRead and
                // deleteAccessRecords.
                Type type = new TypeToken<BaseUrlBean<String>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void makeLike(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<PraiseBean>> callback) {
        // The log runs before versionFlag is added, so the logged query lacks that key. The put
        // also leaves versionFlag in the caller's map, which must be mutable.
        LogUtil.info("点赞:" + ApiUrls.makeLikeUrl() + "?" + buildQueryString(params));
        params.put("versionFlag", "1");
        BaseRequest.postAsync(ApiUrls.makeLikeUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.info("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("点赞" + "--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("makeLike success:" + response.toString());
                try {
                    // data becomes a PraiseBean. The envelope code is not checked before
                    // onSuccess.
                    Type type = new TypeToken<BaseUrlBean<PraiseBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 查找评论消息记录
     */
    public void findMessageComments(String customerId, String pageIndex, String pageItemCount, Object tag,
                  final ApiCallback<BaseUrlBean<List<MessageMomentCommentBean>>> callback) {
        // Builds the three-key map from its arguments. Null strings stay null values in the map.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("pageIndex", pageIndex);
        param.put("pageItemCount", pageItemCount);
        LogUtil.info("取消点赞:" + ApiUrls.findMessageCommentUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.findMessageCommentUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("查找评论消息记录:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("查找评论消息记录:" + response.toString());
                // Each element becomes a MessageMomentCommentBean.
                Type type = new TypeToken<BaseUrlBean<List<MessageMomentCommentBean>>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 根据动态id查找动态详情
     */
    public void findActionByActionId(String customerId, String actionId, Object tag, final ApiCallback<BaseUrlBean<MomentBean>> callback) {
        // Concatenation turns a null id into the text "null", so the server sees a value, not a
        // missing key.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", "" + customerId);
        param.put("actionId", "" + actionId);
        LogUtil.info("根据动态id查找动态详情:" + ApiUrls.findActionByActionIdUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.findActionByActionIdUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("根据动态id查找动态详情:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("根据动态id查找动态详情:" + response.toString());
                try {
                    // A single MomentBean is expected under data. Compare findMomentById, which
                    // decodes a HomeFollowPostBean for a similar lookup.
                    Type type = new TypeToken<BaseUrlBean<MomentBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 评价消息为已读
     */
    public void updateCommentIsRead(String customerId, Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        // Only the customer id is sent. The server decides which comment messages to mark as read.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        LogUtil.info("评价消息为已读:" + ApiUrls.updateCommentIsReadUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.updateCommentIsReadUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("评价消息为已读:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("评价消息为已读:" + response.toString());
                try {
                    // data is decoded as String. A JSON object there throws, and the catch reports
                    // the generic failure.
                    Type type = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 改变动态敏感内容开关状态
     */
    public void setSensitiveContentFlag(String customerId, String sensitiveContentFlag, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // sensitiveContentFlag is passed as the caller's string. Its accepted values are defined
        // by the server.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("sensitiveContentFlag", sensitiveContentFlag);
        LogUtil.info("改变动态敏感内容开关状态:" + ApiUrls.setSensitiveContentFlagUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.setSensitiveContentFlagUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("改变动态敏感内容开关状态:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("改变动态敏感内容开关状态:" + response.toString());
                try {
                    // Only the envelope matters, so data is left as a generic Object.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 屏蔽动态
     */
    public void shieldAction(String customerId, String type, String opCustomerId, String actionId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // All four arguments go out as given. type tells the server what kind of shield to apply;
        // its values are defined by the server.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("type", type);
        param.put("opCustomerId", opCustomerId);
        param.put("actionId", actionId);
        LogUtil.info("屏蔽动态:" + ApiUrls.shieldActionUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.shieldActionUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("屏蔽动态:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("屏蔽动态:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取被屏蔽的用户列表
     */
    public void getShieldCustomerList(String customerId, int pageIndex, int pageItemCount, Object tag, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        // Page arguments are ints turned into strings by concatenation, e.g. pageItemCount 20
        // becomes "20".
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageItemCount", "" + pageItemCount);
        LogUtil.info("获取被屏蔽的用户列表:" + ApiUrls.shieldCustomerListUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.shieldCustomerListUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取被屏蔽的用户列表:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("获取被屏蔽的用户列表:" + response.toString());
                try {
                    // The shielded users decode as PostingBean elements, the same type the
                    // screening lists use.
                    Type type = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 获取落地页域名
     */
    public void getShareDomain(Object tag, String liveId, final ApiCallback<BaseUrlBean<ShareDomainNBean>> callback) {
        // The parameter order here is tag first, then liveId. The map holds liveId alone.
        Map<String, String> param = new HashMap<>();
        param.put("liveId", liveId);
        LogUtil.info("新加获取落地页域名接口:" + ApiUrls.shareDomainUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.shareDomainUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("新加获取落地页域名接口:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("新加获取落地页域名接口:" + response.toString());
                try {
                    // data becomes a ShareDomainNBean. Any domain value inside it comes from the
                    // server response.
                    Type type = new TypeToken<BaseUrlBean<ShareDomainNBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 视频申诉
     */
    public void videoAppeal(String customerId, String appealReason, String type, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // Appeal text and type go out unchanged in a three-key map.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("appealReason", appealReason);
        param.put("type", type);
        LogUtil.info("视频申诉:" + ApiUrls.videoAppealUrl() + "?" + buildQueryString(param));
        BaseRequest.postAsync(ApiUrls.videoAppealUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("视频申诉:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("视频申诉:" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 是否能否发布动态
     */
    public void checkCanCreateAction(String customerId, String type, Object tag, final ApiCallback<BaseUrlBean<CreateActionBean>> callback) {
        // customerId and type form the whole query. The answer arrives in CreateActionBean.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("type", type);
        LogUtil.info("是否能否发布动态:" + ApiUrls.ifCreateActionUrl() + "?" + buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.ifCreateActionUrl(), param, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("是否能否发布动态:" + e.getMessage());
                // The request id picks the error path: id 0 is reported as code "Socket Close"
                // with an empty message, and any other id as the generic "10001" failure.
                if (id == 0) {
                    callback.onFailed("Socket Close", "");
                } else {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("是否能否发布动态:" + response.toString());
                try {
                    // The same CreateActionBean type is returned by createActionBase, so the check
                    // and the publish share one result class.
                    Type type = new TypeToken<BaseUrlBean<CreateActionBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 发布小视频图片动态
     */
    public void createActionBase(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<CreateActionBean>> callback) {
        // Posts the caller's whole publish map after logging it.
        LogUtil.info("发布小视频图片动态:" + ApiUrls.createActionBaseUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.createActionBaseUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("发布小视频图片动态:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.info("发布小视频图片动态:" + response.toString());
                // data becomes a CreateActionBean. Decoding here runs outside any try block.
                Type type = new TypeToken<BaseUrlBean<CreateActionBean>>() {
                }.getType();
                BaseUrlBean bean = new Gson().fromJson(response.toString(), type);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    /**
     * 新版落地页展示小视频列表
     */
    public void getActionList(String customerId, int pageIndex, int pageItemCount, int lovedIndex, String latitude, String longitude,
                  int libIndex, int days2OutIndex, String readedThemeIds,
                  Object tag, final ApiCallback<BaseUrlBean<TalentBean>> callback) {
        // Every numeric argument is concatenated into a decimal string.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageItemCount", "" + pageItemCount);
        // The three index arguments are sent under keys with a "Client" suffix (lovedIndexClient,
        // libIndexClient, days2OutIndexClient), not under their parameter names.
        param.put("lovedIndexClient", "" + lovedIndex);
        param.put("libIndexClient", "" + libIndex);
        // Concatenation turns a null latitude or longitude into the text "null".
        param.put("latitude", "" + latitude);
        param.put("longitude", "" + longitude);
        param.put("days2OutIndexClient", "" + days2OutIndex);
        param.put("customerReadedThemeIds", readedThemeIds);
        // This log uses StringUtils2.buildQueryString rather than this class's static helper.
        LogUtil.info("新版落地页，展示小视频列表----" + ApiUrls.actionListUrl() + "?" + StringUtils2.buildQueryString(param));
        // StringCallback supplies the response. onResponse casts it to String and defers to the
        // local parseResponse helper.
        BaseRequest.getAsync(ApiUrls.actionListUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("新版落地页，展示小视频列表------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            // parseResponse is a plain method of the anonymous class, not an override, so it is
            // reachable only from onResponse.
            public void parseResponse(String response, int id) {
                try {
                    LogUtil.debug(response);
                    Type type = new TypeToken<BaseUrlBean<TalentBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A decode failure here reports an empty code instead of "10001", so callers
                    // that branch on the code see a different value for parse errors than for
                    // transport errors.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 才艺-同城列表
     */
    public void getActionByCityList(String province, String customerId, int pageIndex, int pageItemCount, int lovedIndex,
                  int libIndex, int days2OutIndex, String readedThemeIds,
                  String cityName, String mapDistance, Object tag, final ApiCallback<BaseUrlBean<TalentBean>> callback) {
        // customerId and readedThemeIds are passed unchanged. The ints go through string
        // concatenation.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("pageIndex", "" + pageIndex);
        param.put("pageItemCount", "" + pageItemCount);
        param.put("lovedIndexClient", "" + lovedIndex);
        param.put("libIndexClient", "" + libIndex);
        param.put("pageIndex", "" + pageIndex);
        param.put("days2OutIndexClient", "" + days2OutIndex);
        param.put("customerReadedThemeIds", readedThemeIds);
        // Empty city and province become "", so both keys are always sent.
        param.put("cityName", TextUtils.isEmpty(cityName) ? "" : cityName);
        // The user's position comes from AppConfigUtil's stored values, not from the arguments,
        // under the keys longitudeCustomer and latitudeCustomer.
        param.put("longitudeCustomer", "" + AppConfigUtil.getLongitudeText());
        param.put("latitudeCustomer", "" + AppConfigUtil.getLatitudeText());
        // mapDistance is sent as given. A null becomes "null" through concatenation.
        param.put("mapDistance", "" + mapDistance);
        param.put("provinceName", TextUtils.isEmpty(province) ? "" : province);
        LogUtil.info("才艺-同城列表----" + ApiUrls.actionByCityListUrl() + "?" + StringUtils2.buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.actionByCityListUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("才艺-同城列表error------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.debug(response);
                    Type type = new TypeToken<BaseUrlBean<TalentBean>>() {
                    }.getType();
                    // The reply decodes as TalentBean, the same type as getActionList's, so both
                    // lists can feed one adapter.
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取话题信息
     */
    public void getActivityTopics(int pageIndex, Object tag, final ApiCallback<BaseUrlBean<List<ActivityTopicBean>>> callback) {
        // Only pageIndex is sent.
        Map<String, String> param = new HashMap<>();
        param.put("pageIndex", "" + pageIndex);
        LogUtil.info("获取话题信息----" + ApiUrls.actionListUrl() + "?" + StringUtils2.buildQueryString(param));
        // The request goes to ApiUrls.actionListUrl(), and the reply is decoded as a List of
        // ActivityTopicBean.
        BaseRequest.getAsync(ApiUrls.actionListUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取话题信息failed------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("获取话题信息-------" + response);
                    Type type = new TypeToken<BaseUrlBean<List<ActivityTopicBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 图片鉴黄
     */
    public void checkPhotos(String customerId, String photoUrls, String isFrom, String md5Value, Object tag, final ApiCallback<BaseUrlBean<CheckPhotosBean>> callback) {
        // Every value is concatenated with "", so none of the four keys is ever dropped. A null
        // argument becomes "null".
        Map<String, String> param = new HashMap<>();
        param.put("customerId", "" + customerId);
        param.put("photoUrls", "" + photoUrls);
        param.put("isFrom", "" + isFrom);
        param.put("md5Value", "" + md5Value);
        // photoUrls carries however many URLs the caller joined into one string, in the caller's
        // chosen form.
        LogUtil.info("图片鉴黄----" + ApiUrls.checkPhotosUrl() + "?" + StringUtils2.buildQueryString(param));
        BaseRequest.getAsync(ApiUrls.checkPhotosUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("图片鉴黄------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("图片鉴黄-------" + response);
                    // data becomes a CheckPhotosBean holding the server's check result.
                    Type type = new TypeToken<BaseUrlBean<CheckPhotosBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 视频已读
     */
    public void recordRead(String liveId, String customerId, String actionId, String source, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // customerId is sent as given. The two ids are normalised to "" so both keys are always
        // present.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("actionId", TextUtils.isEmpty(actionId) ? "" : actionId);
        param.put("liveId", TextUtils.isEmpty(liveId) ? "" : liveId);
        // source is optional: null or empty leaves the key out, unlike the ids above.
        if (!TextUtils.isEmpty(source)) {
            param.put("source", source);
        }

        BaseRequest.postAsync(ApiUrls.recordReadUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("视频已读------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("视频已读-------" + response);
                    // The body is decoded with the CheckPhotosBean token while the callback is
                    // typed for Object, so callers reaching into data must cast to
                    // CheckPhotosBean.
                    Type type = new TypeToken<BaseUrlBean<CheckPhotosBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 视频中用户充值成功
     */
    public void setCashInCalling(String customerId, String orderId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // Posts the customer and order ids as given. Null values stay null in the map.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("orderId", orderId);

        BaseRequest.postAsync(ApiUrls.setCashInCallingUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("视频中用户充值成功------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("视频中用户充值成功-------" + response);
                    // Only the envelope matters, so data is decoded as a generic Object.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取官方来惜号列表
     */
    public void getOfficialAccountList(Object tag, final ApiCallback<BaseUrlBean<List<String>>> callback) {
        // An empty map rather than null is passed, because the request needs no parameters.
        HashMap<String, String> param = new HashMap<>();
        BaseRequest.getAsync(ApiUrls.officialAccountListUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取官方来惜号列表------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("获取官方来惜号列表-------" + response);
                    // data becomes a List of String, one entry per account as the server returns
                    // it.
                    Type type = new TypeToken<BaseUrlBean<List<String>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取手机通讯录中是来惜用户的手机号码
     */
    public void getCustomerByPhoneAddress(String phoneNum, Object tag, final ApiCallback<BaseUrlBean<List<ContactBean>>> callback) {
        // Capacity 1 matches the single key. phoneNum carries whatever number list the caller
        // packed into one string.
        Map<String, String> param = new HashMap<>(1);
        param.put("phoneNum", phoneNum);
        BaseRequest.getAsync(ApiUrls.customerByPhoneAddressUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取手机通讯录中是来惜用户的手机号码------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("获取手机通讯录中是来惜用户的手机号码-------" + response);
                    // Each element becomes a ContactBean.
                    Type type = new TypeToken<BaseUrlBean<List<ContactBean>>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取推荐的视频列表
     */
    public void findRecommend(Map<String, String> param, Object tag, final ApiCallback<BaseUrlBean<TalentRecommendBean>> callback) {

        // The caller's map is sent through getAsync as is, with no logging of the outgoing query.
        BaseRequest.getAsync(ApiUrls.findRecommendUrl(), param, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.info("获取推荐的视频列表------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("获取推荐的视频列表-------" + response);
                    // data becomes one TalentRecommendBean wrapper.
                    Type type = new TypeToken<BaseUrlBean<TalentRecommendBean>>() {
                    }.getType();
                    BaseUrlBean bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取紧急域名
     */
    public void getEmergencyDomain(String baseUrl, Object tag, final BaseResponseCallback<EmergencyDomainBean> callback) {

        // The URL is plain concatenation of baseUrl and urgentBannerPath(), so baseUrl must end
        // exactly where the path begins; no separator is added. A new empty map is passed because
        // the call takes no parameters.
        BaseRequest.getAsync(baseUrl + ApiUrls.urgentBannerPath(), new HashMap<>(), tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseResponse(((String) response), id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures pass the exception's own message with an empty code, not
                // netErrorTips.
                callback.onFailed("", e.getMessage());
            }

            public void parseResponse(String response, int id) {
                try {
                    LogUtil.info("获取紧急banner-------" + response);
                    Type type = new TypeToken<BaseUrlBean<EmergencyDomainBean>>() {
                    }.getType();
                    BaseUrlBean<EmergencyDomainBean> bean = new Gson().fromJson(response, type);
                    if (null != callback) {
                        // The callback receives bean.data, not the envelope. A null bean from an
                        // empty body throws here and is reported through the catch with
                        // netErrorTips.
                        callback.onSuccess(bean.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 将参数拼接为 key=value&key=value 形式的字符串，参数为 null 时返回空串。
     */
    public static String buildQueryString(Map<String, String> params) {
        // A null map gives "". An empty map gives "" too, because nothing is appended and the
        // trailing-& check finds none.
        if (params == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // Pair order follows the map's iteration order, which for a HashMap is unspecified, so the
        // string is only suitable for logging, not for signatures or comparison.
        for (Map.Entry entry : params.entrySet()) {
            // Keys and values are joined as they are, with no URL encoding, so a value containing
            // & or = makes the output ambiguous. A null value is appended as the text "null", and
            // a non-String entry fails the cast.
            buffer.append(((String) entry.getKey()) + "=" + ((String) entry.getValue()));
            buffer.append("&");
        }
        String p = buffer.toString();
        // Drops the single trailing separator: {a=1, b=2} builds "a=1&b=2&" and returns "a=1&b=2",
        // and a one-entry map {k=v} returns "k=v".
        return p.endsWith("&") ? p.substring(0, p.length() - 1) : p;
    }

}
