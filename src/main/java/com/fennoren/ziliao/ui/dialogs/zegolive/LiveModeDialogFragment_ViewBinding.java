/*
 * Connects the rule text view and the "know" button of LiveModeDialogFragment to their fields.
 * unbind clears both fields and may be called only once.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveModeDialogFragment_ViewBinding implements Unbinder {
    private LiveModeDialogFragment target;

    @UiThread
    public LiveModeDialogFragment_ViewBinding(LiveModeDialogFragment target, View source) {
        this.target = target;

        target.mTvModeRule = Utils.findRequiredViewAsType(source, R.id.tv_mode_rule, "field 'mTvModeRule'", TextView.class);
        target.mTvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "field 'mTvIKnow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveModeDialogFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvModeRule = null;
        target.mTvIKnow = null;
    }
}
