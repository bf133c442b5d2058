/*
 * Holds one address string, set through its only constructor.
 */
package com.fennoren.ziliao.bean;

public class MapRoamBean {

    public MapRoamBean(String address) {
        this.address = address;
    }

    public String address;
}
