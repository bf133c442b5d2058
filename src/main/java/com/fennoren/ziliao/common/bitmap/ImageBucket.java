package com.fennoren.ziliao.common.bitmap;

import com.fennoren.ziliao.bean.ImageItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder (bucket) of the device's pictures.
 */
public class ImageBucket {
    public List<ImageItemBean> imageList = new ArrayList<ImageItemBean>();
}
