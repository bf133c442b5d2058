/*
 * Empty marker class; only its type carries meaning, with no payload.
 */
package com.fennoren.ziliao.bean;

public class PauseMusicEvent {
}
