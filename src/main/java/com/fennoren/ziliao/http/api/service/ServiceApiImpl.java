/*
 * Wraps the app's posting, presence, leaderboard and topic HTTP endpoints and its OSS file uploads
 * behind asynchronous calls that report through ApiCallback. Each HTTP method builds or takes a
 * parameter map, logs the request, sends it through BaseRequest, and reads the body as a string.
 * It then parses that string with Gson into a BaseUrlBean of the expected type; transport or parse
 * failures mostly become onFailed with code "10001" and AppConfigUtil.netErrorTips. Upload methods
 * first rebuild one of four static OSSClient instances, pick a bucket and object key, and hand the
 * file to OssUploader. On success they report a URL they compose themselves, and several of them
 * pass callbacks, bucket, key or URL through instance fields that the later callbacks read back.
 */
package com.fennoren.ziliao.http.api.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.FinishTopicBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.PostingInitBean;
import com.fennoren.ziliao.bean.RichOutBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.module.PostingApi;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.http.OssUploader;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implements PostingApi and adds public log and image upload methods of its own. Each call starts
 * one request or upload and returns at once; results arrive only through the supplied ApiCallback.
 */
public class ServiceApiImpl implements PostingApi {
    /**
     * Static, so every instance shares whichever client was built last. Each upload method calls
     * its init method first, so a new OSSClient replaces the old one on every upload.
     */
    private static OSSClient imageOssClient;
    private static OSSClient logOssClient;
    private static OSSClient materialOssClient;
    private static OSSClient videoCheckOssClient;
    /**
     * The default value is always overwritten by loadFeeds or refreshFeeds before they use it.
     * Their success callbacks read the field again when the upload finishes, so a newer call that
     * starts in between changes the URL the earlier call reports.
     */
    private String objectKeyPrefix = "rab-picture/videofframe/";
    /**
     * Holds only the callback of the latest finishTopic call. A response to an earlier, still
     * running call is delivered to whichever callback was stored last.
     */
    private ApiCallback<BaseUrlBean<FinishTopicBean>> finishTopicCallback;
    /**
     * Set by uploadImage and read in its upload result. Like the other callback fields, a second
     * upload started before the first finishes redirects the first result to the newer callback.
     */
    private ApiCallback<FeedsResourceBean> feedsResourceCallback;
    /**
     * Replaced on each listPostings call; the network callbacks deliver to this field, not to the
     * method's own callback parameter.
     */
    private ApiCallback<BaseUrlBean<List<PostingBean>>> postingListCallback;
    /**
     * The bucket chosen by the most recent upload method; uploadImage and loadFeeds pass it to
     * OssUploader right after setting it.
     */
    private String ossBucket;
    /**
     * Written only in the success paths of loadFeeds and refreshFeeds, as the OSS endpoint for the
     * current location flag followed by the object key.
     */
    private String uploadedUrl;

    @Override
    public void listPostings(Map<String, String> data, java.lang.Object tag, final ApiCallback<BaseUrlBean<List<PostingBean>>> callback) {
        LogUtil.log("分页查询帖子：" + ApiUrls.findPostingSearchUrl() + ",参数为：" + buildQueryString(data));
        postingListCallback = callback;
        // The tag is passed through to BaseRequest unchanged.
        BaseRequest.getAsync(ApiUrls.findPostingSearchUrl(), data, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("parseNetworkResponse:" + response.toString());
                // Reading the body here returns the whole response as one string, which onResponse
                // then receives as its Object argument.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("分页查询帖子请求失败:" + e.getMessage());
                if (postingListCallback != null) {
                    postingListCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("分页查询帖子请求成功:" + response.toString());
                // The anonymous TypeToken subclass keeps the generic type
                // BaseUrlBean<List<PostingBean>> at runtime, which Gson needs to build the nested
                // list; a plain class literal would lose the element type.
                Type tpyeAndCallback = new TypeToken<BaseUrlBean<List<PostingBean>>>() {
                }.getType();
                BaseUrlBean<List<PostingBean>> baseUrlBean;
                try {
                    baseUrlBean = new Gson().fromJson(response.toString(), tpyeAndCallback);
                } catch (Exception e) {
                    if (postingListCallback != null) {
                        postingListCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                    // Returning here keeps onSuccess from running after a parse error. Without it
                    // the unassigned result would not compile, and a half-parsed value would never
                    // reach the caller.
                    return;
                }
                if (postingListCallback != null) {
                    postingListCallback.onSuccess(baseUrlBean);
                }
            }
        });
    }

