/*
 * Connects DistancePrivateActivity's list, title and back button fields to the views in its
 * layout, and detaches them again. The constructor finds each required view by id, stores it on
 * the activity, and routes back-button clicks to setClickListener through a debouncing listener.
 * unbind clears the fields and the listener and may run only once.
 */
package com.fennoren.ziliao.ui.activities.me;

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

public class DistancePrivateActivity_ViewBinding implements Unbinder {
    private DistancePrivateActivity target;

    private View backView;

    @UiThread
    public DistancePrivateActivity_ViewBinding(DistancePrivateActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistancePrivateActivity_ViewBinding(final DistancePrivateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the field name if the id is missing from the layout.
        target.lvDistancePrivate = Utils.findRequiredViewAsType(source, R.id.lv_distance_private, "field 'lvDistancePrivate'", RecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'setClickListener'");
        target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
        backView = view;
        // The debouncing listener ignores a repeat click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DistancePrivateActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lvDistancePrivate = null;
        target.txtTitle = null;
        target.imgBtnBack = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
