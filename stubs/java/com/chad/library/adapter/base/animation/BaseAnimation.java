// Stand-in for BaseRecyclerViewAdapterHelper's animation.BaseAnimation: the animators a row runs
// when it enters the list.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
