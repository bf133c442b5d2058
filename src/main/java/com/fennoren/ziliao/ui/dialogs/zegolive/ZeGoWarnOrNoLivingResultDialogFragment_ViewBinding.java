/*
 * Butter Knife binding for ZeGoWarnOrNoLivingResultDialogFragment: the constructor looks up the
 * four text views by id, assigns them to the fragment, and routes taps on the acknowledge view to
 * its onClick; unbind clears all of it once.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ZeGoWarnOrNoLivingResultDialogFragment_ViewBinding implements Unbinder {
    private ZeGoWarnOrNoLivingResultDialogFragment target;

    /**
     * Kept so unbind can remove the click listener; the view has no matching fragment field.
     */
    private View iKnowView;

    @UiThread
    public ZeGoWarnOrNoLivingResultDialogFragment_ViewBinding(final ZeGoWarnOrNoLivingResultDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvResultTitle'", TextView.class);
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tvContentTip'", TextView.class);
        // Fails with the quoted description if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_i_know, "method 'onClick'");
        iKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZeGoWarnOrNoLivingResultDialogFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvResultTitle = null;
        target.tvContentTitle = null;
        target.tvContent = null;
        target.tvContentTip = null;

        // Detaches the listener so a tap after unbind no longer reaches the fragment.
        iKnowView.setOnClickListener(null);
        iKnowView = null;
    }
}
