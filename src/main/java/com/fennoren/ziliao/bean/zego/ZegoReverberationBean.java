/*
 * Pairs a display name with a Zego reverb mode; the one-argument constructor leaves mode null.
 */
package com.fennoren.ziliao.bean.zego;

import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;

public class ZegoReverberationBean {
    public String name;
    public ZegoAudioReverbMode mode;

    public ZegoReverberationBean(String name, ZegoAudioReverbMode mode) {
        this.name = name;
        this.mode = mode;
    }

    public ZegoReverberationBean(String name) {
        this.name = name;
    }
}
