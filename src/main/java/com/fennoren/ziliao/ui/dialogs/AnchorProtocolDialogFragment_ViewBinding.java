/*
 * Connects the protocol dialog's web view and its cancel and confirm buttons to the inflated
 * layout; both buttons call onClick. unbind clears the web view field, removes both click
 * listeners, and throws if it is called twice.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

import im.delight.android.webview.AdvancedWebView;

public class AnchorProtocolDialogFragment_ViewBinding implements Unbinder {
    private AnchorProtocolDialogFragment target;

    /**
     * The buttons have no fields in the fragment, so their views are held here only so that unbind
     * can remove the click listeners.
     */
    private View viewCancelBtn;
    private View viewConfirmBtn;

    @UiThread
    public AnchorProtocolDialogFragment_ViewBinding(final AnchorProtocolDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
        view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "method 'onClick'");
        viewCancelBtn = view;
        // Debounced against quick repeated taps, so one fast double tap does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "method 'onClick'");
        viewConfirmBtn = view;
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
        AnchorProtocolDialogFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

        viewCancelBtn.setOnClickListener(null);
        viewCancelBtn = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
