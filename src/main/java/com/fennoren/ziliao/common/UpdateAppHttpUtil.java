/*
 * Adapts the update library's HttpManager to the app's networking: version checks go through
 * OkHttpUtils GET or POST, and file downloads go through FileDownloader. Responses reach the
 * library's callback as raw strings, and failures as messages built by AppUtils.getErrorMessage.
 * Each download event from FileDownloader is re-posted to the Android main thread before it
 * reaches the file callback.
 */
package com.fennoren.ziliao.common;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The OkHttpUtils request id is passed as the code; getErrorMessage looks
                        // at it only when the exception is null.
                        callback.onError(AppUtils.getErrorMessage(e, id));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response);
                    }
                });

    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
        // Logs the full URL with its query string before the request is sent, then logs both
        // outcomes.
        LogUtil.log("版本更新url：" + url + "?" + StringUtils2.toQueryString(params));
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.log("版本更新错误：" + e.getMessage());
                        callback.onError(AppUtils.getErrorMessage(e, id));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.log("版本更新正确：" + response);
                        callback.onResponse(response);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull final FileCallback callback) {
        try {

            // onBefore goes through the main-thread scheduler like the other events instead of
            // being called inline; the download itself is started right after it is scheduled.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) s -> {
                callback.onBefore();
            });
            FileDownloader.getInstance().download(url, path, new FileDownloader.DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) s -> callback.onResponse(file));
                }

                @Override
                public void onDownloading(long progress, long max) {
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) s -> {
                        // Divides progress by 100, so 45 reaches the callback as 0.45; max is
                        // passed on unchanged.
                        float miu = progress / 100.0F;
                        callback.onProgress(miu, max);
                    });
                }

                @Override
                public void onDownloadFailed() {
                    // A failure carries only the fixed text "下载失败", with no cause.
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) s -> callback.onError("下载失败"));
                }

            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by the calls above are caught here, and they
            // are just printed.
            e.printStackTrace();
        }

    }

}
