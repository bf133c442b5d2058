/*
 * Connects CashActivity's view fields and its click handler to the layout. The constructor looks
 * up each required view by id, casts it into the matching field, and routes seven clickable views
 * to onViewClick through DebouncingOnClickListener. Those clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind clears every view field on the activity,
 * which is why CashActivity's network callbacks null-check views before using them. An instance
 * binds once and can be unbound once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CashActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CashActivity target;

    /**
     * These references exist only so unbind can remove the listeners set in the constructor.
     */
    private View viewFillTime;
    private View viewBack;
    private View viewChangePhone;
    private View viewNext;
    private View viewRealName;
    private View viewAliAccount;
    private View viewRule;

    @UiThread
    public CashActivity_ViewBinding(CashActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashActivity_ViewBinding(final CashActivity target, View source) {
        this.target = target;

        View view;
        target.tyWithdrawalType = Utils.findRequiredViewAsType(source, R.id.tyWithdrawalType, "field 'tyWithdrawalType'", TextView.class);
        target.tvSendPhone = Utils.findRequiredViewAsType(source, R.id.tvSendPhone, "field 'tvSendPhone'", TextView.class);
        target.mCashName = Utils.findRequiredViewAsType(source, R.id.edit_cash_name, "field 'mCashName'", TextView.class);
        target.mCashAli = Utils.findRequiredViewAsType(source, R.id.edit_cash_zfb, "field 'mCashAli'", TextView.class);
        target.mCashAccount = Utils.findRequiredViewAsType(source, R.id.edit_cash_account, "field 'mCashAccount'", EditText.class);
        target.mCashVer = Utils.findRequiredViewAsType(source, R.id.edit_cash_ver, "field 'mCashVer'", EditText.class);
        target.mTexNum = Utils.findRequiredViewAsType(source, R.id.txt_cash_num, "field 'mTexNum'", TextView.class);
        // txt_fill_time is both the mCashFillVer field and a click target, so it is found once and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.txt_fill_time, "field 'mCashFillVer' and method 'onViewClick'");
        target.mCashFillVer = Utils.castView(view, R.id.txt_fill_time, "field 'mCashFillVer'", TextView.class);
        viewFillTime = view;
        // Every listener forwards to onViewClick, which switches on the view id; the ids wired
        // here are the same seven listed in its @OnClick annotation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTxtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_credit_amount, "field 'mTxtTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangePhone, "method 'onViewClick'");
        viewChangePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRealName, "method 'onViewClick'");
        viewRealName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAliAccount, "method 'onViewClick'");
        viewAliAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClick'");
        viewRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyWithdrawalType = null;
        target.tvSendPhone = null;
        target.mCashName = null;
        target.mCashAli = null;
        target.mCashAccount = null;
        target.mCashVer = null;
        target.mTexNum = null;
        target.mCashFillVer = null;
        target.mTxtTotalMoney = null;

        // Listeners are detached so these views no longer hold a reference back to the activity.
        viewFillTime.setOnClickListener(null);
        viewFillTime = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewChangePhone.setOnClickListener(null);
        viewChangePhone = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewRealName.setOnClickListener(null);
        viewRealName = null;
        viewAliAccount.setOnClickListener(null);
        viewAliAccount = null;
        viewRule.setOnClickListener(null);
        viewRule = null;
    }
}
