package com.fennoren.ziliao.glide.progress;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options ProgressRequestManager keeps as its defaults.
 */
public class ProgressRequestOptions extends RequestOptions {
}
