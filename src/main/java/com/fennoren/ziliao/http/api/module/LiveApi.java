/*
 * Builds and sends the HTTP requests used by live-streaming rooms: starting and ending streams,
 * co-host joins, notices, chat, gifts, rankings, room admins, freezes and live activities. Each
 * method copies its arguments into a string map under the server's parameter names, picks an
 * endpoint from ApiUrls, and hands map, URL and the caller's tag to BaseRequest.getAsync or
 * postAsync, then returns without waiting. Results reach the caller through its callback in one of
 * three ways: passed straight to BaseRequest, wrapped in a BaseResponseCallback that forwards both
 * outcomes, or, in getVideoYellowUrl and matchGrabChat, parsed here from the raw response string
 * with Gson. The class has no fields, so calls share no state and need no order among themselves.
 * Appending "" to a value turns null into the text "null", while values put without it keep null.
 */
package com.fennoren.ziliao.http.api.module;

import android.text.TextUtils;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.LianMaiOutBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.bean.LiveCoverBean;
import com.fennoren.ziliao.bean.NoticeOutBean;
import com.fennoren.ziliao.bean.ShortMusicOutBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.bean.ZeGoLiveCheckBean;
import com.fennoren.ziliao.bean.meet.GrabChatBean;
import com.fennoren.ziliao.bean.zego.AnchorEndDataBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.bean.zego.LiveGift;
import com.fennoren.ziliao.bean.zego.OnlineStatusBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoLivePublishBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveReasonBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomAdminBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The tag argument of every method is handed to BaseRequest unchanged and never read here.
 */
public class LiveApi {

