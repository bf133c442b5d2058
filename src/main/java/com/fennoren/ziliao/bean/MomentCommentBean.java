/*
 * Serializable record of one comment on a moment, with commenter details, reply count and block
 * flags, and no logic.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class MomentCommentBean implements Serializable {
    public String commentContent;       // 评论内容
    public String commentId;            // 评论id
    public String commentNickName;      // 评论昵称
    public String commentPhoto;         // 评论头像
    public String commentTime;          // 评论时间
    public String actionId;             // 动态id
    public String customerId;           // 评论者id
    public int trafficPermit;           // 评论者屏蔽状态，1是，2否
    public int opTrafficPermit;         // 被评论者屏蔽状态，1是，2否
    /**
     * Stored as a String, not an int, so numeric use needs parsing first.
     */
    public String commentReplyCount;    // 评论回复的数量
    public String firstReplyName;       // 第一个回复的名称
    public String levelIcon;            // 等级icon
    public String opLevelIcon;          // mOpcommentId 的等级icon
}
