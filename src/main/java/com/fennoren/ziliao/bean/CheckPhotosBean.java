package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * 类描述：验证用户上传的图片结果封装
 */

public class CheckPhotosBean {
    /**
     * 0 means no sensitive words, 1 means sensitive.
     */
    public int isSensitive;//是否有敏感词汇  0=不敏感  1=敏感
    public int aliCheckResult;//阿里审核结果
    /**
     * Index 0 is the avatar; the list is empty when every image passes.
     */
    public List<String> illegalIndexList;//不合规图片下标（index等于0为头像） 如果没有，返回空数组
}
