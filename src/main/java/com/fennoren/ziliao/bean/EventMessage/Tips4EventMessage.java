/*
 * Holds one int, witchMessage, which stays 0 after the no-argument constructor until
 * setWitchMessage assigns it.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class Tips4EventMessage {

    private int witchMessage;

    public Tips4EventMessage() {
    }

    public Tips4EventMessage(int witchMessage) {
        this.witchMessage = witchMessage;
    }

    public int getWitchMessage() {
        return witchMessage;
    }

    public void setWitchMessage(int witchMessage) {
        this.witchMessage = witchMessage;
    }
}
