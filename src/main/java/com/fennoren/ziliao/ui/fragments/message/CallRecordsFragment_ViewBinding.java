/*
 * Binds the six views of CallRecordsFragment to its fields and clears them again. The constructor
 * looks each view up by id in the inflated layout and fails if any is missing or of the wrong
 * type. unbind sets every field and the stored target to null, and a second call throws because
 * the target is already gone.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class CallRecordsFragment_ViewBinding implements Unbinder {
    private CallRecordsFragment target;

    @UiThread
    public CallRecordsFragment_ViewBinding(CallRecordsFragment target, View source) {
        this.target = target;

        target.mSplvCallLog = Utils.findRequiredViewAsType(source, R.id.springView_call_log, "field 'mSplvCallLog'", SwipeRefreshLayout.class);
        target.mPlvCallLog = Utils.findRequiredViewAsType(source, R.id.plv_call_log, "field 'mPlvCallLog'", RecyclerView.class);
        target.mImageClose = Utils.findRequiredViewAsType(source, R.id.img_notify_close, "field 'mImageClose'", ImageView.class);
        target.mTxtNotity = Utils.findRequiredViewAsType(source, R.id.txt_notify, "field 'mTxtNotity'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_tips_container, "field 'mLlContainer'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.home_near_by_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallRecordsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that any later unbind call reaches the exception
        // above instead of touching the fragment again.
        this.target = null;

        target.mSplvCallLog = null;
        target.mPlvCallLog = null;
        target.mImageClose = null;
        target.mTxtNotity = null;
        target.mLlContainer = null;
        target.mEmptyLayout = null;
    }
}
