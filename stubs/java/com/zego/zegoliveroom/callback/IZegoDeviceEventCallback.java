// Stand-in for the Zego LiveRoom SDK: camera or microphone errors.
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
