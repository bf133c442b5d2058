// Stand-in for the Aliyun VOD upload client.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * The files are handed to the app's server stand-in instead of the VOD service: one after another,
 * each is POSTed as multipart/form-data to <ziliao.server.url>/vod/upload (the system property
 * ziliao.server.url) with the fields uploadAuth, uploadAddress, the VodInfo fields that are set
 * (title, desc, cateId, tags joined by commas, coverUrl, userData, isProcess, isShowWaterMark,
 * priority) and the file itself as "file". A 2xx reply is success; 401 or 403 means the auth
 * expired (onUploadTokenExpired, and the file is sent again on resumeWithAuth); any other reply, a
 * network error, a missing file, a missing auth or an unset ziliao.server.url ends in
 * onUploadFailed. Callbacks come on the main thread; onUploadStarted comes before the file is
 * sent, so the auth bound there is used.
 */
public class VODUploadClientImpl implements VODUploadClient {
    static final String SERVER_URL_PROPERTY = "ziliao.server.url";
    static final String UPLOAD_PATH = "/vod/upload";

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private VODUploadCallback callback;
    private UploadFileInfo current;
    private boolean waitingForAuth;
    private boolean starting;

    /**
     * The context is ignored here; the SDK's client needs it for the OSS uploads it makes.
     */
    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void clearFiles() {
        files.clear();
    }

    @Override
    public void start() {
        if (current == null && !starting) {
            starting = true;
            handler.post(this::next);
        }
    }

    /** The address names the endpoint, bucket and object (base64 JSON: Endpoint, Bucket, FileName). */
    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuth(uploadAuth);
        info.setUploadAddress(uploadAddress);
        try {
            JSONObject address = new JSONObject(new String(Base64.decode(uploadAddress, Base64.DEFAULT), "UTF-8"));
            // These three values are only stored, and nothing in this client reads them back. The
            // SDK uploads the file to OSS at this endpoint, bucket and object. Here, upload sends
            // the raw address to the server as a form field instead.
            info.setEndpoint(address.optString("Endpoint", null));
            info.setBucket(address.optString("Bucket", null));
            info.setObject(address.optString("FileName", null));
        } catch (Exception ignored) {
            // An address in another form names none of them.
        }
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        if (current == null || !waitingForAuth) {
            return;
        }
        waitingForAuth = false;
        current.setUploadAuth(uploadAuth);
        send(current);
    }

    private void next() {
        starting = false;
        current = null;
        for (UploadFileInfo info : files) {
            if ("INIT".equals(info.getStatus())) {
                current = info;
                break;
            }
        }
        if (current == null) {
            return;
        }
        current.setStatus("UPLOADING");
        if (callback != null) {
            callback.onUploadStarted(current);
        }
        send(current);
    }

    private void send(final UploadFileInfo info) {
        final String base = System.getProperty(SERVER_URL_PROPERTY);
        worker.execute(() -> upload(info, base));
    }

    private void upload(UploadFileInfo info, String base) {
        if (TextUtils.isEmpty(base)) {
            fail(info, "NoServer", "the system property " + SERVER_URL_PROPERTY + " is not set");
            return;
        }
        if (TextUtils.isEmpty(info.getUploadAuth())) {
            fail(info, "InvalidUploadAuth", "no upload auth is bound to the file");
            return;
        }
        final File file = new File(info.getFilePath());
        if (!file.isFile()) {
            fail(info, "FileNotExist", "no file at " + info.getFilePath());
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadAuth", info.getUploadAuth());
        add(body, "uploadAddress", info.getUploadAddress());
        VodInfo vod = info.getVodInfo();
        if (vod != null) {
            add(body, "title", vod.getTitle());
            add(body, "desc", vod.getDesc());
            add(body, "cateId", vod.getCateId());
            add(body, "tags", vod.getTags() == null ? null : TextUtils.join(",", vod.getTags()));
            add(body, "coverUrl", vod.getCoverUrl());
            add(body, "userData", vod.getUserData());
            add(body, "isProcess", vod.getIsProcess());
            add(body, "isShowWaterMark", vod.getIsShowWaterMark());
            add(body, "priority", vod.getPriority());
        }
        body.addFormDataPart("file", file.getName(), new FileBody(info, file));
        Request request = new Request.Builder()
                .url(base.replaceAll("/+$", "") + UPLOAD_PATH)
                .post(body.build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            final int code = response.code();
            final String reply = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                handler.post(() -> {
                    info.setStatus("SUCCESS");
                    if (callback != null) {
                        callback.onUploadSucceed(info);
                    }
                    next();
                });
            } else if (code == 401 || code == 403) {
                handler.post(() -> {
                    waitingForAuth = true;
                    if (callback != null) {
                        callback.onUploadTokenExpired();
                    }
                });
            } else {
                fail(info, "HTTP" + code, reply);
            }
        } catch (IOException e) {
            // Nothing here retries: a network error fails the file at once, and onUploadRetry and
            // onUploadRetryResume are never called. The SDK retries and reports those two events.
            fail(info, "NetworkError", String.valueOf(e.getMessage()));
        }
    }

    private static void add(MultipartBody.Builder body, String name, Object value) {
        if (value != null) {
            body.addFormDataPart(name, String.valueOf(value));
        }
    }

    private void fail(final UploadFileInfo info, final String code, final String message) {
        handler.post(() -> {
            info.setStatus("FAIL");
            if (callback != null) {
                callback.onUploadFailed(info, code, message);
            }
            next();
        });
    }

    /** The file as a request body that reports the bytes sent. */
    private final class FileBody extends RequestBody {
        private final UploadFileInfo info;
        private final File file;

        FileBody(UploadFileInfo info, File file) {
            this.info = info;
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    sent += n;
                    final long done = sent;
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onUploadProgress(info, done, total);
                        }
                    });
                }
            }
        }
    }
}
