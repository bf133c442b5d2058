/*
 * Connects MessageVideoCommentFragment to its inflated layout as a ButterKnife Unbinder. The
 * constructor finds each required view in source by id and stores it in the fragment's field. It
 * routes clicks on the four filter radio buttons to the fragment's setClickListener through
 * debouncing listeners, and keeps those four views so their listeners can be removed later. unbind
 * clears every field it set and detaches the listeners, and it may run only once per binding.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class MessageVideoCommentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind uses it to detect a second call.
     */
    private MessageVideoCommentFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these buttons.
     */
    private View allView;
    private View goodView;
    private View middleView;
    private View negativeView;

    @UiThread
    public MessageVideoCommentFragment_ViewBinding(MessageVideoCommentFragment target, View source) {
        this.target = target;
        target.spvUserVideoEvaluate = Utils.findRequiredViewAsType(source, R.id.spv_user_video_evaluate, "field 'spvUserVideoEvaluate'", SwipeRefreshLayout.class);
        target.rvUserVideoEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_user_video_evaluate, "field 'rvUserVideoEvaluate'", RecyclerView.class);
        target.mCommentRgp = Utils.findRequiredViewAsType(source, R.id.comment_rgp, "field 'mCommentRgp'", RadioGroup.class);

        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.comment_title_all, "field 'mRbtnAll' and method 'setClickListener'");
        target.mRbtnAll = Utils.castView(view, R.id.comment_title_all, "field 'mRbtnAll'", RadioButton.class);
        allView = view;
        // ButterKnife's debouncing listener ignores a click that follows another bound click too
        // quickly, so setClickListener does not reload twice from one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setClickListener(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.comment_title_good, "field 'mRbtnGood' and method 'setClickListener'");
        target.mRbtnGood = Utils.castView(view, R.id.comment_title_good, "field 'mRbtnGood'", RadioButton.class);
        goodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setClickListener(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.comment_title_middle, "field 'mRbtnMiddle' and method 'setClickListener'");
        target.mRbtnMiddle = Utils.castView(view, R.id.comment_title_middle, "field 'mRbtnMiddle'", RadioButton.class);
        middleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setClickListener(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.comment_title_negtive, "field 'mRbtnNegative' and method 'setClickListener'");
        target.mRbtnNegative = Utils.castView(view, R.id.comment_title_negtive, "field 'mRbtnNegative'", RadioButton.class);
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setClickListener(view);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.rlLogin = Utils.findRequiredViewAsType(source, R.id.view_login, "field 'rlLogin'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageVideoCommentFragment target = this.target;
        // A second unbind fails here with IllegalStateException, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the fragment's null checks on mRbtnAll,
        // spvUserVideoEvaluate and emptyLayout detect when a network callback arrives after
        // unbind.
        target.spvUserVideoEvaluate = null;
        target.rvUserVideoEvaluate = null;
        target.mCommentRgp = null;
        target.mRbtnAll = null;
        target.mRbtnGood = null;
        target.mRbtnMiddle = null;
        target.mRbtnNegative = null;
        target.emptyLayout = null;
        target.rlLogin = null;

        // Removing the listeners stops these views from keeping the fragment reachable through
        // their click handlers.
        allView.setOnClickListener(null);
        allView = null;
        goodView.setOnClickListener(null);
        goodView = null;
        middleView.setOnClickListener(null);
        middleView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
