// Stand-in for the Aliyun short-video SDK: a face sticker of a resource folder.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPaster {
    private final String path;

    public EffectPaster(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
