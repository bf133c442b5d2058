/*
 * Carries one customer id string, stored as given in customerId.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ChatEvent {
    public String customerId;

    public ChatEvent(String id) {
        this.customerId = id;
    }
}
