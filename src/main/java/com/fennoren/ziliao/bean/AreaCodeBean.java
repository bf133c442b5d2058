/*
 * Country entry with English and Chinese names and a code, readable only through getters.
 */
package com.fennoren.ziliao.bean;

public class AreaCodeBean extends FirstChar {
    private String en;
    private String cn;
    private String code;

    public String getEn() {
        return en;
    }

    public String getCn() {
        return cn;
    }

    public String getCode() {
        return code;
    }

}
