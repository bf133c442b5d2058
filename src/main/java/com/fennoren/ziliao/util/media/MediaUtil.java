/*
 * Groups static helpers for the video feature: an MD5 key for URLs, duration text, screen size
 * from the application context, a JPEG thumbnail from a video frame, and image dimensions read
 * without decoding pixels. The methods share no state and can be called independently.
 */
package com.fennoren.ziliao.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.WindowManager;

import com.fennoren.ziliao.app.LaiXiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MediaUtil {

    /**
     * Returns 32 uppercase hex characters, two per digest byte; the mask keeps each nibble in 0-15
     * despite sign extension, so byte 0xA3 (-93) gives 'A' then '3'. On any exception it prints
     * the trace and returns an empty string.
     */
    public static String md5(String key){
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] byteArray = digest.digest(key.getBytes("utf-8"));
            char[] hexDigits = "0123456789ABCDEF".toCharArray();
            StringBuilder builder = new StringBuilder(byteArray.length * 2);

            for (int i = 0; i < byteArray.length; i++) {
                builder.append(hexDigits[(byteArray[i]>>4)&0xf]);
                builder.append(hexDigits[byteArray[i]&0xf]);
            }
            return builder.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Renders mm:ss from milliseconds, with minutes taken modulo 60; 125000 ms gives 125 s, 2 min
     * and 5 s, so "02:05". Negative input gives "00:00".
     */
    public static String formatDuration(long duration){
        if(duration < 0){
            return "00:00";
        }
        int second = (int) (duration / 1000);
        int min = second / 60;
        second = second % 60;
        int h = min % 60;

        String result = "";
        String mm = String.valueOf(h);
        String ss = String.valueOf(second);

        mm = h < 10 ? "0" + mm : mm;
        ss = second < 10 ? "0" + ss : ss;

        result += mm + ":" + ss;

        return result;
    }


    /**
     * Pixel size of the default display, read through the application context's WindowManager;
     * getScreenHeight does the same for height.
     */
    public static int getScreenWidth(){
        WindowManager manager = (WindowManager) LaiXiApplication
                .mAppContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(){
        WindowManager manager = (WindowManager) LaiXiApplication
                .mAppContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getHeight();
    }

    /** Writes the first frame of a video as a JPEG to thumbPath; false when that fails. */
    public static boolean createThumb(String videoPath, String thumbPath) {
        // The retriever is released in finally whether or not reading succeeds; a failed read
        // leaves frame null, and the method returns false before touching the file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return false;
        }
        File file = new File(thumbPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality 80; compress's result is returned, while finally recycles the bitmap
            // and closes the stream on every path.
            return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            frame.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** {width, height} of an image file, null when it is not a readable image. */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no bitmap memory is allocated; a failed decode leaves width
        // or height non-positive, which yields null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
