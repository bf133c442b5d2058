// Stand-in for the Zego LiveRoom SDK: a big-room message (the in-process live service sends none).
package com.zego.zegoliveroom.entity;

/**
 * Empty here; the SDK's class carries the sender, the content and a message ID.
 */
public class ZegoBigRoomMessage {
}
