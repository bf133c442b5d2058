// Stand-in for the Zego AVKit SDK: audio effects (no sound is processed here).
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioProcessing {
    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        return true;
    }
}
