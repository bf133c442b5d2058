/*
 * Describes one service with current and original prices as doubles and a validity window as two
 * longs.
 */
package com.fennoren.ziliao.bean;

public class RecreationServiceBean {

    public String serviceId;

    public String serviceName;

    public String servicePicture;

    // 电话号码
    public String telephone;

    public String warmTips;

    // 服务描述
    public String serviceDescribe;
    // 规则提醒
    public String ruleRemind;
    public int holidayIsUse;

    public double servicePriceCur;

    public double servicePriceOri;

    /**
     * A string in snake_case while the validity bounds are longs, so the two kinds of time cannot
     * be compared directly.
     */
    public String create_time;

    public String serviceStatus;

    public int applyNumber;

    public long validPeriodStart;

    public long validPeriodEnd;

}
