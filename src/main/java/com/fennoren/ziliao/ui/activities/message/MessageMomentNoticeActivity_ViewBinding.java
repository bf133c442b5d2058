/*
 * Binds the views of a MessageMomentNoticeActivity to its fields and sends clicks on the back
 * button and the right-hand title text to the activity's onViewClicked. unbind undoes this. The
 * constructor looks up each id under a source view, and Utils fails if a required view is missing
 * or has the wrong type. The two clickable views are kept in fields so unbind can detach their
 * listeners after the target's fields are nulled. A binding can be unbound only once; a second
 * call throws.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MessageMomentNoticeActivity_ViewBinding implements Unbinder {
    private MessageMomentNoticeActivity target;

    /**
     * Held only so unbind can remove this view's listener, since the target's own field is nulled
     * first.
     */
    private View btnBackView;
    private View tvRightView;

    @UiThread
    public MessageMomentNoticeActivity_ViewBinding(MessageMomentNoticeActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageMomentNoticeActivity_ViewBinding(final MessageMomentNoticeActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used to build the error message if the view is absent.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'onViewClicked'");
        target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
        btnBackView = view;
        // Both clickable views call the same onViewClicked, so the activity must tell them apart
        // by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views take no clicks, so each is found and cast in a single call.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        target.swipeNotice = Utils.findRequiredViewAsType(source, R.id.swipe_moment_notice, "field 'swipeNotice'", SwipeRefreshLayout.class);
        target.rvMomentNotice = Utils.findRequiredViewAsType(source, R.id.rv_moment_notice, "field 'rvMomentNotice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTitlebarTvSave' and method 'onViewClicked'");
        target.mTitlebarTvSave = Utils.castView(view, R.id.tv_right, "field 'mTitlebarTvSave'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageMomentNoticeActivity target = this.target;
        // Catches a second unbind, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below so that a repeated call fails fast at the check above.
        this.target = null;

        target.imgBtnBack = null;
        target.txtTitle = null;
        target.swipeNotice = null;
        target.rvMomentNotice = null;
        target.mTitlebarTvSave = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
