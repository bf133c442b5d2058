/*
 * Carries one public action id string set by its constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class SmallVideoBeanEvent {

    public SmallVideoBeanEvent(String actionId) {
        this.actionId = actionId;
    }

    public String actionId;
}
