/*
 * Describes one gift: its name, price, images, local file path, selection and count state, and
 * usage and backpack flags. Three constructors fill different subsets of fields, and equals,
 * hashCode and toString each cover their own subset. Which fields decide identity therefore
 * matters when gifts are stored in lists or sets.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class GiftBean implements Serializable{
    public String giftName;//礼物名称
    public String giftPrice;//礼物价格
    public String giftImage;//礼物图片
    public String id;//版本id
    public String updateTime;//更新时间
    public String nativePath;//本地存储路径
    public boolean isSelected;//选中状态
    /**
     * Starts at 1 for every instance, including those built by the no-argument constructor, and
     * none of the constructors change it.
     */
    public int giftNum = 1;//礼物数量
    public String giftSum;//总消费的金额
    public String giftSum2;

    public int hasNum;
    public String infoFlag; //true表示点击查看了背包，false表示未查看背包

    public String isUse;//是否在使用 1 在使用 ；0 未使用
    public String gifImageDynamic;

    public GiftBean() {
    }

    /**
     * The only constructor that sets isUse; isSelected stays false.
     */
    public GiftBean(String giftName, String giftPrice, String giftImage, String id, String updateTime, String nativePath, String isUse,String gifImageDynamic) {
        this.giftName = giftName;
        this.nativePath = nativePath;
        this.giftPrice = giftPrice;
        this.giftImage = giftImage;
        this.id = id;
        this.updateTime = updateTime;
        this.isUse = isUse;
        this.gifImageDynamic = gifImageDynamic;
    }
    /**
     * Same as the previous constructor but leaves isUse null, which makes the result unequal to an
     * otherwise identical gift whose isUse was set.
     */
    public GiftBean(String giftName, String giftPrice, String giftImage, String id, String updateTime, String nativePath,String gifImageDynamic) {
        this.giftName = giftName;
        this.nativePath = nativePath;
        this.giftPrice = giftPrice;
        this.giftImage = giftImage;
        this.id = id;
        this.updateTime = updateTime;
        this.gifImageDynamic = gifImageDynamic;
    }
    /**
     * Sets isSelected but leaves gifImageDynamic and isUse null.
     */
    public GiftBean(String giftName, String giftPrice, String giftImage, String id, String updateTime,String nativePath, boolean isSelected) {
        this.giftName = giftName;
        this.giftPrice = giftPrice;
        this.giftImage = giftImage;
        this.nativePath = nativePath;
        this.id = id;
        this.updateTime = updateTime;
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // Shows only the first seven fields; giftSum, isUse, gifImageDynamic, giftNum and the
        // backpack fields are left out.
        return "GiftBean{" +
                "giftName='" + giftName + '\'' +
                ", giftPrice='" + giftPrice + '\'' +
                ", giftImage='" + giftImage + '\'' +
                ", id='" + id + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", nativePath='" + nativePath + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftBean giftBean = (GiftBean) o;

        // Selection state is part of identity, so a selected and an unselected copy of the same
        // gift are unequal.
        if (isSelected != giftBean.isSelected) return false;
        if (giftName != null ? !giftName.equals(giftBean.giftName) : giftBean.giftName != null)
            return false;
        if (giftPrice != null ? !giftPrice.equals(giftBean.giftPrice) : giftBean.giftPrice != null)
            return false;
        if (giftImage != null ? !giftImage.equals(giftBean.giftImage) : giftBean.giftImage != null)
            return false;
        if (id != null ? !id.equals(giftBean.id) : giftBean.id != null) return false;
        if (updateTime != null ? !updateTime.equals(giftBean.updateTime) : giftBean.updateTime != null)
            return false;
        if (nativePath != null ? !nativePath.equals(giftBean.nativePath) : giftBean.nativePath != null)
            return false;
        if (giftSum != null ? !giftSum.equals(giftBean.giftSum) : giftBean.giftSum != null)
            return false;
        if (gifImageDynamic != null ? !gifImageDynamic.equals(giftBean.gifImageDynamic) : giftBean.gifImageDynamic != null)
            return false;
        // giftNum, giftSum2, hasNum and infoFlag are ignored, so two gifts that differ only in
        // quantity compare equal.
        return isUse != null ? isUse.equals(giftBean.isUse) : giftBean.isUse == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same ten fields that equals checks, counting each null as 0, so equal gifts
        // get equal hashes. Changing isSelected or any of these fields changes the hash, so a gift
        // changed this way while held in a hash-based collection stays under its old bucket.
        int result = giftName != null ? giftName.hashCode() : 0;
        result = 31 * result + (giftPrice != null ? giftPrice.hashCode() : 0);
        result = 31 * result + (giftImage != null ? giftImage.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (updateTime != null ? updateTime.hashCode() : 0);
        result = 31 * result + (nativePath != null ? nativePath.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        result = 31 * result + (giftSum != null ? giftSum.hashCode() : 0);
        result = 31 * result + (gifImageDynamic != null ? gifImageDynamic.hashCode() : 0);
        result = 31 * result + (isUse != null ? isUse.hashCode() : 0);
        return result;
    }
}
