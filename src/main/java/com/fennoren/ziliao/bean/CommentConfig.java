/*
 * Scratch state kept while a comment is written: public or reply, the clicked list positions, the
 * user being replied to, and the comment and post keys.
 */
package com.fennoren.ziliao.bean;

/**
 * @description 描述   评论过程中临时参数记录
 */
public class CommentConfig {

    public Type commentType;
    public int circlePosition; //点击frientlist item 中的位置
    public int commentPosition;//发布评论的position
    public UserBean replyUser;  //被回复人信息
    public String commentId;  //评论表主键
    public String actionId;  //动态表主键

    @Override
    public String toString() {
        // A null replyUser prints as an empty string instead of throwing.
        String replay = replyUser != null ? replyUser.toString() : "";
        return "circlePosition = " + circlePosition + "; commentPosition = " + commentPosition
                + "; commentType ＝ " + commentType + "; replyUser = " + replay;
    }

    /**
     * Each constant carries its lowercase name as a string value.
     */
    public enum Type {
        PUBLIC("public"), REPLY("reply");

        private String value;

        Type(String value){
            this.value = value;
        }
    }
}
