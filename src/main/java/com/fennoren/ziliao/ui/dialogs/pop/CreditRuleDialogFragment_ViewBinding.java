/*
 * Binds mTvKnow in CreditRuleDialogFragment to the tv_know view in the given source view, and
 * clears the field again on unbind.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CreditRuleDialogFragment_ViewBinding implements Unbinder {
    private CreditRuleDialogFragment target;

    @UiThread
    public CreditRuleDialogFragment_ViewBinding(CreditRuleDialogFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView.
        target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mTvKnow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditRuleDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKnow = null;
    }
}
