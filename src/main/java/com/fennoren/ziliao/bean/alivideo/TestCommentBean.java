/*
 * Models a comment response as a tree of Serializable beans. The outer result has a flag, a code,
 * a message and a data block. The data block holds music, video and user strings plus a list of
 * root comments. Each root comment can have a reply block with two sub-comment lists and paging
 * values. All nested classes are static, so each can be created and serialized on its own.
 * Accessors store and return the given objects directly, without copying them.
 */
package com.fennoren.ziliao.bean.alivideo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * members changes it and breaks reading instances serialized before the change.
 */
public class TestCommentBean implements Serializable {

    /**
     * result and code are primitives, so an unset response reads as false and 0 rather than null.
     */
    private boolean result;
    private int code;
    private String message;
    private DataBean data;

    /**
     * The name isResult rather than getResult follows the JavaBeans form for boolean getters.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null when no data block was set, so callers must check it before reading any nested
     * field.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so a DataBean serializes without the outer response and can
     * be used alone.
     */
    public static class DataBean implements Serializable {

        /**
         * Every scalar in this block, including isPraise, distance and musicStartSec, is kept as a
         * String with no parsing here, so callers convert or compare the values themselves.
         */
        private String isPraise;
        private String nickName;
        private String distance;
        private String relationType;
        private String singer;
        private String musicCoverUrl;
        private String themes;
        private String songUrl;
        private String musicId;
        private String musicStartSec;
        private String videoUrl;
        private String rewardPhotoList;
        /**
         * The type of this field declares no members, so it carries no data once set.
         */
        private SubCommentsMapBean subCommentsMap;
        /**
         * This ncursor is a String, unlike the long ncursor in ReplyBean, and nothing here
         * converts between the two.
         */
        private String ncursor;
        /**
         * Null until set. getRootComments returns this same list, so a caller that adds to it
         * changes this bean.
         */
        private List<RootCommentsBean> rootComments;

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getMusicCoverUrl() {
            return musicCoverUrl;
        }

        public void setMusicCoverUrl(String musicCoverUrl) {
            this.musicCoverUrl = musicCoverUrl;
        }

        public String getThemes() {
            return themes;
        }

        public void setThemes(String themes) {
            this.themes = themes;
        }

