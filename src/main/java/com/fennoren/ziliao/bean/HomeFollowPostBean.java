/*
 * Models one feed post with its author, media, music, location, topic and counters, mostly as
 * strings copied from the server response. Identity rests on actionId alone, so the same post
 * fetched twice is equal and deduplicates in sets or list lookups even if its counters changed.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态bean
 */
public class HomeFollowPostBean implements Serializable{

    /**
     * These codes are String constants, so matching them against other string values needs equals
     * rather than ==.
     */
    public static final String RE_PLAY_TYPE = "6"; //回放视频

    public static final String GALLARY_TYPE = "4"; //相册

    public static final String LIVING_CONTENT_TYPE = "5"; //直播是内容的

    public String showType;
    //专业标签
    public String themes;
    //主标签
    public String mainThemeId;
    public String cosLat;
    /**
     * Duration is the only numeric media field here; the width and height below stay strings.
     */
    public int videoSecond;//时长
    public String actionStatus;

    public String videoWide;
    public String videoHigh;

    public String sortValue;

    public String randValue;

    public String liveId;

    /**
     * 音乐id、音乐名称、音乐封面url、演唱者、音乐开始秒数
     */
    public String musicId;
    public String musicName;
    public String musicCoverUrl;
    public String singer;
    public String musicStartSec;
    public String songUrl;
    public String isOnline;

    public int isActivity;//是否是活动 1 是 2不是
    public String relationType; // 0未关注  1已关注  2互相关注
    public String reportCnt;//举报次数
    public int trafficPermit;//0 未认证 1 4G 2 虚拟IP平台 3 虚拟号码平台

    public String auditActionResult;
    //备注
    public String remark;

    //话题id
    public String themeId;

    //话题名称
    public String themeName;

    public String videoUrlHigh;
    //超清视频地址
    public String videoUrlStandard;

    public String isVideoLib;//是否在库中 1 = 在库中

    public String participantsCnt;


    public String actionPhoto;
    public String auditTime;
    //    有值代表认证
    public String isCertified;
    public String customerId;
    public String nickName;
    public String levelIcon;
    public String photo;
    public String createTime;
    public String praiseCnt;
    public String commentCnt;
    public String sex;
    public String videoUrl;
    public String videoId;
    public String videoIcon;
    public String videoIconAudit;
    public String isPraise;
    public String age;

    public String cityName;
    public String provinceName;
    public String latitude;
    public String longitude;

    public String online;

    public String playCnt;

    public String aliyunVideoId;

    public String isSensitive;
    /**
     * Int counterpart of the string isSensitive above; the two are separate fields and nothing
     * here keeps them in step.
     */
    public int isSensitiveReal;
    public String rewardCnt;
    public String giftCnt;

    public boolean isOfficial;//是否官方帖子

    public String resendCnt;

    public String actionId ;//动态id  稿件Id
    public String actionTitle ;//题目
    public String actionType ;//(0=图文，1=视频, 2=投票，3=语音 ,4=直播 ,5=会议)

    /**
     * PrivatePhotoBean must be serializable too, or Java serialization of a post holding a
     * non-empty list fails.
     */
    public List<PrivatePhotoBean> actionPhotoList;//图集列表稿件时有对象

    public String positionLatitude;
    public String positionLongitude;
    public String positionCosLat;

    public String distance;
    public String updateTime;

    public String positionName;//位置名称

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeFollowPostBean that = (HomeFollowPostBean) o;

        // Null-safe: two posts whose actionId are both null count as equal, so posts without an id
        // collapse into one entry in a set.
        return actionId != null ? actionId.equals(that.actionId) : that.actionId == null;

    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only actionId, with 0 for null.
        return actionId != null ? actionId.hashCode() : 0;
    }
}
