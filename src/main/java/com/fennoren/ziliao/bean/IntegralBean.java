/*
 * Wraps a list of credit score changes. Each entry pairs a reason text with the change and its
 * time, and all are read-only after parsing.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * The credit score records of a user.
 */
public class IntegralBean {
    private List<IntegralSubListBean> list;

    public List<IntegralSubListBean> getList() {
        return list;
    }

    /**
     * A change of the credit score: what it was for, the change and when.
     */
    public static class IntegralSubListBean {
        private String creditContent;
        /**
         * Kept as a String, not a number, so no arithmetic is done on it here and any sign or
         * format stays as received.
         */
        private String new_changeScore;
        private long updateTime;

        public String getCreditContent() {
            return creditContent;
        }

        public String getNew_changeScore() {
            return new_changeScore;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
