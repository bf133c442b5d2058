/*
 * Binds the withdrawal sheet's views. tvWechatWithdrawal is both a field and a click source, while
 * tvAliPayWithdrawal and tv_cancel are looked up only to attach click handlers. All three route to
 * onViewClick through ButterKnife's debouncing listener, and their references are kept so unbind
 * can detach each one; unbind runs once and throws on a second call.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WithdrawalDialogFragment_ViewBinding implements Unbinder {
    private WithdrawalDialogFragment target;

    private View wechatView;
    private View aliPayView;
    private View cancelView;

    @UiThread
    public WithdrawalDialogFragment_ViewBinding(final WithdrawalDialogFragment target, View source) {
        this.target = target;

        // One lookup serves both the field and the click binding; castView then checks that the
        // view is a TextView and fails with the quoted field name if it is not.
        View view = Utils.findRequiredView(source, R.id.tvWechatWithdrawal, "field 'tvWechatWithdrawal' and method 'onViewClick'");
        target.tvWechatWithdrawal = Utils.castView(view, R.id.tvWechatWithdrawal, "field 'tvWechatWithdrawal'", TextView.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The same local is reused; each view was already stored in its own field before the next
        // lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.tvAliPayWithdrawal, "method 'onViewClick'");
        aliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as used, so the check above throws on any later
        // call.
        this.target = null;

        // Only tvWechatWithdrawal is a field on the fragment; the other two views exist only in
        // this class.
        target.tvWechatWithdrawal = null;

        // With the listeners removed, a late click can no longer call onViewClick on a fragment
        // whose view field is already null.
        wechatView.setOnClickListener(null);
        wechatView = null;
        aliPayView.setOnClickListener(null);
        aliPayView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
