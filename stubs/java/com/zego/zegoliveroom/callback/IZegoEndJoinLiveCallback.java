// Stand-in for the Zego LiveRoom SDK: result of endJoinLive.
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {
    void onEndJoinLive(int result, String roomID);
}
