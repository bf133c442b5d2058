/*
 * Connects EditInviteCodeActivity to its views. It fills the activity's four view fields from the
 * layout and routes clicks on the back and invite buttons to the activity's doClick, which
 * switches on the view id. Both clickable views are remembered so unbind can detach their
 * listeners and null the fields. unbind may run only once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditInviteCodeActivity_ViewBinding implements Unbinder {
    private EditInviteCodeActivity target;
    private View btnBackView;
    private View btnInvitedPrizeView;

    @UiThread
    public EditInviteCodeActivity_ViewBinding(EditInviteCodeActivity target) {
        // Looks up ids from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInviteCodeActivity_ViewBinding(final EditInviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        // The back button is fetched once, then cast into mBack and given the listener, so the
        // field and the click handler share one instance. A missing id, or a view that is not an
        // ImageButton, throws IllegalStateException.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'doClick'");
        target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageButton.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invited_prize, "field 'mBtnInvitedPrize' and method 'doClick'");
        target.mBtnInvitedPrize = Utils.castView(view, R.id.btn_invited_prize, "field 'mBtnInvitedPrize'", Button.class);
        btnInvitedPrizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.doClick(v);
            }
        });
        // The EditText only receives a field here. Its text watcher is attached by the activity
        // itself.
        target.mEditInvitePrize = Utils.findRequiredViewAsType(source, R.id.edit_invite_prize, "field 'mEditInvitePrize'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInviteCodeActivity target = this.target;
        // A second unbind finds target null and throws rather than detaching the listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.mBtnInvitedPrize = null;
        target.mEditInvitePrize = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnInvitedPrizeView.setOnClickListener(null);
        btnInvitedPrizeView = null;
    }
}
