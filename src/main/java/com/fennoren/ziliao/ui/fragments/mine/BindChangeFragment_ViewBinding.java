/*
 * Connects BindChangeFragment to its layout. Two text views are looked up by id, and three buttons
 * get click listeners that forward to the fragment's onClick. Each listener is a debouncing
 * listener, so clicks that arrive almost together lead to one call. unbind nulls the fragment's
 * fields and removes the listeners, and it throws if run a second time.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class BindChangeFragment_ViewBinding implements Unbinder {
    private BindChangeFragment target;

    /**
     * These three views are kept only so unbind can remove the listeners set in the constructor.
     */
    private View backView;
    private View invFriendsView;
    private View changePhoneView;

    @UiThread
    public BindChangeFragment_ViewBinding(final BindChangeFragment target, View source) {
        this.target = target;

        // This variable is reused for each button lookup. If an id is absent from the layout, the
        // required-view helpers fail with the quoted field or method name.
        View view;
        target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitlebarTitle'", TextView.class);
        target.mTvPhoneNumb = Utils.findRequiredViewAsType(source, R.id.tv_phone_numb, "field 'mTvPhoneNumb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_inv_friends, "method 'onClick'");
        invFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_phone, "method 'onClick'");
        changePhoneView = view;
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
        BindChangeFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitlebarTitle = null;
        target.mTvPhoneNumb = null;

        backView.setOnClickListener(null);
        backView = null;
        invFriendsView.setOnClickListener(null);
        invFriendsView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
    }
}
