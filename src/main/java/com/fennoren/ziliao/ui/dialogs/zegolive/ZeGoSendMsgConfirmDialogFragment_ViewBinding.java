/*
 * Butter Knife binder for ZeGoSendMsgConfirmDialogFragment. It stores the title view in the
 * fragment and attaches a debounced listener to each of three buttons, all forwarding to the
 * fragment's onClick, which switches on the view id. The buttons are not fragment fields, so the
 * binder keeps them itself for unbind to detach.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ZeGoSendMsgConfirmDialogFragment_ViewBinding implements Unbinder {
    private ZeGoSendMsgConfirmDialogFragment target;

    private View viewNoNotify;
    private View viewNotify;
    private View viewCancel;

    @UiThread
    public ZeGoSendMsgConfirmDialogFragment_ViewBinding(final ZeGoSendMsgConfirmDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvMsgDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_dialog_title, "field 'tvMsgDialogTitle'", TextView.class);
        // The description names only the method, since this view has no field. If the id is
        // missing, the exception names onClick as the binding that failed.
        view = Utils.findRequiredView(source, R.id.tv_msg_dialog_no_notify, "method 'onClick'");
        viewNoNotify = view;
        // All three listeners call the same onClick. The fragment chooses the action from v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg_dialog_notify, "method 'onClick'");
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_msg_dialog_cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZeGoSendMsgConfirmDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsgDialogTitle = null;

        // Detaching each listener releases the anonymous class that holds target. The cached view
        // is then dropped.
        viewNoNotify.setOnClickListener(null);
        viewNoNotify = null;
        viewNotify.setOnClickListener(null);
        viewNotify = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
