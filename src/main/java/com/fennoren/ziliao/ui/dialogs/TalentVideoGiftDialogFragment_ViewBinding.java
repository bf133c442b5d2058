/*
 * Connects TalentVideoGiftDialogFragment to its layout. The constructor looks up each view by id,
 * casts it where a specific type is needed and stores it in the fragment's field. It also attaches
 * debouncing click listeners that all forward to giftTabChange. Five views receive that listener,
 * and two of them, tran_view and txt_gift_recharge, are held only here, not in fragment fields.
 * unbind reverses this once, nulling the fragment's view fields and detaching every listener, and
 * a second call throws.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;

public class TalentVideoGiftDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the guard against unbinding
     * twice.
     */
    private TalentVideoGiftDialogFragment target;

    /**
     * Clicked views are held here so unbind can detach their listeners, including the two that
     * have no fragment field.
     */
    private View viewTxtGiftAmount;

    private View viewIvClose;

    private View viewLlBottom;

    private View viewTranView;

    private View viewTxtGiftRecharge;

    @UiThread
    public TalentVideoGiftDialogFragment_ViewBinding(final TalentVideoGiftDialogFragment target, View source) {
        this.target = target;

        View view;
        // The findRequiredView variants throw if the id is absent from the layout, so a missing
        // view fails at bind time rather than as a later null.
        target.txtCreditRent = Utils.findRequiredViewAsType(source, R.id.txt_credit_rent, "field 'txtCreditRent'", TextView.class);
        target.mVpGiftType = Utils.findRequiredViewAsType(source, R.id.vp_gift_type, "field 'mVpGiftType'", CustomViewPager.class);
        target.imgGiftRuleAmount = Utils.findRequiredViewAsType(source, R.id.img_gift_rule_amount, "field 'imgGiftRuleAmount'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        // This view is both stored as a TextView field and made clickable, so it is looked up once
        // and cast afterwards.
        view = Utils.findRequiredView(source, R.id.txt_gift_amount, "field 'mTxtGiftAmount' and method 'giftTabChange'");
        target.mTxtGiftAmount = Utils.castView(view, R.id.txt_gift_amount, "field 'mTxtGiftAmount'", TextView.class);
        viewTxtGiftAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.giftTabChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'giftTabChange'");
        target.mIvClose = view;
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.giftTabChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mBottonNumContainerView' and method 'giftTabChange'");
        target.mBottonNumContainerView = view;
        viewLlBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.giftTabChange(v);
            }
        });
        // These views are only stored; the fragment sets up their behaviour itself, such as the
        // throttled send tap.
        target.mTvSendGift = Utils.findRequiredView(source, R.id.txt_talent_send_gift, "field 'mTvSendGift'");
        target.mLlGiftTab = Utils.findRequiredViewAsType(source, R.id.ll_gift_tab, "field 'mLlGiftTab'", RelativeLayout.class);
        target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
        // Bound only for clicks: giftTabChange dismisses the dialog for tran_view and opens the
        // recharge dialog for txt_gift_recharge.
        view = Utils.findRequiredView(source, R.id.tran_view, "method 'giftTabChange'");
        viewTranView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.giftTabChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_gift_recharge, "method 'giftTabChange'");
        viewTxtGiftRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.giftTabChange(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TalentVideoGiftDialogFragment target = this.target;
        // Copies target locally before nulling the field so its view fields can still be cleared;
        // a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtCreditRent = null;
        target.mVpGiftType = null;
        target.imgGiftRuleAmount = null;
        target.mTabLayout = null;
        target.mTxtGiftAmount = null;
        target.mIvClose = null;
        target.mBottonNumContainerView = null;
        target.mTvSendGift = null;
        target.mLlGiftTab = null;
        target.blankView = null;

        // Listeners are removed so these views stop referring to the fragment after unbind.
        viewTxtGiftAmount.setOnClickListener(null);
        viewTxtGiftAmount = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLlBottom.setOnClickListener(null);
        viewLlBottom = null;
        viewTranView.setOnClickListener(null);
        viewTranView = null;
        viewTxtGiftRecharge.setOnClickListener(null);
        viewTxtGiftRecharge = null;
    }
}
