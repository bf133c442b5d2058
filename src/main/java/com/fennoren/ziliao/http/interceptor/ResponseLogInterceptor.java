/*
 * OkHttp interceptor that logs each response body and writes a line to a network log file for
 * error codes. It reads the whole body as bytes and decodes them with the content type's charset,
 * or UTF-8 when none is given. It then rebuilds the response with a new body from the same bytes,
 * so later readers still get the content. Responses without a body or content type pass through
 * unchanged.
 */
package com.fennoren.ziliao.http.interceptor;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.LogFileUtil;
import com.fennoren.ziliao.util.DeviceUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class ResponseLogInterceptor implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
// 请求完成，获取从网络获取到的response原始body
        if (response.body() != null && response.body().contentType() != null) {
            MediaType mediaType = response.body().contentType();
            // Reading bytes() consumes the body, so a new body is built below from the same
            // content.
            byte[] bytes = response.body().bytes();
            String content = new String(bytes, mediaType.charset(StandardCharsets.UTF_8));
            LogUtil.log("请求结果：" + content);

            //返回码在400到500之间时记录网络日志
            int code = response.code();
            String url = response.request().url().toString();
            // Both bounds are inclusive, so 400, 404 and 500 are written while 501 is not.
            if (code >= 400 && code <= 500) {
                //记录版本号、用户id、请求时间、接口url和返回code
                Date currentTime = new Date();
                // hh is the 12-hour field and the pattern has no AM/PM marker, so 14:05 is written
                // as 02:05.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String dateString = formatter.format(currentTime);
                String netLog = "  版本号：" + (DeviceUtils.getVersionNumber(LaiXiApplication.getContext())) + "  用户id：" + LaiXiApplication.tokenCustomerId + "   请求时间：" + dateString + "  请求接口url： " + url + "  请求返回code：" + code;
                LogFileUtil.writeNetLog(netLog);
            }
// 创建一个新的response
            ResponseBody body = ResponseBody.create(mediaType, bytes);
            Response build = response.newBuilder().body(body).build();
            return build;
        } else {
            return response;
        }
    }
}
