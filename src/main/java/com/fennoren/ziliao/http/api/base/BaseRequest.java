/*
 * Sends HTTP requests through OkHttpUtils and adds token, tokenCustomerId and an iVersion made of
 * "android" plus the app version name to every request. The instance methods report back through
 * the inner callbacks and the single ResultListener: getWithToken parses the body into T with
 * parseJson, while getWithParams, postWithParams and postFile pass the raw body string on. The
 * static methods take a callback from the caller instead and never touch the listener. setListener
 * must be called before a response arrives, or the result is dropped. An error whose message
 * contains 555 clears LaiXiApplication.ub.
 */
package com.fennoren.ziliao.http.api.base;

import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.DeviceUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Http相关请求父类
 *
 */

public class BaseRequest<T> {
    /**
     * Both inner callbacks read this when a response or error arrives; while it is null, results
     * and errors reach no one.
     */
    private ResultListener<T> listener;

    /**
     * 封装Get请求 带token  tokenCustomerId   iVersion
     */

    protected void getWithToken(String url, Object tag) throws Exception {
        // The parameters are joined with & only, so url must already carry a query: a url ending
        // in ?id=5 becomes ?id=5&token=... with the values concatenated as given.
        url = url + "&token=" + LaiXiApplication.token + "&tokenCustomerId=" + LaiXiApplication.tokenCustomerId + "&iVersion=" + "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext);
        LogUtil.log("debug" + "--get------" + url);
        // Connection: close asks the server to drop the connection after this response instead of
        // keeping it alive.
        OkHttpUtils.get().url(url).addHeader("Connection", "close").tag(tag).build().execute(new ParsedResponseCallback());
    }

    /**
     * 封装Get请求 参数拼接到url上，带token  tokenCustomerId   iVersion
     */

