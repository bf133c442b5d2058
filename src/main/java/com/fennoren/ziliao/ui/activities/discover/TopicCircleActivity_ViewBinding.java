/*
 * Binds TopicCircleActivity's views from its layout to the activity's fields and routes taps on
 * the back button, the right button and the start frame to the activity's onViewClicked. The
 * constructor looks up each id under a root view, assigns the typed result to the target and keeps
 * the three clickable views in its own fields. unbind later clears the target's view fields and
 * removes those listeners. It can run only once per binding.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class TopicCircleActivity_ViewBinding implements Unbinder {
    private TopicCircleActivity target;
    /**
     * These clickable views are kept here only so unbind can remove their listeners; the views
     * without listeners are not stored.
     */
    private View viewBtnBack;
    private View viewFlStart;
    private View viewBtnRight;

    @UiThread
    public TopicCircleActivity_ViewBinding(TopicCircleActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicCircleActivity_ViewBinding(final TopicCircleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the root; the description string only
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnTopicSearchBack' and method 'onViewClicked'");
        target.imgBtnTopicSearchBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnTopicSearchBack'", ImageButton.class);
        viewBtnBack = view;
        // ButterKnife's debouncing listener drops a second tap that arrives before the first has
        // been handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_right, "field 'imgBtnTopicSearchShare' and method 'onViewClicked'");
        target.imgBtnTopicSearchShare = Utils.castView(view, R.id.btn_right, "field 'imgBtnTopicSearchShare'", ImageButton.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The list and the title get no listener, so they are only assigned and need no stored
        // view.
        target.rvTopicCircleList = Utils.findRequiredViewAsType(source, R.id.rv_topic_circle_list, "field 'rvTopicCircleList'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.fl_start, "field 'flStart' and method 'onViewClicked'");
        target.flStart = Utils.castView(view, R.id.fl_start, "field 'flStart'", FrameLayout.class);
        viewFlStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicCircleActivity target = this.target;
        // Because target is nulled right after this check, a second unbind throws here rather than
        // failing on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.imgBtnTopicSearchBack = null;
        target.imgBtnTopicSearchShare = null;
        target.rvTopicCircleList = null;
        target.flStart = null;
        target.tvTitle = null;

        // Removing the listeners stops the views from holding the anonymous classes, which capture
        // the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
        viewFlStart.setOnClickListener(null);
        viewFlStart = null;
    }
}
