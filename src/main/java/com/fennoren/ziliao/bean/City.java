/*
 * One province name paired with the names of its cities.
 */
package com.fennoren.ziliao.bean;

import java.util.ArrayList;

public class City {

        public String provinceName;//省级名称
        public ArrayList<String> cityName; //此省下的城市名集合

}
