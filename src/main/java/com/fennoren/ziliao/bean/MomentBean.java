/*
 * Serializable holder for one moment post with its publisher, comments, private photos and counts.
 * Identity rests on actionId alone: equals and hashCode both use only that field. Two copies of
 * the same post with different counts or comment lists therefore compare equal and collapse into
 * one entry in a HashSet.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class MomentBean implements Serializable {
    public String actionId;             // 动态id
    public String actionStatus;         // 动态结果（0待审核，1正常，2屏蔽）
    public int high;                  // 视频高度
    public int wide;                  // 视频宽度
    public String actionTitle;          // 动态标题
    public String actionType;           // 动态类型：0文本，1图片，2视频
    public String actionPhoto;          // 动态第一张图片
    public String updateTime;           // 修改时间
    public String customerId;           // 发布者id
    public String createTime;           // 创建时间
    public String age;                  // 发布者年龄
    public String relationType;         // 动态发布者与用户的关系（0本人，1关注，2不相关）
    public String nickName;             // 发布者名称
    public String launchNickName;
    public String photo;                // 发布者头像
    public int sex;                     // 性别
    public String isAttention;          // 是否关注，该图片的发布者是否已关注
    public List<CommentBean> commentList ;        // 评论列表 评论数组
    public String isPraise;             // 是否点赞
    public List<MomentPrivatePicBean> proPhotoList;    // 私密图片
    public String allPraiseCount;       // 点赞人数
    public String allCommentAndReplyCount;      // 评论和回复的人数之和
    public String allGiftCount;         // 送礼人数
    public String aliyunVideoId;        // 阿里云视频Id
    public String videoId;              // 阿里云视频播放地址
    public String positionName;         // 位置信息名称
    public String positionLatitude;     // 位置信息纬度
    public String positionLongitude;    // 位置信息经度
    public String distance;             // 距离
    public String auditActionResult;    // 审核的说明
    public String auditTime;            // 审核时间
    public String feeStat;              // 解锁0--代表无费用  1--代表有费用
    public String isSensitive;          // 标记是否（屏蔽的敏感词）
    public boolean isActivity;          // 是否添加活动

    // 以动态id判断是否为同一条动态
    @Override
    public boolean equals(Object obj) {
        // The same reference returns true before any field is read.
        if (this == obj)
            return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a MomentBean,
        // which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass())
            return false;
        MomentBean temp = (MomentBean) obj;
        // Null-safe: two beans with a null actionId are equal, and a null id never equals a
        // non-null one.
        return actionId != null ? actionId.equals(temp.actionId) : temp.actionId == null;
    }

    @Override
    public int hashCode() {
        // A null actionId hashes to 0, consistent with equals treating two nulls as equal.
        return actionId != null ? actionId.hashCode() : 0;
    }
}
