package com.fennoren.ziliao.glide.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops a picture to a circle (round avatars).
 */
public class CircleCropOption extends CircleCrop {
}
