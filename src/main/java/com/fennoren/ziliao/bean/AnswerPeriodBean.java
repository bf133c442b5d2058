package com.fennoren.ziliao.bean;

public class AnswerPeriodBean {
    /**
     * coupons is held as a number, the money and score fields as strings.
     */
    public int coupons;
    public String jackpot;//奖池金额
    public int period;//期数
    public String price;//价格
    public String score;//积分
}
