// Stand-in for the Zego LiveRoom SDK: auxiliary audio handed to the publisher (none here).
package com.zego.zegoliveroom.entity;

/**
 * Empty here; the SDK's AuxData carries an audio buffer with its length, sample rate and channel
 * count.
 */
public class AuxData {
}
