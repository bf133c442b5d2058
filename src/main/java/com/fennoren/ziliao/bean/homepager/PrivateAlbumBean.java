/*
 * Serializable private-album summary with a size string, a photos string and a list of per-photo
 * flag entries, shaped like ActionBean.
 */
package com.fennoren.ziliao.bean.homepager;

import com.fennoren.ziliao.bean.PrivatePhotoBean;

import java.io.Serializable;
import java.util.List;

public class PrivateAlbumBean implements Serializable {

    public String size;

    public String albumPriPhotos;

    public List<PrivatePhotoBean> albumPriFlag;
}
