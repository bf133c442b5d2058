// Stand-in for the Aliyun short-video SDK's StringUtils.
package com.aliyun.common.utils;

public class StringUtils {
    /** The part of a path or URL after its last '/'. */
    public static String subString(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