    /**
     * @param anchorCustomerId   主播id
     * @param anchorStreamId     主播流id
     * @param audienceCustomerId 连麦用户id
     * @param audienceStreamId   连麦用户流id
     * @param type               类型
     */
    public void endLiveJoin(String anchorCustomerId, String anchorStreamId, String audienceCustomerId, String audienceStreamId, String type, Object tag, final BaseResponseCallback<Object> callback) {
        // Five entries go into a map created with capacity 2; HashMap grows as keys are added, so
        // every entry is kept and sent in the POST.
        Map<String, String> params = new HashMap<>(2);
        params.put("anchorCustomerId", anchorCustomerId);
        // Appending "" makes a null streamId arrive as the four-letter text "null". The two
        // customer ids, put without it, stay null when null is passed.
        params.put("anchorStreamId", anchorStreamId + "");
        params.put("audienceCustomerId", audienceCustomerId);
        params.put("audienceStreamId", "" + audienceStreamId);
        params.put("type", type + "");
        String url = ApiUrls.liveJoinEndUrl();// 结束连麦
        // The anonymous callback passes success data and the failure code and message through
        // unchanged. Neither outcome checks callback for null, so a null callback throws
        // NullPointerException when the response arrives.
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 直播间发送公告
     *
     * @param customerId    客户id
     * @param liveId        直播id
     * @param streamId      流id
     * @param materialId    素材id
     * @param materialType  素材类型
     * @param noticeContent 公告内容
     */
    public void sendLiveNotice(String customerId, String liveId, String streamId, String materialId, String materialType, String noticeContent, Object tag, final BaseResponseCallback<NoticeOutBean> callback) {
        // This map holds the same six keys as the ones in deleteLiveNotice and
        // sendShortMusicNotice; the three methods differ only in endpoint and result type, so a
        // change to one parameter set has to be repeated in the other two to keep them alike.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("liveId", liveId);
        params.put("streamId", streamId + "");
        params.put("materialId", materialId);
        params.put("materialType", materialType + "");
        // noticeContent is put as given, so a null notice stays null rather than becoming "null"
        // the way streamId and materialType do.
        params.put("noticeContent", noticeContent);
        String url = ApiUrls.addNoticeUrl();// 直播间发送公告
        // NoticeOutBean, the type argument here, is the type the caller's onSuccess receives.
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<NoticeOutBean>() {
            @Override
            public void onSuccess(NoticeOutBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 删除公告
     *
     * @param customerId    客户id
     * @param liveId        直播id
     * @param streamId      流id
     * @param materialId    素材id
     * @param materialType  素材类型
     * @param noticeContent 公告内容
     */
    public void deleteLiveNotice(String customerId, String liveId, String streamId, String materialId, String materialType, String noticeContent, Object tag, final BaseResponseCallback<Object> callback) {
        // Deleting sends the full notice description (material id, type and content), not only an
        // id, and the success value is handed on as a plain Object.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("liveId", liveId);
        params.put("streamId", streamId + "");
        params.put("materialId", materialId);
        params.put("materialType", materialType + "");
        params.put("noticeContent", noticeContent);
        String url = ApiUrls.delNoticeUrl();// 删除公告
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 将素材发送到直播间
     *
     * @param customerId    客户id
     * @param liveId        直播id
     * @param streamId      流id
     * @param materialId    素材id
     * @param materialType  素材类型
     * @param noticeContent 公告内容
     */
    public void sendShortMusicNotice(String customerId, String liveId, String streamId, String materialId, String materialType, String noticeContent, Object tag, final BaseResponseCallback<ShortMusicOutBean> callback) {
        // Built exactly like the notice maps above, but posted to the material endpoint and typed
        // as ShortMusicOutBean on success.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("liveId", liveId);
        params.put("streamId", streamId + "");
        params.put("materialId", materialId);
        params.put("materialType", materialType + "");
        params.put("noticeContent", noticeContent);
        String url = ApiUrls.materialUrl();// 将素材发送到直播间
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<ShortMusicOutBean>() {
            @Override
            public void onSuccess(ShortMusicOutBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 修改观众连线状态
     *
     * @param anchorCustomerId   主播id
     * @param streamId           流id
     * @param audienceCustomerId 观众id
     * @param type               状态类型
     */
    public void setAudienceType(String anchorCustomerId, String streamId, String audienceCustomerId, int type, Object tag, final BaseResponseCallback<Object> callback) {
        // type is an int here, so type + "" always yields decimal text, for example 2 becomes "2",
        // and can never be null.
        Map<String, String> params = new HashMap<>(2);
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("streamId", streamId + "");
        params.put("audienceCustomerId", audienceCustomerId);
        params.put("type", type + "");
        String url = ApiUrls.liveJoinUrl();// 直播间连线
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 主播开始连线
     *
     * @param anchorCustomerId   主播id
     * @param streamId           流id
     * @param audienceCustomerId 观众id
     */
    public void startAnchorJoin(String anchorCustomerId, String streamId, String audienceCustomerId, Object tag, final BaseResponseCallback<Object> callback) {
        // Only three keys are sent to start a join; unlike setAudienceType there is no type value.
        Map<String, String> params = new HashMap<>(2);
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("streamId", streamId + "");
        params.put("audienceCustomerId", audienceCustomerId);
        String url = ApiUrls.anchorJoinStartUrl();// 直播间连线------开始
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 主播关闭或打开连麦，修改主播连线状态
     *
     * @param anchorCustomerId 主播id
     * @param streamId         流id
     * @param type             打开或关闭
     */
    public void setAnchorJoinSwitch(String anchorCustomerId, String streamId, int type, Object tag, final BaseResponseCallback<Object> callback) {
        // The open or close choice travels as the decimal text of the int type, for example 0 is
        // sent as "0".
        Map<String, String> params = new HashMap<>(2);
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("streamId", streamId + "");
        params.put("type", type + "");
        String url = ApiUrls.anchorJoinSwitchUrl();// 直播间连线------关闭或打开
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 获取连线信息列表
     *
     * @param anchorCustomerId 主播id
     * @param streamId         流id
     * @param customerIds      客户集合
     */
    public void getAnchorJoinList(String anchorCustomerId, String streamId, String customerIds, Object tag, final BaseResponseCallback<LianMaiOutBean> callback) {
        // Unlike the neighbouring join calls, this one is a GET, so the values travel through
        // getAsync.
        Map<String, String> params = new HashMap<>(2);
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("streamId", streamId + "");
        // customerIds is one string sent as it stands; joining several ids into it is left to the
        // caller.
        params.put("customerIds", customerIds + "");
        String url = ApiUrls.anchorJoinListUrl();// 获取连线信息
        BaseRequest.getAsync(url, params, tag, new BaseResponseCallback<LianMaiOutBean>() {
            @Override
            public void onSuccess(LianMaiOutBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 主播关闭连线
     *
     * @param anchorCustomerId   主播id
     * @param streamId           流id
     * @param audienceCustomerId 观众id
     */
    public void closeAnchorJoin(String anchorCustomerId, String streamId, String audienceCustomerId, Object tag, final BaseResponseCallback<Object> callback) {
        // Three keys only; the result is not used here and goes to the caller as Object.
        Map<String, String> params = new HashMap<>(2);
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("streamId", streamId + "");
        params.put("audienceCustomerId", audienceCustomerId);
        String url = ApiUrls.anchorCloseJoinUrl();
        // The inner callback is typed ZeGoLivePublishBean while the caller's is typed Object;
        // onSuccess(Object) accepts that bean, so the data is forwarded without a cast.
        BaseRequest.postAsync(url, params, tag, new BaseResponseCallback<ZeGoLivePublishBean>() {
            @Override
            public void onSuccess(ZeGoLivePublishBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 开播设置并获取直播房间
     *
     * @param liveMode   直播模式
     * @param customerId 客户id
     * @param streamId   流id
     * @param actId      活动id，可为空
     * @param title      直播标题
     */
    public void startLiveAndGetRoom(int liveMode, String customerId, String streamId, String actId, String title, Object tag, final ApiCallback<ZeGoLivePublishBean> callback) {
        // liveMode is an int, so it is always sent as digits; title is put as given and may be
        // null.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("liveMode", liveMode + "");
        // TextUtils.isEmpty is true for both null and "", so in either case the actId key is left
        // out entirely instead of being sent empty.
        if (!TextUtils.isEmpty(actId)) {
            params.put("actId", actId);
        }
        params.put("streamId", streamId + "");
        params.put("title", title);
        // The URL is fetched once for the log line and again for the request; both calls go to the
        // same ApiUrls method.
        AppUtils.logRequest("开播设置并获取直播房间", ApiUrls.startPlayGetLiveRoomIdUrl(), params);
        // Starting a live and getting a room id is done with a GET, and the ZeGoLivePublishBean
        // result is forwarded from BaseResponseCallback to the caller's ApiCallback.
        BaseRequest.getAsync(ApiUrls.startPlayGetLiveRoomIdUrl(), params, tag, new BaseResponseCallback<ZeGoLivePublishBean>() {
            @Override
            public void onSuccess(ZeGoLivePublishBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * Posts the customer id, sex and cover value as given, with no "" appended, so nulls stay
     * null; the result reaches the ApiCallback as Object through a forwarding wrapper.
     */
    public void submitLiveCover(String customerId, String sex, String liveCover, Object tag, ApiCallback<Object> callback){
        Map<String,String> params=new HashMap<>(3);
        params.put("customerId",customerId);
        params.put("sex",sex);
        params.put("liveCover",liveCover);
        AppUtils.logRequest("提交直播封面",ApiUrls.submitLiveCoverUrl(),params);
        BaseRequest.postAsync(ApiUrls.submitLiveCoverUrl(), params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code,msg);
            }
        });
    }
    /**
     * Fetches the cover with a GET that carries only customerId, requested from liveCoverStrUrl,
     * and hands the LiveCoverBean to the ApiCallback.
     */
    public void getLiveCover(String customerId, Object tag, ApiCallback<LiveCoverBean> callback){
        Map<String,String> params=new HashMap<>(1);
        params.put("customerId",customerId);
        AppUtils.logRequest("获取直播封面",ApiUrls.submitLiveCoverUrl(),params);
        BaseRequest.getAsync(ApiUrls.liveCoverStrUrl(), params, tag, new BaseResponseCallback<LiveCoverBean>() {
            @Override
            public void onSuccess(LiveCoverBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code,msg);
            }
        });
    }


    /**
     * 获取当前直播主播信息
     */
    public void getAnchorStageInfo(String streamId, String customerId, String opCustomerId, Object tag, final ApiCallback<ZeGoLiveDetailBean> callback) {
        // All three values get "" appended, so none of them can be null in the map; a missing id
        // arrives as "null".
        Map<String, String> params = new HashMap<>(3);
        params.put("streamId", streamId + "");
        params.put("customerId", customerId + "");
        params.put("opCustomerId", opCustomerId + "");
        AppUtils.logRequest("获取主播界面信息", ApiUrls.liveCustomerDatumUrl(), params);
        BaseRequest.getAsync(ApiUrls.liveCustomerDatumUrl(), params, tag, new BaseResponseCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 进入直播界面获取直播信息
     *
     * @param liveCustomerId 直播人员id
     * @param customerId     登录人员id
     */
    public void enterLiveRoom(String liveCustomerId, String customerId, Object tag, final ApiCallback<ZeGoLiveDetailBean> callback) {
        // Both ids are Strings, so swapping liveCustomerId and customerId at a call site compiles
        // but sends each id under the other key.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("liveCustomerId", liveCustomerId);
        AppUtils.logRequest("进入直播后获取直播界面信息", ApiUrls.liveAnchorUrl(), params);
        BaseRequest.getAsync(ApiUrls.liveAnchorUrl(), params, tag, new BaseResponseCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 获取主播在线榜
     *
     * @param customerId       登录客户id
     * @param liveCustomerId   直播客户id
     * @param streamId         流id
     * @param longitude        经度
     * @param latitude         纬度
     * @param pageIndex        页码
     * @param pageItemCount    每页多少个
     */
    public void getAnchorOnlineRank(String customerId, String liveCustomerId, String streamId, String longitude, String latitude, String pageIndex, String pageItemCount, Object tag, final ApiCallback<List<OnlineStatusBean>> callback) {
        // Seven keys: ids, location and paging. The paging values are strings sent with no range
        // check, so the caller decides where page numbering starts and how large a page is.
        Map<String, String> params = new HashMap<>(7);
        params.put("customerId", customerId);
        params.put("liveCustomerId", liveCustomerId);
        params.put("streamId", streamId + "");
        // Longitude and latitude are passed as the caller formatted them; nothing here parses or
        // rounds them.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount",pageItemCount);
        AppUtils.logRequest("获取主播在线榜", ApiUrls.liveCustomerDatumUrl(), params);
        BaseRequest.getAsync(ApiUrls.liveOnlineListUrl(), params, tag, new BaseResponseCallback<List<OnlineStatusBean>>() {
            @Override
            public void onSuccess(List<OnlineStatusBean> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 获取主播贡献榜
     *
     * @param customerId       登录客户id
     */
    public void getAnchorContributeRank(String customerId,  String pageIndex, String pageItemCount, Object tag, final ApiCallback<List<OnlineStatusBean>> callback) {
        // Unlike the online rank, this request carries no stream or location, only the customer
        // and paging, yet it is parsed into the same List<OnlineStatusBean>.
        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount",pageItemCount);
        AppUtils.logRequest("获取主播贡献榜", ApiUrls.liveCustomerDatumUrl(), params);
        BaseRequest.getAsync(ApiUrls.liveContributeListUrl(), params, tag, new BaseResponseCallback<List<OnlineStatusBean>>() {
            @Override
            public void onSuccess(List<OnlineStatusBean> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
    /**
     * 发送聊天
     *
     * @param customerId       登录客户id
     * @param liveCustomerId   直播客户id
     * @param content          发送内容
     * @param type             类型
     */
    public void sendRoomChat(String customerId, String liveCustomerId, String content, String type, Object tag, final ApiCallback<LiveChatBean> callback) {
        // content and type are put as given; no length or emptiness check is made before posting.
        Map<String, String> params = new HashMap<>(4);
        params.put("customerId", customerId);
        params.put("liveCustomerId", liveCustomerId);
        params.put("content", content);
        params.put("type", type);
        AppUtils.logRequest("直播间聊天", ApiUrls.liveChartUrl(), params);
        BaseRequest.postAsync(ApiUrls.liveChartUrl(), params, tag, new BaseResponseCallback<LiveChatBean>() {
            @Override
            public void onSuccess(LiveChatBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 直播间踢出，禁言，拉黑
     *
     * @param customerId       登录客户id
     * @param liveCustomerId   直播客户id
     * @param type             操作类型
     */
    public void kickOrMuteViewer(String customerId, String liveCustomerId, String type, Object tag, final ApiCallback<ZeGoLiveDetailBean> callback) {
        // Which action is taken (kick, mute or block, per the doc) is chosen only by the type
        // string, and this method does not check that value.
        Map<String, String> params = new HashMap<>(4);
        params.put("customerId", customerId);
        params.put("liveCustomerId", liveCustomerId);
        params.put("type", type);
        AppUtils.logRequest("直播间踢出，禁言，拉黑", ApiUrls.liveCustomerOperUrl(), params);
        BaseRequest.postAsync(ApiUrls.liveCustomerOperUrl(), params, tag, new BaseResponseCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 用户进入退出直播间
     *
     * @param customerId       登录客户id
     * @param liveCustomerId   主播id
     * @param type             进入或退出
     * @param longitude        经度
     * @param latitude         纬度
     */
    public void reportRoomExit(String customerId, String liveCustomerId, String type, String longitude, String latitude, Object tag, final ApiCallback<ZeGoLiveDetailBean> callback) {
        // The same call reports both entering and leaving; the type string chooses which, and the
        // location is sent with it as given.
        Map<String, String> params = new HashMap<>(4);
        params.put("customerId", customerId);
        params.put("liveCustomerId", liveCustomerId);
        params.put("type", type);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        AppUtils.logRequest("用户进入退出直播间", ApiUrls.inOutLiveUrl(), params);
        BaseRequest.postAsync(ApiUrls.inOutLiveUrl(), params, tag, new BaseResponseCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 主播下播获取本次播放信息信息
     *
     *  @param customerId       登录客户id
     @param roomId           房间id
     @param streamId         流媒体id
     */
    public void getAnchorEndData(String customerId, String roomId, String streamId, Object tag, final ApiCallback<AnchorEndDataBean> callback) {
        // Although it only fetches the end-of-stream summary, this request is a POST; streamId is
        // the only value given "".
        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", customerId);
        params.put("roomId", roomId);
        params.put("streamId", streamId+"");
        AppUtils.logRequest("主播下播获取本次播放信息信息",ApiUrls.anchorEndDataUrl(),params);
        BaseRequest.postAsync(ApiUrls.anchorEndDataUrl(), params, tag, new BaseResponseCallback<AnchorEndDataBean>() {
            @Override
            public void onSuccess(AnchorEndDataBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 关注主播
     *  @param streamId        流媒体id
     @param liveCustomerId   主播id
     @param customerId       登陆客户
     */
    public void followAnchor(String streamId, String liveCustomerId, String customerId, Object tag, final ApiCallback<ZeGoLiveDetailBean> callback) {
        // Every value gets "" appended, so following always sends three non-null keys.
        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", customerId+"");
        params.put("liveCustomerId",liveCustomerId+"");
        params.put("streamId", streamId+"");
        AppUtils.logRequest("关注主播",ApiUrls.focusOnLiveAnchorUrl(),params);
        BaseRequest.postAsync(ApiUrls.focusOnLiveAnchorUrl(), params, tag, new BaseResponseCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
    /**
     * 获取所有礼物列表
     */
    public void getGiftList(Object tag, final ApiCallback<LiveGift> callback) {
        // The parameter map stays empty, so the request carries nothing but the URL and tag.
        Map<String, String> params = new HashMap<>(1);
        String url = ApiUrls.liveGiftAllUrl();// 所有礼物
        BaseRequest.getAsync(url, params, tag, new BaseResponseCallback<LiveGift>() {

            @Override
            public void onSuccess(LiveGift data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * 开播前判断直播状态
     *
     * @param customerId 客户id
     * @param streamId   流id
     */
    public void checkLiveStatus(String customerId, String streamId, String imgUrl, Object tag, final BaseResponseCallback<ZeGoLiveCheckBean> callback) {
        // Here the callback goes straight to BaseRequest with no forwarding wrapper, so its type
        // ZeGoLiveCheckBean must match what BaseRequest delivers.
        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", customerId);
        params.put("streamId", streamId + "");
        // imgUrl is optional: when it is null or "", the key is absent rather than empty.
        if (!TextUtils.isEmpty(imgUrl)) {
            params.put("imgUrl", imgUrl);
        }
        String url = ApiUrls.liveCheckUrl();// 开播前判断直播状态
        BaseRequest.postAsync(url, params, tag, callback);
    }

    public void checkCanWatchLive(String customerId, String liveCustomerId, Object tag, final BaseResponseCallback<LiveCoverBean> callback) {
        // A GET with two ids whose answer is delivered as LiveCoverBean directly to the caller's
        // callback.
        Map<String,String> params=new HashMap<>(2);
        params.put("customerId",customerId);
        params.put("liveCustomerId",liveCustomerId);
        AppUtils.logRequest("是否可以观看直播",ApiUrls.isWatchLiveUrl(),params);
        BaseRequest.getAsync(ApiUrls.isWatchLiveUrl(), params, tag, callback);
    }

    /**
     * 直播间送礼
     *
     * @param customerId       登录客户id
     * @param liveCustomerId   直播客户id
     * @param giftId           礼物id
     * @param giftNum 礼物数量
     */
    public void sendGiftInRoom(String customerId, String liveCustomerId, String giftId, String giftNum, Object tag, final BaseResponseCallback<ZeGoRoomMsgBean> callback) {
        // giftNum is a string sent as it stands; nothing here checks that it is a positive number.
        Map<String, String> params = new HashMap<>(4);
        params.put("customerId", customerId);
        params.put("liveCustomerId", liveCustomerId);
        params.put("giftId", giftId);
        params.put("giftNum", giftNum);
        AppUtils.logRequest("直播间送礼", ApiUrls.liveSendGiftUrl(), params);
        BaseRequest.postAsync(ApiUrls.liveSendGiftUrl(), params, tag, callback);
    }
    /**
     * 直播回放送礼
     *
     * @param sendCustomerId 	赠送礼物客户id
     * @param liveCustomerId   直播客户id
     * @param giftId           礼物id
     * @param giftNum 礼物数量
     */
    public void sendReplayGift(String sendCustomerId, String liveCustomerId, String giftId, String giftNum, String streamId, Object tag, final BaseResponseCallback<Object> callback) {
        // The sender goes under "sendCustomerId", not "customerId" as in sendGiftInRoom, and a
        // replay gift also carries the streamId.
        Map<String, String> params = new HashMap<>(4);
        params.put("sendCustomerId", sendCustomerId);
        params.put("liveCustomerId", liveCustomerId);
        params.put("giftId", giftId);
        params.put("giftNum", giftNum);
        params.put("streamId", streamId+"");
        AppUtils.logRequest("直播回放送礼", ApiUrls.livePlaySendGiftUrl(), params);
        BaseRequest.postAsync(ApiUrls.livePlaySendGiftUrl(), params, tag, callback);
    }

//    直播位置
    public void updateLiveLocation(String customerId, String actionPhoto, String provinceName, String cityName, String longitude, String latitude, String positionName, String streamId, Object tag, final BaseResponseCallback<Object> callback) {
        // The map uses the default capacity and holds eight keys. Only streamId gets "" appended,
        // so the other seven stay null when null is passed.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("actionPhoto", actionPhoto);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("positionName", positionName);
        params.put("streamId", streamId + "");
        // The location update is sent as a GET, so all eight values go through getAsync.
        BaseRequest.getAsync(ApiUrls.anchorSendActionUrl(), params, tag, callback);
    }
//    主播贡献
public void getContributeTop(String anchorCustomerId,String streamId, String size, Object tag, final BaseResponseCallback<List<LiveChatBean.AnchorContributeTop>> callback) {
    Map<String, String> params = new HashMap<>(3);
    // The key is spelled "anchorcustomerId" with a lower-case c; map keys are compared exactly, so
    // that spelling is what is sent.
    params.put("anchorcustomerId", anchorCustomerId);
    params.put("streamId", streamId + "");
    // size is a string passed through unchanged and limits nothing on the client side.
    params.put("size", size);
    BaseRequest.getAsync(ApiUrls.anchorContributeTopUrl(), params, tag, callback);
}

//    连麦主播信息
public void getLiveChatInfo(String customerId, String liveCustomerId, String streamId, String infoFlag, Object tag, final BaseResponseCallback<LiveChatBean> callback) {
    // infoFlag is sent as given; only streamId gets "" appended.
    Map<String, String> params = new HashMap<>(4);
    params.put("customerId", customerId);
    params.put("liveCustomerId", liveCustomerId);
    params.put("streamId", streamId+"");
    params.put("infoFlag", infoFlag);
    BaseRequest.getAsync(ApiUrls.anchorInfoByRedisUrl(), params, tag, callback);
}

    /**
     * 抢聊
     *
     */
    public void getGrabChatInfo(String customerId, Object tag, final BaseResponseCallback<GrabChatBean> callback) {
        // Sends only customerId and lets BaseRequest deliver the GrabChatBean straight to the
        // callback.
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);
        BaseRequest.getAsync(ApiUrls.maleListUrl(), params, tag, callback);
    }

    /**
     * Posts customerId and type, then parses the raw body here with a StringCallback instead of a
     * BaseResponseCallback, so the caller receives the whole BaseUrlBean wrapper and not only its
     * inner data.
     */
    public void getVideoYellowUrl(String customerId,String type, Object tag, final ApiCallback<BaseUrlBean<VideoYellowBean>> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("type", type);
        BaseRequest.postAsync(ApiUrls.setCustomerToSetV2Url(), params, tag, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors are reported with the fixed code "10001" and the
                // AppConfigUtil.netErrorTips text; the exception itself is not passed on, and
                // parse errors below use the same code, so the code alone does not tell the two
                // apart.
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
            @Override
            public void onResponse(String response, int i) {
                // The full response body is logged before parsing, whether or not it later parses.
                LogUtil.log("setCustomerToSet:"+response);
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // VideoYellowBean for the inner value instead of a generic map. This local Type
                // hides the String parameter named type, which was already put into the map above.
                Type type = new TypeToken<BaseUrlBean<VideoYellowBean>>() {}.getType();
                // Gson returns null for an empty body, so onSuccess can receive null. Malformed
                // JSON makes fromJson throw, and that is reported through onFailed.
                BaseUrlBean<VideoYellowBean> data;
                try {
                    // A new Gson instance is created for each response; nothing is cached between
                    // calls.
                    data = new Gson().fromJson(response, type);
                } catch (JsonParseException e) {
                    if(callback!=null)
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    return;
                }
                // No field of the parsed bean is inspected, so any body that parses goes to
                // onSuccess, and judging whether it holds success or an error is left to the
                // caller.
                if(callback!=null)
                    callback.onSuccess( data);
            }
        });
    }

    /**
     * Same raw-string path as getVideoYellowUrl, but posting customerId and targetCustomerId to
     * the match endpoint and parsing into BaseUrlBean<GrabChatInfoBean>.
     */
    public void matchGrabChat(String customerId, String targetCustomerId, Object tag, final ApiCallback<BaseUrlBean<GrabChatInfoBean>> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        BaseRequest.postAsync(ApiUrls.matchChartUrl(), params, tag, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                    // Network failures map to the same "10001" code and message used when the body
                    // fails to parse below.
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
            @Override
            public void onResponse(String response, int i) {
                LogUtil.log("matchChart:"+response);
                // The TypeToken keeps GrabChatInfoBean as the generic argument so Gson fills the
                // inner object with that type.
                Type type = new TypeToken<BaseUrlBean<GrabChatInfoBean>>() {}.getType();
                BaseUrlBean<GrabChatInfoBean> data;
                try {
                    data = new Gson().fromJson(response, type);
                } catch (JsonParseException e) {
                    // On malformed JSON the method reports failure and returns, so onSuccess is
                    // not called for that response.
                    if(callback!=null)
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    return;
                }
                // When Gson gets an empty body it yields null, and that null is what onSuccess
                // receives.
                if(callback!=null)
                    callback.onSuccess( data);
            }
        });
    }

    /**
     * All four values are put as given, with no "" appended, and posted; the type string alone
     * chooses what the admin switch does.
     */
    public void setRoomAdmin(String liveCustomerId, String customerId,String opCustomerId,String type, Object tag, final BaseResponseCallback<ZeGoLiveDetailBean> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("liveCustomerId", liveCustomerId);
        params.put("customerId", customerId);
        params.put("opCustomerId", opCustomerId);
        params.put("type", type);
        BaseRequest.postAsync(ApiUrls.switchLiveAdminUrl(), params, tag, callback);
    }

    /**
     * Two keys go into a map sized 4; the room admins come back as a list delivered straight to
     * the callback.
     */
    public void getRoomAdmins(String customerId, String liveCustomerId, Object tag, final BaseResponseCallback<List<ZeGoRoomAdminBean>> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("liveCustomerId", liveCustomerId);
        params.put("customerId", customerId);
        BaseRequest.getAsync(ApiUrls.findLiveAdminListUrl(), params, tag, callback);
    }

    /**
     * The only input is the type string, which selects which list of reasons the GET returns.
     */
    public void getLiveReasons(String type, Object tag, final BaseResponseCallback<List<ZeGoLiveReasonBean>> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("type", type);
        BaseRequest.getAsync(ApiUrls.liveReasonListUrl(), params, tag, callback);
    }

    /**
     * 冻结功能
     */
    public void freezeLiveFunctions(String streamId, String customerId, String liveCustomerId, String liveFunctionType, String livefrozenType,String customerFunctionType, String customerfrozenType,String frozenReason, Object tag, final BaseResponseCallback<Object> callback){
        // streamId, customerId, liveCustomerId and frozenReason are always sent. The four type
        // fields are added only when non-empty, so with liveFunctionType set and the other three
        // null the map holds five keys.
        Map<String,String> params = new HashMap<>();
        params.put("streamId", streamId+"");
        params.put("customerId", customerId+"");
        params.put("liveCustomerId", liveCustomerId+"");
        if(!TextUtils.isEmpty(liveFunctionType)) {
            params.put("liveFunctionType", liveFunctionType);
        }
        // The keys "livefrozenType" and "customerfrozenType" use a lower-case f and are sent with
        // exactly that spelling.
        if(!TextUtils.isEmpty(livefrozenType)) {
            params.put("livefrozenType", livefrozenType);
        }
        if(!TextUtils.isEmpty(customerFunctionType)) {
            params.put("customerFunctionType", customerFunctionType);
        }
        if(!TextUtils.isEmpty(customerfrozenType)) {
            params.put("customerfrozenType", customerfrozenType);
        }
        // frozenReason gets "" appended, so a null reason is still sent as the text "null", unlike
        // the type fields, which are left out.
        params.put("frozenReason", frozenReason+"");
        BaseRequest.postAsync(ApiUrls.banLiveUrl(), params, tag, callback);
    }
    /**
     * 获取相关直播的活动列表
     *
     * @param customerId          登录客户id
     * @param pageIndex           页码
     * @param pageItemCount       每页条数
     */
    public void getLiveActivities(String customerId, String pageIndex, String pageItemCount, Object tag, final BaseResponseCallback<List<LiveActivityBean>> callback) {
        // All three values get "" appended; the page values are strings, so their format is up to
        // the caller.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId+"");
        params.put("pageIndex",pageIndex+"");
        params.put("pageItemCount",pageItemCount+"");
        BaseRequest.getAsync(ApiUrls.liveActInfoListUrl(), params, tag, callback);
    }
    /**
     * 报名直播活动
     *
     * @param customerId          登录客户id
     * @param streamId            	流id
     * @param actId           活动id
     */
    public void joinLiveActivity(String customerId, String streamId, String actId, Object tag, final BaseResponseCallback<String> callback) {
        // The callback is typed String, so the success value handed to the caller is whatever
        // String BaseRequest delivers.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId+"");
        params.put("streamId",streamId+"");
        params.put("actId",actId+"");
        BaseRequest.postAsync(ApiUrls.liveActJoinUrl(), params, tag, callback);
    }
    /**
     * 获取直播间消息
     *
     * @param customerId          登录客户id
     * @param liveCustomerId            	直播客户id
     */
    public void getRoomMessages(String customerId, String liveCustomerId, Object tag, final BaseResponseCallback<ZeGoRoomMsgBean> callback) {
        // Fetching room messages is a GET and yields ZeGoRoomMsgBean, the same type sendGiftInRoom
        // returns.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId+"");
        params.put("liveCustomerId",liveCustomerId+"");
        BaseRequest.getAsync(ApiUrls.checkAndSendUrl(), params, tag, callback);
    }
    /**
     * 进行中或全部相关直播的活动列表
     *
     * @param customerId          登录客户id
     * @param pageIndex           页码
     * @param pageItemCount       每页条数
     */
    public void getProcessingActivities(String customerId, String isProcessing, String pageIndex, String pageItemCount, Object tag, final BaseResponseCallback<List<LiveActivityBean>> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId+"");
        // isProcessing is an extra string flag that, per the doc, picks in-progress or all
        // activities; it is sent as given after "" is appended.
        params.put("isProcessing",isProcessing+"");
        params.put("pageIndex",pageIndex+"");
        params.put("pageItemCount",pageItemCount+"");
        BaseRequest.getAsync(ApiUrls.listRecordUrl(), params, tag, callback);
    }
    /**
     * 查询上次参加的活动信息
     *
     * @param customerId          登录客户id
     */
    public void getActivityDetail(String customerId, Object tag, final BaseResponseCallback<LiveActivityBean> callback) {
        Map<String, String> params = new HashMap<>(2);
        // Only the customer id is sent, and one LiveActivityBean is expected back.
        params.put("customerId", customerId+"");
        BaseRequest.getAsync(ApiUrls.lastTimeJoinUrl(), params, tag, callback);
    }

    /**
     *
     * @param liveCustomerId          直播客户id
     * @param streamId          流id
     * @param remark          直播间备注
     * @param customerId          操作人
     */
    public void updateLiveRemark(String liveCustomerId, String streamId, String remark, String customerId, Object tag, final BaseResponseCallback<Object> callback) {
        // The remark travels in a GET through getAsync, and every value, including a null remark,
        // is turned into text by appending "".
        Map<String, String> params = new HashMap<>(2);
        params.put("liveCustomerId", liveCustomerId+"");
        params.put("streamId",streamId+"");
        params.put("remark",remark+"");
        params.put("customerId",customerId+"");
        BaseRequest.getAsync(ApiUrls.warningRecordUrl(), params, tag, callback);
    }
    /**
     *
     * @param customerId          客户id
     * @param type          类型
     */
    public void updateUserType(String customerId, String type, Object tag, final BaseResponseCallback<Object> callback) {
        Map<String, String> params = new HashMap<>(2);
        // Both values get "" appended and are sent by GET; the meaning of each type value is not
        // checked here.
        params.put("type", type+"");
        params.put("customerId",customerId+"");
        BaseRequest.getAsync(ApiUrls.setDayOrNeverSendUrl(), params, tag, callback);
    }


}
