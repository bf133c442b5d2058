/*
 * One shared instance, from getInstance, holds one OkHttpClient. download works out the target and
 * temp files on the caller's thread, then enqueues an asynchronous GET. The body is streamed into
 * the temp file in 8 KB chunks with progress reports, and the file is then moved over the target.
 * Each request ends in either onDownloadFailed or onDownloadSuccess, with any onDownloading calls
 * before it.
 */
package com.fennoren.ziliao.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a directory, under the file name the url ends in (written as "name.tmp"
 * and renamed when complete). The listener is called on the download thread.
 */
public class FileDownloader {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FileDownloader instance;

    public final OkHttpClient client = new OkHttpClient();

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String url, String dir, final DownloadListener listener) {
        final File targetDir = new File(dir);
        if (!targetDir.exists()) {
            // If the directory can't be created, opening the temp file later throws, and this is
            // reported as a failed download.
            targetDir.mkdirs();
        }
        final File target = new File(targetDir, StringUtils2.urlToFileName(url));
        final File temp = new File(targetDir, target.getName() + ".tmp");
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed url. That
            // failure is reported at once, on the caller's thread, with no request made.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log("download failed " + call.request().url() + " " + e.getMessage());
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The response is closed
                // first to free its connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // contentLength is -1 when the server sends no length.
                long total = body.contentLength();
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = body.byteStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    long lastPercent = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        // A whole percent, reported only when it changes. For total 20000: 40
                        // after 8192 bytes, 81 after 16384, 100 after 20000. With an unknown
                        // length (-1) it stays 0, so onDownloading fires only on the first chunk,
                        // with progress 0 and total -1.
                        long percent = total > 0 ? read * 100 / total : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onDownloading(percent, total);
                        }
                    }
                    out.flush();
                    // The stream is closed before the rename and set to null so the finally block
                    // does not close it again.
                    out.close();
                    out = null;
                    // An existing file of the same name is removed first, so that renameTo moves
                    // onto a free name.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("rename failed: " + temp);
                    }
                } catch (IOException e) {
                    LogUtil.log("download failed " + call.request().url() + " " + e.getMessage());
                    // The partial temp file is discarded on any read, write or rename error.
                    temp.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    response.close();
                }
                // Called after the finally block has closed both streams and the response.
                listener.onDownloadSuccess(target);
            }
        });
    }

    /**
     * Errors while closing are ignored, so they never replace the outcome already reached.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Progress of a download: percent done (0-100) and the total size in bytes. */
    public interface DownloadListener {
        void onDownloading(long progress, long total);

        void onDownloadSuccess(File file);

        void onDownloadFailed();
    }
}
