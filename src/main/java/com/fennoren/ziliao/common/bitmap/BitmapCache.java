/*
 * Shows gallery thumbnails. display looks up a bitmap cached under the thumbnail path, or under
 * the source path when there is no thumbnail, and on a hit answers at once on the calling thread.
 * Otherwise a new thread decodes the thumbnail, falls back to the full picture, caches the result
 * and posts the callback to the main looper. The cache holds soft references, so the collector may
 * reclaim bitmaps, which are then decoded again.
 */
package com.fennoren.ziliao.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the small picture of a gallery item off the main thread (its thumbnail, else the picture
 * itself scaled down) and keeps it in memory; the callback gets the view, the bitmap and the
 * picture's path, on the main thread.
 */
public class BitmapCache {
    /**
     * Decoding keeps halving the picture until one more halving would bring either side below 256
     * pixels.
     */
    private static final int MAX_SIDE = 256;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageLoadCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public void display(final ImageView imageView, final String thumbPath, final String sourcePath,
                        final ImageLoadCallback callback) {
        // When the thumbnail decode fails, the bitmap decoded from the source is still cached
        // under the thumbnail key.
        final String key = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
        // When both paths are empty, the method returns without ever calling the callback.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Bitmap cached = get(key);
        if (cached != null) {
            callback.imageLoad(imageView, cached, sourcePath);
            return;
        }
        // Every uncached request starts its own thread. Nothing merges requests, so two calls for
        // one key before the first finishes decode it twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = TextUtils.isEmpty(thumbPath) ? null : decode(thumbPath);
                if (bitmap == null) {
                    bitmap = decode(sourcePath);
                }
                if (bitmap != null) {
                    put(key, bitmap);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is null when both decodes fail, and the callback still runs with
                        // it. sourcePath is the extra parameter in both the cached and the loaded
                        // case.
                        callback.imageLoad(imageView, result, sourcePath);
                    }
                });
            }
        }).start();
    }

    /**
     * get and put are synchronized because put runs on worker threads while get runs on the
     * caller's thread.
     */
    private synchronized Bitmap get(String key) {
        SoftReference<Bitmap> reference = cache.get(key);
        return reference != null ? reference.get() : null;
    }

    private synchronized void put(String key, Bitmap bitmap) {
        cache.put(key, new SoftReference<Bitmap>(bitmap));
    }

    private static Bitmap decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: for a 4000×3000 picture, sample goes 1, 2, 4, 8 and stops because 4000/16 is
        // 250, so about 500×375 is decoded. Bounds that cannot be read leave sample at 1, and the
        // second decodeFile then returns null.
        while (options.outWidth / (sample * 2) >= MAX_SIDE && options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
