/*
 * Attaches one debounced click listener to the tv_e_chat view, forwarding taps to
 * `RechargeDialogFragment.getEChat`. The view is kept only so `unbind` can detach that listener.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RechargeDialogFragment_ViewBinding implements Unbinder {
    private RechargeDialogFragment target;

    private View eChatView;

    @UiThread
    public RechargeDialogFragment_ViewBinding(final RechargeDialogFragment target, View source) {
        this.target = target;

        View view;
        // If tv_e_chat is missing from `source`, this throws at bind time, and the message names
        // `getEChat`.
        view = Utils.findRequiredView(source, R.id.tv_e_chat, "method 'getEChat'");
        eChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getEChat();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated `unbind` throws here; otherwise the target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching the listener releases the fragment the anonymous listener captured.
        eChatView.setOnClickListener(null);
        eChatView = null;
    }
}
