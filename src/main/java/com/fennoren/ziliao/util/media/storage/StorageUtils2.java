/*
 * Static entry points that forward to the shared StoragePathManager. setRootPath initialises the
 * root, the path methods build or look up files under a StorageType directory, and the space
 * checks combine mount state with free bytes at the root. getDefaultSavePath and isVideoFile are
 * independent helpers that do not touch the manager.
 */
package com.fennoren.ziliao.util.media.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 用于存储空间操作的工具类
 */
public class StorageUtils2 {

    public static final long ONE_KB = 1024;

    public static final long ONE_MB = (1024 * 1024);

    /**
     * 20 × 1,048,576 = 20,971,520 bytes.
     */
    public static final long DEFAULT_MIN_SIZE = 20 * ONE_MB;

    private static final long MAX_CACHE_SIZE = 100 * ONE_MB;

    /**
     * 设置根目录路径，设置后存储路径为rootPath+StorageType.getStoragePath()或rootPath+filePath。 这个方法可以不调用，如果没有调用，则默认使用
     * nim 子目录
     *
     * @param rootPath
     */
    public static void setRootPath(Context context, String rootPath) {
        StoragePathManager.getInstance().initRootPath(context, rootPath);
    }

    /**
     * 通过一个文件名，以及存储类型来构建一个存储路径。
     *
     * @param filePath 文件完整路径，不包含存储根路径，存储子路径。
     * @param type     所要保存的路径类型
     * @return 路径为空时返回null，否则返回文件路径
     */
    public static String getFilePath(String filePath, StorageType type) {
        String path = resolveFilePath(null, filePath, type, false);
        return path;
    }

    /**
     * Returns null when the manager gives an empty path. Otherwise it creates the parent directory
     * so the caller can write to the file at once; the path is returned even if mkdirs fails.
     */
    private static String resolveFilePath(Context context, String filePath, StorageType type, boolean check) {
        String path = StoragePathManager.getInstance().getFilePath(filePath, type);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);

        File parentFile = file.getParentFile();
        if (parentFile!=null&&!parentFile.exists()){
            parentFile.mkdirs();
        }

        return path;
    }

    public static boolean isExternalStorageReady() {
        return StoragePathManager.getInstance().isStorageAvailable();
    }

    /**
     * Returns false on unmounted external storage. Otherwise, for example, 15 MB free against a 20
     * MB minimum for the type gives false.
     */
    public static boolean hasEnoughSpace(Context context, StorageType type, boolean cacheMaybe) {
        if (!StoragePathManager.getInstance().isStorageAvailable()) {
            return false;
        }
        long available = StoragePathManager.getInstance().getAvailableSize();
        long min = type.getStorageMinSize();
        return available >= min;
    }

    /**
     * Returns "" when filePath is empty or when no regular file exists at the built path.
     */
    public static String getExistingPath(String filePath, StorageType type) {
        return StoragePathManager.getInstance().getExistingFilePath(filePath, type);
    }

    public static String getFilePathWithContext(Context context, String filePath, StorageType type) {
        String path = resolveFilePath(context, filePath, type, true);
        return path;
    }

    public static String getTypeDirectory(StorageType type) {
        return StoragePathManager.getInstance().getTypeDirectory(type);
    }

    public static String getDefaultSavePath() {
        String root = "";
        if (Build.VERSION.SDK_INT > 7) {
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        }
        // Always ends with "/", for example ".../Pictures/nim/".
        return root + "/" + "nim" + "/";
    }

    public static boolean isVideoFile(String path) {
        // The extension check ignores case, so "CLIP.MP4" counts; a null path throws
        // NullPointerException.
        if (path.toLowerCase().endsWith(".3gp") || path.toLowerCase().endsWith(".mp4")) {
            return true;
        }
        return false;
    }

}
