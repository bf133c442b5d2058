/*
 * Work runs synchronously on the calling thread, and the callback hears exactly one result before
 * decode returns. The file is decoded down-sampled to keep memory low, its pixels are copied out,
 * and zxing looks for a QR code only.
 */
package com.fennoren.ziliao.lib.gallerypick.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fennoren.ziliao.lib.gallerypick.inter.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Looks for a QR code in a picture file (pictures with one may not be uploaded); the callback
 * hears at once whether one was found.
 */
public class CodeUtils {
    /**
     * Down-sampling stops once the next halving would bring both sides below this many pixels.
     */
    private static final int MAX_SIDE = 800;

    private CodeUtils() {
    }

    public static void decode(String path, DecodeCallback callback) {
        Bitmap bitmap = load(path);
        // A null path, or a file that can't be decoded as a picture, counts as no code found.
        if (bitmap == null) {
            callback.onDecodeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the array, so the bitmap's memory can be freed before
        // the slower decode.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Any exception, including the reader's not-found case, reports failure, so success means
        // a QR code was actually read.
        try {
            new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            callback.onDecodeSuccess();
        } catch (Exception e) {
            callback.onDecodeFailed();
        }
    }

    private static Bitmap load(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Power-of-two sampling. Example: 4000 by 3000 goes 1, then 2 (2000 >= 800), then 4 (1000
        // >= 800), then stops (500 and 375 < 800). The picture is decoded at about 1000 by 750. An
        // unreadable file leaves small bounds, so sample stays 1 and the second decode yields
        // null.
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
