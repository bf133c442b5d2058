/*
 * Mutable carrier passed between editor pages. Most values are public fields, only path goes
 * through accessors, and which fields matter depends on type.
 */
package com.fennoren.ziliao.bean.alivideo;

import com.aliyun.svideo.sdk.external.struct.form.AspectForm;

import java.util.List;

/**
 * An effect chosen in the video editor: its page type (filter, MV, music, caption...), id, the
 * resource path, the MV's aspect versions, and for music the mix weight, time range and mix id.
 */
public class EffectInfo {
    public UIEditorPage type;
    public int id;
    /** The MV in its aspect-ratio versions; null for no MV. */
    public List<AspectForm> list;
    public String fontPath;
    public boolean isLocalMusic;
    public boolean isAudioMixBar;
    public int musicWeight;
    /** Seconds into the music. */
    public int startTime;
    /**
     * endTime pairs with startTime as the music range. streamStartTime is a separate long: the
     * animation-filter controller reads it as the point where a filter begins on the video stream.
     */
    public int endTime;
    public long streamStartTime;
    public int mixId;

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
