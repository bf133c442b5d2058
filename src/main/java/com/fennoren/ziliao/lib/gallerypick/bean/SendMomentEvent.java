/*
 * An empty class with no fields or methods.
 */
package com.fennoren.ziliao.lib.gallerypick.bean;

public class SendMomentEvent {
}
