/*
 * Plain holder for a city name and three related string fields.
 */
package com.fennoren.ziliao.bean;

public class AreaBean {

    public String city_name;
    public String city_py;
    public String city_sp;
    public String city_st;
}
