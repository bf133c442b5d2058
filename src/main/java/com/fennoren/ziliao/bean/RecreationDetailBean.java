/*
 * Shop detail record combining contact, location, counts and service data, with one nested
 * evaluation and a list of service entries.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class RecreationDetailBean {
    public String telephone;
    public String serviceName;
    public String serviceId;
    public int shopStatus;
    public String shopName;
    public String distance;
    public String shopLogo;
    public String shopId;
    public String album;
    /**
     * Coordinates are strings here and must be parsed before any distance calculation.
     */
    public String longitude;
    public String servicePrice;
    public String shopCustCount;
    public String shopAddress;
    public String shopActionCount;
    public String latitude;
    public String relationType;
    /**
     * A float, while RecreationBean keeps judgeLevel as a String, so values need conversion when
     * moving between the two.
     */
    public float ludgeLevel;
    public int shopJudgementCount;
    public String businessItems;
    public String remarkName;
    public String shopCustPhoto;
    public String shopActionPhoto;
    public String shopServiceCount;
    public RecreationEvaluateBean shopJudgement;
    public List<RecreationServiceBean> shopServicePhoto;
}
