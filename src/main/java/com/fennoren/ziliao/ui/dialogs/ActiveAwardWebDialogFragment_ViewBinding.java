/*
 * Connects the dialog fragment's web view field to its inflated layout and later disconnects it:
 * the constructor assigns the view, and unbind clears it again.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

import im.delight.android.webview.AdvancedWebView;

public class ActiveAwardWebDialogFragment_ViewBinding implements Unbinder {
    private ActiveAwardWebDialogFragment target;

    @UiThread
    public ActiveAwardWebDialogFragment_ViewBinding(ActiveAwardWebDialogFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not an AdvancedWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", AdvancedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveAwardWebDialogFragment target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
