/*
 * Work runs on a new thread for each loadMedia call. Photos and videos are merged, sorted newest
 * first, and grouped by parent directory. The results then go to the callback through a
 * main-looper handler. onCreate must come first; it supplies the activity and the callback, and
 * loadMedia does nothing without them.
 */
package com.fennoren.ziliao.lib.gallerypick.loader;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;
import com.fennoren.ziliao.lib.gallerypick.bean.FolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the device's pictures and videos (PhotoLoader, VideoLoader) off the main thread, newest
 * first after a leading camera entry, and hands them with their folders to the callback on the
 * main thread.
 */
public class MediaLoader {
    private FragmentActivity activity;
    private MediaCallBack callBack;
    /**
     * Bound to the main looper, so onLoadFinished runs on the UI thread whichever thread did the
     * loading.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface MediaCallBack {
        void onLoadFinished(ArrayList<FileBean> files, ArrayList<FolderBean> folders);

        void onLoaderReset();
    }

    public void onCreate(FragmentActivity activity, MediaCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void loadMedia() {
        if (activity == null || callBack == null) {
            return;
        }
        // Captured now so the worker keeps using this activity and callback even if onCreate is
        // called again during the load.
        final FragmentActivity context = activity;
        final MediaCallBack target = callBack;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FileBean> media = new ArrayList<FileBean>();
                media.addAll(PhotoLoader.getAllPhotos(context, false));
                media.addAll(VideoLoader.getAllVideos(context));
                // Long.compare avoids the overflow a subtraction of two longs could give.
                // Collections.sort is stable, so a photo and a video with the same date keep
                // photos-before-videos order.
                Collections.sort(media, new Comparator<FileBean>() {
                    @Override
                    public int compare(FileBean left, FileBean right) {
                        return Long.compare(right.getDateAdded(), left.getDateAdded());
                    }
                });
                // Insertion order is kept, so folders come in order of their newest item and each
                // folder's files stay newest first. Example: a.jpg in /DCIM at 30, b.mp4 in
                // /Movies at 20 and c.jpg in /DCIM at 10 give [/DCIM: a, c] then [/Movies: b].
                Map<String, FolderBean> folders = new LinkedHashMap<String, FolderBean>();
                for (FileBean file : media) {
                    String dir = new File(file.getPath()).getParent();
                    FolderBean folder = folders.get(dir);
                    if (folder == null) {
                        folder = new FolderBean();
                        folder.path = dir;
                        folders.put(dir, folder);
                    }
                    folder.files.add(file);
                }
                // The camera entry goes only into the flat list, as its first item, and into no
                // folder. files.size() is therefore the media count plus 1.
                FileBean camera = new FileBean();
                camera.setCameraMode(true);
                final ArrayList<FileBean> files = new ArrayList<FileBean>();
                files.add(camera);
                files.addAll(media);
                final ArrayList<FolderBean> folderList = new ArrayList<FolderBean>(folders.values());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onLoadFinished(files, folderList);
                    }
                });
            }
        }).start();
    }
}
