/*
 * Serializable shop review whose identity is judgeId alone; judgeTime and createTime are longs
 * here, unlike the string times in RecreationEvaluateBean.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class RecreationJudgeBean implements Serializable {

    public String shopId;

    public String judgeId;

    public float judgeGrade;

    public String judgeLabel;

    public String description;

    public long judgeTime;

    public String picturePath;

    public String reply;

    public String judgerCustomerId;

    public String judgerName;

    public String judgePhoto;

    // 用户头像
    public String customerPhoto;

    // 用户昵称
    public String nickName;

    public long createTime;

    public String customerId;

    /**
     * Only judgeId is compared, so an edited copy of one review, such as one with a new reply,
     * still equals the original; null ids on both sides count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RecreationJudgeBean that = (RecreationJudgeBean) o;

        return judgeId != null ? judgeId.equals(that.judgeId) : that.judgeId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, with 0 for a null judgeId.
        return judgeId != null ? judgeId.hashCode() : 0;
    }
}
