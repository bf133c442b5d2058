/*
 * Wraps one read-only flag that stays false when the no-argument constructor is used.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ReviewEvent {

    private boolean isTrue = false;

    public ReviewEvent(){

    }

    public ReviewEvent(boolean isTrue ){
        this.isTrue = isTrue;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
