/*
 * Butter Knife binding that finds the grid, buy button and tips text by id and stores them on the
 * sheet, throwing if any id is missing or has the wrong type. unbind() clears the three fields and
 * throws if called again after the first time.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PassCardDialogFragment_ViewBinding implements Unbinder {
    private PassCardDialogFragment target;

    @UiThread
    public PassCardDialogFragment_ViewBinding(PassCardDialogFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBtnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'mBtnBuyNow'", Button.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PassCardDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails at the null check above instead of
        // touching the fragment again.
        this.target = null;

        target.mRecyclerView = null;
        target.mBtnBuyNow = null;
        target.mTvTips = null;
    }
}
