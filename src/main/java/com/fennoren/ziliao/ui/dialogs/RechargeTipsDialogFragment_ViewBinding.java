/*
 * Connects the recharge tips layout to a RechargeTipsDialogFragment. The title and content text
 * views are stored in the target's fields. The close, recharge and cancel views get debounced
 * listeners that all forward to `onClick`. The close and recharge views also fill target fields,
 * while cancel is only listened to. `unbind` nulls those four fields and detaches all three
 * listeners; a second call throws.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RechargeTipsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until `unbind` clears it.
     */
    private RechargeTipsDialogFragment target;

    /**
     * These three are kept only so `unbind` can remove their listeners.
     */
    private View closeView;
    private View czpayView;
    private View cancelView;

    @UiThread
    public RechargeTipsDialogFragment_ViewBinding(final RechargeTipsDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, throws at bind time with this field name in
        // the message.
        target.mRechargeLogTitle = Utils.findRequiredViewAsType(source, R.id.recharge_log_title, "field 'mRechargeLogTitle'", TextView.class);
        // Close is both stored in `mRechargeIvClose` and given a listener, so a single lookup
        // serves both uses.
        view = Utils.findRequiredView(source, R.id.recharge_iv_close, "field 'mRechargeIvClose' and method 'onClick'");
        target.mRechargeIvClose = Utils.castView(view, R.id.recharge_iv_close, "field 'mRechargeIvClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRechargeLogContent = Utils.findRequiredViewAsType(source, R.id.recharge_log_content, "field 'mRechargeLogContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.recharge_tv_czpay, "field 'mRechargeTvCzpay' and method 'onClick'");
        target.mRechargeTvCzpay = Utils.castView(view, R.id.recharge_tv_czpay, "field 'mRechargeTvCzpay'", TextView.class);
        czpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Cancel has no field in the fragment, so it is looked up only to attach its listener.
        view = Utils.findRequiredView(source, R.id.recharge_tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeTipsDialogFragment target = this.target;
        // A local copy lets `this.target` be cleared before the fields are nulled; a repeated call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the fragment holding views from a torn-down layout.
        target.mRechargeLogTitle = null;
        target.mRechargeIvClose = null;
        target.mRechargeLogContent = null;
        target.mRechargeTvCzpay = null;

        // Removing each listener drops the anonymous listener's reference to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
        czpayView.setOnClickListener(null);
        czpayView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
