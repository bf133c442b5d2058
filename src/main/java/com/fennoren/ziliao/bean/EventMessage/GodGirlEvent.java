/*
 * Holds a flag and a string, both private and set once.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class GodGirlEvent {

    private boolean isTrue;
    private String s;

    public GodGirlEvent(boolean isTrue,String s ){
        this.isTrue = isTrue;
        this.s = s;
    }

}
