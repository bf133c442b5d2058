package com.fennoren.ziliao.bean;

/**
 * Describe: 动态评论消息<br/>
 * <p>
 */
public class MessageMomentCommentBean {
    public String actionId;         // 动态id
    public String actionPhoto;      // 动态第一张图片
    public String actionTitle;      // 动态标题
    /**
     * For isSensitive and trafficPermit, 1 means yes and 2 means no. There is no plain boolean
     * here.
     */
    public int isSensitive;         // 动态是否（是否屏蔽，1是，2否）
    /**
     * Kept apart from isSensitive; the two may differ.
     */
    public int isSensitiveReal;     // 是否实际屏蔽
    public int trafficPermit;       // 是否拉黑，1是，2否

    public String msgId;            // 消息id
    public String commentId;        // 评论id
    public String customerId;       // 接收人id
    public String levelIcon;        // 等级icon

    public String commentCustomerId;// 评论人id
    public String commentNickName;  // 评论人昵称
    public String commentPhoto;     // 评论人头像
    public String commentContent;   // 评论内容
    public String commentTime;      // 评论时间
    public String commentType;      // 评论类型
    public String sex;              // 评论人性别
    public String flag;

    public String opCommentId;      // 评论id
    public String opCommentContent; // 评论内容
    public String opCommentTime;    // 评论时间
    public String opCommentNickName;// 操作评论者昵称

    public String isReadcommentPhoto;// 转态
    /**
     * Local selection flag used while editing.
     */
    public boolean isSelected;      // 是否在编辑状态下被选中
}
