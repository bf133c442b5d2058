/*
 * Passes its arguments straight to Glide's RequestBuilder and adds nothing, so its requests behave
 * like plain Glide ones. The constructor is package-private, so only code in this package can
 * create one.
 */
package com.fennoren.ziliao.glide.progress;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder ProgressRequestManager hands out for every request.
 */
public class ProgressRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    ProgressRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
