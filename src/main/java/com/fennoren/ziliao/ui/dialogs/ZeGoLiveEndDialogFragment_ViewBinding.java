/*
 * Binds the end-of-live dialog's four display views and its follow Button into the fragment.
 * Clicks on the follow button and on img_live_anchor_end go to onViewClicked through ButterKnife's
 * debouncing listener. The follow button is both a field and a click source, so it is looked up
 * once and then cast, while the close image is looked up only for its handler. unbind clears the
 * fragment fields and both listeners, and throws if called a second time.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CircleImageView;

public class ZeGoLiveEndDialogFragment_ViewBinding implements Unbinder {
    private ZeGoLiveEndDialogFragment target;

    /**
     * Kept only so unbind can detach the listeners; the close view has no field on the fragment.
     */
    private View followView;
    private View closeView;

    @UiThread
    public ZeGoLiveEndDialogFragment_ViewBinding(final ZeGoLiveEndDialogFragment target, View source) {
        this.target = target;

        target.tvLivePlayerEndLabel = Utils.findRequiredViewAsType(source, R.id.tv_live_player_end_label, "field 'tvLivePlayerEndLabel'", TextView.class);
        target.tvLivePlayerEndTips = Utils.findRequiredViewAsType(source, R.id.tv_live_player_end_tips, "field 'tvLivePlayerEndTips'", TextView.class);
        target.mCivLiveEndAnchorHead = Utils.findRequiredViewAsType(source, R.id.civ_live_end_anchor_head, "field 'mCivLiveEndAnchorHead'", CircleImageView.class);
        target.mTvEndAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_live_player_end_anchor_name, "field 'mTvEndAnchorName'", TextView.class);
        // castView fails with the quoted field name if the view under this id is not a Button, so
        // the layout must use a Button or a subclass here.
        View view = Utils.findRequiredView(source, R.id.tv_live_player_end_follow, "field 'mTvEndFollow' and method 'onViewClicked'");
        target.mTvEndFollow = Utils.castView(view, R.id.tv_live_player_end_follow, "field 'mTvEndFollow'", Button.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_live_anchor_end, "method 'onViewClicked'");
        closeView = view;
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
        ZeGoLiveEndDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used, which makes the check above throw on
        // any repeated call.
        this.target = null;

        target.tvLivePlayerEndLabel = null;
        target.tvLivePlayerEndTips = null;
        target.mCivLiveEndAnchorHead = null;
        target.mTvEndAnchorName = null;
        target.mTvEndFollow = null;

        // With the listeners detached, a click on a view still on screen no longer reaches
        // onViewClicked after the fragment's view fields are nulled.
        followView.setOnClickListener(null);
        followView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
