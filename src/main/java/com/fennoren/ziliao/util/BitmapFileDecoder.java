/*
 * Decides between sending a picture file untouched and re-encoding it. It decodes with a two-pass
 * power-of-two sample size, can shrink the result to fit a box, and writes JPEGs into the upload
 * cache folder. Reading goes through open, which uses the application's content resolver for
 * content: paths and a plain file stream otherwise.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fennoren.ziliao.app.LaiXiApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding pictures at a bounded size before upload (sampled, or scaled to fit) and saving them as
 * JPEG files in the app's upload cache. Paths may be file paths or content:// uris.
 */
public class BitmapFileDecoder {

    /** Pictures up to this size are uploaded as they are. */
    private static final long MAX_UNCOMPRESSED_BYTES = 200 * 1024;

    /** An existing file on the device (not a content uri). */
    public static boolean isLocalFile(String path) {
        return path != null && !path.startsWith("content:") && new File(path).isFile();
    }

    /** A local file small enough to upload as it is. */
    public static boolean skipCompression(String path) {
        return isLocalFile(path) && new File(path).length() <= MAX_UNCOMPRESSED_BYTES;
    }

    public static boolean isCompressNeeded(String path) {
        // True for content uris and for paths that are not existing files, since their size is
        // never checked.
        return !skipCompression(path);
    }

    private static InputStream open(String path) throws IOException {
        if (path.startsWith("content:")) {
            return LaiXiApplication.mAppContext.getContentResolver().openInputStream(Uri.parse(path));
        }
        return new java.io.FileInputStream(path);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = open(path);
            // With inJustDecodeBounds set, this fills only the size fields and returns null.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Decoded with the largest power-of-two sampling that keeps it at least width x height. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // Doubles while the next halving still meets both sizes. For example, 4000x3000 for
        // 1000x750 stops at 4, giving 1000x750, because 8 would give 500 wide. With both sizes 0
        // no sampling happens. If the bounds pass failed, the sizes are -1, so the sample stays 1
        // and the second decode decides the result.
        while ((width > 0 || height > 0) && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    public static Bitmap decodeSampled(String path, int width, int height) {
        return decodeSampledBitmap(path, width, height);
    }

    /** Decoded and scaled down (keeping its shape) to fit within width x height. */
    public static Bitmap decodeScaled(String path, int width, int height) {
        Bitmap bitmap = decodeSampledBitmap(path, width, height);
        if (bitmap == null) {
            return null;
        }
        // Sampling leaves the bitmap at least the box size, so this ratio finishes the fit. For
        // example, 1500x1000 into 1000x1000 scales by 2/3 to 1000x667. A ratio of 1 or more
        // returns the bitmap as it is.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        // The source is recycled only when a new bitmap came back, so the returned bitmap is never
        // recycled here.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** Saved at full JPEG quality as fileName in the upload cache; its path, null on failure. */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        return save(fileName, bitmap, context, 100);
    }

    /** Saved at JPEG quality 80 as fileName in the upload cache; its path, null on failure. */
    public static String saveCompressedBitmap(String fileName, Bitmap bitmap, Context context) {
        return save(fileName, bitmap, context, 80);
    }

    private static String save(String fileName, Bitmap bitmap, Context context, int quality) {
        if (bitmap == null) {
            return null;
        }
        // An existing file of the same name is overwritten.
        File file = new File(FileUtils2.getCacheSubDir(context, "upload"), fileName);
        java.io.FileOutputStream out = null;
        try {
            out = new java.io.FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Flushed before the path is returned; the stream is closed in finally.
            out.flush();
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
}
