// Stand-in for AndroidUtilCode's FileUtils: file size.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Size in bytes of the file at the path, or -1 when there is no such file. */
    public static long getFileLength(String filePath) {
        // Web addresses give -1 here, unlike the library.
        if (filePath == null) {
            return -1;
        }
        File file = new File(filePath);
        return file.isFile() ? file.length() : -1;
    }
}
