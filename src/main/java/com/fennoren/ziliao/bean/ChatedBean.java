/*
 * Serializable record of a user the current user has chatted with, plus a sort order over letter
 * initials. Identity is customerId alone: equals and hashCode both read only that field, so
 * records with equal ids match whatever their other fields hold.
 */
package com.fennoren.ziliao.bean;

import android.support.annotation.NonNull;

import com.fennoren.ziliao.util.sortname.CharacterParser;

import java.io.Serializable;

public class ChatedBean implements Serializable, Comparable<ChatedBean> {
    public String nickName;
    public String photo;
    public String isChated; //是否生成聊天对象，Y 存在，N 不存在
    public String customerId;
    public String sex;
    public String age;
    public String motto;
    public long date;
    public String isOnlineStatus;
    public String onLineStatus;
    public String fans;
    public String isCert;
    public String lastLoginTime;
    public int relationType;

    private String nickNamePinYin;
    public boolean isSelect;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatedBean chatedBean = (ChatedBean) o;

        return customerId != null ? customerId.equals(chatedBean.customerId) : chatedBean.customerId == null;

    }

    @Override
    public int hashCode() {
        return customerId != null ? customerId.hashCode() : 0;
    }

    private static CharacterParser characterParser = new CharacterParser();

    public String getInitial() {
        return mInitial;
    }

    public void setInitial(String initial) {
        mInitial = initial;
    }

    //  私有变量
    private String mAbbreviation;
    private String mInitial;


    /**
     * Orders by the initial set through setInitial and places any initial starting with "#" after
     * all others. For example "#" against "A" gives 1, and "A" against "B" falls through to
     * String.compareTo, which is negative. mInitial must be set on both beans first, or the equals
     * call throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull ChatedBean another) {
        if (mInitial.equals(another.mInitial)) {
            return 0;
        } else {
            boolean a = mInitial.startsWith("#");
            boolean b = another.mInitial.startsWith("#");
            if (a ^ b) {
                return a ? 1 : -1;
            } else {
                return getInitial().compareTo(another.getInitial());
            }
        }
    }
}
