/*
 * Decodes local image files into downsampled Bitmaps and keeps them in a process-wide in-memory
 * LRU cache keyed by a string, usually the file path. Callers get the singleton through
 * getInstance and call loadBitmapAsync or loadBitmapAsyncForSize. A cache hit is returned at once.
 * A miss is decoded on one background thread, handed to the listener through a Handler bound to
 * the calling thread, and then cached. preloadFile and putBitmap fill the cache directly, and
 * calculateInSampleSize picks the power-of-two reduction that decodeSampled uses.
 */
package com.fennoren.ziliao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载bitmap
 *
 */

public class BitmapLoader {
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Created eagerly when the class loads, so every caller shares one cache and one executor.
     */
    private static BitmapLoader instance = new BitmapLoader();


    private ExecutorService executor;

    private BitmapLoader() {
        // A single worker means queued decodes run one after another in submission order, never in
        // parallel.
        executor = Executors.newFixedThreadPool(1);


        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // LruCache units here are kilobytes: maxMemory is converted to KB above and sizeOf returns
        // KB, so the cache holds a quarter of the heap limit. With a 256 MB heap, 262144 KB / 4 =
        // 65536 KB.
        final int cacheSize = maxMemory / 4;
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeOfBitmap(key, bitmap);
            }

            @SuppressWarnings("WeakerAccess")
            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                // Example: a 1080x1920 ARGB_8888 bitmap has 4320 row bytes, so 4320 * 1920 / 1024
                // = 8100 KB is counted against the cache.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public void preloadFile(String key, String path, int size) {
        if (path == null) {
            return;
        }
        // Decodes synchronously on the caller's thread; a null result leaves the cache untouched.
        Bitmap bitmap = BitmapFileDecoder.decodeSampledBitmap(path, size, size);
        if (bitmap != null) {
            cacheBitmap(key, bitmap);
        }
    }

    public static BitmapLoader getInstance() {
        return instance;
    }

    /**
     * 加载并缓存 Bitmap
     *
     * @param path     本地图片路径
     * @param size     bitmap 大小
     * @param listener 回调函数
     * @return 如果缓存中有、那么直接返回bitmap, 否则返回null
     */
    public Bitmap loadBitmapAsync(final String path, int size, final BitmapLoadListener listener) {
        // The path alone is the cache key, so a hit is returned whatever size is requested now.
        Bitmap bitmap = getCachedBitmap(path);
        // Created on the calling thread, so that thread must have a Looper, and the listener runs
        // there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listener.onImageLoader((Bitmap) msg.obj, path);
            }
        };

        // On a hit no task is queued and the listener is not called; the caller uses the returned
        // bitmap instead.
        if (bitmap == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = decodeSampled(path, size, size);
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                    // A failed decode delivers null to the listener and is not cached, so a later
                    // call tries again.
                    cacheBitmap(path, bitmap);
                }
            });
        }
        return bitmap;
    }

    /**
     * 加载并缓存 Bitmap
     *
     * @param path     本地图片路径
     * @param size     bitmap 大小
     * @param listener 回调函数
     * @return 如果缓存中有、那么直接返回bitmap, 否则返回null
     */
    public Bitmap loadBitmapAsyncForSize(final String path, final Point size, final BitmapLoadListener listener) {
        Bitmap bitmap = getCachedBitmap(path);


        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                listener.onImageLoader((Bitmap) msg.obj, path);
            }
        };

        if (bitmap == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    // A zero in either dimension leaves that side unconstrained in
                    // calculateInSampleSize; with both zero the image is decoded at full size.
                    Bitmap bitmap = decodeSampled(path, size.x == 0 ? 0 : size.x, size.y == 0 ? 0 : size.y);
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                    cacheBitmap(path, bitmap);
                }
            });
        }
        return bitmap;
    }

    // 缓存 Bitmap
    private void cacheBitmap(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored under a key, unlike putBitmap, which replaces it.
        if (getCachedBitmap(key) == null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }


    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void clearCache() {
        memoryCache.evictAll();
    }

    // 从缓存中获取 bitmap
    public Bitmap getCachedBitmap(String key) {
        // LruCache rejects null keys with an exception, so a null path is treated as a miss here.
        if (key == null) {
            return null;
        }
        return memoryCache.get(key);
    }

    private Bitmap decodeSampled(String url, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options, without allocating pixels;
        // the second pass decodes with the chosen sample size.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(url, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(url, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Sampling happens only when at least one requested side is positive and the image exceeds
        // the request on some side; otherwise 1, full size, is returned.
        if ((reqWidth > 0 || reqHeight > 0) && (height > reqHeight || width > reqWidth)) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles while halving once more would still meet both requested sides. Example:
            // 4000x3000 requested as 500x500 gives halves 2000 and 1500; 1500>=500 gives 2,
            // 750>=500 gives 4, 375<500 stops, so the result is 4 and the bitmap is 1000x750.
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    public interface BitmapLoadListener {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
