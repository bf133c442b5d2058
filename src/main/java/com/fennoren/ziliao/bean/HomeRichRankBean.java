/*
 * Holds one entry of a spending ranking, with the user's profile and contribution value as
 * strings. Equality and hashing use only customerId, null-safely, so the same user listed twice
 * compares equal.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class HomeRichRankBean implements Serializable {

    public String customerId;
    public String expenseAmt;//贡献值

    public String photo;
    public String nickName;
    public String sex;
    public String age;
    public String levelIcon;
    public String praiseCnt;
    public int trafficPermit;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeRichRankBean that = (HomeRichRankBean) o;

        return customerId != null ? customerId.equals(that.customerId) : that.customerId == null;
    }

    @Override
    public int hashCode() {
        return customerId != null ? customerId.hashCode() : 0;
    }
}
