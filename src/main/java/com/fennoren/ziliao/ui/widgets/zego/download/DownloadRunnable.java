/*
 * Downloads one URL into a file, resuming from the bytes already on disk. run first probes the URL
 * with a plain HttpURLConnection and stops with a failure unless the status is 200. It then sends
 * an OkHttp GET whose Range header starts at the file length, writes the body from that offset,
 * and reports the total, percent progress and the outcome to the listener. Success and both
 * failure helpers hand the task back to DownloadManager.recycle; a pause does not, since stop and
 * destroy remove the task themselves.
 */
package com.fennoren.ziliao.ui.widgets.zego.download;

import android.text.TextUtils;
import android.util.Log;

import com.fennoren.ziliao.ui.widgets.zego.inter.BreakDownloadListener;
import com.fennoren.ziliao.util.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRunnable implements Runnable {
    private static final String TAG = DownloadManager.class.getSimpleName();

    private File file;
    /**
     * Only compared with zero: when 0, run reports the computed total through getTotalBytes.
     */
    private long maxLength;
    private String url;
    /**
     * Resume offset: starts as the file length, becomes the Range start and write position, and is
     * reset to 0 when the server ignores the range.
     */
    private long currentLength;
    private BreakDownloadListener listener;
    private static final int NOT_FOUND_CODE = 404;
    private static final String NOT_FOUND_CONTENT_TYPE = "application/xml";
    private boolean isCancel = false;
    /**
     * Failure code for a removed file or a probe exception; every other failure passes 0.
     */
    public static final int FILES_EXCEPTION_CODE = 1000;

    DownloadRunnable(File file, long maxLength, String url, BreakDownloadListener listener) {
        this.file = file;
        this.maxLength = maxLength;
        this.url = url;
        this.listener = listener;
        // A 40,000-byte partial file yields Range bytes=40000-; a missing file has length 0, so
        // the download starts from the beginning.
        this.currentLength = file.length();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        try {
            URL url1 = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url1.openConnection();
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() != 200) {
                Log.e(TAG, "run: " + httpURLConnection.getResponseCode());
                String contentType = httpURLConnection.getContentType();
                Log.e(TAG, "contentType: " + contentType);
                // A 404 whose content type is exactly application/xml is treated as a file taken
                // down and reported with code 1000; any other non-200 status reports code 0.
                if (NOT_FOUND_CODE == httpURLConnection.getResponseCode() && NOT_FOUND_CONTENT_TYPE.equals(httpURLConnection.getContentType())) {
                    filesFailed(new Exception("文件已下架"));
                }else{
                    failed(new Exception("未知错误"));
                }
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            filesFailed(e);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            filesFailed(e);
            return;
        }catch (Exception e) {
            e.printStackTrace();
            filesFailed(e);
            return;
        }
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + currentLength + "-")
                .url(url)
                .build();
        try {
            Response response = FileDownloader.getInstance()
                    .client
                    .newCall(request)
                    .execute();
            InputStream is = null;
            RandomAccessFile raf = null;
            byte[] buf = new byte[1024];
            int len = 0;
            try {
                ResponseBody body = response.body();
                // No callback fires and recycle is not called here, so the task stays tracked.
                if (body == null){
                    return;
                }
                String range = response.header("Content-Range");
                if (!TextUtils.isEmpty(range)) {
                }
                if (!response.isSuccessful()) {
                    failed(new Exception("未知错误"));
                    return;
                }
                // A 200 instead of 206 means the server sent the whole file, so writing restarts
                // at 0 and the setLength call below truncates the old bytes.
                if (response.code() != 206) {
                    currentLength = 0;
                }
                is = body.byteStream();
                raf = new RandomAccessFile(file, "rwd");
                raf.setLength(currentLength);
                //跳过已经下载的字节，接着下载
                raf.seek(currentLength);
                // 计算剩余需要下载的字节数目
                Log.e(TAG, "剩下需要下载的字节数: " + body.contentLength());
                // contentLength counts only the remaining bytes, so an offset of 40,000 plus
                // 60,000 remaining gives a total of 100,000.
                long total = body.contentLength() + currentLength;
                if (maxLength == 0) {
                    Log.e(TAG, "total: " + total);
                    if (listener != null) {
                        listener.getTotalBytes(total);
                    }
                }
                long sum = currentLength;
                while ((len = is.read(buf)) != -1) {
                    raf.write(buf, 0, len);
                    sum += len;
                    // Float math avoids integer division; 50,000 of 100,000 gives 50, the value
                    // passed as pro.
                    int progress = (int) (sum * 1.0f / total * 100);
                    // 下载中
                    if (listener != null) {
                        listener.onDownloading(progress, total);
                    }
                    // The flag is checked after writing, so the current chunk stays on disk for
                    // the next resume, and it is cleared before onPause is reported.
                    if (isCancel) {
                        isCancel = false;
                        //下载监听
                        if (listener != null) {
                            listener.onPause();
                        }
                        return;
                    }
                }
                // 下载完成
                if (listener != null) {
                    listener.onDownloadSuccess(file);
                }
                DownloadManager.getInstance().recycle(DownloadRunnable.this);
            } catch (Exception e) {
                // Any read, write or listener exception ends the download with code 0, and the
                // partial file is left in place.
                failed(e);
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // An IOException from executing the request also reports code 0.
            failed(e);
        }
    }

    private void failed(Exception exception) {
        Log.e(TAG, "failed: "+ exception.getMessage());
        if (listener != null) {
            listener.onDownloadFailed(0,exception);
        }
        DownloadManager.getInstance().recycle(DownloadRunnable.this);
    }

    private void filesFailed(Exception exception) {
        Log.e(TAG, "filesFailed: "+ exception.getMessage());
        if (listener != null) {
            listener.onDownloadFailed(FILES_EXCEPTION_CODE,exception);
        }
        DownloadManager.getInstance().recycle(DownloadRunnable.this);
    }

    /**
     * Called by DownloadManager from another thread; the loop only sees it after its next read
     * returns.
     */
    void cancelDownload() {
        isCancel = true;
    }
    /**
     * Later callbacks, including those of a download already running, go to the new listener.
     */
    void setDownloadListener(BreakDownloadListener listener) {
        this.listener = listener;
    }
}
