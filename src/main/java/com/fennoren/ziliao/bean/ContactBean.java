/*
 * Phone contact entry that implements Abbreviated, compares by phone number, and sorts by initial.
 * setAbbreviation must run before compareTo or getInitial is relied on, because both read fields
 * that only it sets.
 */
package com.fennoren.ziliao.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fennoren.ziliao.ui.widgets.sidebar.Abbreviated;

import java.io.Serializable;

public class ContactBean implements Abbreviated, Serializable, Comparable<ContactBean> {
    public String name;  //联系人姓名
    public String phoneNum;  //手机号
    private String loctionID;  //联系人id
    public String customerId;  //联系人id
    public String mobile;
    private String sortLetters;  //简码
    private String iconUrl;  //头像Url
    private boolean isFollow;//是否关注该联系人
    private boolean male;//性别

    /**
     * Takes the first character as the initial, so "zhang" gives "z". An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public void setAbbreviation(String abbreviation) {
        mAbbreviation = abbreviation;
        mInitial = mAbbreviation.substring(0, 1);
    }

    public ContactBean(String name, String sortLetters, boolean isFollow, boolean male, String iconUrl, String loctionID, String phoneNum) {
        this.name = name;
        this.sortLetters = sortLetters;
        this.isFollow = isFollow;
        this.male = male;
        this.iconUrl = iconUrl;
        this.loctionID = loctionID;
        this.phoneNum = phoneNum;
    }

    /**
     * Leaves the sort letters, icon, follow and sex fields at their defaults.
     */
    public ContactBean(String phoneNum, String loctionID, String name) {
        this.name = name;
        this.loctionID = loctionID;
        this.phoneNum = phoneNum;
    }

    @Override
    public String toString() {
        return "ContactBean{" +
                "name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", isFollow=" + isFollow +
                ", male=" + male +
                ", iconUrl='" + iconUrl + '\'' +
                ", loctionID='" + loctionID + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A null or empty phoneNum makes the bean unequal to every other instance. The same
        // reference still equals itself through the identity check above.
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        ContactBean that = (ContactBean) o;

        return phoneNum.equals(that.phoneNum);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when phoneNum is null, which fits equals, where such a
        // bean equals only itself.
        int result = phoneNum != null ? phoneNum.hashCode() : super.hashCode();
        return result;
    }

    @Override
    public String getInitial() {
        return mInitial;
    }

    //  私有变量
    private String mAbbreviation;
    private String mInitial;

    @Override
    public int compareTo(@NonNull ContactBean another) {
        // Equal abbreviations give 0. Otherwise a "#" prefix sorts last, and the rest compare by
        // initial only, so "li" and "liu" also give 0 because both start with "l".
        if (mAbbreviation.equals(another.mAbbreviation)) {
            return 0;
        } else {
            boolean a = mAbbreviation.startsWith("#");
            boolean b = another.mAbbreviation.startsWith("#");
            if (a ^ b) {
                return a ? 1 : -1;
            } else {
                return getInitial().compareTo(another.getInitial());
            }
        }
    }
}
