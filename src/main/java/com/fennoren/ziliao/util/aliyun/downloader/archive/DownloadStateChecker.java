/*
 * Builds the paths used to place downloaded packages and to detect ones already unpacked.
 */
package com.fennoren.ziliao.util.aliyun.downloader.archive;

import android.content.Context;
import android.os.Environment;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;

public final class DownloadStateChecker {

    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when shared storage is unavailable, so callers must
        // handle a null path.
        if (dir == null) {
            return null;
        }

        return dir.getAbsolutePath();
    }

    public static File getCacheDir(Context context, String resName,  long timestamp) {
        File filesDir = StorageUtils.getFilesDirectory(context);
        // There is one folder per resource and timestamp; for example "skin" and 42 give
        // "skin-42".
        return new File(filesDir, resName + "-" + String.valueOf(timestamp));
    }

    public static boolean isCached(Context context, String resName, long timestamp) {
        File packageCacheMark = getCacheDir(context, resName, timestamp);
        // A plain file with that name does not count as cached.
        return packageCacheMark.exists() && packageCacheMark.isDirectory();
    }
}
