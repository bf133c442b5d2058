// Stand-in for the Zego LiveRoom SDK: answer to a join-live request or invitation (0 = accepted).
package com.zego.zegoliveroom.callback;

public interface IZegoResponseCallback {
    void onResponse(int result, String fromUserID, String fromUserName);
}
