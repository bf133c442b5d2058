/*
 * Images are queued with addImage. start then snapshots and clears the queue, fixes the output
 * size and callback, and processes the snapshot in order on a new thread. Each image becomes a new
 * cache file whose FileBean reports the output size. Progress is posted after each file and
 * completion after all of them, while any exception stops the run with error code -1.
 */
package com.fennoren.ziliao.common.alirecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.common.CropKey;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Brings the pictures picked for a picture video to the output size before they become clips:
 * each one is scaled and cropped to fill it (SCALE_CROP) or scaled to fit it on black
 * (SCALE_FILL), and written as a JPEG into the cache. Runs off the main thread; the callback
 * hears the progress and the new files, or the error, on the main thread.
 */
public class AliImageTranscoder {
    private Context context;
    private final List<FileBean> images = new ArrayList<FileBean>();
    private TranscodeCallback callback;
    private int width;
    private int height;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface TranscodeCallback {
        void onError(Throwable e, int errorCode);

        void onProgress(int progress);

        void onComplete(List<FileBean> files);

        void onCancel();
    }

    public AliImageTranscoder(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void addImage(FileBean image) {
        images.add(image);
    }

    public void setCallback(TranscodeCallback callback) {
        this.callback = callback;
    }

    /** A size above 0 replaces the output size given to start. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void start(int[] outputSize, VideoQuality quality, final CropKey cropKey) {
        // Width and height are chosen separately: setSize(720, 0) with outputSize {540, 960} gives
        // 720 x 960.
        final int outWidth = width > 0 ? width : outputSize[0];
        final int outHeight = height > 0 ? height : outputSize[1];
        // Copying and then clearing gives this run its own list, so addImage calls during the
        // background work neither change it nor get transcoded twice.
        final List<FileBean> sources = new ArrayList<FileBean>(images);
        images.clear();
        final File dir = context.getCacheDir();
        // The callback is captured now, so a later setCallback does not redirect this run's
        // results.
        final TranscodeCallback target = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<FileBean> results = new ArrayList<FileBean>();
                try {
                    for (int i = 0; i < sources.size(); i++) {
                        FileBean source = sources.get(i);
                        File out = new File(dir, "transcode_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        transcode(source.getPath(), out, outWidth, outHeight, cropKey);
                        FileBean result = new FileBean();
                        result.setMimeType("image/jpeg");
                        result.setPath(out.getAbsolutePath());
                        result.setWidth(outWidth);
                        result.setHeight(outHeight);
                        results.add(result);
                        // Integer percent after each image: with 3 images it reports 33, 66, then
                        // 100.
                        final int progress = (i + 1) * 100 / sources.size();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                target.onProgress(progress);
                            }
                        });
                    }
                    // Posted on the same Handler after every progress post, so onComplete arrives
                    // after the last onProgress.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            target.onComplete(results);
                        }
                    });
                } catch (final Exception e) {
                    // The first failing image ends the loop. Files written before it stay in the
                    // cache but are not reported, and no onComplete follows.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            target.onError(e, -1);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Skips posting when no callback is set, so a run without one finishes without calling
     * anything.
     */
    private void post(Runnable runnable) {
        if (callback != null) {
            handler.post(runnable);
        }
    }

    private static void transcode(String path, File out, int outWidth, int outHeight, CropKey cropKey) throws IOException {
        // decodeFile returns null for unreadable or non-image files. Turning that into an
        // IOException routes it to onError.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }
        float scaleX = (float) outWidth / source.getWidth();
        float scaleY = (float) outHeight / source.getHeight();
        // SCALE_FILL takes the smaller ratio, so the whole image fits with black bars. Any other
        // key takes the larger ratio, so the image covers the frame and the overflow is cropped.
        // Example: 1000x500 into 720x1280 gives ratios 0.72 and 2.56; fill draws 720x360 and crop
        // draws 2560x1280.
        float scale = cropKey == CropKey.SCALE_FILL ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int drawWidth = Math.round(source.getWidth() * scale);
        int drawHeight = Math.round(source.getHeight() * scale);
        // Centring: in the crop example, left is (720 - 2560) / 2 = -920, so the canvas clips
        // equal amounts off both sides.
        int left = (outWidth - drawWidth) / 2;
        int top = (outHeight - drawHeight) / 2;
        Bitmap target = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // Black shows only where the scaled image leaves the frame uncovered, which happens in the
        // fill case.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(source, null, new Rect(left, top, left + drawWidth, top + drawHeight), null);
        source.recycle();
        FileOutputStream stream = new FileOutputStream(out);
        try {
            target.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
            target.recycle();
        }
    }
}
