/*
 * Abstract OkHttp interceptor that passes a request's parameters to the subclass's signParams and
 * rebuilds the request with the returned entries plus token and tokenCustomerId. GET requests are
 * signed from their query parameters, and the new entries are appended to the query. A POST with a
 * form body has its body rebuilt from the signed map, and a multipart POST keeps its parts and
 * gains the entries as extra form parts. Other methods and other POST bodies go on unchanged.
 * intercept stores the URL in requestUrl before signing, and the POST path reads it for its log
 * line.
 */
package com.fennoren.ziliao.http.interceptor;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.config.SugarAppConfig;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * 基本的签名处理
 *
 */

public abstract class SignatureInterceptor implements Interceptor {
    private static final String METHOD_POST = "POST";
    private static final String METHOD_GET = "GET";

    /**
     * Written on every intercept call: for GET it holds the URL without its query, for POST the
     * full URL; only signPostRequest reads it.
     */
    private HttpUrl requestUrl;

    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // Method names are compared exactly, so only GET and POST requests are signed.
        if (request.method().equals(METHOD_GET)) {
            String url = stripQuery(request.url().url().toString());
            requestUrl = HttpUrl.parse(url);
            request = signGetRequest(request);
        } else if (request.method().equals(METHOD_POST)) {
            requestUrl = request.url();
            request = signPostRequest(request);
        }

        return chain.proceed(request);
    }

    private String stripQuery(String url) {
        // For example, /p?a=1 gives /p, and a url without ? is returned unchanged.
        if ("".equals(url) || !url.contains("?")) {
            return url;
        } else {
            return url.substring(0, url.indexOf('?'));
        }
    }

    private Request signGetRequest(Request request) throws UnsupportedEncodingException {
        HttpUrl url = request.url();
        HttpUrl.Builder uBuilder = url.newBuilder();

        //取出所有参数名。
        Set<String> parameterlist = url.queryParameterNames();
        List<String> licont = new ArrayList<>(parameterlist);
        // A TreeMap keeps the names sorted, so a query of b=2&a=1 reaches signParams as a, then b.
        Map<String, String> params = new TreeMap<>();
        //取出参数名，参数值。
        for (int i = 0; i < licont.size(); i++) {
            // Only the first value of a repeated name is kept: for a=1&a=2, params gets a=1.
            String values = url.queryParameterValues(licont.get(i)) != null && url.queryParameterValues(licont.get(i)).size() > 0 ? url.queryParameterValues(licont.get(i)).get(0) : "";
            params.put(licont.get(i), values);
        }

        // 过滤某些参数加密
        String conList = Collections.singletonList(licont).toString();

        //对参数进行签名
        Map<String, String> newParams = signParams((TreeMap<String, String>) params);

        //添加token属性
        newParams.put("token", com.fennoren.ziliao.app.LaiXiApplication.token);
        newParams.put("tokenCustomerId", com.fennoren.ziliao.app.LaiXiApplication.tokenCustomerId);

        // token and tokenCustomerId are put after signing, so signParams never sees them, and the
        // map it returns must accept new entries.
        NetUtils.checkNotNull(newParams, "newParams==null");
        // uBuilder starts from the original URL, which already holds the original parameters, so
        // only names that do not appear in conList, the printed list of original names, are added.
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            // addQueryParameter encodes its input, so the raw value is passed in.
            String urlEncodeStr = entry.getValue();
            // 加密屏蔽某些参数
            if (!conList.contains(entry.getKey()))
                uBuilder.addQueryParameter(entry.getKey(), urlEncodeStr);
        }
        url = uBuilder.build();
        request = request.newBuilder().url(url).build();
        LogUtil.log("url---" + url.url().toString());
        return request;
    }

    private Request signPostRequest(Request request) throws UnsupportedEncodingException {
        if (request.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();

            FormBody oidFormBody = (FormBody) request.body();
            TreeMap<String, String> params = new TreeMap<>();

            //取出原来放入Body中的参数。
            for (int i = 0; i < oidFormBody.size(); i++) {
                // encodedName and encodedValue give the percent-encoded text, so signParams sees
                // the encoded form of each field.
                params.put(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
            }

            //对参数进行签名
            Map<String, String> newParams = signParams(params);


            // 添加token属性
            newParams.put("token", com.fennoren.ziliao.app.LaiXiApplication.token);
            newParams.put("tokenCustomerId", com.fennoren.ziliao.app.LaiXiApplication.tokenCustomerId);

            NetUtils.checkNotNull(newParams, "newParams==null");
            // Every entry of the signed map becomes a form field, so any field that signParams
            // drops is gone from the body; URLDecoder also turns + into a space.
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                // The value is decoded first and add encodes it again.
                String encodeStr = URLDecoder.decode(entry.getValue(), NetUtils.CHARSET.name());
                newFormBody.add(URLDecoder.decode(entry.getKey(), NetUtils.CHARSET.name()), encodeStr);
            }

            // This URL is built only for the log line; the request URL stays as it was.
            String params1 = NetUtils.buildUrl(requestUrl.url().toString(), newParams);
            if (SugarAppConfig.INSTANCE.getAppSetting().getLogSetting().isEnabled()) {
                Timber.i(params1);
            }

            FormBody newBody = newFormBody.build();
            request = request.newBuilder().post(newBody).build();
        } else if (request.body() instanceof MultipartBody) {
             MultipartBody  multipartBody = (MultipartBody) request.body();
            // The rebuilt body is always of type FORM, whatever type the original multipart body
            // had.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            List<MultipartBody.Part> parts =multipartBody.parts(); // ArrayList
            List<MultipartBody.Part> bodyList = new ArrayList<>(parts);

            // The signer gets an empty map because the existing parts are not read as parameters;
            // only what it returns, plus the token entries, is appended after the original parts.
            TreeMap<String, String> params = new TreeMap<>();

            //对参数进行签名
            Map<String, String> newParams = signParams(params);

            //添加token属性
            newParams.put("token", LaiXiApplication.token);
            newParams.put("tokenCustomerId", LaiXiApplication.tokenCustomerId);

            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                String values = entry.getValue();
                // Each entry becomes a plain form-data part without a file name, and a name that
                // already exists in the original parts is added again rather than replaced.
                MultipartBody.Part part = MultipartBody.Part.createFormData(entry.getKey(), values);
                bodyList.add(part);// 只增加签名后的参数
            }
            for (MultipartBody.Part part : bodyList) {
                builder.addPart(part);
            }
            MultipartBody newBody  = builder.build();
            request = request.newBuilder().post(newBody).build();
        }

        LogUtil.log("url---" + request.url().url().toString());
        return request;
    }

    /**
     * 必须重写的方法,对parameters进行签名,将修改后的parameters返回
     */
    public abstract TreeMap<String, String> signParams(TreeMap<String, String> parameters);
}
