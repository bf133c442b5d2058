/*
 * Holds a level icon string and an int trafficPermit defaulting to zero.
 */
package com.fennoren.ziliao.bean;

public class PraiseBean {
    public String levelIcon;
    public int trafficPermit;
}
