/*
 * Serializable pair of nickName and customerId strings, so it can be written as one serialized
 * object.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class SendCustomerId implements Serializable {

    public String nickName;
    public String customerId;
}
