/*
 * Holds a POI's numeric id and name, with no behavior.
 */
package com.fennoren.ziliao.bean;

/**
 * Describe: POI信息实体类<br/>
 */
public class MapInfo {
    public int id;
    public String name;
}
