/*
 * Serializable wrapper for a cityFlag and a list of City entries, each a province with its cities.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 *@description 描述  导出省、市地区
 */
public class CityResultBean implements Serializable {

    public String cityFlag;
    public List <City> city;

}
