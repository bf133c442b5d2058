/*
 * Wraps a MomentApiRequests client so that callers get unwrapped payloads and simple string error
 * codes instead of raw server envelopes. Most public methods either take a ready-made request map
 * or build one from their parameters, then make one client call along with an opaque tag. They get
 * back a BaseUrlBean carrying code, message and data, and map it onto the caller's ApiCallback:
 * code 0 with usable data goes to onSuccess, and every other outcome goes to onFailed with either
 * the server code or a local code such as "10001" or "10002". The client field is the only shared
 * state, each call builds its own anonymous callback, and no method depends on another having been
 * called first.
 */
package com.fennoren.ziliao.http.banner;

import android.text.TextUtils;

import com.fennoren.ziliao.bean.ActionsBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckPhotosBean;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.CommentBean;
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
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.MomentApiRequests;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentRepository {
    /**
     * Created once with the repository and reused by every request method. No other field exists,
     * so concurrent calls share only this client.
     */
    private MomentApiRequests client = new MomentApiRequests();

    /**
     * Forwards the caller's map unchanged. Success needs code 0 and a non-null list. Any other
     * envelope reports the server code as text with the server message, so code 5 becomes
     * onFailed("5", message).
     */
    public void getHotTopicList(Map<String, String> map, Object tag, ApiCallback<List<HotTopicBean.ListBean>> callback) {
        client.getHotTopicList(map, tag, new ApiCallback<BaseUrlBean<List<HotTopicBean.ListBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<HotTopicBean.ListBean>> data) {
                if (data != null && data.code == 0 && null != data.data) {
                    callback.onSuccess(data.data);
                } else {
                    // int-to-String concatenation keeps the sign, so a server code of -2 reaches
                    // the caller as "-2".
                    callback.onFailed(data.code + "", data.message);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                // A transport-level failure from the client keeps its own code and error text, and
                // it is forwarded only when a callback was supplied.
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Unwraps two levels: the envelope's payload is an IntegralBean, and only its getList() result
     * reaches onSuccess, never the whole bean.
     */
    public void getIntegralList(Map<String, String> map, Object tag, ApiCallback<List<IntegralBean.IntegralSubListBean>> callback) {
        client.getIntegral(map, tag, new ApiCallback<BaseUrlBean<IntegralBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<IntegralBean> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data.getList());
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }
    /**
     * Sends the caller's map through submitCreditScore. Only the code is checked, so onSuccess may
     * get a null payload, and callers must accept an untyped Object.
     */
    public void requestObject(Map<String, String> map, Object tag, ApiCallback<Object> callback) {
        client.submitCreditScore(map, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Same pattern as requestObject, but typed: a code-0 envelope hands its CreditOutBean payload
     * to onSuccess without a null check.
     */
    public void getCreditOut(Map<String, String> map, Object tag, ApiCallback<CreditOutBean> callback) {
        client.getCreditOut(map, tag, new ApiCallback<BaseUrlBean<CreditOutBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CreditOutBean> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Sends the map through the client's postVideoOnlineNotice. Only code 0 is required, and the
     * untyped payload is passed on as-is.
     */
    public void requestVoid(Map<String, String> map, Object tag, ApiCallback<Object> callback) {
        client.postVideoOnlineNotice(map, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }
    /**
     * Reads a VideoOnlineNoticeBean with the caller's map. Non-zero codes keep the server code and
     * message when they reach onFailed.
     */
    public void getVideoOnlineNotice(Map<String, String> map, Object tag, ApiCallback<VideoOnlineNoticeBean> callback) {
        client.getVideoOnlineNotice(map, tag, new ApiCallback<BaseUrlBean<VideoOnlineNoticeBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<VideoOnlineNoticeBean> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Goes through the client's buyPassCard, not queryPassCard. getPassCardInfo is the variant
     * that queries, and both return the same PassCardBean type.
     */
    public void getPassCard(Map<String, String> map, Object tag, ApiCallback<PassCardBean> callback) {
        client.buyPassCard(map, tag, new ApiCallback<BaseUrlBean<PassCardBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PassCardBean> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Goes through queryPassCard with the same envelope handling as getPassCard, so the two differ
     * only in the client method they call.
     */
    public void getPassCardInfo(Map<String, String> map, Object tag, ApiCallback<PassCardBean> callback) {
        client.queryPassCard(map, tag, new ApiCallback<BaseUrlBean<PassCardBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PassCardBean> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * The map is built here and holds a single "isNotify" entry. A non-empty list goes to success.
     * Code 0 with a null or empty list gives "10002" with an empty message. Code -2 also gives
     * "10002", but with the server message. Any other code keeps the server code.
     */
    public void getNearByBanners(String isNotify,Object tag, ApiCallback<List<NearByBannerBean>> callback){
        Map<String, String> map = new HashMap<>();
        map.put("isNotify", isNotify);
        client.getNearByBanners(map,tag, new ApiCallback<BaseUrlBean<List<NearByBannerBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<NearByBannerBean>> data) {
                // Example: code 0 with data = [] fails the size check and reports ("10002", ""),
                // while code -2 with message "m" reports ("10002", "m").
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed("10002",data.message);
                    }
                } else{
                    if (callback != null) {
                        callback.onFailed(data.code+"",data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Builds the query map from many loose parameters and posts it through postNewComment. Every
     * failure, whether from the server or the transport, collapses to code "10001" so callers can
     * treat it uniformly.
     */
    public void getNewComments(boolean isFirst, String momentId,String curActionId,int pageIndex, int pageItemCount, String versionFlag,String aliyunVideoId, long ncursor,Object tag, ApiCallback<NewCommentBean> callback) {
        Map<String, String> map = new HashMap<>();
        // Null or empty ids are sent as empty strings, so actionId, liveId and aliyunVideoId are
        // always present as keys.
        map.put("actionId", TextUtils.isEmpty(curActionId)?"":curActionId);
        map.put("liveId", TextUtils.isEmpty(momentId)?"":momentId);
        map.put("pageIndex", pageIndex + "");
        map.put("pageItemCount", pageItemCount + "");
        // versionFlag goes through plain concatenation without an isEmpty check, so a null
        // argument becomes the text "null" rather than "".
        map.put("versionFlag", versionFlag + "");
        map.put("aliyunVideoId", TextUtils.isEmpty(aliyunVideoId)?"":aliyunVideoId);
        // isFirst is encoded as "1" or "0", so the key is present on every request.
        if(isFirst){
            map.put("isFirst", "1");
        }else {
            map.put("isFirst", "0");
        }
        // The cursor is sent only when it is meaningful: pageIndex 1 with ncursor 500 leaves it
        // out, pageIndex 2 with ncursor 500 sends "500", and ncursor -1 is never sent.
        if(ncursor != -1 && pageIndex != 1){
            map.put("ncursor", ncursor + "");
        }
        client.postNewComment(map,tag, new ApiCallback<BaseUrlBean<NewCommentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<NewCommentBean> data) {
                // A code-0 envelope whose payload is null counts as failure here and reports
                // "10001" with the server message.
                if (data != null && data.code == 0 && null != data.data) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001",data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    // The transport code is replaced by "10001", but the client's error text is
                    // kept.
                    callback.onFailed("10001",error);
                }
            }
        });
    }

    /**
     * Calls the client's getPersonalMomentList with the caller's map. The outcome mapping is
     * identical to getNearByBanners: non-empty success, empty or code -2 becoming "10002", and
     * other codes passing through.
     */
    public void getHomeFollowPosts(Map<String, String> map, Object tag, ApiCallback<List<HomeFollowPostBean>> callback){
        client.getPersonalMomentList(map,tag, new ApiCallback<BaseUrlBean<List<HomeFollowPostBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<HomeFollowPostBean>> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed("10002",data.message);
                    }
                } else{
                    if (callback != null) {
                        callback.onFailed(data.code+"",data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Queries findNearActions. Emptiness is judged on the list inside NewActionBean, but the whole
     * bean is delivered on success.
     */
    public void getNewActions(Map<String, String> map, Object tag,ApiCallback<NewActionBean> callback) {
        client.findNearActions(map, tag,new ApiCallback<BaseUrlBean<NewActionBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<NewActionBean> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.getList().size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    } else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -2){
                    // Code -2 is mapped to "30002" with no message, unlike the "10002" that the
                    // list methods above use for -2.
                    callback.onFailed("30002","");
                }else {
                    if (callback != null) {
                        // Any other non-zero code becomes "10004" and keeps the server message.
                        callback.onFailed("10004",data.message);
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Calls findAttentionActions. Unlike getHomeFollowPosts, an empty list reports "10002" with
     * the server message rather than "", and unknown codes give "10001" with an empty message.
     */
    public void getFollowPostsPage(Map<String, String> map, Object tag, ApiCallback<List<HomeFollowPostBean>> callback){
        client.findAttentionActions(map,tag, new ApiCallback<BaseUrlBean<List<HomeFollowPostBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<HomeFollowPostBean>> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002",data.message);
                        }
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed("10002",data.message);
                    }
                } else{
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Uses the same mapping as getNewActions, except that unknown codes give "10001" with no
     * message instead of "10004".
     */
    public void getMyAllActions(Map<String, String> map, Object tag,ApiCallback<NewActionBean> callback) {
        // Calls the client's getMyAllActions with the caller's map unchanged. Emptiness is judged
        // on NewActionBean.getList().
        client.getMyAllActions(map, tag,new ApiCallback<BaseUrlBean<NewActionBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<NewActionBean> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.getList().size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    } else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -2){
                    callback.onFailed("30002","");
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }


    /**
     * The keyword and paging values go straight to searchTopics. Only the code is checked, so a
     * code-0 envelope may deliver a null list.
     */
    public void getHotTopicPage(String keyword,int page,int pageSize, Object tag,ApiCallback<List<HotTopicBean.ListBean>> callback) {
        client.searchTopics(keyword,page,pageSize, tag, new ApiCallback<BaseUrlBean<List<HotTopicBean.ListBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<HotTopicBean.ListBean>> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(data.code + "", data.message);
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Needs no request parameters beyond the tag. A code-0 envelope delivers its topic list as-is,
     * and other codes report String.valueOf(code), which equals code + "".
     */
    public void getHotTopics(Object tag,ApiCallback<List<HotTopicBean>> callback) {
        client.getTopicListByPhoneType(tag,new ApiCallback<BaseUrlBean<List<HotTopicBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<HotTopicBean>> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(String.valueOf(data.code), data.message);
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Forwards eight location and paging arguments in order to client.getHomeFollowPosts. The
     * result is a non-empty list, "10002" for code 0 with no items, or "10001" for every other
     * code.
     */
    public void getFollowPosts(int currentPage, int pageSize, int followFlag,String cityName, String longitude, String latitude, String provinceName, String countryName,Object tag,ApiCallback<List<HomeFollowPostBean>> callback) {
        client.getHomeFollowPosts(currentPage, pageSize, followFlag,cityName,longitude, latitude, provinceName,countryName,tag, new ApiCallback<BaseUrlBean<List<HomeFollowPostBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<HomeFollowPostBean>> data) {
                if (data != null && data.code == 0 && null!= data.data && data.data.size() > 0){
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                }else if (data != null && data.code == 0 && (null== data.data || data.data.size() == 0)){
                    callback.onFailed("10002","");
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Only the first vararg is used as the video id, and a missing or empty value becomes "". For
     * example, sendRequest(1, "m", tag, cb) sends "", and passing "v1", "v2" sends "v1".
     */
    public void sendRequest(int statusType, String momentId,Object tag,ApiCallback<Object> callback,String... aliyunVideoIds) {
        String videoId = "";
        if(aliyunVideoIds.length > 0){
            videoId = TextUtils.isEmpty(aliyunVideoIds[0])?"":aliyunVideoIds[0];
        }
        client.updateActionLive(statusType,momentId, videoId,tag,new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                // The payload is not checked. Any non-zero code becomes "10001" with an empty
                // message, so the server's message is dropped.
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * An overload of deleteItem: this form takes two ids and calls deleteComment, while the
     * five-argument form further down calls deleteAccessRecords. Which one runs depends on the
     * argument count.
     */
    public void deleteItem(String customerId,String momentId,Object tag,ApiCallback<DeleteBean> callback) {
        client.deleteComment(customerId,momentId,tag,new ApiCallback<BaseUrlBean<DeleteBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<DeleteBean> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(data.code + "", data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Fetches one page of replies under a root comment. The payload is the same nested ReplyBean
     * type that getFollowingMomentRaw attaches to each root comment.
     */
    public void getReplyBean(String programId, String toCommentId, long cursor, int page,Object tag,ApiCallback<TestCommentBean.DataBean.RootCommentsBean.ReplyBean> callback) {
        client.getReplyList(programId, toCommentId,cursor, page,tag,new ApiCallback<BaseUrlBean<TestCommentBean.DataBean.RootCommentsBean.ReplyBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<TestCommentBean.DataBean.RootCommentsBean.ReplyBean> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Takes the response as a raw string and parses it twice: Gson for the typed bean, and
     * org.json for the "subCommentsMap" object. The replies are keyed by dynamic ids, so they
     * cannot sit in a fixed bean field.
     */
    public void getFollowingMomentRaw(Map<String, String> map, Object tag, ApiCallback<TestCommentBean> callback){
        client.postNewCommentRaw(map, tag, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    // The JSONObject constructor throws JSONException on malformed text, before
                    // Gson is used.
                    JSONObject jsonObject = new JSONObject(data);
                    TestCommentBean testCommentBean = gson.fromJson(data,TestCommentBean.class);
                    // Only a code-0 response with a non-null data object gets replies attached.
                    // Anything else reports "10001" with an empty message.
                    if (testCommentBean.getCode() == 0 && testCommentBean.getData() !=null ) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        JSONObject jsonSubCommentsMap = jsonData.optJSONObject("subCommentsMap");
                        // Without a subCommentsMap, the root comments are delivered as Gson
                        // produced them, with no reply beans set.
                        if(jsonSubCommentsMap == null){
                            callback.onSuccess(testCommentBean);
                            return;
                        }
                        // replies are keyed by the root comment's id
                        List<TestCommentBean.DataBean.RootCommentsBean> rootCommentsBeans = testCommentBean.getData().getRootComments();
                        for(TestCommentBean.DataBean.RootCommentsBean rootCommentsBean : rootCommentsBeans){
                            // The key is built by string concatenation, so a root comment whose id
                            // is 42 looks up the entry "42". A root comment with no entry is left
                            // unchanged.
                            JSONObject replyObj = jsonSubCommentsMap.optJSONObject(rootCommentsBean.getCommentId() + "");
                            if(replyObj != null){
                                Gson g = new Gson();
                                // Each matched entry is serialised back to text and deserialised
                                // on its own into a ReplyBean, which is then stored on the
                                // matching root comment in place.
                                TestCommentBean.DataBean.RootCommentsBean.ReplyBean replyBean = g.fromJson(replyObj.toString(), TestCommentBean.DataBean.RootCommentsBean.ReplyBean.class);
                                rootCommentsBean.setReplyBean(replyBean);
                            }
                        }
                        callback.onSuccess(testCommentBean);
                    } else {
                        callback.onFailed("10001","");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Calls findAttentionActionList. The list must be non-empty to succeed. Code 0 with no items
     * gives "10002", code -2 gives "30002", and every other code gives "10001", all with empty
     * messages.
     */
    public void getMomentList(Map<String, String> map, Object tag,ApiCallback<List<MomentBean>> callback) {
        client.findAttentionActionList(map, tag,new ApiCallback<BaseUrlBean<List<MomentBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<MomentBean>> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    } else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -2){
                    callback.onFailed("30002","");
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Success delivers the whole ActionsBean, but it is decided by the action list inside it.
     */
    public void getActions(Map<String, String> map, Object tag, ApiCallback<ActionsBean> callback){
        client.findActionsByCustomerId(map,tag, new ApiCallback<BaseUrlBean<ActionsBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<ActionsBean> data) {
                // The list is pulled out before the code check so that the empty-case test below
                // can rely on it. It is null whenever the envelope or its payload is missing.
                List<HomeFollowPostBean> list = (data != null && data.data != null) ? data.data.getActionList() : null;
                if (data != null && data.code == 0) {
                    if(null != data.data && null != list && list.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -2){
                    callback.onFailed("30002","");
                } else{
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Calls findActionByCustomerId. Unknown codes give "10001" with an empty message.
     */
    public void getMomentsByCustomer(Map<String, String> map, Object tag, ApiCallback<List<MomentBean>> callback){
        client.findActionByCustomerId(map,tag, new ApiCallback<BaseUrlBean<List<MomentBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<MomentBean>> data) {
                if (data != null && data.code == 0) {
                    // The list must be present and non-empty in this branch. A missing or empty list gives "10002".
                    if(null != data.data && data.data.size() > 0 ) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                } else if (data != null && data.code == -3){
                    if (callback != null) {
                        callback.onFailed("10008","您已屏蔽该用户");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Calls deleteActionByCustomerId. Code 0 passes the payload as-is, and every failure,
     * including transport errors, becomes "10001" with an empty message.
     */
    public void deleteMomentsByCustomer(Map<String, String> map,Object tag, ApiCallback<List<MomentBean>> callback){
        client.deleteActionByCustomerId(map,tag, new ApiCallback<BaseUrlBean<List<MomentBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<MomentBean>> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed("10001","");
                }
            }
        });
    }

    /**
     * Posts through dynamicReply. All three failure branches make the same call, so code -2, code
     * -11 and any other code each reach onFailed as their own server code, for example "-11", with
     * the server message.
     */
    public void getMomentComment(Map<String, String> map,Object tag, ApiCallback<MomentCommentBean> callback){
        client.dynamicReply(map,tag, new ApiCallback<BaseUrlBean<MomentCommentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<MomentCommentBean> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed(data.code + "",data.message);
                    }
                } else if (data != null && data.code == -11){
                    if (callback != null) {
                        callback.onFailed(data.code + "",data.message);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(data.code + "",data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Posts through dynamicEvaluate. It differs from getMomentComment only in mapping code -11 to
     * "30000". Code -2 and other codes keep the server code.
     */
    public void getComment(Map<String, String> map, Object tag, ApiCallback<CommentBean> callback){
        client.dynamicEvaluate(map,tag, new ApiCallback<BaseUrlBean<CommentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CommentBean> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed(data.code + "",data.message);
                    }
                } else if (data != null && data.code == -11){
                    if (callback != null) {
                        callback.onFailed("30000",data.message);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(data.code + "",data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed(code, error);
                }
            }
        });
    }

    /**
     * Code -2 becomes "10005", codes -6 and -14 both become "10009", and any other code becomes
     * "10001". All three keep the server message.
     */
    public void sendGift(Map<String, String> map,Object tag, ApiCallback<CommentBean> callback){
        client.sendDynamicGift(map,tag, new ApiCallback<BaseUrlBean<CommentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CommentBean> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed("10005",data.message);
                    }
                } else if (data != null && (data.code == -6 || data.code == -14)){
                    if (callback != null) {
                        callback.onFailed("10009",data.message);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001",data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                // Transport failures drop the client's code and text in favour of "10001" and the
                // shared AppConfigUtil.netErrorTips message.
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Calls getPriPhotoList. Code 0 with a non-empty list succeeds, and code 0 with a null or
     * empty list reports "10002".
     */
    public void getPrivatePhotos(Map<String, String> map,Object tag, ApiCallback<List<PrivatePhotoBean>> callback) {
        client.getPriPhotoList(map,tag, new ApiCallback<BaseUrlBean<List<PrivatePhotoBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PrivatePhotoBean>> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0) {
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                // Transport failures always report "10001" with an empty message, and the client's
                // details are discarded.
                if (callback != null) {
                    callback.onFailed("10001","");
                }
            }
        });
    }

    /**
     * Calls viewPrivatePhotos. Code 0 delivers the list even if it is null or empty. Codes -2 and
     * -14 both map to "10009", but only -14 keeps the server message. Everything else is "10001".
     */
    public void getPrivatePhotoList(Map<String, String> map,Object tag, ApiCallback<List<PrivatePhotoBean>> callback){
        client.viewPrivatePhotos(map,tag,new ApiCallback<BaseUrlBean<List<PrivatePhotoBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PrivatePhotoBean>> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else if (data != null && data.code == -2){
                    if (callback != null) {
                        callback.onFailed("10009","");
                    }
                } else if (data != null && data.code == -14){
                    if (callback != null) {
                        callback.onFailed("10009",data.message);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10001","");
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed("10001","");
                }
            }
        });
    }

    /**
     * Calls getScreeningData. Code 0 with a non-empty list succeeds, and code 0 with a null or
     * empty list reports "10002".
     */
    public void getFilterTypes(Map<String, String> map,Object tag, ApiCallback<List<FilterTypeBean>> callback) {
        client.getScreeningData(map,tag, new ApiCallback<BaseUrlBean<List<FilterTypeBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<FilterTypeBean>> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0){
                        if (callback != null) {
                            callback.onSuccess(data.data);
                        }
                    }else{
                        if (callback != null) {
                            callback.onFailed("10002","");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed("10001","");
                }
            }
        });
    }

    /**
     * Calls pushScreeningData. This method has no callback null checks, so a callback is required.
     * A non-empty list succeeds, an empty one gives "10002", and anything else gives "10001".
     */
    public void getPostings(Map<String, String> map, Object tag, ApiCallback<List<PostingBean>> callback){
        client.pushScreeningData(map, tag, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                if (data != null && data.code == 0) {
                    if(null != data.data && data.data.size() > 0) {
                        callback.onSuccess(data.data);
                    }else{
                        callback.onFailed("10002","");
                    }
                } else {
                    callback.onFailed("10001","");
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", "");
            }
        });
    }

    /**
     * Calls pushScreeningDataToTable. Code 0 delivers the list even when it is empty, and any
     * non-zero code is reported as "10002", not "10001".
     */
    public void getPostingList(Map<String, String> map, Object tag, final ApiCallback<List<PostingBean>> callback){
        client.pushScreeningDataToTable(map, tag, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                if (data != null && data.code == 0) {
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10002","");
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed("10001","");
                }
            }
        });
    }

    /**
     * Code -3 maps to "10008", -4 to "10005" and -24 to "30017", each with the server message.
     * Other envelopes give "10001" with the server message, and a null envelope gives "10001" with
     * netErrorTips.
     */
    public void getToken(Map<String, String> map,Object tag, ApiCallback<TokenBean> callback) {
        client.getToken(map,tag, new ApiCallback<BaseUrlBean<TokenBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<TokenBean> data) {
                // Example: code 0 with a null payload fails this test and does not match -3, -4 or
                // -24, so it falls to the non-null branch and reports "10001" with the server
                // message.
                if (data != null && data.code == 0 && data.data != null) {
                    if(callback != null) {
                        callback.onSuccess(data.data);
                    }
                }else if(data != null && data.code == -3){
                    callback.onFailed("10008",data.message);
                }else if (data != null && data.code == -4){
                    callback.onFailed("10005",data.message);
                }else if (data != null && data.code == -24){
                    callback.onFailed("30017",data.message);
                }else if(data != null){
                    callback.onFailed("10001",data.message);
                }else{
                    callback.onFailed("10001",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Does no translation of its own: the caller's BaseResponseCallback goes straight to
     * getOpInfoActions. Concatenation turns a null customerId or channelId into the text "null".
     */
    public void startVideoChat(String customerId, String channelId,final String videoUrl,Object tag, BaseResponseCallback<VideoChatBean> callback) {
        client.getOpInfoActions(customerId+"", channelId+"",videoUrl,tag, callback);
    }

    /**
     * Sends the map through saveCallRecord. Code 0 delivers the payload without a null check.
     * Every other outcome, server or transport, reports "10001" with an empty message.
     */
    public void getPosting(Map<String, String> map,Object tag, ApiCallback<PostingBean> callback) {
        client.saveCallRecord(map,tag, new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
                if (data != null && data.code == 0){
                    callback.onSuccess(data.data);
                }else{
                    callback.onFailed("10001","");
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001","");
            }
        });
    }


    /**
     * Sends the map through serviceOvertime. Both handlers are empty, so neither result nor error
     * is passed on.
     */
    public void reportCallScene(Map<String,String> map,Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback){
        client.serviceOvertime(map,tag,new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
            }

            @Override
            public void onFailed(String code, String error) {
            }
        });
    }
    /**
     * As with reportCallScene, the callback parameter is never called.
     */
    public void getPostingInfo(Map<String,String> map,Object tag, ApiCallback<BaseUrlBean<PostingBean>> callback){
        // Sends the map through callerClosedConn and ignores both the result and the error.
        client.callerClosedConn(map,tag,new ApiCallback<BaseUrlBean<PostingBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PostingBean> data) {
            }

            @Override
            public void onFailed(String code, String error) {
            }
        });
    }

    /**
     * Passes the whole envelope to onSuccess without checking code or payload, so the caller must
     * inspect data.code itself. Transport failures are forwarded unchanged.
     */
    public void getPostingsWrapped(Map<String, String> map,Object tag, ApiCallback<BaseUrlBean<List<PostingBean>>> callback){
        client.getCustomerAccessList(map,tag, new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                callback.onSuccess(data);
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Sends an empty map to getCityList and parses the raw response only to validate it. On
     * success the original JSON string, not the parsed bean, reaches the caller.
     */
    public void getStringResult(Object tag, ApiCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        client.getCityList(map,tag, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A raw BaseUrlBean reference is enough here because only code and the nullness of
                // data are read.
                BaseUrlBean cityUrlBean = parseCityResult(data);
                if (cityUrlBean != null && cityUrlBean.code == 0 && cityUrlBean.data != null) {
                    callback.onSuccess(data);
                } else{
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * The TypeToken keeps the generic argument, so Gson builds the payload as a CityResultBean
     * rather than a generic map. Any parsing exception returns null, and getStringResult then
     * reports failure.
     */
    private BaseUrlBean<CityResultBean> parseCityResult(String data){
        try{
            Type type = new TypeToken<BaseUrlBean<CityResultBean>>() {
            }.getType();
            BaseUrlBean<CityResultBean> baseUrlBean = new Gson().fromJson(data, type);
            return baseUrlBean;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The five-argument overload of deleteItem. It calls deleteAccessRecords and hands the whole
     * envelope to onSuccess. Non-zero codes report "10002" with the server message.
     */
    public void deleteItem(String click_from,String channel_id,String customerId,Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        client.deleteAccessRecords(click_from,channel_id,customerId,tag, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data);
                } else{
                    callback.onFailed("10002", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Calls getActionComments with string cursor and page size. The result is a non-empty list,
     * "10002" for code 0 with no items, or "10001" with netErrorTips for other codes.
     */
    public void getMomentComments(final String momentId,String cursor, String pageSize,Object tag, final ApiCallback<List<MomentCommentBean>> callback){
        client.getActionComments(momentId,cursor,pageSize,tag, new ApiCallback<BaseUrlBean<List<MomentCommentBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<MomentCommentBean>> data) {
                if (data.code == 0 && data.data != null && data.data.size() > 0){
                    callback.onSuccess(data.data);
                }else if (data.code == 0 && (data.data == null || data.data.size() == 0)){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onFailed(String code, String error) {
                // Keeps the transport code from the client but replaces its error text with
                // netErrorTips.
                callback.onFailed(code, AppConfigUtil.netErrorTips);
            }
        });
    }
    /**
     * Same three-way mapping as getMomentComments, but transport failures replace both the code
     * and the text, giving "10001" and netErrorTips.
     */
    public void getMomentReplies(final String momentId, String commentId, String pageNo, String pageSize, Object tag, final ApiCallback<List<MomentReplyBean>> callback){
        client.getCommentReplyList(momentId,commentId, pageNo,pageSize,this, new ApiCallback<BaseUrlBean<List<MomentReplyBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<MomentReplyBean>> data) {
                if (data != null && data.code == 0 && data.data != null && data.data.size() > 0){
                    callback.onSuccess(data.data);
                }else if (data != null && data.code == 0 && (data.data == null || data.data.size() == 0)){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }
    /**
     * Passes versionFlag as given, unlike sendPraise, which fixes it to "1". Code 0 delivers the
     * payload even when it is null, and every failure reports "10001" with netErrorTips.
     */
    public  void getPraiseList(String momentId, String commentId, String cursor,  String pageSize,String versionFlag,
                               Object tag, ApiCallback<SendPraiseListBean> callback){
        client.getGiftOrPraisePersonList(momentId,commentId,cursor,pageSize,versionFlag, tag, new ApiCallback<BaseUrlBean<SendPraiseListBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<SendPraiseListBean> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {

                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }
    /**
     * Builds the same query as sendPraiseBean. For praiseType 2, the id is sent as the commentId.
     * versionFlag is always "1".
     */
    public void sendPraise(int type, long momentId,String userId,String curActionId,Object tag,ApiCallback<String> callback,String... aliyunVideoIds){
        Map<String, String> map = new HashMap<>();
        map.put("customerId", userId);
        map.put("actionId", TextUtils.isEmpty(curActionId)?"":curActionId);
        map.put("versionFlag", "1");
        map.put("praiseType", type + "");
        // Example: type 2 with momentId 77 adds commentId "77". For any other type, momentId is
        // not put in the map at all.
        if(type == 2){
            map.put("commentId", momentId+"");
        }
        String videoId = "";
        if(aliyunVideoIds.length > 0){
            videoId = TextUtils.isEmpty(aliyunVideoIds[0])?"":aliyunVideoIds[0];
        }
        // liveId is always sent, and is an empty string when no video id was given.
        map.put("liveId", videoId);
        // Sent through quitPraise. Code 0 delivers the String payload, and every failure becomes
        // "10001" with netErrorTips.
        client.quitPraise(map,tag, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Uses the same query layout as sendPraise. Any non-zero server code is reported as "10009"
     * with the server message.
     */
    public void sendPraiseBean(int type,long momentId,String userId,String curActionId,Object tag,ApiCallback<PraiseBean> callback,String... aliyunVideoIds) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", userId);
        map.put("actionId", TextUtils.isEmpty(curActionId)?"":curActionId);
        map.put("versionFlag", "1");
        map.put("praiseType", type+ "");
        if(type == 2){
            map.put("commentId", momentId+"");
        }
        String videoId = "";
        if(aliyunVideoIds.length > 0){
            videoId = TextUtils.isEmpty(aliyunVideoIds[0])?"":aliyunVideoIds[0];
        }
        map.put("liveId", videoId);
        // Sent through makeLike. Transport failures report "10001" with an empty message, while
        // server-side failures keep the server message.
        client.makeLike(map, tag,new ApiCallback<BaseUrlBean<PraiseBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PraiseBean> data) {
                if (data != null && data.code == 0){
                    if (callback != null) {
                        callback.onSuccess(data.data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("10009", data.message);
                    }
                }
            }
            @Override
            public void onFailed(String code, String error) {
                if (callback != null) {
                    callback.onFailed("10001",  "");
                }
            }
        });
    }

    /**
     * Calls findMessageComments. The result is a non-empty list, "10002" for code 0 with a null or
     * empty list, or "10001" with netErrorTips for any other outcome.
     */
    public void getMessageComments(final String myCustomerId, final String userId, final String version, Object tag, final ApiCallback<List<MessageMomentCommentBean>> callback){
        client.findMessageComments(myCustomerId,userId,version,tag, new ApiCallback<BaseUrlBean<List<MessageMomentCommentBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<MessageMomentCommentBean>> data) {
                if (data != null && data.code == 0 && data.data != null && data.data.size() > 0){
                    callback.onSuccess(data.data);
                }else if (data != null && data.code == 0 && (data.data == null || data.data.size() == 0)){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Fetches one moment by id. Code 0 needs a non-null payload. Code -2 becomes "10004" only when
     * the server sent a message.
     */
    public void getMomentDetail(final String momentId, String customerId, Object tag, final ApiCallback<MomentBean> callback){
        client.findActionByActionId(momentId,customerId, tag, new ApiCallback<BaseUrlBean<MomentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<MomentBean> data) {
                if (data != null && data.code == 0 && data.data != null){
                    callback.onSuccess(data.data);
                }else if (data != null && data.code == -2 && !TextUtils.isEmpty(data.message)){
                    callback.onFailed("10004", data.message);
                }else{
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Calls updateCommentIsRead and delivers the whole envelope on code 0. Transport failures keep
     * the client's error text under code "10001".
     */
    public void getStringById(String customerId,Object tag,ApiCallback<BaseUrlBean<String>> callback){
        client.updateCommentIsRead(customerId,tag,new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed("10001", "");
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001",error);
            }
        });
    }

    /**
     * The callback is typed Object, and onSuccess receives the whole envelope, not data.data.
     * Non-zero codes report an empty code string with the server message.
     */
    public void submitStatus(String customerId,String isFaceBlurred,Object tag, final ApiCallback<Object> callback) {
        client.setSensitiveContentFlag(customerId,isFaceBlurred,tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed("",data.message);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", error);
            }
        });
    }

    /**
     * Calls shieldAction with the same pattern as submitStatus: the envelope goes to onSuccess on
     * code 0, and other codes give an empty code string with the server message.
     */
    public void submitForm(String customerId, String addressee,String flag,String operateFlag, Object tag, ApiCallback<BaseUrlBean<Object>> callback){
        client.shieldAction(customerId,addressee,flag,operateFlag, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed("",data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001",error);
            }
        });
    }

    /**
     * Calls getShieldCustomerList. The result is a non-empty list, "10002" for code 0 with no
     * items, or "10001" with the server message, while transport failures use netErrorTips.
     */
    public void getPostingsPage(String customerId,int pageNo,int pageSize,Object tag,ApiCallback<List<PostingBean>> callback){
        client.getShieldCustomerList(customerId,pageNo,pageSize,tag,new ApiCallback<BaseUrlBean<List<PostingBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<PostingBean>> data) {
                if (data != null && data.code == 0 && data.data != null && data.data.size() > 0){
                    callback.onSuccess(data.data);
                }else if (data != null && data.code == 0 && (data.data == null || data.data.size() == 0)){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Only the first vararg becomes the share key, and a missing or empty value becomes "". The
     * client takes the tag before the key, the reverse of the usual order.
     */
    public void getShareDomain(Object tag,ApiCallback<ShareDomainNBean> callback,String... payload){
        String shareKey = "";
        if(payload.length > 0){
            shareKey = TextUtils.isEmpty(payload[0])?"":payload[0];
        }
        client.getShareDomain(tag,shareKey, new ApiCallback<BaseUrlBean<ShareDomainNBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<ShareDomainNBean> data) {
                // Success needs both code 0 and a payload. All other outcomes report "10001" with
                // netErrorTips, and the server message is dropped.
                if (data.code == 0 && data.data != null) {
                    callback.onSuccess(data.data);
                } else {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Calls videoAppeal and delivers the whole envelope on code 0. Every failure, server or
     * transport, reports "10001" with netErrorTips.
     */
    public void reportItem(String customerId, String videoUrl,String reason,Object tag,ApiCallback<BaseUrlBean<Object>> callback){
        client.videoAppeal(customerId, videoUrl,reason,tag,new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                if (data.code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Calls checkCanCreateAction. Code -5 maps to "10004", and concatenation turns a null message
     * into the text "null". Other non-null envelopes give "10001" with the server message, and a
     * null envelope gives netErrorTips.
     */
    public void createAction(String customerId, String accessToken, Object tag, ApiCallback<BaseUrlBean<CreateActionBean>> callback){
        client.checkCanCreateAction(customerId,accessToken,tag,new ApiCallback<BaseUrlBean<CreateActionBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CreateActionBean> data) {
                if(null != data && data.code == 0) {
                    callback.onSuccess(data);
                }else if(null != data && data.code == -5 ) {
                    callback.onFailed("10004", data.message + "");
                }else if(null != data){
                    callback.onFailed("10001", data.message);
                }else {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });

    }

    /**
     * Calls createActionBase with the caller's map. On code 0 the whole envelope is delivered.
     * Other codes report "10001" with the server message, and transport failures use netErrorTips.
     */
    public void getCreateAction(Map<String,String> map, Object tag, ApiCallback<BaseUrlBean<CreateActionBean>> callback){
        client.createActionBase(map,tag,new ApiCallback<BaseUrlBean<CreateActionBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CreateActionBean> data) {
                if(null != data && data.code == 0) {
                    callback.onSuccess(data);
                }else {
                    callback.onFailed("10001", data.message);
                }
            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Forwards ten filter and paging values in order to getActionList. Success needs a non-empty
     * list inside TalentBean, and code 0 with no items gives "10002".
     */
    public void getTalents(String cityName,int pageNo,int pageSize,int gender, String myGeo,String sortKey,int fromAge,int toAge,
                           String sortVale,Object tag,ApiCallback<TalentBean> callback){
        client.getActionList(cityName, pageNo,pageSize, gender,myGeo,sortKey,fromAge,toAge,sortVale,tag,new ApiCallback<BaseUrlBean<TalentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<TalentBean> data) {
                if(data != null && data.code == 0 &&  data.data != null && data.data.list != null && data.data.list.size() > 0){
                    callback.onSuccess(data.data);
                }else if(data != null && data.code == 0 && (data.data == null || data.data.list == null ||data.data.list.size() == 0)){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001",data.message);
                }

            }
            @Override
            public void onFailed(String code, String error) {
                // Transport failures are forwarded with the client's own code and text.
                callback.onFailed(code,error);
            }
        });
    }

    /**
     * Calls findRecommend. Code 0 with a non-empty list succeeds, code 0 without one gives
     * "10002", and any non-zero code gives "10004" with the server message.
     */
    public void getTalentRecommendations(Map<String, String> map, Object tag,ApiCallback<TalentRecommendBean> callback){
        client.findRecommend(map, tag,new ApiCallback<BaseUrlBean<TalentRecommendBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<TalentRecommendBean> data) {
                if(data.code == 0) {
                    if(null != data.data && null != data.data.list && data.data.list.size()>0) {
                        callback.onSuccess(data.data);
                    } else{
                        callback.onFailed("10002","");
                    }
                } else {
                    callback.onFailed("10004", data.message);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code, error);
            }
        });
    }

    /**
     * Forwards filter and paging values to getActionByCityList. Success needs a non-empty list
     * inside TalentBean, code 0 with no items gives "10002", and other non-null envelopes give
     * "10004".
     */
    public void getTalentList(String videoId,String mobility,int from,int size,int gender,int lowAge,int highAge,String myGeo,String predictor,String dateType,
                              Object tag, ApiCallback<TalentBean> callback){
        client.getActionByCityList(videoId,mobility,from,size,gender,lowAge,highAge,myGeo,predictor,dateType, tag,new ApiCallback<BaseUrlBean<TalentBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<TalentBean> data) {
                if(data != null && data.code == 0 &&  data.data != null && data.data.list != null && data.data.list.size() > 0){
                    callback.onSuccess(data.data);
                }else if(data != null && data.code == 0 && (data.data == null || data.data.list == null ||data.data.list.size() == 0)){
                    callback.onFailed("10002","");
                }else if (null != data){
                    callback.onFailed("10004",data.message);
                }

            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code,error);
            }
        });
    }

    /**
     * Calls findMomentById with ids and coordinates. Code 0 with a payload succeeds, code 0
     * without one gives "10002", and other codes give "10001" with the server message.
     */
    public void getFollowPost(String videoId, String customerId, String addresseId,String latitude, String longitude, Object tag, final ApiCallback<HomeFollowPostBean> callback){
        client.findMomentById(videoId,customerId,addresseId,latitude,longitude,tag, new ApiCallback<BaseUrlBean<HomeFollowPostBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<HomeFollowPostBean> data) {
                if (data != null && data.code == 0 && data.data != null){
                    callback.onSuccess(data.data);
                }else if(null != data && data.code == 0){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001", data.message);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code, error);
            }
        });
    }


    /**
     * Success needs code 0 and at least one entry. Otherwise the server code and message are
     * reported as text, so a null message arrives as "null".
     */
    public void getOfficialNumbers(Object tag, final ApiCallback<List<String>> callback){
        client.getOfficialAccountList(tag, new ApiCallback<BaseUrlBean<List<String>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<String>> data) {
                if(data.code == 0 && data.data.size() > 0) {
                    callback.onSuccess(data.data);
                } else{
                    callback.onFailed(data.code+"",""+data.message);
                }

            }
            @Override
            public void onFailed(String code, String error) {
                callback.onFailed(code,error);
            }
        });
    }

    /**
     * Calls the client's checkPhotos. Code 0 with a payload succeeds, other non-null envelopes
     * give "10001" with the server message, and a null envelope or transport failure gives
     * netErrorTips.
     */
    public void checkPhotos(String customerId, String targetCustomerId,String photoUrls,String photoType,Object tag,
                            final ApiCallback<CheckPhotosBean> callback){
        client.checkPhotos(customerId,targetCustomerId,photoUrls,photoType,tag, new ApiCallback<BaseUrlBean<CheckPhotosBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CheckPhotosBean> data) {
                if(null != data &&  data.code == 0 && null != data.data){
                    callback.onSuccess(data.data);
                } else if(null != data){
                    callback.onFailed("10001", data.message);
                }else{
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Calls recordRead. A code-0 envelope is passed on whole to onSuccess.
     */
    public void submitPhotos(String customerId, String targetCustomerId,String photos,String operator,
                             Object tag,final ApiCallback<BaseUrlBean<Object>> callback){
        client.recordRead(customerId,targetCustomerId,photos,operator,tag,new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                if (data != null && data.code == 0) {
                    callback.onSuccess(data);
                }
            }
            @Override
            public void onFailed(String code, String error) {

            }
        });
    }

    /**
     * Hands the caller's callback straight to setCashInCalling, so the caller receives the raw
     * envelope and does its own code handling.
     */
    public void confirmRecharge(String customerId,String barCode,Object tag,ApiCallback<BaseUrlBean<Object>> callback){
        client.setCashInCalling(customerId,barCode,tag,callback);
    }
}
