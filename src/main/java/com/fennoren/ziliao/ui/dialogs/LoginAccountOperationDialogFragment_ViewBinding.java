/*
 * Binds the account dialog's RecyclerView and delete icon from the inflated layout into the
 * fragment's fields, which initView then uses, and nulls them on unbind so the fragment drops its
 * view references.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LoginAccountOperationDialogFragment_ViewBinding implements Unbinder {
    private LoginAccountOperationDialogFragment target;

    @UiThread
    public LoginAccountOperationDialogFragment_ViewBinding(LoginAccountOperationDialogFragment target, View source) {
        this.target = target;

        // initView calls methods on both fields without null checks, so they must be bound before
        // it runs.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginAccountOperationDialogFragment target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivDelete = null;
    }
}
