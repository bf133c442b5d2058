/*
 * A lazily created singleton holding one DownloaderDbController. getDbController returns null
 * until init has been called, and init keeps the application context so the database does not hold
 * the Context it was given. Later init calls are ignored.
 */
package com.fennoren.ziliao.util.aliyun.downloader;

import android.content.Context;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Editor resource downloads: their tasks (id made from url and path, as the file downloader makes
 * it) and the database of finished ones. init must run once before use.
 */
public class DownloaderManager {

    private static DownloaderManager instance;

    private DownloaderDbController dbController;

    public static synchronized DownloaderManager getInstance() {
        if (instance == null) {
            instance = new DownloaderManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (dbController == null) {
            dbController = new DownloaderDbController(context.getApplicationContext());
        }
    }

    /** The model as a task of url into its path; saved to the database once the download is done. */
    public FileDownloaderModel addTask(FileDownloaderModel model, String url) {
        model.url = url;
        // generateId derives the id from url and path, the same way the file downloader ids its
        // own tasks, and that id is also the database primary key. model.path must therefore be
        // set before this call.
        model.taskId = FileDownloadUtils.generateId(url, model.path);
        return model;
    }

    public DownloaderDbController getDbController() {
        return dbController;
    }
}
