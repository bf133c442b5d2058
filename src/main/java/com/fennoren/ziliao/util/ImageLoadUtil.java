/*
 * Thin wrappers over Glide that tie each request to the given context's lifecycle. model is
 * anything Glide.load accepts, such as a url string or a file path; the aliases only reorder
 * arguments.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads of an image url (or path) into an ImageView, optionally with a placeholder and an
 * error image.
 */
public class ImageLoadUtil {

    public static void load(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadImage(Context context, Object model, int placeholder, int error, ImageView imageView) {
        // placeholder is shown while loading and error when the load fails; both are drawable
        // resource ids.
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    public static void loadImageInto(Context context, Object model, ImageView imageView, int placeholder, int error) {
        // The same as loadImage, with placeholder and error moved after imageView; showImage is an
        // identical alias.
        loadImage(context, model, placeholder, error, imageView);
    }

    public static void showImage(Context context, Object model, ImageView imageView, int placeholder, int error) {
        loadImage(context, model, placeholder, error, imageView);
    }
}
