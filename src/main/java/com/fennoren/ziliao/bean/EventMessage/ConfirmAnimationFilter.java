/*
 * Stateless marker object; only its type distinguishes it.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ConfirmAnimationFilter {

    public ConfirmAnimationFilter() {
    }
}
