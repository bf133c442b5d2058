/*
 * Serializable, wide record of a post and its author, covering relations, pricing, media,
 * location, live room and counters, mostly as public strings. Only equals and hashCode carry
 * logic: both look at customerId alone, so two beans for different posts by one customer count as
 * equal and collapse into one entry in sets or map keys.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class PostingBean implements Serializable {

    public String id;

    public String accessId;

    public String head;

    public String reportCnt;
    public String isHide;
    public List<String> friends;
    public String customerId;

    public String status;

    public String nickName;

    public String sex;

    public String postId;

    public String customerPhoto;

    public String photo;

    public String age;

    public String postTitle;

    public String postTime;
    public String postPlace;
    public String createTime;

    public String job;

    public String motto;

    public String postTags;

    public String postPrice;

    public String opCustomerId;

    public String orderId;

    public String updateTime;

    public String validMinute;

    public String actionId;
    public String actionType;

    public String customerRelation;

    public String photoUrl;

    public String relation;

    public String relationType;
    public String tradeId;
    /**
     * Java serialization of this bean only succeeds if the non-null objects in this list, and in
     * the other nested fields, are Serializable too.
     */
    public List<FriendBean> sendCustomerInfoList;
    public boolean isSelected;
    public String specifier;
    public String deviceToken;
    public String msg;
    public int code;
    public String lastServeTime;
    public String serveMinute;
    public int watchCustCnt;
    public String videoPath;
    public String videoFrame;
    public String connectedCnt;
    public String snapshotId;
    public String news;
    //0关闭隐私模式 1开启隐私模式"
    public String privacyFlag;
    public String latitude;
    public String longitude;
    //异地在线开关0关1开
    public String online;
    public String postType;

    public String positionName;
    public HomeFollowPostBean video;
    //是否电台官方账号 0是 1不是
    public String staffFlag;
    //获取距离
    public String distance;
    public String rateOfCall;
    public String minPrice;
    //专属等级图标
    public String levelIcon;
    public String isSend;
    public String followCnt;
    /*
   * 真实评论数量
   * */
    public String judgeTotalCnt;
    /*
   * 真实赞的数量
   * */
    public String judgeHighlyCnt;

    public List<SendCustomerId> sendCustomerId;
    /*
   * 是否认证 1是 0否
   * */
    public String isCertified;
    public String title;
    public String fansCnt;
    public String sendSex;
    public String sendObject;
    /*
  *推送设置 0为未关闭 1为关闭
  * */
    public String warnStatus;
    public String album;
    public String shareCode;
    public String themeId;
    public String themeName;

    //直播Id
    public String liveId;
    //地址
    public String livePlace;
    public String musicId;
    public String musicName;

    /**
     * Int fields such as this one read as 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    public int liveStatus;

    public int trafficPermit;
    //房间ID 为0是不是主播 不为0是主播
    public int roomId;
    //直播封面
    public String liveCover;
    //直播描述
    public String liveTitle;

    public String key;

    /**
     * Identity returns true at once; after that an exact class match is required, so a subclass
     * instance is never equal to a plain PostingBean.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PostingBean that = (PostingBean) obj;

        // Null-safe comparison: two beans with null customerId are equal, and customerId "7" on
        // both sides gives true whatever postId holds.
        return customerId != null ? customerId.equals(that.customerId) : that.customerId == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals so equal beans share a hash; a null customerId
        // hashes to 0.
        return customerId != null ? customerId.hashCode() : 0;
    }

}
