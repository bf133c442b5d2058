/*
 * Holds one public address string, set by its only constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class PostingInitEvent {
    public PostingInitEvent(String address) {
        this.address = address;
    }

    public String address;
}
