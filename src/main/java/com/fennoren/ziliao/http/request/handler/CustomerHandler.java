/*
 * Wraps customer-related server calls. Each load method except loadBannerList stores the caller's
 * callback in its own field, builds a fresh CustomerRequest that sends the request, and attaches a
 * ResultListener. That listener parses the JSON reply and routes it to the stored callback.
 * Success means the reply's "code" is the string "0"; the raw reply text is then usually passed on
 * whole, and otherwise the code and message go to onFailed. Listeners read the callback fields
 * when the reply arrives, not when the call was made, so two overlapping calls of the same method
 * both report to the later callback. loadBannerList instead calls BaseRequest.getAsync directly
 * and decodes the reply with Gson into a typed list.
 */
package com.fennoren.ziliao.http.request.handler;

import com.fennoren.ziliao.bean.BannerPicBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.request2.CustomerRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerHandler extends BaseRequest<String> {

    /**
     * Holds only the most recently created request; every load method except loadBannerList
     * replaces it, so it does not refer to earlier calls still in flight.
     */
    private CustomerRequest customerRequest;
    /**
     * One callback slot per operation; each is overwritten by its load method and read later by
     * that method's listener.
     */
    private ApiCallback<String> tapeCallback;
    private ApiCallback<String> customerCallback;
    private ApiCallback<String> shareTopCallback;
    private ApiCallback<String> pictureSizeCallback;
    private ApiCallback<String> paramsCallback;
    private ApiCallback<String> albumsCallback;
    private ApiCallback<String> phoneTypeCallback;
    private ApiCallback<String> bannerCallback;

    /**
     * Fetches picture data for a customer via getCustomerPicture and reports through
     * pictureSizeCallback; exceptions thrown while issuing the request propagate to the caller.
     */
    public void loadCustomerPicture(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        pictureSizeCallback = callback;
        customerRequest = new CustomerRequest();
        customerRequest.getCustomerPicture(customerId, tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    // A reply that is not valid JSON, or lacks a "code" or "message" key, throws
                    // JSONException and ends in onFailed with an empty code and netErrorTips.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        // The reply is parsed a second time with Gson only to tell a missing or
                        // JSON-null "data" apart from other values.
                        JsonParser parser = new JsonParser();
                        JsonElement root = parser.parse(response);
                        JsonObject rootObj = root.getAsJsonObject();
                        // Three outcomes for code "0": data absent or null, or data a JSON object,
                        // passes the whole reply text; any other data, such as an array or a
                        // string, passes only the message. Example:
                        // {"code":"0","message":"ok","data":[1]} gives onSuccess("ok").
                        if(rootObj.get("data")==null||rootObj.get("data").isJsonNull()){
                            pictureSizeCallback.onSuccess(response.toString());
                        }else if(jsonObject.optJSONObject("data")!=null){
                            pictureSizeCallback.onSuccess(response.toString());
                        }else{
                            pictureSizeCallback.onSuccess(message);
                        }
                    } else {
                        // Server-side failure: the reply's own code and message are forwarded
                        // unchanged.
                        pictureSizeCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pictureSizeCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // Transport failures use the fixed code "-7" and a literal prefix followed by the
                // exception's message.
                pictureSizeCallback.onFailed("-7", "请求失败" + e.getMessage());
            }
        });
    }

    /**
     * Requests configuration for phone type "1", which is set inside getConfigByPhoneType, and
     * passes the whole reply text to onSuccess on code "0".
     */
    public void loadPhoneType(Object tag, ApiCallback<String> callback) throws Exception {
        phoneTypeCallback = callback;
        customerRequest = new CustomerRequest();
        customerRequest.getConfigByPhoneType(tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        phoneTypeCallback.onSuccess(response.toString());
                    } else {
                        phoneTypeCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    phoneTypeCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                phoneTypeCallback.onFailed("-7", "请求失败" + e.getMessage());
            }
        });
    }

    /**
     * Sends the album string unchanged as the "albums" parameter; the reply is not inspected
     * beyond "code" and "message".
     */
    public void loadAlbums(String customerId, String albums, Object tag, ApiCallback<String> callback) throws Exception {
        albumsCallback = callback;
        customerRequest = new CustomerRequest();
        customerRequest.saveAlbums(customerId, albums, tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        albumsCallback.onSuccess(response.toString());
                    } else {
                        albumsCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    albumsCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                albumsCallback.onFailed("-7", "请求失败" + e.getMessage());
            }
        });
    }

    /**
     * Posts the caller's map as-is through submitParams, so the caller chooses every key sent.
     */
    public void loadWithParams(Map<String, String> params, Object tag, ApiCallback<String> callback) throws Exception {
        paramsCallback = callback;
        customerRequest = new CustomerRequest();
        customerRequest.submitParams(params, tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        paramsCallback.onSuccess(response.toString());
                    } else {
                        paramsCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    paramsCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                paramsCallback.onFailed("-7", "请求失败" + e.getMessage());
            }
        });
    }

    /**
     * Uploads a tape path and its length in seconds. Unlike most methods here, a parse failure
     * reports a fixed literal message, and transport errors report an empty code with netErrorTips
     * rather than "-7".
     */
    public void loadTape(String customerId, String tapeUrlPath, String tapeSecond, Object tag, ApiCallback<String> callback)
            throws Exception {
        tapeCallback = callback;
        customerRequest = new CustomerRequest();
        customerRequest.uploadTape(customerId, tapeUrlPath, tapeSecond, tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        tapeCallback.onSuccess(response.toString());
                    } else {
                        tapeCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tapeCallback.onFailed("", "数据异常");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                tapeCallback.onFailed("", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Issues getTape, the POST to findTapeUrl, and forwards the whole reply on code "0"; parse and
     * transport errors are reported the same way as in loadTape.
     */
    public void loadCustomerInfo(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        customerCallback = callback;
        customerRequest = new CustomerRequest();
        customerRequest.getTape(customerId, tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        customerCallback.onSuccess(response.toString());
                    } else {
                        customerCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    customerCallback.onFailed("", "数据异常");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                customerCallback.onFailed("", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Requests one page of a list via getPageByType, passing type, topType and the paging values
     * as strings; the callback parameter is stored in shareTopCallback.
     */
    public void loadShareTop(String customerId, String type, String topType,
            String pageIndex, String pageItemCount, Object tag, ApiCallback<String> allback) throws Exception {
        shareTopCallback = allback;
        customerRequest = new CustomerRequest();
        customerRequest.getPageByType(customerId, type, topType, pageIndex, pageItemCount, tag);
        customerRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    // Logging happens before JSON parsing, so even replies that fail to parse are
                    // written to the log.
                    LogUtil.log("getShareTopImp---" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        shareTopCallback.onSuccess(response.toString());
                    } else {
                        shareTopCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    shareTopCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // Transport failures here carry "-7" but, unlike the other "-7" paths, use the
                // generic netErrorTips text without the exception message.
                shareTopCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }


    /**
     * Fetches banner pictures with a GET to pictureNewsListUrl, bypassing CustomerRequest and the
     * shared fields, so overlapping calls each keep their own final callback. Note the parameter
     * order: tag and callback come before the three query values.
     */
    public void loadBannerList(Object tag, final ApiCallback<List<BannerPicBean>> callback, String pictureType,
            String customerPlace,String  module)
            throws Exception {
        // Four query parameters; phoneType is fixed to "1", matching getConfigByPhoneType, while
        // null arguments go into the map as null values.
        Map<String, String> params = new HashMap<>();
        params.put("pictureType", pictureType);
        params.put("phoneType", "1");
        params.put("customerPlace", customerPlace);
        params.put("module",  module);

        BaseRequest.getAsync(ApiUrls.pictureNewsListUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                LogUtil.log("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A null callback is allowed; errors use code "10001" plus the exception message.
                if (callback != null)
                    callback.onFailed("10001", "请求失败" + e.getMessage());
            }

            @Override
            public void onResponse(Object response, int i) {
                try {
                    LogUtil.log("createPriPhotoList success:" + response.toString());
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                    // BannerPicBean elements rather than plain maps.
                    Type type = new TypeToken<BaseUrlBean<List<BannerPicBean>>>() {}.getType();
                    BaseUrlBean<List<BannerPicBean>> result = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        // Success needs a non-null result, code 0 or -15, and at least one item.
                        // Example: code -15 with two banners gives onSuccess with both; code 0
                        // with an empty list gives onFailed("", "").
                        if (result != null && (result.code == 0 || result.code == -15) && (result.data != null
                                && result.data.size() > 0)) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailed("", "");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while decoding, including malformed JSON, ends in onFailed
                    // with an empty code and message.
                    callback.onFailed("", "");
                }
            }
        });
    }
}
