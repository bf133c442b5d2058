/*
 * One share channel entry holding a title, an icon resource, a share type and a selection flag.
 */
package com.fennoren.ziliao.bean;

public class AliPublicShareBean {
    public String shareTitle;//分享渠道
    public int iconRes;//分享渠道图标
    public int mShareType;//分享类型
    public boolean isSelected;//是否被选择

    public AliPublicShareBean(int iconRes, String shareTitle, int shareType, boolean isSelected) {
        this.iconRes = iconRes;
        this.shareTitle = shareTitle;
        this.mShareType = shareType;
        this.isSelected =isSelected;
    }

    /**
     * Leaves mShareType at 0 and isSelected at false.
     */
    public AliPublicShareBean(int iconRes, String shareTitle) {
        this.iconRes = iconRes;
        this.shareTitle = shareTitle;
    }
}
