/*
 * Wraps one MediaApi instance so screens can request small-video upload, feed lists, certification
 * checks, video materials and cloud-music operations. Each public method passes its arguments and
 * tag straight to one MediaApi call and supplies an inner ApiCallback that unwraps the BaseUrlBean
 * envelope. A code of 0 with usable data goes to the caller's onSuccess, either as the bare data
 * or as the whole envelope depending on the method. Every other outcome becomes onFailed with a
 * fixed string code such as "10001", "10002" or one of the 3000x values. The only state is the
 * shared MediaApi, so calls are independent and may be made in any order.
 */
package com.fennoren.ziliao.http.feeds.upload;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.bean.SmallVideoBaseBean;
import com.fennoren.ziliao.bean.UserCertifiedBean;
import com.fennoren.ziliao.bean.VideoMaterialBean;
import com.fennoren.ziliao.bean.VideoMvMaterialBean;
import com.fennoren.ziliao.bean.VideoUploadAuthBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.MediaApi;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.util.List;
import java.util.Map;

public class VideoApi {

    /**
     * Created once in the constructor and used by every request method; no method replaces it.
     */
    private MediaApi api;

    public VideoApi() {
        api = new MediaApi();
    }

    /**
     * The fifteen string arguments are forwarded to MediaApi in the same order, so changing the
     * parameter order here must match MediaApi.uploadSmallVideo. On code 0 the caller receives
     * only response.data; any other code gives "10001" with the server's message.
     */
    public void uploadSmallVideo(String lenSwitch, String lens, String musicSwitch, String material, String converSwitch, String coverList, String spaceTitle, String tagKey, String title, String viewRight, String videoUrl,String videoId,String position,String lightspotList,String movingscreen, final Object tag, final ApiCallback<String> callback) {
        api.uploadSmallVideo(lenSwitch, lens, musicSwitch, material, converSwitch,coverList,spaceTitle,  tagKey,  title,  viewRight,videoUrl,videoId, position,lightspotList,movingscreen, tag, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> response) {
                if (response != null && response.code == 0) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailed("10001",response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                // A transport failure discards the incoming alias and always reports "10001",
                // keeping only the message.
                callback.onFailed("10001",message);
            }
        });
    }


    /**
     * On success the caller gets the whole envelope rather than just the list, so it can still
     * read code and message.
     */
    public void getSmallVideoList(String actionFrom, String actionId, String id, String limitValue, String page, String ssToken, String token, String type,String gtype,String model, final Object tag, final ApiCallback<BaseUrlBean<SmallVideoBaseBean>> callback) {
        api.getSmallVideoList(actionFrom, actionId, id, limitValue, page, ssToken, token, type,gtype,model,tag, new ApiCallback<BaseUrlBean<SmallVideoBaseBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<SmallVideoBaseBean> response) {
                // The checks run in this order. Code 0 with a list of three items calls onSuccess.
                // Code 0 with missing data, a missing list or an empty list gives "10002" with an
                // empty message. Code -2 gives "30002". Any other code, or a null response, gives
                // "10001".
                if (response != null && response.code == 0 && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                    callback.onSuccess(response);
                } else if (response != null && response.code == 0 && (response.data == null || response.data.list == null || response.data.list.size() == 0)) {
                    callback.onFailed("10002", "");
                } else if (response != null && response.code == -2) {
                    callback.onFailed("30002","");
                } else {
                    // The server's message is replaced with the generic AppConfigUtil.netErrorTips
                    // text.
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                // Both the alias and the message from the transport layer are dropped in favour of
                // the generic tip.
                callback.onFailed("10001",AppConfigUtil.netErrorTips);
            }
        });
    }





    /**
     * Only the unwrapped VideoUploadAuthBean reaches the caller. A non-zero code, a null response
     * or missing data all collapse into "10009" with a fixed message, so the server's message is
     * never shown.
     */
    public void getVideoUploadAuth(String platformid, String clubid, String fileName, final Object tag, final ApiCallback<VideoUploadAuthBean> callback) {
        api.getVideoUploadAuth(platformid, clubid, fileName, tag, new ApiCallback<BaseUrlBean<VideoUploadAuthBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<VideoUploadAuthBean> response) {
                if (response != null && response.code == 0 && response.data != null) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailed("10009","获取视频上传凭证失败");
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                // Unlike the upload call, the transport alias is passed through unchanged here.
                callback.onFailed(alias, message);
            }
        });
    }
    /**
     * Success requires isCertified "1", a videoAuditFlag other than "0" and todayIsFull "0". For
     * example, "1", "1" and "1" yields "30005" instead.
     */
    public void checkVideoCertification(String id, String videoid, final Object tag, final ApiCallback<BaseUrlBean<UserCertifiedBean>> callback) {
        // The second argument to api.isUserCertified is fixed to "0" here, while
        // checkCertification() passes the caller's platformid in the same position.
        api.isUserCertified(id, "0", videoid, tag, new ApiCallback<BaseUrlBean<UserCertifiedBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<UserCertifiedBean> response) {
                // A code-0 response without data skips every data branch and reaches the final
                // one. This branch runs first, so videoAuditFlag "0" yields 30003 whatever
                // isCertified or todayIsFull hold.
                if (response != null && response.code == 0 && response.data != null && "0".equals(response.data.videoAuditFlag)) {
                    callback.onFailed("30003","小视频功能维护中，暂时无法使用");
                } else if (response != null && response.code == 0 && response.data != null && "1".equals(response.data.isCertified) && !"0".equals(response.data.videoAuditFlag) && "0".equals(response.data.todayIsFull)) {
                    // Success hands the caller the whole envelope so it can read the certification
                    // fields itself.
                    callback.onSuccess(response);
                } else if (response != null && response.code == 0 && response.data != null && "1".equals(response.data.isCertified) && !"0".equals(response.data.videoAuditFlag) && "1".equals(response.data.todayIsFull)) {
                    callback.onFailed("30005","今日视频上传数量已达上限");
                } else if (response != null && response.code == 0 && response.data != null && ("-1".equals(response.data.isCertified) || "2".equals(response.data.isCertified))) {
                    // Uncertified states "-1" and "2" reach this branch only when videoAuditFlag
                    // is not "0". They are reported as "10004" with an empty message.
                    callback.onFailed("10004", "");
                } else if (response != null && response.code == 0 && response.data != null && "0".equals(response.data.isCertified)) {
                    // The server-supplied cerMessage is forwarded as the failure text for the "0"
                    // state.
                    callback.onFailed("30004", response.data.cerMessage);
                } else {
                    // Besides non-zero codes, this branch also catches isCertified "1" when
                    // todayIsFull is neither "0" nor "1", and any isCertified value outside "-1",
                    // "0", "1" and "2".
                    callback.onFailed("30003", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                // Transport failures always surface as "10001" with the original message.
                callback.onFailed("10001", message);
            }
        });
    }

    /**
     * Performs the same request as checkVideoCertification but ignores videoAuditFlag and
     * todayIsFull, judging only isCertified. For example, isCertified "1" with todayIsFull "1"
     * still succeeds here.
     */
    public void checkCertification(String id, String platformid, String videoid, final Object tag, final ApiCallback<BaseUrlBean<UserCertifiedBean>> callback) {
        api.isUserCertified(id, platformid, videoid, tag, new ApiCallback<BaseUrlBean<UserCertifiedBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<UserCertifiedBean> response) {
                if (response != null && response.code == 0 && response.data != null && "1".equals(response.data.isCertified)) {
                    callback.onSuccess(response);
                } else if (response != null && response.code == 0 && response.data != null && "0".equals(response.data.isCertified)) {
                    callback.onFailed("30004", response.data.cerMessage);
                } else if (response != null && response.code == -2) {
                    // Code -2 maps to "10001" here, whereas getSmallVideoList maps the same code
                    // to "30002".
                    callback.onFailed("10001", response.message);
                } else {
                    // This branch covers isCertified "-1" and "2", code 0 without data, and all
                    // other codes. Each is reported as "10004" with the server's message.
                    callback.onFailed("10004", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed("10001", message);
            }
        });
    }


    public void canUploadLocalVideo(final Object tag, final ApiCallback<UserCertifiedBean> callback) {
        api.canUploadLocalVideo(tag, new ApiCallback<BaseUrlBean<UserCertifiedBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<UserCertifiedBean> response) {
                if (response != null && response.code == 0) {
                    // There is no data check on this path, so code 0 passes response.data through
                    // even when it is null.
                    callback.onSuccess(response.data);
                } else if (response != null) {
                    // A non-null response with a non-zero code keeps the server's message. Only a
                    // null response falls back to the generic tip below.
                    callback.onFailed("10001", response.message);
                } else {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * The map and cancelTag are forwarded unchanged. Code 0 with non-null data succeeds even if
     * the list is empty, unlike the cloud-music lookups, which report an empty list as "10002".
     */
    public void getVideoMaterials(Map<String, String> map, Object cancelTag, final ApiCallback<List<VideoMaterialBean>> callback) {
        api.getVideoMaterials(map, cancelTag, new ApiCallback<BaseUrlBean<List<VideoMaterialBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<VideoMaterialBean>> response) {
                if (response.code == 0 && response.data != null) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                // Transport failures keep their original alias and message.
                callback.onFailed(alias, message);
            }
        });
    }

    /**
     * Follows the same mapping as getVideoMaterials, but for the MV material list.
     */
    public void getVideoMvMaterials(Map<String, String> map, Object cancelTag, final ApiCallback<List<VideoMvMaterialBean>> callback) {
        api.getVideoMvMaterials(map, cancelTag, new ApiCallback<BaseUrlBean<List<VideoMvMaterialBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<VideoMvMaterialBean>> response) {
                if (response.code == 0 && response.data != null) {
                    callback.onSuccess(response.data);
                } else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }

    public void getCloudMusicList(String platformid, String clubid, final Object cancelTag, final ApiCallback<List<CloudMusicBean>> callback) {
        api.getCloudMusicList(platformid, clubid, cancelTag, new ApiCallback<BaseUrlBean<List<CloudMusicBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<CloudMusicBean>> response) {
                // The list is delivered only when it has at least one entry. Code 0 with null data
                // or zero entries gives "10002" and an empty message, and any other code gives
                // "10001" with the server's message.
                if (response != null && response.code == 0 && response.data != null && response.data.size() > 0) {
                    callback.onSuccess(response.data);
                } else if (response != null && response.code == 0 && (response.data == null || response.data.size() == 0)) {
                    callback.onFailed("10002","");
                } else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }



    /**
     * All six identifiers are forwarded as given. On code 0 the caller gets the whole envelope,
     * because the data is typed as Object and is not unwrapped.
     */
    public void uploadMusicFile(String vkey, String uid, String removeids, String masterid, String originId, String type, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        api.uploadMusicFile(vkey, uid, removeids, masterid, originId, type, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> response) {
                if (response.code == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }
    /**
     * Pages through music via searchMusicBySingerOrType. The int paging and filter values pass
     * through unchanged, and the result is split into non-empty list, "10002" for empty and
     * "10001" for error, as in getCloudMusicList.
     */
    public void getCloudMusicPage(int pageno, String play_mode, int sub_type, int sub_value, Object tag, final ApiCallback<List<CloudMusicBean>> callback) {

        api.searchMusicBySingerOrType(pageno, play_mode, sub_type, sub_value, tag, new ApiCallback<BaseUrlBean<List<CloudMusicBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<CloudMusicBean>> response) {
                if (response != null && response.code == 0 && response.data != null && response.data.size() > 0) {
                    callback.onSuccess(response.data);

                }  else if (response != null && response.code == 0 && (response.data == null || response.data.size() == 0)) {
                    callback.onFailed("10002","");
                }
                else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }
    /**
     * Runs fuzzySearchMusic for the given sessionId and page. It applies the same empty and
     * non-empty split, so a page past the last result arrives as "10002" rather than as an empty
     * success.
     */
    public void searchCloudMusic(String sessionId, int page, int page_size, Object tag, final ApiCallback<List<CloudMusicBean>> callback) {

        api.fuzzySearchMusic(sessionId, page, page_size, tag, new ApiCallback<BaseUrlBean<List<CloudMusicBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<CloudMusicBean>> response) {
                if (response != null && response.code == 0 && response.data != null && response.data.size() > 0) {
                    callback.onSuccess(response.data);

                }  else if (response != null && response.code == 0 && (response.data == null || response.data.size() == 0)) {
                    callback.onFailed("10002","");
                }
                else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }
    /**
     * Calls deleteUsedMusic. Code 0 returns the whole envelope and any other code gives "10001"
     * with the server's message.
     */
    public void deleteMusic(String ssToken, String videoId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        api.deleteUsedMusic(ssToken, videoId, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> response) {
                if (response.code == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }
    /**
     * Sends the video to markNotInterested with the same envelope handling as deleteMusic.
     */
    public void removeRecord(String ssToken, String videoId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        api.markNotInterested(ssToken, videoId, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> response) {
                if (response.code == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed("10001", response.message);
                }
            }

            @Override
            public void onFailed(String alias, String message) {
                callback.onFailed(alias, message);
            }
        });
    }
    // The result of this request is not reported to the caller.
    public void endVideoChat(String ssid, String videoId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // ssid and videoId are forwarded as given. The callback parameter is accepted, but neither
        // handler below calls it on success or on failure.
        api.setFemaleFirstHangup(ssid, videoId, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> response) {
            }

            @Override
            public void onFailed(String alias, String message) {
            }
        });
    }



}
