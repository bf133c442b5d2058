/*
 * Wraps the media server endpoints for short videos, cloud music, call settings and interest marks
 * as asynchronous calls. Each public method puts its arguments into a string map under fixed keys
 * and hands it to BaseRequest.postAsync or getAsync with the caller's tag. An anonymous
 * StringCallback then turns the reply into a callback result. Replies are read in two ways: Gson
 * decodes them into a BaseUrlBean envelope, or org.json pulls the code, message and data strings
 * out by hand. Transport errors report code "10001" and parse failures report an empty code, both
 * with AppConfigUtil.netErrorTips. The class holds no state; only uploadSmallVideo reads the
 * AppConfig location globals.
 */
package com.fennoren.ziliao.http.api.service;

import android.text.TextUtils;

import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.bean.SendGiftListBean;
import com.fennoren.ziliao.bean.SmallVideoBaseBean;
import com.fennoren.ziliao.bean.UserCertifiedBean;
import com.fennoren.ziliao.bean.VideoByIdInfo;
import com.fennoren.ziliao.bean.VideoMaterialBean;
import com.fennoren.ziliao.bean.VideoMvMaterialBean;
import com.fennoren.ziliao.bean.VideoUploadAuthBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Has no fields, so calls share nothing here; every method builds its own parameter map and
 * callback, and several requests can be in flight at once.
 */
public class MediaApi {

