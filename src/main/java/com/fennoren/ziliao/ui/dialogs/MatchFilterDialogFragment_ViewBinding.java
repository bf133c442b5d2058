/*
 * Connects MatchFilterDialogFragment to its layout. The constructor looks up each required view by
 * id, assigns the five filter TextViews to the fragment's fields, and routes clicks from all eight
 * views to onViewClicked through debouncing listeners. The views are kept so unbind can detach
 * those listeners and clear the fragment's fields. unbind works once per instance: a second call
 * finds target already cleared and throws.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MatchFilterDialogFragment_ViewBinding implements Unbinder {
    private MatchFilterDialogFragment target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View closeView;
    private View areaView;
    private View ageView;
    private View jobView;
    private View constellationView;
    private View themeView;
    private View resetView;
    private View sureView;

    @UiThread
    public MatchFilterDialogFragment_ViewBinding(final MatchFilterDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, and its message names the
        // field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.tv_filter_area, "field 'tvFilterArea' and method 'onViewClicked'");
        target.tvFilterArea = Utils.castView(view, R.id.tv_filter_area, "field 'tvFilterArea'", TextView.class);
        areaView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // posted frame, so a fast double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_age, "field 'tvFilterAge' and method 'onViewClicked'");
        target.tvFilterAge = Utils.castView(view, R.id.tv_filter_age, "field 'tvFilterAge'", TextView.class);
        ageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_job, "field 'tvFilterJob' and method 'onViewClicked'");
        target.tvFilterJob = Utils.castView(view, R.id.tv_filter_job, "field 'tvFilterJob'", TextView.class);
        jobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_constellation, "field 'tvFilterConstellation' and method 'onViewClicked'");
        target.tvFilterConstellation = Utils.castView(view, R.id.tv_filter_constellation, "field 'tvFilterConstellation'", TextView.class);
        constellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_theme, "field 'tvFilterTheme' and method 'onViewClicked'");
        target.tvFilterTheme = Utils.castView(view, R.id.tv_filter_theme, "field 'tvFilterTheme'", TextView.class);
        themeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Reset, confirm and close have no fields; only their click listeners are set.
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_dialog_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MatchFilterDialogFragment target = this.target;
        // target also marks whether the binding is live: it is cleared on the first unbind, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFilterArea = null;
        target.tvFilterAge = null;
        target.tvFilterJob = null;
        target.tvFilterConstellation = null;
        target.tvFilterTheme = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        areaView.setOnClickListener(null);
        areaView = null;
        ageView.setOnClickListener(null);
        ageView = null;
        jobView.setOnClickListener(null);
        jobView = null;
        constellationView.setOnClickListener(null);
        constellationView = null;
        themeView.setOnClickListener(null);
        themeView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
