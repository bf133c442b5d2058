/*
 * Fills CashDetailActivity's eight view fields from its layout by id and clears them all in
 * unbind. No listeners are attached here; CashDetailActivity sets its own in initViews.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CashDetailActivity_ViewBinding implements Unbinder {
    private CashDetailActivity target;

    @UiThread
    public CashDetailActivity_ViewBinding(CashDetailActivity target) {
        // Uses the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashDetailActivity_ViewBinding(CashDetailActivity target, View source) {
        this.target = target;

        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", Button.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.txt_cash_name, "field 'mName'", TextView.class);
        target.mAmt = Utils.findRequiredViewAsType(source, R.id.txt_cash_amt, "", TextView.class);
        target.mShouxu = Utils.findRequiredViewAsType(source, R.id.txt_cash_shouxu, "", TextView.class);
        target.mNowMoney = Utils.findRequiredViewAsType(source, R.id.txt_cash_now, "field 'mNowMoney'", TextView.class);
        target.mCashCardTex = Utils.findRequiredViewAsType(source, R.id.txt_cash_card, "field 'mCashCardTex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashDetailActivity target = this.target;
        // A second unbind throws IllegalStateException, since target was set to null by the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.nextBtn = null;
        target.mName = null;
        target.mAmt = null;
        target.mShouxu = null;
        target.mNowMoney = null;
        target.mCashCardTex = null;
    }
}
