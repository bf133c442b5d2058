/*
 * Butter Knife binding that finds the single button by id and stores it on the rule dialog,
 * throwing if it is missing or not a TextView. unbind() nulls it and fails if repeated.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PassCardRuleDialogFragment_ViewBinding implements Unbinder {
    private PassCardRuleDialogFragment target;

    @UiThread
    public PassCardRuleDialogFragment_ViewBinding(PassCardRuleDialogFragment target, View source) {
        this.target = target;

        target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mTvKnow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassCardRuleDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKnow = null;
    }
}
