// Stand-in for the Aliyun short-video SDK's FileUtils.
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {
    /** Deletes a directory with everything in it; false when something could not be deleted. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean deleted = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= child.isDirectory() ? deleteDirectory(child) : child.delete();
            }
        }
        return dir.delete() && deleted;
    }
}
