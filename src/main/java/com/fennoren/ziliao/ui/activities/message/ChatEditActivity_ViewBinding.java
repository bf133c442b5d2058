/*
 * Connects ChatEditActivity's views to its fields. The constructor looks up each required view
 * under the source root and casts it into the activity's field. For the four clickable views it
 * also keeps a reference and installs a debouncing listener that forwards to onViewClicked. unbind
 * reverses this exactly once, clearing the fields and listeners so the activity's views are no
 * longer held.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class ChatEditActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ChatEditActivity target;

    /**
     * These four are kept only so unbind can detach their click listeners.
     */
    private View editTitleView;
    private View cancelTitleView;
    private View deleteView;
    private View backView;

    @UiThread
    public ChatEditActivity_ViewBinding(ChatEditActivity target) {
        // Binds against the window's decor view, so every id is searched for in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatEditActivity_ViewBinding(final ChatEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and its description names
        // the field and method in the message; castView throws if the view has a different type.
        view = Utils.findRequiredView(source, R.id.txt_edit_title, "field 'mTxtEditTitle' and method 'onViewClicked'");
        target.mTxtEditTitle = Utils.castView(view, R.id.txt_edit_title, "field 'mTxtEditTitle'", TextView.class);
        editTitleView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
        // main thread, so a rapid double tap on back or delete reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler only need finding and a type check, done in one call.
        target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_cancle_title, "field 'mTxtCancleTitle' and method 'onViewClicked'");
        target.mTxtCancleTitle = Utils.castView(view, R.id.txt_cancle_title, "field 'mTxtCancleTitle'", TextView.class);
        cancelTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvCallLog = Utils.findRequiredViewAsType(source, R.id.plv_call_log, "field 'mRvCallLog'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.txt_delete, "field 'mTxtDelete' and method 'onViewClicked'");
        target.mTxtDelete = Utils.castView(view, R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.msg_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'mBtnBack'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatEditActivity target = this.target;
        // A second unbind fails here instead of touching the click views that were already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtEditTitle = null;
        target.mTxtTitlebarTitle = null;
        target.mTxtCancleTitle = null;
        target.mRvCallLog = null;
        target.mTxtDelete = null;
        target.mEmptyLayout = null;
        target.mBtnBack = null;

        // Listeners are removed as well as fields because each anonymous listener holds the
        // activity.
        editTitleView.setOnClickListener(null);
        editTitleView = null;

        cancelTitleView.setOnClickListener(null);
        cancelTitleView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;

        backView.setOnClickListener(null);
        backView = null;

        
    }
}
