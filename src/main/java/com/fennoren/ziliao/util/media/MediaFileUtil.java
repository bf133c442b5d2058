/*
 * Copies a file with a byte loop and deletes a file by path, reporting failure as -1 or false
 * instead of throwing.
 */
package com.fennoren.ziliao.util.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copying and deleting media files.
 */
public class MediaFileUtil {

    /** Copies src to dst (its folder made if needed); the bytes copied, -1 when it fails. */
    public static long copy(String src, String dst) {
        File target = new File(dst);
        // Missing folders of dst are created; if they cannot be made, opening the output fails and
        // copy returns -1.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            // A failed copy returns -1 and can leave a partly written dst behind.
            return total;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean deleteFile(String path) {
        // False for a null path or when the file could not be deleted.
        return path != null && new File(path).delete();
    }
}
