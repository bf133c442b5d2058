/*
 * Serializable pair of strings for a private moment photo and its flag.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class MomentPrivatePicBean implements Serializable {
    public String actionPhoto;  // 私密图片
    public String flag;         // 私密图片声音也标识
}
