package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * Both parties of one call plus its billing fields; all values are kept as server strings.
 */
public class GrabChatInfoBean implements Serializable{

    public String customerId;
    public String frozenReason;
    public String isAppeal;
    public UserInfo male;//男方
    public UserInfo female;//女方
    public String maleBal ;//男方余额
    public String price;// 金币/分钟
    public String type;//类型 0 点对点  1悬赏 2倾诉（点对点发起）
    public String checkInterval; //质检间隔

    public String isFree; //是否是免审核视频 1 是 0  否

    public String checkVideoFlag;//是否需要质检

    /**
     * Non-static inner class, so each instance holds a reference to its GrabChatInfoBean and
     * serialises with it.
     */
    public class UserInfo implements Serializable{
        public String photo ;//头像地址
        public String nickName ;//昵称
        public String age ;//年龄
        public String isCertified ;//是否实名认证 ：0：否 1：是
        public String location ;//归属地
        public String rateOfPraise ;//好评率
        public String rateOfCall ;//接通率
        public String attentionCnt ;//关注数
        public String fansCnt ;//粉丝数
        public String connectedCnt ;//通话次数
        public String relation ;//关系：0：未关注 1：已关注  2：互相关注
        public String constellation ;//星座
        public String chatTheme ;//聊天主题
    }
}
