/*
 * Finds the report screen's back button, title and two question labels in the inflated layout and
 * stores them in the fragment's fields. unbind clears all four so the fragment drops its view
 * references.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ReportFragment_ViewBinding implements Unbinder {
    private ReportFragment target;

    @UiThread
    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or has another view type, so
        // a layout change breaks binding at once.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRechargeQuestion = Utils.findRequiredViewAsType(source, R.id.tv_recharge_question, "field 'mTvRechargeQuestion'", TextView.class);
        target.mTvElseQuestion = Utils.findRequiredViewAsType(source, R.id.tv_else_question, "field 'mTvElseQuestion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvRechargeQuestion = null;
        target.mTvElseQuestion = null;
    }
}
