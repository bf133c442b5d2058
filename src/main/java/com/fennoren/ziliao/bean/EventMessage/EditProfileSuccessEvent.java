/*
 * Stateless marker object whose type alone carries meaning.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class EditProfileSuccessEvent {

    public EditProfileSuccessEvent() {
    }
}
