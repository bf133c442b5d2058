package com.fennoren.ziliao.bean;

/**
 * iconRes holds a resource id.
 */
public class RecommendMusicHeadBean {
    public String title;//音乐名称
    public int iconRes;//音乐海报 如果是分类 是分类背景
}
