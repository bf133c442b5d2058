/*
 * Converts a WebP file to a JPEG file. It reads the whole file into memory, decodes it with the
 * shared WebPDecoder and writes the Bitmap at JPEG quality 100. Any exception along the way is
 * printed and reported as false.
 */
package com.fennoren.ziliao.lib.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WebpToJpgUtils {
    /**
     * 描述：【webp转jpg】
     *
     * @param webpPath         the webp path to be converted
     * @param jPGSavePath 新创建的jpg文件的路径
     * @return true if success, otherwise false
     */
    public static boolean webp2Jpeg(String webpPath, String jPGSavePath) {
        try {
            FileInputStream in = new FileInputStream(webpPath);
            byte[] webpByte = streamToBytes(in);
            in.close();
            WebPDecoder decoder = WebPDecoder.getInstance();
            // decodeWebP returns null when decoding fails. The compress call below then throws,
            // and the catch turns that into false.
            Bitmap bitmap = decoder.decodeWebP(webpByte);

            FileOutputStream out = new FileOutputStream(new File(jPGSavePath));
            // Quality 100 is the highest setting the JPEG encoder accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    
    /**
     * Copies the stream in 1024-byte chunks until read returns -1. A read error yields null
     * instead of an exception, and the null then makes decodeWebP throw inside webp2Jpeg's try
     * block.
     */
    private static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                buffer = new byte[1024];
            }
            return os.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
