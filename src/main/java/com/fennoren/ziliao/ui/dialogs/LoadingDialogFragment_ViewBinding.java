/*
 * Looks up the loading dialog's message text view and root container in an inflated view tree and
 * assigns them to the fragment's fields, then clears those fields again on unbind so the fragment
 * no longer holds the views.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LoadingDialogFragment_ViewBinding implements Unbinder {
    private LoadingDialogFragment target;

    @UiThread
    public LoadingDialogFragment_ViewBinding(LoadingDialogFragment target, View source) {
        this.target = target;

        target.mTxtLoadingMsg = Utils.findRequiredViewAsType(source, R.id.txt_loading_msg, "field 'mTxtLoadingMsg'", TextView.class);
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingDialogFragment target = this.target;
        // A second unbind call throws, because target is set to null just below, before the fields
        // are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtLoadingMsg = null;
        target.mRootContainer = null;
    }
}
