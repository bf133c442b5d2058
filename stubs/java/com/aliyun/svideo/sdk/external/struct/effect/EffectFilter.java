// Stand-in for the Aliyun short-video SDK: an animated filter effect of a resource folder.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectFilter extends EffectBean {
    public EffectFilter(String path) {
        setPath(path);
    }
}
