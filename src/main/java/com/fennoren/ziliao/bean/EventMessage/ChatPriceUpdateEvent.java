/*
 * Holds an int type and a price string; both are public and set directly, since the class declares
 * no constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ChatPriceUpdateEvent {
    public int type;
    public String price;

}
