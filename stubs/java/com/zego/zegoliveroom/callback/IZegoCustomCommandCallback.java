// Stand-in for the Zego LiveRoom SDK: result of sendCustomCommand.
package com.zego.zegoliveroom.callback;

public interface IZegoCustomCommandCallback {
    void onSendCustomCommand(int errorCode, String roomID);
}
