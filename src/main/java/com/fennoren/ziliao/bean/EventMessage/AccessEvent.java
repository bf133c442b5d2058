/*
 * Holds one string, passed to the constructor as sign_str and kept unchanged in the public url
 * field.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class AccessEvent {

    public String url;

    public AccessEvent(String sign_str) {
        this.url = sign_str;
    }
}