    /**
     * 【发布小视频】
     */
    public void uploadSmallVideo(String lable, String icon, String iconAudit, String customerId, String url, String wide, String high, String longitude,
                                 String latitude, String title, String feeStat, String aliyunVideoId, String positionName, String positionLongitude, String positionLatitude,
                                 Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        // Each argument goes in unchanged, so a null argument becomes a null map value; only the
        // location entries below are forced to text.
        Map<String, String> params = new HashMap<>();
        params.put("lable", lable);
        params.put("icon", icon);
        params.put("iconAudit", iconAudit);
        params.put("customerId", customerId);
        params.put("url", url);
        params.put("wide", wide);
        params.put("high", high);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("title", title);
        params.put("feeStat", feeStat);
        params.put("aliyunVideoId", aliyunVideoId);
        params.put("positionName", positionName);
        // Province and city come from the AppConfig globals as they stand when this runs, not from
        // the arguments; appending "" turns an unset null into the four-letter text "null".
        params.put("provinceName", AppConfig.provinceName + "");
        params.put("cityName", AppConfig.cityName + "");
        // These two are already Strings, but appending "" still changes a null into "null", so
        // these keys always carry a non-null value, unlike positionName just above.
        params.put("positionLongitude", positionLongitude + "");
        params.put("positionLatitude", positionLatitude + "");

        // The joined query string is built only for the log line; the request itself sends the map
        // through postAsync.
        LogUtil.log("上传小视频:  " + ApiUrls.uploadVideoUrl() + "?" + StringUtils2.joinParams(params));
        // postAsync returns at once and the StringCallback runs later, so this method hands back
        // no result itself; callers see the outcome only through the callback.
        BaseRequest.postAsync(ApiUrls.uploadVideoUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                // Sends the raw reply to handleResponse, which holds all decoding inside one try
                // so that a bad reply reaches the caller as onFailed.
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception message may be null, and the log line then reads "null"; the
                // caller gets no detail from the exception either way.
                LogUtil.log("上传小视频失败--" + e.getMessage());
                if (callback != null) {
                    // "10001" marks a transport failure, while a failure to read the reply reports
                    // an empty code, so callers can tell the two apart.
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("上传小视屏成功---" + response);
                    // The empty anonymous subclass lets Gson keep the generic argument String,
                    // which erasure would drop from a plain class literal.
                    Type type = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        // The whole envelope is passed on without checking its code, so a
                        // server-side error still arrives through onSuccess and the caller must
                        // read the code itself.
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during decoding, such as malformed JSON, ends here with an
                    // empty code and the same network tip the transport failure shows.
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 【获取小视频列表】
     */
    public void getSmallVideoList(String type, String customerId, String longitude, String latitude, String cityName,
                                  String isChoose, String uploadVideoCustomerId, String page, String size, String appVersion,
                                  Object tag, final ApiCallback<BaseUrlBean<SmallVideoBaseBean>> callback) {
        // Paging arguments arrive as strings and go in unchanged, so the caller picks both the
        // numbering and the page size the server sees.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("customerId", customerId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("uploadVideoCustomerId", uploadVideoCustomerId);
        params.put("page", page);
        // The page size goes under the capitalised key "Size", while getVideoGiftList uses "size";
        // the keys are sent exactly as written.
        params.put("Size", size);
        params.put("isChoose", isChoose);
        // The city here comes from the caller, unlike uploadSmallVideo, which reads it from
        // AppConfig.
        params.put("cityName", cityName);
        params.put("appVersion", appVersion);
        // Every list request carries the fixed versionFlag "1" along with the caller's appVersion.
        params.put("versionFlag", "1");

        LogUtil.log("获取小视屏列表:  " + ApiUrls.findVideoListUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.postAsync(ApiUrls.findVideoListUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("获取小视屏列表--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("获取小视屏列表---" + response);
                    Type type = new TypeToken<BaseUrlBean<SmallVideoBaseBean>>() {
                    }.getType();
                    // A reply with an unexpected shape throws here, so the caller gets onFailed
                    // instead of a partial bean.
                    BaseUrlBean<SmallVideoBaseBean> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        // As with the upload, the envelope goes out as is, and a non-zero code
                        // still counts as success at this level.
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取小视频上传凭证和上传地址
     */
    public void getVideoUploadAuth(String fileSize, String fileName, String title, Object tag, final ApiCallback<BaseUrlBean<VideoUploadAuthBean>> callback) {
        // File size, name and title go to the server as the caller formats them; nothing here
        // checks or converts them.
        Map<String, String> params = new HashMap<>();
        params.put("fileSize", fileSize);
        params.put("fileName", fileName);
        params.put("title", title);

        LogUtil.log("获取小视频上传凭证和上传地址:  " + ApiUrls.getUploadAuthAndAddressUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.postAsync(ApiUrls.getUploadAuthAndAddressUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("获取小视频上传凭证和上传地址--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("获取小视频上传凭证和上传地址---" + response);
                    Type type = new TypeToken<BaseUrlBean<VideoUploadAuthBean>>() {
                    }.getType();
                    // The envelope wraps a VideoUploadAuthBean; the server code is not checked
                    // before onSuccess.
                    BaseUrlBean<VideoUploadAuthBean> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 根据小视频ID获取小视频信息
     */
    public void getVideoInfoById(String videoId, String customerId, String payCustomerId, String longitude, String latitude, String channel,
                                 String appVersion, Object tag, final ApiCallback<BaseUrlBean<VideoByIdInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // The "" prefix turns every null argument into the text "null", so all seven keys always
        // hold a string.
        params.put("videoId", "" + videoId);
        params.put("customerId", "" + customerId);
        params.put("payCustomerId", "" + payCustomerId);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        params.put("channel", "" + channel);
        params.put("appVersion", "" + appVersion);

        // Unlike most methods here, this one logs nothing before sending; only the reply text is
        // logged, once it arrives.
        BaseRequest.postAsync(ApiUrls.findVideoByIdUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                LogUtil.log("视频信息    " + response);
                try {
                    Type type = new TypeToken<BaseUrlBean<VideoByIdInfo>>() {
                    }.getType();
                    // Gson gives null for an empty reply body; reading code on that null then
                    // throws, and the catch reports it as a parse failure.
                    BaseUrlBean<VideoByIdInfo> baseData = new Gson().fromJson(response, type);
                    if (callback != null) {
                        // This is one of only two Gson paths that check the code. Zero passes the
                        // whole envelope to onSuccess, and any other value goes to onFailed with
                        // the server's own code; for example, a reply with code 3 gives
                        // onFailed("3", message).
                        if (baseData.code == 0) {
                            callback.onSuccess(baseData);
                        } else {
                            callback.onFailed(baseData.code + "", baseData.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 根据视频ID获取视频数据
     */
    public void getVideoExtra(String videoId, Object tag, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);

        // Posts the video id to the play-auth URL and hands back the reply's data field as a raw
        // string for the caller to decode.
        BaseRequest.postAsync(ApiUrls.getVideoPlayAuthUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    JSONObject baseJsonData = new JSONObject(response);
                    // getString coerces a numeric code, so a JSON 0 becomes "0" and passes the
                    // check below; a missing code throws and lands in the catch.
                    String code = baseJsonData.getString("code");
                    // The message is read before the code is checked, so a reply without a message
                    // fails even when its code is "0".
                    String message = baseJsonData.getString("message");
                    if (callback != null) {
                        if ("0".equals(code)) {
                            // If data is a JSON object, getString returns its JSON text, so the
                            // caller receives an encoded string, not a parsed object.
                            String data = baseJsonData.getString("data");
                            callback.onSuccess(data);
                        } else {
                            callback.onFailed(code, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 提交视频标签
     */
    public void submitVideoLabel(String customerId, String vieoCustomerId, String lable, Object tag, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The vieoCustomerId argument is sent under the key "videoCustomerId"; the other two keys
        // match their argument names.
        params.put("videoCustomerId", vieoCustomerId);
        params.put("lable", lable);

        // The label report goes to loseInterestUrl; the reply is read by hand, like getVideoExtra.
        BaseRequest.postAsync(ApiUrls.loseInterestUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    JSONObject baseJsonData = new JSONObject(response);
                    String code = baseJsonData.getString("code");
                    String message = baseJsonData.getString("message");
                    if (callback != null) {
                        if ("0".equals(code)) {
                            // On success the server's message, not a data field, is what reaches
                            // onSuccess; this method never reads data.
                            callback.onSuccess(message);
                        } else {
                            callback.onFailed(code, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 【视频操作上报】
     */
    public void submitVideoAction(String videoId, String channel, String actionId,
                                  Object tag, final ApiCallback<String> callback, String... liveIds) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("channel", channel);
        // An empty or null actionId is sent as "", so the key is always present with a string
        // value.
        params.put("actionId", TextUtils.isEmpty(actionId) ? "" : actionId);
        // Only the first optional liveId is used, and a missing or empty one becomes ""; for
        // example, submitVideoAction(v, c, null, tag, cb) sends actionId "" and liveId "".
        params.put("liveId", liveIds.length > 0 && !TextUtils.isEmpty(liveIds[0]) ? liveIds[0] : "");

        BaseRequest.postAsync(ApiUrls.addOneResendCountOnVideoUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    JSONObject baseJsonData = new JSONObject(response);
                    String code = baseJsonData.getString("code");
                    String message = baseJsonData.getString("message");
                    if (callback != null) {
                        if ("0".equals(code)) {
                            // A success reply must carry data as well as message, or getString
                            // throws and the caller gets onFailed with an empty code.
                            String data = baseJsonData.getString("data");
                            callback.onSuccess(data);
                        } else {
                            callback.onFailed(code, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 判断是否认证
     */
    public void isUserCertified(String customerId, String sex, String type, Object tag, final ApiCallback<BaseUrlBean<UserCertifiedBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("type", type);
        params.put("sex", sex);

        LogUtil.log("是否认证:  " + ApiUrls.isCertifiedUrl() + "?" + StringUtils2.joinParams(params));
        // Sent as a GET, unlike the video posts above; the three values are passed the same way
        // through the map.
        BaseRequest.getAsync(ApiUrls.isCertifiedUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("是否认证--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("是否认证---" + response);
                    Type type = new TypeToken<BaseUrlBean<UserCertifiedBean>>() {
                    }.getType();
                    BaseUrlBean<UserCertifiedBean> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        // The certification envelope goes to the caller whatever code it holds, so
                        // the caller must read code and data itself.
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 【小视频打赏】
     */
    public void sendVideoTip(String payCustomerId, String customerId, String videoId, String sex, String nickName,
                             String photo, String channel, Object tag, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Keys are set by name, so the order in which the two customer ids are put does not matter
        // even though the signature lists payCustomerId first.
        params.put("customerId", customerId);
        params.put("payCustomerId", payCustomerId);
        params.put("videoId", videoId);
        params.put("sex", sex);
        params.put("nickName", nickName);
        params.put("photo", photo);
        params.put("channel", channel);

        BaseRequest.postAsync(ApiUrls.rewardUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("小视频打赏---" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                // The raw reply is logged before parsing, so a reply that fails to decode still
                // shows up in the log.
                LogUtil.log("小视频打赏---" + response);
                try {
                    JSONObject baseJsonData = new JSONObject(response);
                    String code = baseJsonData.getString("code");
                    String message = baseJsonData.getString("message");
                    if (callback != null) {
                        if ("0".equals(code)) {
                            // On code "0" the data field is returned as a string; as with the
                            // other hand-read replies, a missing data field turns success into
                            // onFailed.
                            String data = baseJsonData.getString("data");
                            callback.onSuccess(data);
                        } else {
                            callback.onFailed(code, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 【获取视频打赏列表】
     */
    public void getVideoGiftList(String videoId, String size, String page, Object tag, final ApiCallback<SendGiftListBean> callback, String... liveIds) {
        Map<String, String> params = new HashMap<>();
        // Page size goes under lower-case "size" here, and the fixed versionFlag "1" is sent as in
        // getSmallVideoList.
        params.put("size", size);
        params.put("page", page);
        params.put("videoId", videoId);
        params.put("versionFlag", "1");
        // Same rule as submitVideoAction: only a non-empty first liveId is sent, and otherwise
        // liveId is "".
        params.put("liveId", liveIds.length > 0 && !TextUtils.isEmpty(liveIds[0]) ? liveIds[0] : "");

        BaseRequest.getAsync(ApiUrls.videoRewardListUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("赞赏列表---" + response);
                    Type type = new TypeToken<BaseUrlBean<SendGiftListBean>>() {
                    }.getType();
                    // The gift list is decoded inside an envelope even though the callback type is
                    // the bare SendGiftListBean.
                    BaseUrlBean<SendGiftListBean> baseData = new Gson().fromJson(response, type);
                    if (callback != null) {
                        if (baseData.code == 0) {
                            // Only data goes to the caller, so success delivers the list bean
                            // alone; on a non-zero code the server's code and message go to
                            // onFailed. The data itself may still be null if the reply left it
                            // out.
                            callback.onSuccess(baseData.data);
                        } else {
                            callback.onFailed(baseData.code + "", baseData.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
    * 能否上传本地视频
    * */
    public void canUploadLocalVideo(Object tag, final ApiCallback<BaseUrlBean<UserCertifiedBean>> callback) {
        // No parameters are sent; the empty map still goes through joinParams for the log line and
        // through getAsync.
        HashMap<String, String> params = new HashMap<>();

        LogUtil.log("本地小视频能否上传接口:  " + ApiUrls.videoUploadFlagUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.getAsync(ApiUrls.videoUploadFlagUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("本地小视频能否上传接口--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("本地小视频能否上传接口---" + response);
                    Type type = new TypeToken<BaseUrlBean<UserCertifiedBean>>() {
                    }.getType();
                    // The upload flag reply is decoded into the same UserCertifiedBean envelope
                    // isUserCertified uses, with no code check.
                    BaseUrlBean<UserCertifiedBean> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 获取视频编辑素材
     * */
    public void getVideoMaterials(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<VideoMaterialBean>>> callback) {

        // The caller builds and owns the parameter map, and it is handed on as given, so any later
        // change the caller makes to it affects what the request sends.
        LogUtil.log("获取视频编辑素材:  " + ApiUrls.materialFindMyInfoUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.getAsync(ApiUrls.materialFindMyInfoUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("获取视频编辑素材--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("获取视频编辑素材---" + response);
                    Type type = new TypeToken<BaseUrlBean<List<VideoMaterialBean>>>() {
                    }.getType();
                    // Data is decoded as a list of VideoMaterialBean; a reply whose data is not a
                    // JSON array throws and ends in the catch.
                    BaseUrlBean<List<VideoMaterialBean>> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 获取视频编辑素材Mv
     * */
    public void getVideoMvMaterials(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<List<VideoMvMaterialBean>>> callback) {

        // Uses the same URL and log text as getVideoMaterials; the two differ only in the element
        // type the reply is decoded into, so the caller's parameters decide which material comes
        // back.
        LogUtil.log("获取视频编辑素材:  " + ApiUrls.materialFindMyInfoUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.getAsync(ApiUrls.materialFindMyInfoUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("获取视频编辑素材--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("获取视频编辑素材---" + response);
                    Type type = new TypeToken<BaseUrlBean<List<VideoMvMaterialBean>>>() {
                    }.getType();
                    // The same reply shape is read as a list of VideoMvMaterialBean, so its fields
                    // must match that bean for the values to fill in.
                    BaseUrlBean<List<VideoMvMaterialBean>> result = new Gson().fromJson(response, type);

                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
    * 获取云音乐列表
    * */
    public void getCloudMusicList(String musicType, String customerId, Object tag, ApiCallback<BaseUrlBean<List<CloudMusicBean>>> callback) {
        Map<String, String> params = new HashMap<>();
        // The music type goes under the lower-case key "musictype", unlike the camel-case argument
        // name.
        params.put("musictype", musicType);
        params.put("customerId", customerId);

        LogUtil.log("获取云音乐列表----" + ApiUrls.musicListUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.getAsync(ApiUrls.musicListUrl(), params, tag, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("获取云音乐列表------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("获取云音乐列表-------" + response);
                    Type type = new TypeToken<BaseUrlBean<List<CloudMusicBean>>>() {
                    }.getType();
                    // The cloud music list comes back as a list of CloudMusicBean inside the
                    // envelope, with no code check before onSuccess.
                    BaseUrlBean<List<CloudMusicBean>> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
    * 上传歌曲文件
    * */
    public void uploadMusicFile(String singer, String musicName, String musicFile, String coverFile, String lyricsFile, String origFlag, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        // All file arguments are plain strings put into the map; this method sends no file
        // contents itself.
        params.put("musicName", musicName);
        params.put("musicFile", musicFile);
        params.put("coverFile", coverFile);
        params.put("lyricsFile", lyricsFile);
        // The origin flag is sent under the key "origfalg", spelled as written here.
        params.put("origfalg", origFlag);
        params.put("singer", singer);

        LogUtil.log("上传歌曲文件----" + ApiUrls.uploadMusicUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.postAsync(ApiUrls.uploadMusicUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("上传歌曲文件------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("上传歌曲文件-------" + response);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    // Data is decoded with no target class, so whatever the server returns arrives
                    // as Gson's generic maps, lists, strings or numbers.
                    BaseUrlBean<Object> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
    * 根据歌手名称或者歌曲类型获取歌曲列表
    * */
    public void searchMusicBySingerOrType(int type, String singer, int pageIndex, int pageItemCount, Object tag, ApiCallback<BaseUrlBean<List<CloudMusicBean>>> callback) {
        Map<String, String> params = new HashMap<>();
        // A type of -1 leaves the key out entirely, and an empty or null singer is left out too;
        // for example, type -1, singer "", page 1 and count 20 send only pageIndex "1" and
        // pageItemCount "20".
        if (type != -1) {
            params.put("type", type + "");
        }
        if (!TextUtils.isEmpty(singer)) {
            params.put("singer", singer + "");
        }
        // Paging is always sent, turned from int to text; values are not range-checked, so zero or
        // negative numbers go out as they are.
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount + "");

        LogUtil.log("根据歌手名称或者歌曲类型获取歌曲列表----" + ApiUrls.specifiedMusicUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.getAsync(ApiUrls.specifiedMusicUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("根据歌手名称或者歌曲类型获取歌曲列表------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("根据歌手名称或者歌曲类型获取歌曲列表-------" + response);
                    Type type = new TypeToken<BaseUrlBean<List<CloudMusicBean>>>() {
                    }.getType();
                    // Decoded into the same CloudMusicBean list type as getCloudMusicList, so both
                    // searches can feed the same list handling.
                    BaseUrlBean<List<CloudMusicBean>> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
    * 模糊搜索歌曲
    * */
    public void fuzzySearchMusic(String word, int pageIndex, int pageItemCount, Object tag, ApiCallback<BaseUrlBean<List<CloudMusicBean>>> callback) {
        Map<String, String> params = new HashMap<>();
        // The search word goes in unchanged, with no trimming or empty check; a null word becomes
        // a null map value.
        params.put("word", word);
        params.put("pageIndex", pageIndex + "");
        // Paging follows the same int-to-text rule as searchMusicBySingerOrType.
        params.put("pageItemCount", pageItemCount + "");

        LogUtil.log("模糊搜索歌曲----" + ApiUrls.musicWordSearchUrl() + "?" + StringUtils2.joinParams(params));
        BaseRequest.getAsync(ApiUrls.musicWordSearchUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("模糊搜索歌曲------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("模糊搜索歌曲-------" + response);
                    Type type = new TypeToken<BaseUrlBean<List<CloudMusicBean>>>() {
                    }.getType();
                    // The search result shares the envelope and element type of the other music
                    // lists; the server code is left for the caller to check.
                    BaseUrlBean<List<CloudMusicBean>> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 删除用过的音乐
     * */
    public void deleteUsedMusic(String musicId, String customerId, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        // The music id goes under the lower-case key "musicid".
        params.put("musicid", musicId);
        params.put("customerId", customerId);

        // The delete is sent as a GET, with both ids in the map like any other query.
        BaseRequest.getAsync(ApiUrls.delMusicUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("删除用过的音乐------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    // The reply is logged under the same text fuzzySearchMusic uses, so in the log
                    // these entries look like search replies.
                    LogUtil.log("模糊搜索歌曲-------" + response);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean<Object> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 设置女性优先挂断
     * */
    public void setFemaleFirstHangup(String customerId, String orderId, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("customerId", customerId);

        // Posts the order and customer ids to setCallSceneFiveUrl; there is no local state change,
        // and the result exists only in the reply.
        BaseRequest.postAsync(ApiUrls.setCallSceneFiveUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("设置女性优先挂断------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("设置女性优先挂断-------" + response);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    // The reply is decoded with an untyped data field, and the envelope goes to
                    // the caller with no code check.
                    BaseUrlBean<Object> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * 不感兴趣
     * */
    public void markNotInterested(String customerId, String actionId, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The actionId goes in as given, with none of the empty-to-"" handling that
        // submitVideoAction applies.
        params.put("actionId", actionId);

        BaseRequest.postAsync(ApiUrls.uninterestedUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("不感兴趣------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("不感兴趣-------" + response);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    // As with the other Object envelopes, success here means only that the reply
                    // decoded, not that the server accepted the mark.
                    BaseUrlBean<Object> result = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
    * 【上传视频帧图片】
    * */
    public void uploadVideoFrame(String tradeId, String img, Object tag) {
        // Capacity 2 matches the two entries put below.
        Map<String, String> params = new HashMap<>(2);
        params.put("tradeId", tradeId);
        params.put("img", img);

        // Takes no callback, so the caller never learns whether the frame arrived; both outcomes
        // are only logged.
        BaseRequest.postAsync(ApiUrls.videoImageUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is only logged, and nothing is retried here.
                LogUtil.log("上传视频帧失败：" + e.getMessage());
            }

            public void handleResponse(String response, int id) {
                // The reply is logged as success without being parsed, so a server-side error code
                // also shows here as "上传视频帧成功".
                LogUtil.log("上传视频帧成功：" + response);
            }
        });
    }

}
