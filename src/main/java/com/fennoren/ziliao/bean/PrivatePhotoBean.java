package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * Serializable. The flag string is checked as described below, and chargeFlag is an int.
 */
public class PrivatePhotoBean implements Serializable {
    public String url;
    public boolean isIllegal;
    public boolean isChecked;

    /*
     * type N或者空 表示非私密,  Y 表示为私密
     * */
    public String flag;
    /**
     * 私照是否为动态照片 0:不是;1:是
     */
    public String actionPhoto;
    public int chargeFlag;
}
