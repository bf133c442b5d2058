/*
 * Takes a screenshot by drawing an activity's decor view into a bitmap and saving it through
 * ImageUtils2 into a cache folder. The saved file is then passed to ImageUploader together with
 * the caller's callback. Failures before the upload go to callback.onFailed with an empty first
 * argument, and nothing is uploaded.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fennoren.ziliao.http.api.ApiCallback;

/**
 * Screenshots of the app for reports: the activity's window is drawn into an image, saved and
 * uploaded; the callback gets the image's url.
 */
public class OverlayPermissionHelper {

    /**
     * One shared instance. The class holds no fields, so calls through it don't interfere with
     * each other.
     */
    public static final OverlayPermissionHelper instance = new OverlayPermissionHelper();

    public void captureScreen(Activity activity, ApiCallback<String> callback) {
        View decor = activity.getWindow().getDecorView();
        // A view that has not been laid out has zero size, which createBitmap rejects, so this
        // case is reported as a failure instead.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            callback.onFailed("", "screen not laid out");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The timestamp name keeps shots from overwriting each other. The ".jpg" ending makes
        // saveBitmapToFile write JPEG.
        String path = ImageUtils2.saveBitmap(bitmap, FileUtils2.getCacheSubDir(activity, "screenshot"),
                System.currentTimeMillis() + ".jpg");
        // The pixels are recycled as soon as the file has been written; only the path is used
        // after this.
        bitmap.recycle();
        if (path == null) {
            callback.onFailed("", "screenshot not saved");
            return;
        }
        new ImageUploader(activity).uploadPhoto("android", "laixi-app-public-photo", path, callback);
    }
}