        public String getMusicId() {
            return musicId;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public String getSongUrl() {
            return songUrl;
        }

        public void setSongUrl(String songUrl) {
            this.songUrl = songUrl;
        }

        public String getMusicStartSec() {
            return musicStartSec;
        }

        public void setMusicStartSec(String musicStartSec) {
            this.musicStartSec = musicStartSec;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getRewardPhotoList() {
            return rewardPhotoList;
        }

        public void setRewardPhotoList(String rewardPhotoList) {
            this.rewardPhotoList = rewardPhotoList;
        }

        public SubCommentsMapBean getSubCommentsMap() {
            return subCommentsMap;
        }

        public void setSubCommentsMap(SubCommentsMapBean subCommentsMap) {
            this.subCommentsMap = subCommentsMap;
        }

        /**
         * Maps a null cursor to the empty string so callers can test isEmpty without a null check.
         * As a result, an unset cursor and one set to "" look the same.
         */
        public String getNcursor() {
            return ncursor == null ? "" : ncursor;
        }

        /**
         * Stores the value as given, so a null is kept in the field and only hidden by the getter.
         */
        public void setNcursor(String ncursor) {
            this.ncursor = ncursor;
        }

        public List<RootCommentsBean> getRootComments() {
            return rootComments;
        }

        public void setRootComments(List<RootCommentsBean> rootComments) {
            this.rootComments = rootComments;
        }

        /**
         * Declares no members, so an instance holds nothing beyond its identity.
         */
        public static class SubCommentsMapBean implements Serializable{
        }

        /**
         * One top-level comment, with ids and time as longs, the reply count as an int, and an
         * optional ReplyBean for its replies.
         */
        public static class RootCommentsBean implements Serializable {

            /**
             * commentReplyCount is stored on its own and is never derived from the reply lists
             * here, so the count and the list sizes can disagree.
             */
            private int commentReplyCount;
            /**
             * commentId, actionId and commentTime are primitive longs, so each reads as 0 when
             * unset.
             */
            private long commentId;
            private long actionId;
            private String commentContent;
            private long commentTime;
            private String firstReplyName;
            private String commentPhoto;
            private String commentNickName;
            private String customerId;
            /**
             * Null unless set, so code reading replies must check it before calling its getters.
             */
            private ReplyBean replyBean;

            public ReplyBean getReplyBean() {
                return replyBean;
            }

            public void setReplyBean(ReplyBean replyBean) {
                this.replyBean = replyBean;
            }

            public String getCommentPhoto() {
                return commentPhoto;
            }

            public void setCommentPhoto(String commentPhoto) {
                this.commentPhoto = commentPhoto;
            }

            public String getCommentNickName() {
                return commentNickName;
            }

            public void setCommentNickName(String commentNickName) {
                this.commentNickName = commentNickName;
            }

            public String getFirstReplyName() {
                return firstReplyName;
            }

            public void setFirstReplyName(String firstReplyName) {
                this.firstReplyName = firstReplyName;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public int getCommentReplyCount() {
                return commentReplyCount;
            }

            public void setCommentReplyCount(int commentReplyCount) {
                this.commentReplyCount = commentReplyCount;
            }

            public long getCommentId() {
                return commentId;
            }

            public void setCommentId(long commentId) {
                this.commentId = commentId;
            }

            public long getActionId() {
                return actionId;
            }

            public void setActionId(long actionId) {
                this.actionId = actionId;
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

            /**
             * Holds two reply lists plus a page number and a long cursor. Nothing here links them
             * to each other, so callers must keep them consistent.
             */
            public static class ReplyBean implements Serializable {
                /**
                 * subComments starts null while moreSubComments starts as an empty ArrayList, so
                 * only the latter can be appended to without a null check.
                 */
                private List<SubCommentsBean> subComments;
                /**
                 * A primitive long cursor, so it defaults to 0 and, unlike the String cursor in
                 * DataBean, can never be null.
                 */
                private long ncursor;
                /**
                 * page starts at 1, not 0, so a fresh ReplyBean already reports page 1. One call
                 * of setPage(getPage() + 1) moves it to 2.
                 */
                private int page = 1;
                private List<SubCommentsBean> moreSubComments = new ArrayList<>();

                /**
                 * Returns the stored list itself, so callers can add entries to it in place.
                 */
                public List<SubCommentsBean> getMoreSubComments() {
                    return moreSubComments;
                }

                /**
                 * Replaces the list wholesale. Passing null discards the initial empty list and
                 * brings back the null case.
                 */
                public void setMoreSubComments(List<SubCommentsBean> moreSubComments) {
                    this.moreSubComments = moreSubComments;
                }

                public int getPage() {
                    return page;
                }

                public void setPage(int page) {
                    this.page = page;
                }

                public long getNcursor() {
                    return ncursor;
                }

                public void setNcursor(long ncursor) {
                    this.ncursor = ncursor;
                }

                public List<SubCommentsBean> getSubComments() {
                    return subComments;
                }

                public void setSubComments(List<SubCommentsBean> subComments) {
                    this.subComments = subComments;
                }

                /**
                 * One reply entry, with ids and time as longs, commentType as an int, and names,
                 * photos and content as Strings.
                 */
                public static class SubCommentsBean implements Serializable {

                    private String customerId;
                    private long commentId;
                    private String photo;
                    private String opReplyNickName;
                    private String replyContent;
                    private String opReplyPhoto;
                    /**
                     * commentType is a plain int with no constants defined here, and it defaults
                     * to 0.
                     */
                    private int commentType;
                    private String opReplyCustomerId;
                    private String replyNickName;
                    /**
                     * replyTime is a primitive long, so a missing time reads as 0 rather than
                     * null.
                     */
                    private long replyTime;

                    public long getReplyTime() {
                        return replyTime;
                    }

                    public void setReplyTime(long replyTime) {
                        this.replyTime = replyTime;
                    }

                    public String getOpReplyCustomerId() {
                        return opReplyCustomerId;
                    }

                    public void setOpReplyCustomerId(String opReplyCustomerId) {
                        this.opReplyCustomerId = opReplyCustomerId;
                    }

                    /**
                     * Named getCustomerIdComment although it reads the customerId field. JavaBeans
                     * introspection therefore sees a property called customerIdComment, not
                     * customerId.
                     */
                    public String getCustomerIdComment() {
                        return customerId;
                    }

                    /**
                     * Writes customerId, the same field that the getter above reads.
                     */
                    public void setCustomerIdComment(String customerId) {
                        this.customerId = customerId;
                    }

                    public int getCommentType() {
                        return commentType;
                    }

                    public void setCommentType(int commentType) {
                        this.commentType = commentType;
                    }

                    public long getCommentId() {
                        return commentId;
                    }

                    public void setCommentId(long commentId) {
                        this.commentId = commentId;
                    }

                    public String getPhoto() {
                        return photo;
                    }

                    public void setPhoto(String photo) {
                        this.photo = photo;
                    }

                    public String getOpReplyNickName() {
                        return opReplyNickName;
                    }

                    public void setOpReplyNickName(String opReplyNickName) {
                        this.opReplyNickName = opReplyNickName;
                    }

                    public String getReplyContent() {
                        return replyContent;
                    }

                    public void setReplyContent(String replyContent) {
                        this.replyContent = replyContent;
                    }

                    public String getOpReplyPhoto() {
                        return opReplyPhoto;
                    }

                    public void setOpReplyPhoto(String opReplyPhoto) {
                        this.opReplyPhoto = opReplyPhoto;
                    }

                    public String getReplyNickName() {
                        return replyNickName;
                    }

                    public void setReplyNickName(String replyNickName) {
                        this.replyNickName = replyNickName;
                    }
                }
            }
        }
    }
}
