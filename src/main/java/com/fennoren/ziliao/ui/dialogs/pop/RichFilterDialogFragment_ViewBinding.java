/*
 * Binds RichFilterDialogFragment's close icon, four pairs of no-limit/limit text options and a
 * submit button to its fields and click handling. The constructor looks up each view by id in the
 * source view, casts it and stores it on the target. It also keeps a private reference and sets a
 * debouncing click listener that forwards to target.onViewClicked. unbind() reverses this: it
 * nulls the target fields, detaches each listener and drops the references, and it may run only
 * once per binding.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RichFilterDialogFragment_ViewBinding implements Unbinder {
    private RichFilterDialogFragment target;

    /**
     * These private copies of the bound views exist so unbind() can detach their listeners after
     * the target's fields are cleared; btnSubmitView has no matching target field.
     */
    private View ivCloseView;
    private View tvDistanceNoLimitView;
    private View tvDistanceLimitView;
    private View tvAuthNoLimitView;
    private View tvAuthLimitView;
    private View tvGenderNoLimitView;
    private View tvGenderLimitView;
    private View tvRelationshipNoLimitView;
    private View tvRelationshipLimitView;
    private View btnSubmitView;

    /**
     * Must run on the UI thread with a source view that contains every id below, because each
     * lookup is required.
     */
    @UiThread
    public RichFilterDialogFragment_ViewBinding(final RichFilterDialogFragment target, View source) {
        this.target = target;

        // view is reused for each lookup, so each block must save it into its own field before the
        // next lookup replaces it.
        View view;
        // findRequiredView throws if the id is absent, and castView throws if the view is not of
        // the named class; the quoted text supplies the field and method names for that error
        // message.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        // Every listener calls the same onViewClicked, so the target must tell views apart by
        // v.getId(). DebouncingOnClickListener ignores a further click, on this or any other such
        // view, until its re-enable task posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Distance options: no-limit and limit are bound as separate TextViews, and each forwards
        // its own view to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_distance_no_limit, "field 'mTvDistanceNoLimit' and method 'onViewClicked'");
        target.mTvDistanceNoLimit = Utils.castView(view, R.id.tv_distance_no_limit, "field 'mTvDistanceNoLimit'", TextView.class);
        tvDistanceNoLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_distance_limit, "field 'mTvDistanceLimit' and method 'onViewClicked'");
        target.mTvDistanceLimit = Utils.castView(view, R.id.tv_distance_limit, "field 'mTvDistanceLimit'", TextView.class);
        tvDistanceLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The auth, gender and relationship pairs repeat the distance pattern with their own ids.
        view = Utils.findRequiredView(source, R.id.tv_auth_no_limit, "field 'mTvAuthNoLimit' and method 'onViewClicked'");
        target.mTvAuthNoLimit = Utils.castView(view, R.id.tv_auth_no_limit, "field 'mTvAuthNoLimit'", TextView.class);
        tvAuthNoLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth_limit, "field 'mTvAuthLimit' and method 'onViewClicked'");
        target.mTvAuthLimit = Utils.castView(view, R.id.tv_auth_limit, "field 'mTvAuthLimit'", TextView.class);
        tvAuthLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gender_no_limit, "field 'mTvGenderNoLimit' and method 'onViewClicked'");
        target.mTvGenderNoLimit = Utils.castView(view, R.id.tv_gender_no_limit, "field 'mTvGenderNoLimit'", TextView.class);
        tvGenderNoLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gender_limit, "field 'mTvGenderLimit' and method 'onViewClicked'");
        target.mTvGenderLimit = Utils.castView(view, R.id.tv_gender_limit, "field 'mTvGenderLimit'", TextView.class);
        tvGenderLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_relationship_no_limit, "field 'mTvRelationshipNoLimit' and method 'onViewClicked'");
        target.mTvRelationshipNoLimit = Utils.castView(view, R.id.tv_relationship_no_limit, "field 'mTvRelationshipNoLimit'", TextView.class);
        tvRelationshipNoLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_relationship_limit, "field 'mTvRelationshipLimit' and method 'onViewClicked'");
        target.mTvRelationshipLimit = Utils.castView(view, R.id.tv_relationship_limit, "field 'mTvRelationshipLimit'", TextView.class);
        tvRelationshipLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Submit is wired for clicks only; the fragment has no field for it, so the description
        // names just the method.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulling this.target first means a second call throws IllegalStateException instead of
     * clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        RichFilterDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The nine target fields are cleared; submit has none to clear.
        target.mIvClose = null;
        target.mTvDistanceNoLimit = null;
        target.mTvDistanceLimit = null;
        target.mTvAuthNoLimit = null;
        target.mTvAuthLimit = null;
        target.mTvGenderNoLimit = null;
        target.mTvGenderLimit = null;
        target.mTvRelationshipNoLimit = null;
        target.mTvRelationshipLimit = null;

        // Each listener is removed before its reference is dropped, so a later click on a
        // still-attached view no longer reaches the unbound fragment.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvDistanceNoLimitView.setOnClickListener(null);
        tvDistanceNoLimitView = null;
        tvDistanceLimitView.setOnClickListener(null);
        tvDistanceLimitView = null;
        tvAuthNoLimitView.setOnClickListener(null);
        tvAuthNoLimitView = null;
        tvAuthLimitView.setOnClickListener(null);
        tvAuthLimitView = null;
        tvGenderNoLimitView.setOnClickListener(null);
        tvGenderNoLimitView = null;
        tvGenderLimitView.setOnClickListener(null);
        tvGenderLimitView = null;
        tvRelationshipNoLimitView.setOnClickListener(null);
        tvRelationshipNoLimitView = null;
        tvRelationshipLimitView.setOnClickListener(null);
        tvRelationshipLimitView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
