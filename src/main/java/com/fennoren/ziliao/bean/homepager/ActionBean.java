/*
 * Serializable holder for action photo data: a size string, a photos string and a list of
 * per-photo flag entries.
 */
package com.fennoren.ziliao.bean.homepager;

import com.fennoren.ziliao.bean.PrivatePhotoBean;

import java.io.Serializable;
import java.util.List;

public class ActionBean implements Serializable {

    public String size;

    public String actionPhotos;

    public List<PrivatePhotoBean> actionPriFlag;
}
