/*
 * Event object with one public, mutable field that subscribers read directly.
 */
package com.fennoren.ziliao.bean.EventMessage;

/**
 * Posted when a city is picked for the home filter ("" for no city).
 */
public class FilterCityEvent {
    public String city;

    public FilterCityEvent(String city) {
        this.city = city;
    }
}
