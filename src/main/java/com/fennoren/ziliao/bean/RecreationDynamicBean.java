package com.fennoren.ziliao.bean;

/**
 * Equality uses shopId, not actionId, so two actions from one shop compare equal.
 */
public class RecreationDynamicBean {

    public String actionId;

    public String actionTitle;

    public String shopName;

    public String shopLogo;

    public String shopId;

    public String createTime;

    public String actionPhoto;

    public String isPraiseFlag;
/**status 0朋友、 1关注*/
public int relationFlag;
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RecreationDynamicBean that = (RecreationDynamicBean) o;

        // A null shopId on both sides counts as equal.
        return shopId != null ? shopId.equals(that.shopId) : that.shopId == null;
    }

    @Override
    public int hashCode() {
        return shopId != null ? shopId.hashCode() : 0;
    }
}
