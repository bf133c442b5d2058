/*
 * Serializable set of public fields describing a live room: host identity, level and star values,
 * location, jump targets and display flags, with no behavior.
 */
package com.fennoren.ziliao.bean.zego;

import java.io.Serializable;

/**
 * Describe:直播间详情实体类
 */
public class ZeGoLiveDetailBean implements Serializable {
    public String customerId;
    public String landingUrl;   //	直播结束时落地页
    public String levelIcon;    //直播间等级图标
    public int fansCnt;
    public int relation;
    public String photo;
    public String nickName;
    public String closeSendGift;
    public String levelName;
    public String age;
    public int sex;
    /**
     * starValueRank and diffStarValue are long while starValue is int, so arithmetic that mixes
     * them widens to long.
     */
    public long starValueRank;      //目标值
    public String liveCoverUrl;         //直播封面
    /**
     * starValueStr and starValue are separate fields; nothing here keeps the text and the number
     * in step.
     */
    public String starValueStr;
    public int starValue;
    public String liveIcon;

    public long diffStarValue;      //你距离主播差多少残光值
    public String anchorLevel;  //主播等级
    public String infoFlag;     //信息标签
    public String levelId;  //直播间等级ID
    public String actUrl;
    public String LivelevelName;        //主播等级
    public String LivelevelIcon;        //主播等级图标
    public String dis;  //距离
    public String location;
    public int opTarget;        //跳转目标
    public int target;      //跳转目标
    public int distanceOpenFlag;
    public int speak;
    public String stayFlag;     //是否展示个性标签 1是
    public int dayCut;
    public int totalCnt;

    public int anchorLevelFlag;
}
