/*
 * Carries a picked location's coordinates and address text in public fields. The constructor takes
 * longitude before latitude.
 */
package com.fennoren.ziliao.bean.EventMessage;

/**
 * A location picked for sending in a chat.
 */
public class AddressEventBean {
    public double longitude;
    public double latitude;
    public String address;

    public AddressEventBean(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }
}
