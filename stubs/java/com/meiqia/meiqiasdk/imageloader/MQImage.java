// Stand-in for Meiqia's MQImage: holds the image loader the conversation screen would use.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {

    private static MQImageLoader imageLoader;

    public static void setImageLoader(MQImageLoader loader) {
        // This stub keeps the loader but loads no images with it.
        imageLoader = loader;
    }
}
