/*
 * One on/off row in the distance privacy settings.
 */
package com.fennoren.ziliao.bean;

/**
 * @description 描述  距离开关实体类
 */
public class DistancePrivateSetBean {
    public String itemName;
    public String itemTitle;
    public boolean isChecked;

    /**
     * The title comes before the name in the arguments, so callers must not swap them.
     */
    public DistancePrivateSetBean(String itemTitle, String itemName, boolean isChecked) {
        this.itemName = itemName;
        this.itemTitle = itemTitle;
        this.isChecked = isChecked;
    }
}
