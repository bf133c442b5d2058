/*
 * Carries one page of a post's comments plus the paging data. Each RootCommentsBean is one row. A
 * reply also carries the replied-to comment's id, author, photo, content, level icon and permit in
 * its op fields. The row class is Serializable, so a single row can be put into an Intent or
 * Bundle as is; the outer page class is not.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments: the comments, the cursor of the next page (-1: no more) and the total count.
 */
public class NewCommentBean {
    private List<RootCommentsBean> rootComments;
    private long ncursor;
    /**
     * Total for the whole post. It can exceed the size of rootComments, which holds a single page.
     */
    private int commentCnt;

    public List<RootCommentsBean> getRootComments() {
        return rootComments;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    /**
     * Returns the next-page cursor. The method's spelling differs from the field ncursor, so
     * search for both names when tracing paging.
     */
    public long getNcursour() {
        return ncursor;
    }

    /**
     * A comment (commentType 1) or a reply (2, with the replied-to comment's op* fields).
     */
    public static class RootCommentsBean implements Serializable {
        private String commentId;
        private String customerId;
        private String nickName;
        private String photo;
        /**
         * sex and age are plain ints, and 0 is also their value when the data omits them, so 0
         * cannot be told apart from missing.
         */
        private int sex;
        private int age;
        private String commentContent;
        private long commentTime;
        /**
         * Check this before showing the op fields: they only describe something on a type-2 row.
         */
        private int commentType;
        private int praiseCnt;
        /**
         * An int flag rather than a boolean. Together with praiseCnt it drives a like button's
         * state and count, and both have setters so a local like can update the row in place.
         */
        private int isPraise;
        private String levelIcon;
        /**
         * Pairs with opTrafficPermit: the same kind of value, held once for this row's author and
         * once for the replied-to author.
         */
        private int trafficPermit;
        /**
         * The op fields copy the replied-to comment into this row, so a reply can be shown with
         * its quoted comment from this object alone.
         */
        private String opLevelIcon;
        private int opTrafficPermit;
        private String opReplyId;
        private String opReplyCustomerId;
        private String opReplyNickName;
        private String opReplyPhoto;
        private String opReplyCommentContent;
        private String actionId;
        private String liveId;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public int getCommentType() {
            return commentType;
        }

        public void setCommentType(int commentType) {
            this.commentType = commentType;
        }

        public int getPraiseCnt() {
            return praiseCnt;
        }

        public void setPraiseCnt(int praiseCnt) {
            this.praiseCnt = praiseCnt;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public int getTrafficPermit() {
            return trafficPermit;
        }

        public void setTrafficPermit(int trafficPermit) {
            this.trafficPermit = trafficPermit;
        }

        public String getOpLevelIcon() {
            return opLevelIcon;
        }

        public void setOpLevelIcon(String opLevelIcon) {
            this.opLevelIcon = opLevelIcon;
        }

        public int getOpTrafficPermit() {
            return opTrafficPermit;
        }

        public void setOpTrafficPermit(int opTrafficPermit) {
            this.opTrafficPermit = opTrafficPermit;
        }

        public String getOpReplyId() {
            return opReplyId;
        }

        public void setOpReplyId(String opReplyId) {
            this.opReplyId = opReplyId;
        }

        public String getOpReplyCustomerId() {
            return opReplyCustomerId;
        }

        public void setOpReplyCustomerId(String opReplyCustomerId) {
            this.opReplyCustomerId = opReplyCustomerId;
        }

        public String getOpReplyNickName() {
            return opReplyNickName;
        }

        public void setOpReplyNickName(String opReplyNickName) {
            this.opReplyNickName = opReplyNickName;
        }

        public String getOpReplyPhoto() {
            return opReplyPhoto;
        }

        public void setOpReplyPhoto(String opReplyPhoto) {
            this.opReplyPhoto = opReplyPhoto;
        }

        public String getOpReplyCommentContent() {
            return opReplyCommentContent;
        }

        public void setOpReplyCommentContent(String opReplyCommentContent) {
            this.opReplyCommentContent = opReplyCommentContent;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }
    }
}
