/*
 * Shop summary whose identity is shopId alone, with all other fields as plain strings.
 */
package com.fennoren.ziliao.bean;

public class RecreationBean {

    public String shopId;

    public String shopName;

    public String shopLogo;

    public String distance;

    public String countyName;

    public String shopAddress;

    public String businessItems;

    public String minCharge;

    public String judgeLabel;
    //店铺等级
    public String judgeLevel;

    /**
     * Equality ignores every field but shopId, so two entries for one shop with different
     * distances still compare equal; null ids on both sides also match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RecreationBean that = (RecreationBean) o;

        return shopId != null ? shopId.equals(that.shopId) : that.shopId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only shopId, with null giving 0.
        return shopId != null ? shopId.hashCode() : 0;
    }

}
