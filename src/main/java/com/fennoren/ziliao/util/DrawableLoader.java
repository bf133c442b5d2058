/*
 * Supplies drawables for images inside a TextView that arrive later. loadDrawable returns an empty
 * DelegatingBitmapDrawable at once and starts an AsyncTask that fetches the bitmap through Glide.
 * When the fetch finishes on the main thread, the task sizes the bitmap to the configured height,
 * installs it as the placeholder's delegate and invalidates the TextView, so the text redraws with
 * the image.
 */
package com.fennoren.ziliao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DrawableLoader {
    /**
     * The display height in pixels. Images are fetched at three times this size in each dimension,
     * then shown this tall with a width taken from their aspect ratio.
     */
    private int size;
    private Context context;
    private TextView textView;

    public DrawableLoader(TextView textView, Context context, int size) {
        this.textView = textView;
        this.context = context;
        this.size = size;
    }

    public Drawable loadDrawable(String imageUrl) {

        DelegatingBitmapDrawable drawable = new DelegatingBitmapDrawable();
        BitmapLoadTask task = new BitmapLoadTask(context, imageUrl, drawable);
        task.execute(textView);
        return drawable;
    }


    @SuppressLint("StaticFieldLeak")
    public class BitmapLoadTask extends AsyncTask<TextView, Void, Bitmap> {

        private Context context;
        private String imageUrl;
        private DelegatingBitmapDrawable drawable;
        private TextView textView;


        BitmapLoadTask(Context context, String url, DelegatingBitmapDrawable drawable) {
            this.context = context;
            this.imageUrl = url;
            this.drawable = drawable;
        }


        @Override
        protected Bitmap doInBackground(TextView... params) {
            Bitmap bitmap = null;
            textView = params[0];
            try {
                // get() blocks until Glide delivers the bitmap, which is why this runs in
                // doInBackground; any failure leaves bitmap null.
                bitmap = Glide.with(context).asBitmap().load(imageUrl)
                        .into(size * 3, size * 3).get();
            } catch (Exception e) {
            }
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            applyBitmap(bitmap);
        }

        @SuppressWarnings("deprecation")
        protected void applyBitmap(Bitmap bitmap) {
            try {
                // The width follows the aspect ratio at a fixed height of size. For example, a
                // 600x300 bitmap with size 40 gets 80x40 bounds. Any exception here, including one
                // from a null bitmap after a failed load, is caught, and the placeholder keeps
                // drawing nothing.
                float scaleRate = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                Drawable bitDrawable = new BitmapDrawable(context.getResources(), bitmap);
                bitDrawable.setBounds(0, 0, (int) (size * scaleRate), size);
                // Both objects get the same bounds, so the placeholder reports the image's size to
                // its host and the delegate draws within that area.
                drawable.setBounds(0, 0, (int) (size * scaleRate), size);
                drawable.delegate = bitDrawable;
                drawable.invalidateSelf();
                textView.invalidate();
            } catch (Exception e) {
            }
        }


        /**
         * Performs the same blocking Glide fetch as doInBackground, on whichever thread calls it.
         */
        protected Bitmap loadBitmap(TextView... params) {
            Bitmap bitmap = null;
            textView = params[0];
            try {
                bitmap = Glide.with(context).asBitmap().load(imageUrl)
                        .into(size * 3, size * 3).get();
            } catch (Exception ex) {
            }
            return bitmap;
        }
    }
}
