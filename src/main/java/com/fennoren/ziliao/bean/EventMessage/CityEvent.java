/*
 * Carries one city string. The no-arg constructor leaves it null, and getMsg returns whatever was
 * stored.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class CityEvent {
    private String city;

    public CityEvent(String msg) {
        this.city = msg;
    }

    public CityEvent() {
    }

    public String getMsg() {
        return city;
    }
}
