/*
 * Holds star value and anchor level as ints, exposed through getters only, with no setters.
 */
package com.fennoren.ziliao.bean;

/**
 * Describe: 直播信息<br/>
 * <p>
 */
public class MineLiveBean {

    private int starValue;

    private int anchorLevel;

    public int getStarValue() {
        return starValue;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }
}
