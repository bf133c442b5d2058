/*
 * Serializable comment record holding the comment and reply text, times, the posters' level icons,
 * and permit ints where 0 means no video chat permission and 1 means permission.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * 类描述：评论信息
 */

public class CommentBean implements Serializable {

    public String commentContent;
    public String isPraise;
    public String commentId;
    public String commentTime;
    public String updateTime;
    public String replyTime;
    public String replyNickName;
    public String customerIdComment;
    public String replyContent;
    public String actionId;
    public String commentType;
    public String levelIcon; //发布评论者等级
    public String opLevelIcon;//回复评论者等级
    public int opTrafficPermit;//回复评论者视频聊天权限，0无权限，1有权限
    public int trafficPermit;//发布评论者视频聊天权限，0无权限，1有权限
}
