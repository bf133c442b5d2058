/*
 * Plain holder of a finished post's details: serve time, trade amount, fees, frozen notice text
 * and flags.
 */
package com.fennoren.ziliao.bean;

public class FinishTopicBean {
    public String serveSecond;
    public String postId;
    public String tradeAmt;
    public String cert;
    public String postTitle;
    public String whetherCanJudge;
    public int hangByWoman;

    public String frozenTitle;
    public String frozenContent;
    public String serveFee;
}
