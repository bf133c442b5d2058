/*
 * Wraps one ImageView and sends every public load, display, loadUrl and similar call through the
 * private into, which builds one Glide request for that view. Each public method only fills in
 * defaults (placeholder 0, size 0, no transformation, no transition) and forwards, so every
 * spelling behaves the same. Instances hold nothing but the view and are made per call by with or
 * load(View).
 */
package com.fennoren.ziliao.glide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into one ImageView with Glide: {@code ImageLoader.with(view).load(model, res)}.
 * A model is a URL or path, a File or a resource id. A non-zero res is shown while loading and
 * when loading fails; width and height above zero resize the picture; a transformation (centre
 * crop, circle, rounded corners, blur) is applied when given. The screens name the same call in
 * several ways, so each spelling below hands on to one load.
 */
public class ImageLoader {

    /**
     * The constructor casts the View given, so a view that is not an ImageView throws
     * ClassCastException in with or load(View), before any request is made. A null view stays
     * null, and every load then does nothing.
     */
    private final ImageView imageView;

    private ImageLoader(View view) {
        this.imageView = (ImageView) view;
    }

    public static ImageLoader with(View view) {
        return new ImageLoader(view);
    }

    /**
     * This is the same as with. It is static, unlike the load(Object...) overloads, which act on
     * an instance.
     */
    public static ImageLoader load(View view) {
        return new ImageLoader(view);
    }

    private void into(Object model, int placeholder, int width, int height,
                      Transformation<Bitmap> transformation, TransitionOptions transition) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // One resource serves as both the placeholder and the error picture, and 0 sets neither.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        // Both sides must be positive: a width of 200 with a height of 0 sets no override.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // A transformation is added only when one is given, and only one can be passed per call.
        if (transformation != null) {
            options = options.transform(transformation);
        }
        // Glide.with(imageView) ties the request to the lifecycle of the view's host.
        // into(imageView) replaces any earlier request still pending on the same view.
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(imageView).load(model).apply(options);
        // A transition arrives only from the six-argument load.
        if (transition != null) {
            request = request.transition(transition);
        }
        request.into(imageView);
    }

    public void load(Object model) {
        into(model, 0, 0, 0, null, null);
    }

    public void load(Object model, int placeholder) {
        into(model, placeholder, 0, 0, null, null);
    }

    public void load(Object model, int placeholder, Transformation<Bitmap> transformation) {
        into(model, placeholder, 0, 0, transformation, null);
    }

    /**
     * The argument order is placeholder first, then width and height.
     */
    public void load(Object model, int placeholder, int width, int height) {
        into(model, placeholder, width, height, null, null);
    }

    public void load(Object model, int placeholder, int width, int height, Transformation<Bitmap> transformation) {
        into(model, placeholder, width, height, transformation, null);
    }

    /**
     * Here width and height come before placeholder, unlike the other sized overloads. load(m,
     * 100, 100, R, t, null) sizes to 100×100 with placeholder R.
     */
    public void load(Object model, int width, int height, int placeholder, Transformation<Bitmap> transformation,
                     TransitionOptions transition) {
        into(model, placeholder, width, height, transformation, transition);
    }

    /**
     * Each display overload maps onto the load overload with the same arguments in the same order.
     */
    public void display(Object model, int placeholder) {
        load(model, placeholder);
    }

    public void display(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    public void display(Object model, int placeholder, int width, int height) {
        load(model, placeholder, width, height);
    }

    public void display(Object model, int placeholder, int width, int height, Transformation<Bitmap> transformation) {
        load(model, placeholder, width, height, transformation);
    }

    /**
     * Any model is accepted here, not only a File.
     */
    public void loadFile(Object file, int placeholder) {
        load(file, placeholder);
    }

    public void loadUrl(Object url) {
        load(url);
    }

    public void loadUrl(Object url, int placeholder) {
        load(url, placeholder);
    }

    public void loadUrl(Object url, int placeholder, Transformation<Bitmap> transformation) {
        load(url, placeholder, transformation);
    }

    public void loadUrl(Object url, int placeholder, int width, int height, Transformation<Bitmap> transformation) {
        load(url, placeholder, width, height, transformation);
    }

    public void placeholder(Object model, int placeholder) {
        load(model, placeholder);
    }

    public void placeholder(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    /**
     * The int is boxed and handed to Glide as the model, with no placeholder.
     */
    public void setImageResource(int resId) {
        load(resId);
    }

    public void show(Object model) {
        load(model);
    }

    public void showWithPlaceholder(Object model, int placeholder) {
        load(model, placeholder);
    }

    public void showWithTransform(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    public void url(Object model) {
        load(model);
    }

    /**
     * The fallback here is the same placeholder-and-error resource as in every overload; Glide's
     * separate fallback option is never set.
     */
    public void urlWithFallback(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    public void loadImage(Object model, int placeholder) {
        load(model, placeholder);
    }

    public void loadWithDefault(Object model, int placeholder) {
        load(model, placeholder);
    }

    /**
     * The error picture is the placeholder itself, as in load(model, placeholder, transformation).
     */
    public void loadWithError(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    public void loadWithPlaceholder(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    public void loadTransformed(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    /**
     * An int argument is autoboxed just as in setImageResource.
     */
    public void loadResource(Object model) {
        load(model);
    }

    public void loadResource(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    public void loadResourceTransformed(Object model, int placeholder, Transformation<Bitmap> transformation) {
        load(model, placeholder, transformation);
    }

    /**
     * loadSized, loadResized, loadWithSize and loadUrlWithSize all keep placeholder before width
     * and height.
     */
    public void loadSized(Object model, int placeholder, int width, int height) {
        load(model, placeholder, width, height);
    }

    public void loadResized(Object model, int placeholder, int width, int height, Transformation<Bitmap> transformation) {
        load(model, placeholder, width, height, transformation);
    }

    public void loadWithSize(Object model, int placeholder, int width, int height, Transformation<Bitmap> transformation) {
        load(model, placeholder, width, height, transformation);
    }

    public void loadUrlWithSize(Object model, int placeholder, int width, int height, Transformation<Bitmap> transformation) {
        load(model, placeholder, width, height, transformation);
    }
}
