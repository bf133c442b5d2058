/*
 * Abstract OkHttp interceptor that lets a subclass inspect a response body as text and, if it
 * chooses, replace the response. intercept sends the request and buffers the full body. It decodes
 * a copy with the content type's charset, or NetUtils.CHARSET, and logs it when logging is enabled
 * in SugarAppConfig. For text or JSON bodies it then asks shouldIntercept, and a true answer
 * returns interceptBody's response instead of the original.
 */
package com.fennoren.ziliao.http.interceptor;

import com.fennoren.ziliao.base.config.SugarAppConfig;
import com.fennoren.ziliao.util.NetUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import timber.log.Timber;

/**
 * 获取到响应体Response的Body
 *
 */

public abstract class ResponseBodyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Loads the whole body into the source's buffer, for any content type, before the type
        // check; clone() reads a copy, so the original body remains unread for later consumers.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset utf8 = NetUtils.CHARSET;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            utf8 = contentType.charset(NetUtils.CHARSET);
        }
        String readString = buffer.clone().readString(utf8);
        if (SugarAppConfig.INSTANCE.getAppSetting().getLogSetting().isEnabled()) {
            Timber.i("网络拦截器:" + readString + " host:" + request.url().toString());
        }
        if (!isTextOrJson(contentType)) {
            return response;
        }

        if (shouldIntercept(response, readString)) {
            return interceptBody(chain, readString);
        } else {
            return response;
        }
    }


    private boolean isTextOrJson(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        // For example, text/html and application/json qualify while application/xml does not; a
        // missing content type never qualifies.
        if (((contentType.type() != null) && contentType.type().equals("text")) || ((contentType.subtype() != null) && contentType.subtype().equals("json"))) {
            return true;
        } else {
            return false;
        }
    }

    public abstract boolean shouldIntercept(Response response, String content);


    public abstract Response interceptBody(Chain chain, String bodyString);
}
