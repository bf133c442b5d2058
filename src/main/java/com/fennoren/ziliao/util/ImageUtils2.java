/*
 * Writes bitmaps to files, finds the newest image in the media store and renders text into a
 * tightly sized transparent bitmap. saveBitmap wraps its directory string in a File and hands off
 * to saveBitmapToFile. Callers such as the screenshot helper get back either a path or null. The
 * three operations share no state. The save and the query report failure as null, after logging
 * it.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving bitmaps, the newest picture of the gallery, and a text watermark image.
 */
public class ImageUtils2 {

    /** Writes bitmap as JPEG to dir/fileName; the file's path, or null when it can't be written. */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        return saveBitmapToFile(bitmap, new File(dir), fileName);
    }

    /**
     * Creates dir and its parents when it is missing. A null bitmap returns null before any file
     * is touched.
     */
    public static String saveBitmapToFile(Bitmap bitmap, File dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the file name's extension: "shot.PNG" becomes PNG and anything
            // else becomes JPEG. The quality of 100 only matters for JPEG, since PNG is lossless.
            bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG, 100, out);
            // The path is returned only after the flush. The stream is closed in finally, both
            // when compress returns and when an IOException was caught.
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

    /** (id, path) of the newest image of the gallery, null when there is none or no permission. */
    public static Pair<String, String> getLatestImage(Context context) {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the newest image in the first row. The two
            // columns are read by index in projection order: 0 is the id and 1 is the file path.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return new Pair<>(cursor.getString(0), cursor.getString(1));
            }
        } catch (SecurityException e) {
            // A SecurityException, thrown when storage permission is missing, is logged and the
            // method falls through to null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** text drawn in color at textSize sp on a transparent image just large enough for it. */
    public static Bitmap createTextWatermark(Context context, String text, int textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Bounds width or height is 0 for empty or blank text, and createBitmap rejects a zero
        // size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(bounds.width(), 1), Math.max(bounds.height(), 1),
                Bitmap.Config.ARGB_8888);
        // The bounds are measured from the baseline, with top negative for glyphs above it.
        // Drawing at (-left, -top) moves the text's top-left corner to (0, 0), e.g. bounds left 2
        // and top -30 give drawText at (-2, 30).
        new Canvas(bitmap).drawText(text, -bounds.left, -bounds.top, paint);
        return bitmap;
    }
}
