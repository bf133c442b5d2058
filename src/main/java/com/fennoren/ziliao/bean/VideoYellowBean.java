/*
 * Serializable holder of freeze details: reason, title, content, url, appeal and flag strings,
 * with isFrozen and isFrozenVideo as ints. endTime is a String even though the sample shows a long
 * number, so callers parse it before comparing.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class VideoYellowBean implements Serializable {

    /**
     * endTime : 1505118407000
     * frozenReason :
     * url :
     * isAppeal : 1
     * frozenTitle :
     * hFlag : 1
     * frozenContent :
     * isFrozenVideo : 1
     * isFrozen : 1
     */

    public String endTime;
    public String frozenReason;
    public String url;
    public String isAppeal;
    public String frozenTitle;
    public String hFlag;
    public String frozenContent;
    public int isFrozenVideo;
    public int isFrozen;


}
