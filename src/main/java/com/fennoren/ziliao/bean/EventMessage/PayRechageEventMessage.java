/*
 * state is set once in the constructor and afterwards only read, through isState().
 */
package com.fennoren.ziliao.bean.EventMessage;

/**
 * Result of a WeChat Pay recharge, posted on the event bus.
 */
public class PayRechageEventMessage {
    private boolean state;

    public PayRechageEventMessage(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
