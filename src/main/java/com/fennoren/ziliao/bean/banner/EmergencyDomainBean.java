/*
 * Holds a list of standby domain entries and one banner block, each made up only of public String
 * fields.
 */
package com.fennoren.ziliao.bean.banner;

import java.util.List;

public class EmergencyDomainBean {
    public List<EmergencyDomain> standbyDomainName;
    public BannerData urgenteBanner;
    /**
     * A non-static inner class, so creating one needs an enclosing EmergencyDomainBean instance,
     * and each instance keeps a hidden reference to it.
     */
    public class BannerData {
        /**
         * The start and end times are plain Strings, with no parsing or range check done here.
         */
        public String endTime;
        public String jumpAppType;
        public String jumpCustomerId;
        public String jumpUrl;
        public String startTime;
        public String picturePath;
        public String phoneType;
        public String picturePos;
        public String sex;
    }
    public class EmergencyDomain {
        public String id;
        public String paramItem;
        public String paramItemName;
        public String paramValue;
        public String paramValue2;
    }
}
