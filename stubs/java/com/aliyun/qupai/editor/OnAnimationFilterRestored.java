// Stand-in for the Aliyun short-video SDK: the animation filters saved in a project, given back
// when the editor opens it.
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;

import java.util.List;

public interface OnAnimationFilterRestored {
    void animationFilterRestored(List<EffectFilter> filters);
}
