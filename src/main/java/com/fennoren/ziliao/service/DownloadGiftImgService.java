package com.fennoren.ziliao.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadGiftImgService extends Service {
    /**
     * The handler treats DONE and NEXT the same way: start the head of pendingUrls.
     */
    private static final int MSG_DOWNLOAD_DONE = 274;
    private String lastUrl;
    /**
     * Queue of urls still to download; the head is the one in progress and is removed when it
     * finishes or fails.
     */
    List<String> pendingUrls = new ArrayList<>();
    public static final int MSG_DOWNLOAD_NEXT = 273;
    private String saveDir;
    public static final int DIR_TYPE_DEFAULT = 0;
    public static final int DIR_TYPE_FIRST = 1;
    public static final int DIR_TYPE_SECOND = 2;
    private int type;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ArrayList<String> giftUrlList = intent.getStringArrayListExtra("giftImageList");
            // The directory type applies to every queued url, including those added by earlier
            // starts.
            type = intent.getIntExtra("type", DIR_TYPE_DEFAULT);
            if (giftUrlList != null && giftUrlList.size() > 0) {
                pendingUrls.addAll(giftUrlList);
                Message message = Message.obtain();
                message.what = MSG_DOWNLOAD_NEXT;
                // handleMessage is called directly, so the first download starts synchronously
                // inside onStartCommand rather than through the message queue.
                handler.handleMessage(message);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_DONE:
                    if (pendingUrls.size() > 0) {
                        downloadImage(pendingUrls.get(0));
                    }
                    break;
                case MSG_DOWNLOAD_NEXT:
                    if (pendingUrls.size() > 0) {
                        downloadImage(pendingUrls.get(0));
                    }
                    break;
            }
        }
    };

    private void downloadImage(String url) {
        // Skips an empty url and a url already being downloaded, so a second start while one
        // download runs does not start it twice.
        if (TextUtils.isEmpty(url) || url.equals(lastUrl)) return;
        lastUrl = url;
        String fileName = StringUtils2.urlToFileName(url);
        String tempName = fileName + ".tmp";
        if (type == DIR_TYPE_FIRST) {
            saveDir = FileUtils2.getFirstDir(this);
        } else if (type == DIR_TYPE_SECOND) {
            saveDir = FileUtils2.getSecondDir(this);
        } else {
            saveDir = FileUtils2.getDefaultDir(this);
        }

        // A leftover .tmp file from an interrupted download is removed before starting again.
        File tempFile = new File(saveDir, tempName);
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // already downloaded: skip it and go on with the next one
        File file = new File(saveDir, fileName);
        // Removing the head and signalling DONE recurses into the next url, so a long run of
        // existing files recurses once per file.
        if (file.exists() && pendingUrls.size() > 0) {
            pendingUrls.remove(0);
            Message message = Message.obtain();
            message.what = MSG_DOWNLOAD_DONE;
            handler.handleMessage(message);
            return;
        }

        FileDownloader.getInstance().download(url, saveDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(File downLoadFile) {
                // Clearing lastUrl lets the same url be downloaded again if it is queued later.
                lastUrl = "";
                if (pendingUrls.size() > 0) {
                    pendingUrls.remove(0);
                }
                Message message = Message.obtain();
                message.what = MSG_DOWNLOAD_DONE;
                handler.handleMessage(message);
            }

            @Override
            public void onDownloading(long readByte, long totalByte) {
            }

            @Override
            public void onDownloadFailed() {
                lastUrl = "";
                if (pendingUrls.size() > 0) {
                    pendingUrls.remove(0);
                }
                Message message = Message.obtain();
                message.what = MSG_DOWNLOAD_DONE;
                handler.handleMessage(message);
            }
        });
    }

}
