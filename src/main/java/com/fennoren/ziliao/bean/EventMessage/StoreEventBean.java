/*
 * Same shape as FilterCityEvent: one public city field that subscribers read directly.
 */
package com.fennoren.ziliao.bean.EventMessage;

/**
 * Posted when a city is picked for a store address ("" for no city).
 */
public class StoreEventBean {
    public String city;

    public StoreEventBean(String city) {
        this.city = city;
    }
}
