// Stand-in for the Zego LiveRoom SDK: quality report of a played stream.
package com.zego.zegoliveroom.entity;

/**
 * Empty here; the SDK's class carries frame rate, bitrate, round-trip time, packet loss and a
 * quality level.
 */
public class ZegoPlayStreamQuality {
}
