/*
 * Result of publishing a live activity: the share target, title, theme, id, video frame URL and
 * share domain.
 */
package com.fennoren.ziliao.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *@description 描述  发布完live活动，得到的信息
 */
public class CreateActionBean {
    public SHARE_MEDIA share_media;
    public String actionTitle;
    public String theme;
    public String actionId;
    public String videoFrameUrl;  //视频frame url
    public String shareDomainName; //分享域名


}
