/*
 * Carries one beauty adjustment item: a kind (one of the four *_TYPE constants, 0 to 3), a
 * progress value, a name and an int resource, all set by the constructor.
 */
package com.fennoren.ziliao.bean;

/**
 * 每个美颜item 的信息的实体类
 */

public class FaceBeautyBean {
    public static final int BLUR_TYPE = 0;
    public static final int BEAUTY_TYPE = 1;
    public static final int BIG_EYE_TYPE = 2;
    public static final int CHECK_CHIN_TYPE = 3;
    public int progress;
    public String name;
    public int res;
    public int type = BLUR_TYPE;

    public FaceBeautyBean(int type, int progress, String name, int res) {
        this.type = type;
        this.name = name;
        this.progress = progress;
        this.res = res;
    }
}
