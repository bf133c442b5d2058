// Stand-in for the Zego LiveRoom SDK: a user of a live room.
package com.zego.zegoliveroom.entity;

public class ZegoUser {
    public String userID;
    public String userName;
}
