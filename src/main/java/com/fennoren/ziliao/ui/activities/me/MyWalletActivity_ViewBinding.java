/*
 * Binds the wallet activity's views through ButterKnife. The constructor fills the five TextView
 * fields from the given root and routes clicks from seven views to the activity's onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MyWalletActivity target;

  private View viewGiftIncome;

  private View viewLiveIncome;

  private View viewAccount;

  private View viewPackage;

  private View viewBack;

  private View viewBuy;

  private View viewService;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the search root, so every id must exist anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when an id is missing or has another view type, so the layout
    // must contain all five.
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
    target.tvGiftIncome = Utils.findRequiredViewAsType(source, R.id.tvGiftIncome, "field 'tvGiftIncome'", TextView.class);
    target.tvLiveIncome = Utils.findRequiredViewAsType(source, R.id.tvLiveIncome, "field 'tvLiveIncome'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_tv_save, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_package, "method 'onClick'");
    viewPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_account, "method 'onClick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "method 'onClick'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGiftIncome, "method 'onClick'");
    viewGiftIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLiveIncome, "method 'onClick'");
    viewLiveIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvRecharge = null;
    target.tvGiftIncome = null;
    target.tvLiveIncome = null;
    target.tvNotice = null;
    target.tvAgreement = null;

    // Removes each click listener before dropping the reference, so the views no longer call into
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewPackage.setOnClickListener(null);
    viewPackage = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewGiftIncome.setOnClickListener(null);
    viewGiftIncome = null;
    viewLiveIncome.setOnClickListener(null);
    viewLiveIncome = null;
  }
}
