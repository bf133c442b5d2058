/*
 * Binds TopicSearchActivity's views to its fields and sends taps on the status text and the close
 * button to the activity's onViewClicked. The status text is both stored as mTvStatus and used as
 * a click target, while the close button only gets a listener. unbind nulls the fields, which the
 * activity's network callbacks test before they touch the empty layout, and removes both
 * listeners.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class TopicSearchActivity_ViewBinding implements Unbinder {
    private TopicSearchActivity target;
    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View viewTxtTopicSearch;
    private View viewImgBtnClose;

    @UiThread
    public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
        // Searches the whole activity window by rooting the lookup at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicSearchActivity_ViewBinding(final TopicSearchActivity target, View source) {
        this.target = target;

        // These four views only need typed fields, so they get no listener and no stored
        // reference.
        target.rvHotTopic = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic, "field 'rvHotTopic'", RecyclerView.class);
        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic_search_result, "field 'rvSearchResult'", RecyclerView.class);
        target.editTopic = Utils.findRequiredViewAsType(source, R.id.edit_topic_search, "field 'editTopic'", EditText.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);

        View view;
        // One lookup serves both the field and the click target; a missing id throws an error that
        // mentions both.
        view = Utils.findRequiredView(source, R.id.txt_topic_search, "field 'mTvStatus' and method 'onViewClicked'");
        target.mTvStatus = Utils.castView(view, R.id.txt_topic_search, "field 'mTvStatus'", TextView.class);
        viewTxtTopicSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The close button has no field on the activity, so this binding holds the only reference
        // used to detach its listener.
        view = Utils.findRequiredView(source, R.id.imgBtn_close, "method 'onViewClicked'");
        viewImgBtnClose = view;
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
        TopicSearchActivity target = this.target;
        // target is nulled right after this check, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvHotTopic = null;
        target.rvSearchResult = null;
        target.editTopic = null;
        // Once mEmptyLayout is null, the activity's late network callbacks return early instead of
        // touching views.
        target.mEmptyLayout = null;
        target.mTvStatus = null;

        // Detaching the listeners drops the anonymous classes that capture the activity.
        viewTxtTopicSearch.setOnClickListener(null);
        viewTxtTopicSearch = null;
        viewImgBtnClose.setOnClickListener(null);
        viewImgBtnClose = null;
    }
}
