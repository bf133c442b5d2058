package com.fennoren.ziliao.bean;

/**
 * Equality uses actionId, so two actions from one shop stay distinct.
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

        // A null actionId on both sides counts as equal.
        return actionId != null ? actionId.equals(that.actionId) : that.actionId == null;
    }

    @Override
    public int hashCode() {
        return actionId != null ? actionId.hashCode() : 0;
    }
}
