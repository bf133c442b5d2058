package com.fennoren.ziliao.glide;

import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

/**
 * Image loader handed to the customer-service SDK, so its pictures are loaded with Glide like the
 * app's.
 */
public class GlideImageLoader implements MQImageLoader {
}