    /**
     * Uploads a local file to the fixed "example-media-oss" bucket under "android_net_log/" plus
     * the file name. On success it reports the CDN URL; for example, fileName "net.txt" reports
     * cdnBaseUrl + "android_net_log/net.txt".
     */
    public void uploadNetLog(Context context, String filePath, String fileName, final ApiCallback<String> callback) {
        final String logPath = "android_net_log/" + fileName;
        // Rebuilds the static log client before every upload, so the uploader below always gets a
        // freshly configured client.
        initLogOssClient(context);
        OssUploader uploader = new OssUploader(context, logOssClient, "example-media-oss", logPath, filePath);
        uploader.upload(new ApiCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // The URL is built from ApiUrls.cdnBaseUrl and the object key; the string the
                // uploader passes to onSuccess is ignored.
                String logUrl = ApiUrls.cdnBaseUrl + logPath;
                LogUtil.log("logUrl:" + logUrl);
                if (callback != null) {
                    callback.onSuccess(logUrl);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    // The uploader's own code and message are dropped; callers always see "10001"
                    // and the generic network error text.
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }
    /**
     * Same flow as uploadNetLog under the "android_error_log/" key space. The file name is
     * appended straight after "test" with no separator, so "a.txt" becomes
     * "android_error_log/testa.txt".
     */
    public void uploadErrorLog(Context context, String filePath, String fileName, final ApiCallback<String> callback) {
        final String logPath = "android_error_log/test" +fileName  ;
        initLogOssClient(context);
        OssUploader uploader = new OssUploader(context, logOssClient, "example-media-oss", logPath, filePath);
        uploader.upload(new ApiCallback<String>() {
            @Override
            public void onSuccess(String o) {
                String logUrl = ApiUrls.cdnBaseUrl + logPath;
                // This path logs through android.util.Log with tag "TAG" rather than LogUtil.
                Log.e("TAG","logUrl:"+logUrl);
                if (callback != null) {
                    callback.onSuccess(logUrl);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Builds the shared image client from the static OSS key pair in ApiUrls. The endpoint is
     * chosen by the "locationFlag" preference, which defaults to "1" when unset. Being public and
     * static, other code can also call it, and each call replaces imageOssClient.
     */
    public static void initImageOssClient(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(ApiUrls.ossAccessKeyId, ApiUrls.ossAccessSecret);
        ClientConfiguration conf = new ClientConfiguration();
        // ClientConfiguration takes milliseconds, so both timeouts are 15 seconds.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // Allows at most five simultaneous requests on this client and up to two retries after a
        // failed one.
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // Turns on the OSS SDK's own logging globally each time any client is built.
        OSSLog.enableLog();
        String locationFlag = PrefsHelper.getStringWithDefault(context, "locationFlag", "1");
        imageOssClient = new OSSClient(context, ApiUrls.ossEndpoint(locationFlag), credentialProvider, conf);
    }

    /**
     * Same configuration as the image client, but the endpoint is always ossEndpoint("1"),
     * whatever the stored location flag says.
     */
    private static void initLogOssClient(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(ApiUrls.ossAccessKeyId, ApiUrls.ossAccessSecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        logOssClient = new OSSClient(context, ApiUrls.ossEndpoint("1"), credentialProvider, conf);
    }

    /**
     * Builds the client refreshFeeds uploads through; its endpoint follows the stored
     * "locationFlag" preference, defaulting to "1".
     */
    private static void initMaterialOssClient(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(ApiUrls.ossAccessKeyId, ApiUrls.ossAccessSecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        String locationFlag = PrefsHelper.getStringWithDefault(context, "locationFlag", "1");
        materialOssClient = new OSSClient(context, ApiUrls.ossEndpoint(locationFlag), credentialProvider, conf);
    }

    /**
     * Builds the client loadFeeds uploads through; it is configured like the material client but
     * stored in its own static field.
     */
    private static void initVideoCheckOssClient(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(ApiUrls.ossAccessKeyId, ApiUrls.ossAccessSecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        String locationFlag = PrefsHelper.getStringWithDefault(context, "locationFlag", "1");
        videoCheckOssClient = new OSSClient(context, ApiUrls.ossEndpoint(locationFlag), credentialProvider, conf);
    }

    @Override
    public void finishTopic(Map<String, String> map, java.lang.Object tag, final ApiCallback<BaseUrlBean<FinishTopicBean>> callback) {
        finishTopicCallback = callback;
        // Logs the map's toString form, in braces, rather than a query string built by
        // buildQueryString.
        LogUtil.log("endServiceInfo------" + ApiUrls.serviceEndDataUrl() + "?" + map.toString());
        BaseRequest.getAsync(ApiUrls.serviceEndDataUrl(), map, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                ResponseBody body = response.body();
                // A missing body yields null here instead of an exception. If that null reaches
                // onResponse, toString throws inside the try, and the caller gets "10001".
                String networkReponseString = null;
                if (body != null) networkReponseString = body.string();
                return networkReponseString;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The only path in the class that forwards the exception message; it reports it
                // with code "-7" instead of the shared error text.
                finishTopicCallback.onFailed("-7", e.getMessage());
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                // Logging, parsing and onSuccess all sit inside the try. An exception thrown by
                // the caller's onSuccess is therefore also reported as onFailed after the success
                // call has started.
                try {
                    LogUtil.log("endServiceInfo:" + response.toString());
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<FinishTopicBean>>() {
                    }.getType();
                    BaseUrlBean<FinishTopicBean> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    finishTopicCallback.onSuccess(result);
                } catch (Exception e) {
                    finishTopicCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Uploads an image to bucket/objectKey/fileName and reports a FeedsResourceBean whose first
     * field is the built URL and whose second is empty. The bucket argument applies only when the
     * stored location flag is not "0".
     */
    public void uploadImage(String objectKey, String bucket, String filePath, String fileName, final Context context, final ApiCallback<FeedsResourceBean> callback) {
        feedsResourceCallback = callback;
        initImageOssClient(context);
        // For example, objectKey "avatar/2" and fileName "x.jpg" give the key "avatar/2/x.jpg".
        final String objectKeyName = objectKey + "/" + fileName;
        LogUtil.log("上传的图片文件路径为：" + filePath);
        ossBucket = bucket;
        String locationFlag = PrefsHelper.getStringWithDefault(context, "locationFlag", "1");
        // A flag of "0" overrides the caller's bucket with the fixed "example-overseas" bucket;
        // any other value, including the default "1", keeps it.
        if ("0".equals(locationFlag)) {
            ossBucket = "example-overseas";
        }
        OssUploader uploader = new OssUploader(context, imageOssClient, ossBucket, objectKeyName, filePath);
        uploader.upload(new ApiCallback<String>() {
            @Override
            public void onSuccess(String downloadUrl) {
                // The URL is built from the endpoint for the same flag plus the key, for example
                // ossEndpoint(flag) + "avatar/2/x.jpg". The uploader's downloadUrl is unused, and
                // locationFlag is effectively final, so the lambda-free inner class can read it.
                String imgBigUrl = ApiUrls.ossEndpoint(locationFlag) + objectKeyName;
                LogUtil.log("图片上传成功：" + imgBigUrl);
                FeedsResourceBean resourceBean = new FeedsResourceBean(imgBigUrl, "");
                if (feedsResourceCallback != null) {
                    feedsResourceCallback.onSuccess(resourceBean);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (feedsResourceCallback != null) {
                    feedsResourceCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Joins map entries as key=value pairs separated by "&", in the map's iteration order, with no
     * URL encoding. A null or empty map gives "". In the shown code the result is used only in log
     * lines, never in the request itself.
     */
    public static String buildQueryString(Map<String, String> data) {
        if (data == null) {
            return "";
        }
        StringBuilder queryBuilder = new StringBuilder();
        // For {a=1, b=2} this builds "a=1&b=2&", and the trailing "&" is trimmed below.
        for (Map.Entry entry : data.entrySet()) {
            queryBuilder.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        String queryString = queryBuilder.toString();
        // Only a non-empty map leaves a trailing "&", so an empty map skips the trim and returns
        // "".
        if (queryString.endsWith("&")) {
            queryString = queryString.substring(0, queryString.length() - 1);
        }
        return queryString;
    }

    @Override
    public void updateOnlineSwitch(Map<String, String> params, java.lang.Object tag, final ApiCallback<BaseUrlBean<CheckStatusBean>> callback) {
        LogUtil.log("更新用户在线离线开关状态:" + ApiUrls.updateOnleUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.updateOnleUrl(), params, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("parseNetworkResponse:" + response.toString());
                // If the response has no body this throws inside the HTTP library's callback
                // rather than returning a value.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("parseNetworkResponse:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("更新用户在线离线开关状态:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<CheckStatusBean>>() {
                    }.getType();
                    BaseUrlBean<CheckStatusBean> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    @Override
    public void initPosting(String locationFlag, String prePageRandomBackgroundMaxIndex, String prePageRandomBackgroundMinIndex, String customerId, String customerSex, String customerAgeType, String flag, java.lang.Object tag, final ApiCallback<BaseUrlBean<PostingInitBean>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", locationFlag);
        map.put("location", prePageRandomBackgroundMaxIndex);
        map.put("longitude", prePageRandomBackgroundMinIndex);
        map.put("latitude", customerId);
        map.put("type_second", customerSex);
        map.put("typeThird", customerAgeType);
        map.put("searchSex", flag);
        // The log line shows the URL and parameters joined with "?", in the HashMap's order.
        LogUtil.log(ApiUrls.findPostingInitUrl() + "?" + buildQueryString(map));
        BaseRequest.getAsync(ApiUrls.findPostingInitUrl(), map, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("parseNetworkResponse:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("是否超过500人判断:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<PostingInitBean>>() {
                    }.getType();
                    BaseUrlBean<PostingInitBean> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    @Override
    public void updateCustomerOnline(String myCustomerId, String opCustomerId, String id, String method, java.lang.Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("customerId", myCustomerId);
        params.put("manCustomerId", opCustomerId);
        params.put("callId", id);
        params.put("callType", method);
        LogUtil.log(ApiUrls.updateCustomerOnlineUrl() + "?" + buildQueryString(params));
        BaseRequest.getAsync(ApiUrls.updateCustomerOnlineUrl(), params, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("parseNetworkResponse:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("确认用户已经进入视频:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    @Override
    public void confirmEnterVideoWithKey(String myCustomerId, String opCustomerId, String id, String method, String hash, java.lang.Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        // The initial capacity of 4 is only a sizing hint; the map still takes all five entries.
        Map<String, String> params = new HashMap<>(4);
        params.put("callKey", myCustomerId);
        params.put("customerId", opCustomerId);
        params.put("manCustomerId", id);
        params.put("callId", method);
        params.put("callType", hash);
        LogUtil.log(ApiUrls.updateCustomerOnlineUrl() + "?" + buildQueryString(params));
        BaseRequest.getAsync(ApiUrls.updateCustomerOnlineUrl(), params, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("parseNetworkResponse:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("确认用户已经进入视频:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    @Override
    public void getRichOut(String countryName, String cityName, String type, String startIndex, String pageIndex, java.lang.Object tag, final ApiCallback<BaseUrlBean<RichOutBean>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("cityName", cityName);
        map.put("provinceName", countryName);
        map.put("pageIndex", startIndex);
        // Read from the application at call time; if it is null, the request carries whatever
        // BaseRequest does with a null value.
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("pageItemCount", pageIndex);
        map.put("versionFlag", "1");
        LogUtil.log("土豪榜:" + ApiUrls.richListUrl() + "?" + buildQueryString(map));
        BaseRequest.getAsync(ApiUrls.richListUrl(), map, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("土豪榜:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("土豪榜:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("土豪榜:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<RichOutBean>>() {
                    }.getType();
                    BaseUrlBean<RichOutBean> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    @Override
    public void hideAccess(String sex, String signStart, String signEnd, java.lang.Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("myCustomerId", sex);
        params.put("opCustomerId", signStart);
        params.put("id", signEnd);
        LogUtil.log("隐藏足迹:" + ApiUrls.hideAccessUrl() + "?" + buildQueryString(params));
        BaseRequest.postAsync(ApiUrls.hideAccessUrl(), params, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("隐藏足迹:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("隐藏足迹:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("隐藏足迹:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    @Override
    public void updateOnlineOnly(Map<String, String> map, java.lang.Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        LogUtil.log("网易云信视频回调忙碌时下线用户状态:" + ApiUrls.updateOnleOnlyUrl() + "?" + buildQueryString(map));
        BaseRequest.postAsync(ApiUrls.updateOnleOnlyUrl(), map, tag, new Callback() {
            @Override
            public java.lang.Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("网易云信视频回调忙碌时下线用户状态:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("网易云信视频回调忙碌时下线用户状态:" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(java.lang.Object response, int id) {
                LogUtil.log("网易云信视频回调忙碌时下线用户状态:" + response.toString());
                try {
                    Type tpyeAndCallback = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> result = new Gson().fromJson(response.toString(), tpyeAndCallback);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });

    }

    @Override
    public void loadFeeds(String filePath, String fileName, final Context context, final ApiCallback<FeedsResourceBean> callback) {
        initVideoCheckOssClient(context);
        // Assigned before the existence check, so even a call that returns early replaces the key
        // that a pending upload's callback will read.
        objectKeyPrefix = "checkvideoing/" + fileName;
        LogUtil.log("上传的图片文件路径为：" + filePath);
        final File fileImg = new File(filePath);
        // nothing to upload and no callback when the local file is missing
        if (!fileImg.exists()) {
            return;
        }
        // The fixed check bucket, swapped for the "example-overseas" bucket when the stored flag
        // is "0".
        ossBucket = "example-nocheckimgs";
        String locationFlag = PrefsHelper.getStringWithDefault(context, "locationFlag", "1");
        if ("0".equals(locationFlag)) {
            ossBucket = "example-overseas";
        }
        OssUploader uploader = new OssUploader(context, videoCheckOssClient, ossBucket, objectKeyPrefix, filePath);
        uploader.upload(new ApiCallback<String>() {
            @Override
            public void onSuccess(String downloadUrl) {
                // Uses the field, not a local copy, so this reflects the latest key set by
                // loadFeeds or refreshFeeds when the upload completes. It also stores the result
                // in uploadedUrl.
                uploadedUrl = ApiUrls.ossEndpoint(locationFlag) + objectKeyPrefix;
                LogUtil.log("鉴黄图片上传成功：" + uploadedUrl);
                FeedsResourceBean resourceBean = new FeedsResourceBean(uploadedUrl, "");
                if (callback != null) {
                    callback.onSuccess(resourceBean);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    @Override
    public void refreshFeeds(String filePath, String fileName, final Context context, final ApiCallback<FeedsResourceBean> callback) {
        initMaterialOssClient(context);
        objectKeyPrefix = "material_music/" + fileName;
        LogUtil.log("上传的图片文件路径为：" + filePath);
        ossBucket = "example-material-lib";
        String locationFlag = PrefsHelper.getStringWithDefault(context, "locationFlag", "1");
        if ("0".equals(locationFlag)) {
            ossBucket = "example-overseas";
        }
        // The bucket passed here is the literal material bucket name, so the ossBucket value
        // chosen just above does not reach the uploader.
        OssUploader uploader = new OssUploader(context, materialOssClient, "example-material-lib", objectKeyPrefix, filePath);
        uploader.upload(new ApiCallback<String>() {
            @Override
            public void onSuccess(String downloadUrl) {
                // Built from the endpoint for the stored flag plus the shared key field. A
                // loadFeeds or refreshFeeds call made before this upload finishes changes the key
                // used here.
                uploadedUrl = ApiUrls.ossEndpoint(locationFlag) + objectKeyPrefix;
                LogUtil.log("鉴黄图片上传成功：" + uploadedUrl);
                FeedsResourceBean resourceBean = new FeedsResourceBean(uploadedUrl, "");
                if (callback != null) {
                    callback.onSuccess(resourceBean);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // As in the other uploads, the uploader's failure details are replaced by "10001"
                // and the generic network error text.
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }
        });
    }
}
