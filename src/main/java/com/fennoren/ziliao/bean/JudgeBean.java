/*
 * Describes one review message: levels, counts, reply text, reviewer and reviewed user details,
 * and selection state. Counts and levels arrive as strings, so arithmetic on them needs parsing
 * first.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class JudgeBean implements Serializable {

    public String judgeMsgType;  //  0=系统消息 1=评价消息

    public String judgeId;//  评价Id 	  	消息ID

    public String judgeLevel;//1：高 2:中 3：差

    public String high;//高分数量
    public String middle;//中评数量
    public String low;//低分数量

    public String reply; //回复内容
    public String amount;//当前用户收到的总评分

    public String judgerId;

    public String judgerName;

    public String isDefault ;//是否为系统默认评价 --1系统默认评 0不是系统默认评价

    public int sex;
    public String levelIcon;

    /**
     * Excluded from equals and hashCode, so toggling it leaves the bean's hash unchanged.
     */
    public boolean isSelected ;//是否选中

    public String isJudge;
    public String judgeTime;

    public int trafficPermit;

    public String judgePhoto;

    public String picturePath;//相册角标

    public String judgeType;//认证时返回
    public String tradeId;
    public String name;
    public String photo;

    public String judgerPhoto;//评论人头像

    public String msgId;//评价消息ID

    public String isAnonymous;//是否匿名评价 1:是 0:否

    public String postId;//悬赏id
    public String description;//评论或回复 内容
    public String customerId;//用户Id

    public String judgerCustomerId;//用户Id

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JudgeBean judgeBean = (JudgeBean) o;

        // Equality uses only judgeId, null-safely, so two reviews without an id compare equal, and
        // isSelected or the reply text never affect it.
        return judgeId != null ? judgeId.equals(judgeBean.judgeId) : judgeBean.judgeId == null;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null judgeId, matching equals.
        return judgeId != null ? judgeId.hashCode() : 0;
    }
}
