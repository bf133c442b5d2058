package com.fennoren.ziliao.bean;

public class MomentReplyBean {
    /**
     * commentType uses the codes 0 to 3 shown on that field, stored as a string.
     */
    public String photo;              // 回复者头像
    public String customerIdComment;  // 评论者id
    public String replyNickName;      // 回复者昵称
    public String replyTime;          // 回复时间
    public String replyContent;       // 回复内容
    public String opReplyCustomerId;  // mRepliedNickName id
    public String opReplyNickName;    // mRepliedNickName 昵称
    public String opReplyPhoto;       // mRepliedNickName 头像
    public String commentType;        // 0评论，1文本，2声音，3图片
    public String commentId;          // 评论id
}
