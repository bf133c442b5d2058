/*
 * Marker object with no state; only its type carries meaning.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class AppealSuccessEvent {
    public AppealSuccessEvent() {
    }
}
