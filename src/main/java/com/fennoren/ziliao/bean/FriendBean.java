/*
 * Holds one contact's profile and list state, and lets contacts be sorted and grouped by letter in
 * a sidebar index. Equality and hashing rest only on customerId, so entries for the same customer
 * collapse in sets and maps. Sorting uses the abbreviation given to setAbbreviation, whose first
 * character also becomes the initial that getInitial reports. The abbreviation must therefore be
 * set on every instance before instances are sorted or compared.
 */
package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.ui.widgets.sidebar.Abbreviated;
import com.fennoren.ziliao.util.sortname.CharacterParser;

import java.io.Serializable;

public class FriendBean implements Abbreviated, Serializable, Comparable<FriendBean> {
    private static final CharacterParser characterParser = new CharacterParser();
    public String customerId;
    public String fansId;
    public String remarkName;
    public String msgId;
    public boolean isSelected;
    public String photo;
    public String nickName;
    public String levelIcon;
    public String targetCustomerId;
    public int sex;
    public String age;
    public String isCertified;
    public int trafficPermit;
    public String motto;
    public String distance;
    public String distanceFlag;
    public String time;
    public boolean isChecked;
    public String isChated;
    public String sortLetters; // 显示数据拼音的首字母
    public String deviceToken;
    //当前在线还是在直播  string    1=在线 0=直播
    public String onLineStatus;
    //最后登陆时间戳  string
    public String lastLoginTime;
    public int relationType;
    /**
     * Name prefix used for ordering; it stays null until setAbbreviation runs, and compareTo reads
     * it directly on both sides.
     */
    private String mAbbreviation;
    public String isCert;
    private String mInitial;
    private String nickNamePinYin;
    public String date;
    public boolean opLiveFlag;
    /**
     * 缩写：就是名字的前缀 (如："A")
     */
    public String getAbbreviation() {
        return mAbbreviation;
    }

    /**
     * 缩写：就是名字的前缀 (如："A")，同时以其首字符作为首字母
     */
    public void setAbbreviation(String mAbbreviation) {
        this.mAbbreviation = mAbbreviation;
        // The first character becomes the initial, so the abbreviation must be non-null and
        // non-empty; for example "AB" yields the initial "A".
        this.mInitial = this.mAbbreviation.substring(0, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendBean friend = (FriendBean) o;

        // customerId must be non-null on this instance before comparing; nickName, remarkName and
        // the other fields play no part.
        return customerId.equals(friend.customerId);

    }

    @Override
    public int hashCode() {
        return customerId.hashCode();
    }

    /**
     * 定义字母
     */
    @Override
    public String getInitial() {
        return mInitial;
    }

    /**
     * Replaces the initial derived by setAbbreviation, and compareTo then orders by this value
     * even though the abbreviation is unchanged.
     */
    public void setInitial(String initial) {
        this.mInitial = initial;
    }


    @Override
    public int compareTo(FriendBean another) {
        if (mAbbreviation.equals(another.mAbbreviation)) {
            return 0;
        } else {
            boolean myStartWithSpecialChar = mAbbreviation.startsWith("#") ;
            boolean otherStartWithSpecialChar = another.mAbbreviation.startsWith("#");
            //两者比较遵循一个规则,以特殊字符开头的排在以字母开头的之后,比如#>A
            if (myStartWithSpecialChar ^ otherStartWithSpecialChar) {
                return myStartWithSpecialChar ? 1 : -1;
            }
        }
        // Reached when both or neither abbreviation starts with "#", and only the initials are
        // compared: "AB" and "AC" compare as 0 although their abbreviations differ, while "#"
        // against "B" already returned 1 above, so "#" sorts after "B".
        return getInitial().compareTo(another.getInitial());
    }
}
