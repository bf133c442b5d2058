package com.fennoren.ziliao.glide.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Routes every Glide request entry point through ProgressRequestBuilder so callers get the
 * progress-aware builder type; the public overrides delegate to typed helpers below.
 */
public class ProgressRequestManager extends RequestManager {

    /**
     * Delegates to applyDefault so the returned manager keeps the ProgressRequestManager type for
     * chaining.
     */
    @Override
    @NonNull
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return applyDefault(requestOptions);
    }

    /**
     * Raw Class is passed to asType, which builds a ProgressRequestBuilder for that resource
     * class.
     */
    @Override
    @NonNull
    @CheckResult
    public RequestBuilder as(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asBitmap() {
        return asBitmapRequest();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asDrawable() {
        return asDrawableRequest();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asFile() {
        return asFileRequest();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asGif() {
        return asGifRequest();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder download(@Nullable Object obj) {
        return downloadFile(obj);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder downloadOnly() {
        return downloadOnlyRequest();
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_2(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_3(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_5(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_6(@Nullable File file) {
        return loadFile(file);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_7(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return loadResId(resourceId);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_10(@Nullable Object obj) {
        return loadObject(obj);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_4(@Nullable String path) {
        return loadString(path);
    }

    @Deprecated
    @CheckResult
    public RequestBuilder load_8(@Nullable URL url) {
        return loadUrl(url);
    }

    @NonNull
    @CheckResult
    public RequestBuilder load_9(@Nullable byte[] path) {
        return loadBytes(path);
    }

    /**
     * These load overloads return the same builders as the load_N methods; both sets funnel into
     * the typed helpers.
     */
    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable @RawRes @DrawableRes Integer integer) {
        return loadResId(integer);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable Object path) {
        return loadObject(path);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable String string) {
        return loadString(string);
    }

    @Deprecated
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    @Override
    @NonNull
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return setDefault(requestOptions);
    }

    /**
     * Arguments go unchanged to RequestManager; this class adds no state of its own.
     */
    public ProgressRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder this manager hands out starts here, so the casts in the helpers below rely on
     * the superclass creating builders through asType.
     */
    @NonNull
    @CheckResult
    public <ResourceType> ProgressRequestBuilder<ResourceType> asType(
            @NonNull Class<ResourceType> resourceClass) {
        return new ProgressRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    public ProgressRequestManager applyDefault(
            @NonNull RequestOptions toAdd) {
        // The cast holds because the superclass returns this manager instance.
        return (ProgressRequestManager) super.applyDefaultRequestOptions(toAdd);
    }

    @NonNull
    public ProgressRequestManager setDefault(
            @NonNull RequestOptions toSet) {
        return (ProgressRequestManager) super.setDefaultRequestOptions(toSet);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Bitmap> asBitmapRequest() {
        // The cast assumes super.asBitmap created its builder through the overridden as, so it is
        // a ProgressRequestBuilder.
        return (ProgressRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<GifDrawable> asGifRequest() {
        return (ProgressRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> asDrawableRequest() {
        return (ProgressRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        // The superclass load path builds a Drawable request via asDrawable, which is why the
        // result is cast to the Drawable builder.
        return (ProgressRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (ProgressRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ProgressRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ProgressRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (ProgressRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadResId(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (ProgressRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadUrl(@Nullable URL url) {
        return (ProgressRequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadBytes(@Nullable byte[] model) {
        return (ProgressRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<Drawable> loadObject(@Nullable Object o) {
        return (ProgressRequestBuilder<Drawable>) super.load(o);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<File> downloadOnlyRequest() {
        // Download requests resolve to File, so the builder is cast to the File type.
        return (ProgressRequestBuilder<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<File> downloadFile(@Nullable Object o) {
        return (ProgressRequestBuilder<File>) super.download(o);
    }

    @NonNull
    @CheckResult
    public ProgressRequestBuilder<File> asFileRequest() {
        return (ProgressRequestBuilder<File>) super.asFile();
    }

    /**
     * Stored options are always ProgressRequestOptions; plain RequestOptions are copied into a new
     * ProgressRequestOptions so later code can rely on the subtype.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof ProgressRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ProgressRequestOptions().apply(toSet));
        }

    }
}
