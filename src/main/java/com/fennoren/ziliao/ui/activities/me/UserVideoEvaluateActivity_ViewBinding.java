/*
 * Connects the evaluation screen to its layout: it finds each annotated view by id, casts it into
 * the activity's fields and routes clicks on the back button and the four tabs to the activity's
 * setClickListener. The click-bound views are also kept here so that unbind can detach their
 * listeners after clearing the activity's fields. unbind must run only once, because the second
 * call finds no target and throws.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class UserVideoEvaluateActivity_ViewBinding implements Unbinder {
    private UserVideoEvaluateActivity target;

    /**
     * Kept only so that unbind can remove the click listeners from these exact views.
     */
    private View viewBtnBack;
    private View viewCommentTitleAll;
    private View viewCommentTitleGood;
    private View viewCommentTitleMiddle;
    private View viewCommentTitleNegtive;

    @UiThread
    public UserVideoEvaluateActivity_ViewBinding(UserVideoEvaluateActivity target) {
        // Binds against the window's decor view, which holds the whole content layout set in
        // initLayout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserVideoEvaluateActivity_ViewBinding(final UserVideoEvaluateActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing
        // from the layout, instead of leaving the field null.
        target.spvUserVideoEvaluate = Utils.findRequiredViewAsType(source, R.id.spv_user_video_evaluate, "field 'spvUserVideoEvaluate'", SwipeRefreshLayout.class);
        target.rvUserVideoEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_user_video_evaluate, "field 'rvUserVideoEvaluate'", RecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        // The back button is first found as a plain View so that one instance can both fill the
        // field and receive the click listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'setClickListener'");
        target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
        viewBtnBack = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, and then passes the view to the activity's shared click method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        target.mCommentRgp = Utils.findRequiredViewAsType(source, R.id.comment_rgp, "field 'mCommentRgp'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.comment_title_all, "field 'mRbtnAll' and method 'setClickListener'");
        target.mRbtnAll = Utils.castView(view, R.id.comment_title_all, "field 'mRbtnAll'", RadioButton.class);
        viewCommentTitleAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_title_good, "field 'mRbtnGood' and method 'setClickListener'");
        target.mRbtnGood = Utils.castView(view, R.id.comment_title_good, "field 'mRbtnGood'", RadioButton.class);
        viewCommentTitleGood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_title_middle, "field 'mRbtnMiddle' and method 'setClickListener'");
        target.mRbtnMiddle = Utils.castView(view, R.id.comment_title_middle, "field 'mRbtnMiddle'", RadioButton.class);
        viewCommentTitleMiddle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_title_negtive, "field 'mRbtnNegative' and method 'setClickListener'");
        target.mRbtnNegative = Utils.castView(view, R.id.comment_title_negtive, "field 'mRbtnNegative'", RadioButton.class);
        viewCommentTitleNegtive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserVideoEvaluateActivity activity = this.target;
        // A second call would otherwise run on a null target, so it fails fast.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes any later unbind call reach the exception above.
        this.target = null;

        // After this the activity's callbacks find mRbtnAll null and return early, instead of
        // touching released views.
        activity.spvUserVideoEvaluate = null;
        activity.rvUserVideoEvaluate = null;
        activity.txtTitle = null;
        activity.imgBtnBack = null;
        activity.mCommentRgp = null;
        activity.mRbtnAll = null;
        activity.mRbtnGood = null;
        activity.mRbtnMiddle = null;
        activity.mRbtnNegative = null;
        activity.emptyLayout = null;

        // Detaching the listeners ensures that the views no longer reference the activity through
        // target.setClickListener.
        this.viewBtnBack.setOnClickListener(null);
        this.viewBtnBack = null;
        this.viewCommentTitleAll.setOnClickListener(null);
        this.viewCommentTitleAll = null;
        this.viewCommentTitleGood.setOnClickListener(null);
        this.viewCommentTitleGood = null;
        this.viewCommentTitleMiddle.setOnClickListener(null);
        this.viewCommentTitleMiddle = null;
        this.viewCommentTitleNegtive.setOnClickListener(null);
        this.viewCommentTitleNegtive = null;
    }
}
