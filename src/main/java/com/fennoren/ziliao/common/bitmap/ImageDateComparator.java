/*
 * Orders by dateTime descending. Long.compare avoids the overflow that subtracting two longs could
 * give.
 */
package com.fennoren.ziliao.common.bitmap;

import com.fennoren.ziliao.bean.ImageItemBean;

import java.util.Comparator;

/**
 * Orders pictures newest first.
 */
public class ImageDateComparator implements Comparator<ImageItemBean> {

    @Override
    public int compare(ImageItemBean left, ImageItemBean right) {
        return Long.compare(right.dateTime, left.dateTime);
    }
}
