/*
 * Wraps one list of ShortMusicBean as allMaterial; the getter and setter pass the same list
 * reference without copying it.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * 短视频筛选
 */

public class ShortMusicOutBean {

    private List<ShortMusicBean> allMaterial;

    public List<ShortMusicBean> getAllMaterial() {
        return allMaterial;
    }

    public void setAllMaterial(List<ShortMusicBean> allMaterial) {
        this.allMaterial = allMaterial;
    }
}
