// Stand-in for the Aliyun short-video SDK: kinds of editor effects.
package com.aliyun.editor;

public enum EffectType {
    EFFECT_TYPE_FILTER,
    EFFECT_TYPE_ANIMATION_FILTER,
    EFFECT_TYPE_MV,
    EFFECT_TYPE_MV_AUDIO,
    EFFECT_TYPE_MIX,
    EFFECT_TYPE_PASTER
}
