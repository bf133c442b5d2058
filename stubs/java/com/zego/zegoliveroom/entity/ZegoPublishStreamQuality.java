// Stand-in for the Zego LiveRoom SDK: quality report of a published stream (0 best .. 3 poor).
package com.zego.zegoliveroom.entity;

/**
 * Only these two fields are kept here; the SDK's class also carries frame rates, bitrates,
 * round-trip time and packet loss.
 */
public class ZegoPublishStreamQuality {
    public int quality;
    public double vnetFps;
}
