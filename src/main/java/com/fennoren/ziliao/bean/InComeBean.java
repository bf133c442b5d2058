/*
 * Holds live-stream income: a total gains value and its bill entries. Both classes expose only
 * getters, with no setters or constructor parameters, so values stay at their defaults unless
 * assigned through reflection.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class InComeBean {

    private String liveGains;
    private List<InnerComeBean> liveBills;

    public String getLiveGains() {
        return liveGains;
    }

    public List<InnerComeBean> getLiveBills() {
        return liveBills;
    }

    public static class InnerComeBean {

        private int billFlag;
        private String billId;
        private String billType;
        private String amt;
        /**
         * Kept as a long, while amt stays a string.
         */
        private long endTime;
        private String title;

        public int getBillFlag() {
            return billFlag;
        }

        public String getBillId() {
            return billId;
        }

        public String getBillType() {
            return billType;
        }

        public String getAmt() {
            return amt;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
