/*
 * Butter Knife binding that finds the cancel and confirm buttons and the message text by id and
 * stores them on the dialog, throwing if any is missing or has the wrong type. Both buttons get a
 * DebouncingOnClickListener that passes the clicked view to setClickListener, so clicks in quick
 * succession are ignored. The button views are kept separately so unbind() can remove their
 * listeners after nulling the fields. unbind() may run only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PersonDialogFragment_ViewBinding implements Unbinder {
    private PersonDialogFragment target;

    /**
     * Held here, not read from the target, because unbind nulls the target fields before it
     * removes the listeners.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public PersonDialogFragment_ViewBinding(PersonDialogFragment target, View source) {
        this.target = target;

        // The description string names both the field and the method and appears in the exception
        // if the id is absent.
        View cancel = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'mCancel' and method 'setClickListener'");
        target.mCancel = Utils.castView(cancel, R.id.btn_common_dialog_cancel, "field 'mCancel'", Button.class);
        cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        View confirm = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'mConfirm' and method 'setClickListener'");
        target.mConfirm = Utils.castView(confirm, R.id.btn_common_dialog_confirm, "field 'mConfirm'", Button.class);
        confirmView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        target.mConMey = Utils.findRequiredViewAsType(source, R.id.txt_convert_dialog_money, "field 'mConMey'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCancel = null;
        target.mConfirm = null;
        target.mConMey = null;

        // Removing the listeners means a later tap cannot reach the released fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
