// Stand-in for the NetEase AVChat SDK's audio frame, as handed to frame filters. No frames exist
// here, since there is no audio engine.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
