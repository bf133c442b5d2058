/*
 * Maps each named app folder to an absolute path in app-specific storage and holds file helpers:
 * temp image, bitmap save, lyrics listing, asset reading and deletion. Every directory getter goes
 * through ensure, so callers can write into the returned path right away. Cache-type folders sit
 * under the cache root and the rest under the files root; both prefer external storage and fall
 * back to internal. Many getters are aliases, so renaming a folder in the base getter moves every
 * alias with it.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.LrcDocBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's directories (all under its own cache or files storage, created on first use) and the
 * file chores around them.
 */
public class FileUtils2 {

    private static File cacheRoot(Context context) {
        // External cache is null when shared storage is not available; the internal cache
        // directory is used instead.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static File filesRoot(Context context) {
        // A null type gives the top of the external files directory, with the same internal
        // fallback as cacheRoot.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its result is not checked, and the path is
            // returned either way.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Sub-directory name of the app's cache directory; created when missing. */
    public static String getCacheSubDir(Context context, String name) {
        return ensure(new File(cacheRoot(context), name));
    }

    /** Sub-directory name of the app's files directory; created when missing. */
    public static String getFilesSubDirPath(Context context, String name) {
        return ensure(new File(filesRoot(context), name));
    }

    public static String getDirectory(Context context, String name) {
        return getFilesSubDirPath(context, name);
    }

    public static String getSvgaDir(Context context) {
        return getCacheSubDir(context, "svga");
    }

    public static String getChatDir(Context context) {
        return getCacheSubDir(context, "chat");
    }

    public static String getPhotoDir(Context context) {
        return getCacheSubDir(context, "photo");
    }

    public static String getPicturesDir(Context context) {
        return getFilesSubDirPath(context, "pictures");
    }

    public static String getImageCacheDir(Context context) {
        return getCacheSubDir(context, "image");
    }

    public static String getSharePicDir(Context context) {
        return getCacheSubDir(context, "sharePic");
    }

    public static String getChatBackgroundDir(Context context) {
        return getFilesSubDirPath(context, "chatBackground");
    }

    public static String getChatGiftDir(Context context) {
        return getFilesSubDirPath(context, "chatGift");
    }

    public static String getLiveGiftDir(Context context) {
        return getFilesSubDirPath(context, "liveGift");
    }

    public static String getMagicPicDir(Context context) {
        return getFilesSubDirPath(context, "magicPic");
    }

    /** Target of DownloadGiftImgService type 0: chat gifts. */
    public static String getDefaultDir(Context context) {
        return getChatGiftDir(context);
    }

    /** Target of DownloadGiftImgService type 1: magic emojis. */
    public static String getFirstDir(Context context) {
        return getMagicPicDir(context);
    }

    /** Target of DownloadGiftImgService type 2: live gifts. */
    public static String getSecondDir(Context context) {
        return getLiveGiftDir(context);
    }

    public static String getVideoDir(Context context) {
        return getFilesSubDirPath(context, "video");
    }

    public static String getVideosDir(Context context) {
        return getFilesSubDirPath(context, "videos");
    }

    public static String getMusicDir() {
        // These two use the application's stored context, so they need no Context argument.
        return getFilesSubDirPath(LaiXiApplication.mAppContext, "music");
    }

    public static String getLrcDir() {
        return getFilesSubDirPath(LaiXiApplication.mAppContext, "lrc");
    }

    public static String getZegoLiveMusicDir(Context context) {
        return getFilesSubDirPath(context, "zegoMusic");
    }

    public static String getZegoLiveMusicLrcDir(Context context) {
        return getFilesSubDirPath(context, "zegoMusicLrc");
    }

    public static String getZegoLiveMaterialDir(Context context) {
        return getFilesSubDirPath(context, "zegoMaterial");
    }

    /** The public camera folder (DCIM/Camera), where saved videos show up in the gallery. */
    public static String getCameraDirPath() {
        // Unlike the other getters, this points outside app-specific storage, into the shared
        // public DCIM folder.
        return ensure(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    // The cache folders the settings screen measures and clears.
    public static String getCacheDirI(Context context) {
        return getChatDir(context);
    }

    public static String getCacheDirJ(Context context) {
        return getSharePicDir(context);
    }

    /**
     * Despite sitting in this group, this getter and the ones after it return folders under the
     * files root, not the cache root.
     */
    public static String getCacheDirK(Context context) {
        return getVideoDir(context);
    }

    public static String getCacheDirL(Context context) {
        return getMusicDir();
    }

    public static String getCacheDirM(Context context) {
        return getZegoLiveMusicDir(context);
    }

    public static String getCacheDirN(Context context) {
        return getZegoLiveMusicLrcDir(context);
    }

    public static String getExtraCacheDir(Context context) {
        return getZegoLiveMaterialDir(context);
    }

    public static File createTempImageFile(Context context) throws IOException {
        // createTempFile adds a random part to the prefix, so two calls in the same millisecond
        // still get distinct names. The file is created empty in the pictures folder.
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", new File(getPicturesDir(context)));
    }

    /** Writes bitmap as JPEG into dir under a time-based name; the file's path, or null on failure. */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        // ensure creates dir first. The file name is the current time in milliseconds followed by
        // .jpg.
        File file = new File(ensure(new File(dir)), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality and gives the largest files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The path is returned only when writing and flushing raised no IOException; the
            // stream is closed in finally.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The .lrc files of the lyrics folder. */
    public static List<LrcDocBean> getLrcFiles(Context context) {
        List<LrcDocBean> list = new ArrayList<>();
        // listFiles returns null when the folder can't be read or is not a directory; that case
        // gives an empty list.
        File[] files = new File(getLrcDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check ignores case, so SONG.LRC matches; subfolders are skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".lrc")) {
                    list.add(new LrcDocBean(file.getName(), file.getAbsolutePath()));
                }
            }
        }
        return list;
    }

    /** An asset text file's lines joined without separators; "" when it can't be read. */
    public static String readAssetConcatenated(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            // readLine strips line endings, so lines "a" and "b" give "ab". An error midway
            // returns the text read up to that point.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    public static boolean deleteFile(File file) {
        // False for null, for a missing file, or when delete fails; File.delete also fails on a
        // directory that is not empty.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFileByPath(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes dir with everything under it. */
    public static boolean deleteDirectory(File dir) {
        // A null or missing dir gives false and touches nothing.
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Each subfolder is emptied by recursion before it is deleted. Inner results
                    // are ignored; the return value reflects only the final delete of dir, which
                    // fails if anything below it remains.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
