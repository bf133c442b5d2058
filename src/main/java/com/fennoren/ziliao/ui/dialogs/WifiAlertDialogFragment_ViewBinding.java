/*
 * Wires the prompt's text view into txtContent and routes both button clicks to setClickListener
 * through ButterKnife's debouncing listener. It keeps the two button views so unbind can detach
 * their listeners. unbind throws if the bindings were already cleared; otherwise it nulls the
 * field and removes both listeners, so the buttons no longer call back into the fragment.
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

public class WifiAlertDialogFragment_ViewBinding implements Unbinder
{
    private WifiAlertDialogFragment   target;

    /**
     * Kept only so unbind can remove the click listeners from these buttons.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public WifiAlertDialogFragment_ViewBinding(final WifiAlertDialogFragment target, View source)
    {
        this.target = target;

        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_common_dialog_title,   "field 'txtContent'",        TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel,      "method 'setClickListener'");
        cancelView = view;
        // The debouncing wrapper ignores a click that arrives before its previous click has been
        // processed, so a quick double tap calls setClickListener only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm,      "method 'setClickListener'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.setClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WifiAlertDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the exception above.
        this.target = null;

        target.txtContent = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
