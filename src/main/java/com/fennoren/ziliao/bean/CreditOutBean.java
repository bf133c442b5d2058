/*
 * Wrapper for the credit response: the score, the level, a membership flag (1 member, 0 not), the
 * daily task list, and a list whose entries are user ids or null.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 *@description 描述  爱心值外部接受接口实体类
 */
public class CreditOutBean {

    private double new_creditScore;//爱心值
    private double new_changeScore;//爱心等级
    /**
     * passportType and creditOther have getters but no setters, so nothing in this class assigns
     * them.
     */
    private double passportType;//是否会员（1：会员 ; 0：非会员）
    private List<CreditBean> creditDaily;
    private List<String> creditOther;// "是否在榜单中，在榜单是用户id，不在榜单是 null"

    public List<CreditBean> getCreditDaily() {
        return creditDaily;
    }

    public void setCreditDaily(List<CreditBean> creditDaily) {
        this.creditDaily = creditDaily;
    }

    /**
     * Accessor names drop the underscore of the field names; for example getNewChangeScore returns
     * new_changeScore.
     */
    public double getNewChangeScore() {
        return new_changeScore;
    }

    public void setNewChangeScore(double new_changeScore) {
        this.new_changeScore = new_changeScore;
    }

    public double getNewCreditScore() {
        return new_creditScore;
    }

    public void setNewCreditScore(double new_creditScore) {
        this.new_creditScore = new_creditScore;
    }

    public double getPassportType() {
        return passportType;
    }

    public List<String> getCreditOther() {
        return creditOther;
    }

}
