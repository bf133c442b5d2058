/*
 * Binds OneTouchBeautyFragment's beauty list, reset button and reset background to their ids in
 * source, and nulls all three on unbind. The list is cast to RecyclerView, while the two plain
 * views are looked up without a type. A missing id fails during binding, and a second unbind
 * throws because target was already cleared.
 */
package com.fennoren.ziliao.ui.fragments.beauty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class OneTouchBeautyFragment_ViewBinding implements Unbinder {
    private OneTouchBeautyFragment target;

    @UiThread
    public OneTouchBeautyFragment_ViewBinding(OneTouchBeautyFragment target, View source) {
        this.target = target;

        target.mRvBeautyList = Utils.findRequiredViewAsType(source, R.id.rv_beauty_list, "field 'mRvBeautyList'", RecyclerView.class);
        target.mLlReset = Utils.findRequiredView(source, R.id.ll_reset, "field 'mLlReset'");
        target.mFlResetBg = Utils.findRequiredView(source, R.id.fl_reset_bg, "field 'mFlResetBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OneTouchBeautyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBeautyList = null;
        target.mLlReset = null;
        target.mFlResetBg = null;
    }
}
