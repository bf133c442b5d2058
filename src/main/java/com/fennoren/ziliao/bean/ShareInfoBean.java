package com.fennoren.ziliao.bean;

/**
 * 是否显示分享文件
 */

public class ShareInfoBean {


    /**
     * updateTime : 信息更新时间
     * smallPicture : 小图片地址
     * word : 宣传信息
     * bigPicture : 大图片地址
     * isOpen : 是否显示分享（10-显示，11-不显示）
     * title : 宣传标题
     * jumpUrl : 跳转地址
     */

    public String updateTime;
    public String smallPicture;
    public String word;
    public String bigPicture;
    /**
     * 10 means shown and 11 means hidden; any other value is neither.
     */
    public int isOpen;
    public String title;
    public String jumpUrl;
}
