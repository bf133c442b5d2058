package com.fennoren.ziliao.bean;

/**
 * 答题排行榜
 */
public class AnswerRankBean {
    public String age;//年龄
    public String attentionCnt;//关注数量
    public String customerId;//客户id
    public String nickName;//昵称
    public String photo;//头像
    public String sex;//性别
    public String score;//积分
    public String levelIcon;//等级图标
    /**
     * The only numeric field; all the others are strings.
     */
    public int trafficPermit;//流量许可
}
