/*
 * Empty class; instances carry no fields or behaviour.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class StopMusicEvent {
}
