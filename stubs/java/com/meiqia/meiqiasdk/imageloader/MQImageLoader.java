// Stand-in for Meiqia's image loader type: what the app hands to MQImage.setImageLoader.
package com.meiqia.meiqiasdk.imageloader;

public interface MQImageLoader {
}
