/*
 * Wraps VideoMatchApi calls and turns server envelopes into app-level string error codes.
 * Transport failures and unmatched errors mostly become "10001", and server code -14 becomes
 * "30011" wherever it is checked. getVideoMatchInit also branches on the certification string in
 * data.cert, using the four constants. Some methods hand back only result.data and others the
 * whole envelope. All calls share the one VideoMatchApi built in the constructor.
 */
package com.fennoren.ziliao.http.request;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.VideoMatchInitBean;
import com.fennoren.ziliao.bean.VideoMatchToSetBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.VideoMatchApi;

import java.util.Map;

public class VideoMatchService {
    /**
     * Certification states are compared as strings with equals, so a missing cert value matches
     * none of these.
     */
    private static final String CERT_APPROVED = "1";
    private static final String CERT_REJECTED = "-1";
    private static final String CERT_PENDING = "0";
    private static final String CERT_BLOCKED = "2";

    private VideoMatchApi api;

    public VideoMatchService() {
        api = new VideoMatchApi();
    }

    public void getVideoMatchInit(String userId, Object tag, final ApiCallback<VideoMatchInitBean> callback) {
        api.initVideoMatch(userId, tag, new ApiCallback<BaseUrlBean<VideoMatchInitBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<VideoMatchInitBean> result) {
                // The checks run in order: approved cert with code 0 succeeds, rejected or blocked
                // cert gives "10004" whatever the code, pending cert gives "30004" with fixed
                // text, then -14 gives "30011", and anything else gives "30015". For example, code
                // -14 with cert "0" yields "30004", not "30011".
                if (result.code == 0 && result.data != null && CERT_APPROVED.equals(result.data.cert)) {
                    callback.onSuccess(result.data);
                } else if (result.data != null && (CERT_REJECTED.equals(result.data.cert) || CERT_BLOCKED.equals(result.data.cert))) {
                    callback.onFailed("10004", result.message);
                } else if (result.data != null && CERT_PENDING.equals(result.data.cert)) {
                    callback.onFailed("30004", "1、您提交的资料正在审核中，暂时不能进行视频匹配。\n" +
                            "\n" +
                            "2、认证审核将在24小时内处理；节假日期间将延时至正常工作日处理。\n" +
                            "\n" +
                            "如有疑问请联系示例官方客服");
                } else if (result.code == -14) {
                    callback.onFailed("30011", result.message);
                } else {
                    callback.onFailed("30015", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // The transport's own code is replaced with "10001"; only its message is kept.
                callback.onFailed("10001", msg);
            }
        });
    }

    public void getVideoMatchToSet(Map<String, String> params, Object tag, final ApiCallback<VideoMatchToSetBean> callback) {
        api.setVideoMatch(params, tag, new ApiCallback<BaseUrlBean<VideoMatchToSetBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<VideoMatchToSetBean> result) {
                // Code 0 without data is treated as a failure, "30012" with an empty message, so
                // the success callback always receives a non-null bean.
                if (result.code == 0 && result.data != null) {
                    callback.onSuccess(result.data);
                } else if (result.code == 0) {
                    callback.onFailed("30012", "");
                } else if (result.code == -3 && result.data != null) {
                    // The message packs two fields joined by "&&"; for example, isAppeal 1 and
                    // frozenReason "spam" give "1&&spam", which the caller must split to recover
                    // them.
                    callback.onFailed("30014", result.data.isAppeal + "&&" + result.data.frozenReason);
                } else if (result.code == -14) {
                    callback.onFailed("30011", "");
                } else {
                    callback.onFailed("10001", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed("10001", msg);
            }
        });
    }

    /**
     * Hands the whole envelope to the caller on code 0 rather than just result.data.
     */
    public void requestGenericResult(String subscribeId, String peerId, String myId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        api.recordVideoMatchWin(subscribeId, peerId, myId, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result.code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed("10001", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed("10001", msg);
            }
        });
    }

    public void saveVideoMatchInfo(String tvProductId, String introduction, String chooseVideoUrl, String origPrice, String price, String yuanBaoNum, String productId, String qiyukey, String diamond, Object tag, final ApiCallback<VideoMatchToSetBean> callback) {
        api.switchVideoMatch(tvProductId, introduction, chooseVideoUrl, origPrice, price, yuanBaoNum, productId, qiyukey, diamond, tag, new ApiCallback<BaseUrlBean<VideoMatchToSetBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<VideoMatchToSetBean> result) {
                // As in getVideoMatchToSet, an empty payload on code 0 is a failure, here with
                // code "30013".
                if (result.code == 0 && result.data != null) {
                    callback.onSuccess(result.data);
                } else if (result.code == 0) {
                    callback.onFailed("30013", "");
                } else if (result.code == -14) {
                    callback.onFailed("30011", result.message);
                } else {
                    callback.onFailed("10001", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed("10001", msg);
            }
        });
    }

    /**
     * Goes through buyMatchCount; code 0 returns the full envelope, -14 maps to "30011", and all
     * else to "10001".
     */
    public void requestGenericPair(String userId, String tvRecordId, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        api.buyMatchCount(userId, tvRecordId, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result.code == 0) {
                    callback.onSuccess(result);
                } else if (result.code == -14) {
                    callback.onFailed("30011", result.message);
                } else {
                    callback.onFailed("10001", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed("10001", msg);
            }
        });
    }
}