    public void getWithParams(String url, Map<String, String> params, Object tag) throws Exception {
        // The caller's map is changed in place and must not be null; put overwrites any existing
        // token, tokenCustomerId or iVersion entry.
        params.put("token", LaiXiApplication.token);
        params.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("iVersion", "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext));
        url = Utils.appendParams(url, params);
        LogUtil.log("Get请求 debug：" + url);
        OkHttpUtils.get().url(url).addHeader("Connection", "close").tag(tag).build().execute(new StringResponseCallback());
    }

    /**
     * 封装Post请求  带token  tokenCustomerId等参数
     *
     */
    public void postWithParams(String url, Map<String, String> params, Object tag) throws Exception {
        params.put("token", LaiXiApplication.token);
        params.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("iVersion", "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext));
        // As in getWithParams, every parameter goes into the URL rather than into a form body.
        url = Utils.appendParams(url, params);
        LogUtil.log("POST请求debug ：" + url);
        OkHttpUtils.post().url(url).addHeader("Connection", "close").tag(tag).build().execute(new StringResponseCallback());
    }

    /**
     * 封装异步Get请求  带token  tokenCustomerId等参数
     */
    public static void getAsync(String url, Map<String, String> params, Object tag, Callback callback) {
        // Only this method accepts a null map; the other methods use params directly.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", LaiXiApplication.token);
        params.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("iVersion", "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext));
        LogUtil.log("GET----" + url + "?" + StringUtils2.joinParams(params));
        ((GetBuilder) OkHttpUtils.get().url(url)).params(params).addHeader("Connection", "close").tag(tag).build().execute(callback);
    }

    /**
     * 封装异步Post请求  带token  tokenCustomerId等参数
     */

    public static void postAsync(String url, Map<String, String> params, Object tag, Callback callback) {
        // Unlike postWithParams, the parameters travel in the form body through
        // PostFormBuilder.params, and the log line only shows them in query form.
        params.put("token", LaiXiApplication.token);
        params.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("iVersion", "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext));
        LogUtil.log("post----" + url + "?" + StringUtils2.joinParams(params));
        ((PostFormBuilder) OkHttpUtils.post().url(url)).params(params).addHeader("Connection", "close").tag(tag).build().execute(callback);
    }

    /**
     * 封装 Post上传文件请求  带token  tokenCustomerId等参数
     */

    public void postFile(String url, Map<String, String> params, Map<String, File> fileParams, Object tag) {
        params.put("token", LaiXiApplication.token);
        params.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("iVersion", "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext));
        url = Utils.appendParams(url, params);
        LogUtil.log("POST_FILE请求 ：" + url);
        // No Connection: close header is added on this request, unlike the others.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.files("files", fileParams);
        postFormBuilder.url(url).tag(tag)
                .build()
                .execute(new StringResponseCallback());
    }

    /**
     * id请求
     *
     */
    protected static void getWithId(String url, Map<String, String> params, Object tag, int id, StringCallback callback) {
        // The id is passed through to callback as the id argument of its methods, so one callback
        // can tell several requests apart.
        params.put("token", LaiXiApplication.token);
        params.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("iVersion", "android" + DeviceUtils.getVersionName(LaiXiApplication.mAppContext));
        LogUtil.log("get----" + url + "?" + StringUtils2.joinParams(params));
        ((GetBuilder) OkHttpUtils.get().url(url).addHeader("Connection", "close"))
                .params(params).tag(tag).id(id)
                .build()
                .execute(callback);
    }


    /**
     * 将json解析成子类声明的泛型类型
     */

    public T parseJson(String responseString) {
        Gson gson = new Gson();
        // This works only when the object's class directly extends BaseRequest with a concrete
        // type argument: for a class extending BaseRequest<UserBean>, the generic superclass is
        // BaseRequest<UserBean> and trueType[0] is UserBean. On a plain BaseRequest the superclass
        // is Object, and the cast to ParameterizedType throws ClassCastException.
        Type type = getClass().getGenericSuperclass();
        Type[] trueType = ((ParameterizedType) type).getActualTypeArguments();
        return (T) gson.fromJson(responseString, trueType[0]);
    }

    /**
     * 直接把返回的字符串作为结果 T 的回调
     */
    class StringResponseCallback extends Callback<T> {

        @Override
        public T parseNetworkResponse(Response response, int id) throws Exception {
            // body().string() reads the whole body and closes it, so the body can be read only
            // once.
            String string = response.body().string();
            LogUtil.logResponse(string);
            // The cast is unchecked, so the value stays a String whatever T is; listeners on this
            // path receive a String.
            return (T) string;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.log(e.getMessage() + "-----");
            if (listener != null) {
                // The listener hears every error before the checks below, including errors with no
                // message.
                listener.errorCallback(call, e);
            }

            // A null or empty message skips the reset; any message with 555 in it, even inside a
            // longer number such as 15550, clears LaiXiApplication.ub.
            if (e == null) return;
            if (e.getMessage() == null) return;
            if (TextUtils.isEmpty(e.getMessage().toString())) return;
            if (e.getMessage().toString().contains("555")) {
                LaiXiApplication.ub = null;
            }
        }

        @Override
        public void onResponse(T response, int id) {
            if (listener != null) {

                listener.successCallback(response);

            }
        }
    }

    //在parseNetworkResponse中把返回的json解析成 T
    class ParsedResponseCallback extends Callback<T> {
        @Override
        public T parseNetworkResponse(Response response, int id) throws Exception {
            // Logs the status code, then reads the body once and parses it into T through
            // parseJson; a parse failure throws out of this method.
            LogUtil.logResponse("response.code() = " + response.code());
            String string = response.body().string();
            Utils.print(string);
            return parseJson(string);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (listener != null) {
                listener.errorCallback(call, e);
            }
            // Unlike StringResponseCallback, the message is logged only after the null and empty
            // checks.
            if (e == null) return;
            if (e.getMessage() == null) return;
            if (TextUtils.isEmpty(e.getMessage().toString())) return;
            LogUtil.log(e.getMessage());

            if (e.getMessage().toString().contains("555")) {
                LaiXiApplication.ub = null;
            }
        }

        @Override
        public void onResponse(T response, int id) {
            if (listener != null) {
                listener.successCallback(response);
            }
        }
    }



    /**
     * http回调的二次封装
     *
     */

    public interface ResultListener<T> {
        /**
         * Receives either a parsed T or the raw body string, depending on which request method
         * sent the request.
         */
        void successCallback(T data);

        /**
         * Called in both callbacks before the 555 check.
         */
        void errorCallback(Call call, Exception e);
    }

    /**
     * 设置请求回调
     *
     */
    public void setListener(ResultListener<T> listener) {
        this.listener = listener;
    }
}
