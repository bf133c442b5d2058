/*
 * Binds the views of a search screen layout to fields of UserSearchFragment and sends clicks on
 * nine of them to its single onViewClicked method, using Butterknife helpers. The constructor
 * finds each view in the given root, casts it to the declared widget type and assigns it to the
 * fragment. Views that take clicks are also kept in this object's own fields. unbind undoes both
 * steps and may be called only once; afterwards the fragment's view fields are null and the
 * clickable views have no listener.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class UserSearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private UserSearchFragment target;

  /**
   * The clickable views are held here as well as on the fragment, so unbind can still detach their
   * listeners after it has nulled the fragment's fields.
   */
  private View selectView;

  private View otherButton;

  private View nameButton;

  private View idButton;

  private View shopNameButton;

  private View switchJobView;

  private View cancelView;

  private View clearView;

  private View shopIdButton;

  /**
   * Must run on the main thread because it installs click listeners. source must contain every
   * listed id: findRequiredView throws IllegalStateException naming the field when one is missing,
   * and castView throws when a view has another class.
   */
  @UiThread
  public UserSearchFragment_ViewBinding(final UserSearchFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.rv_selct, "field 'mRvSelct' and method 'onViewClicked'");
    target.mRvSelct = Utils.castView(view, R.id.rv_selct, "field 'mRvSelct'", TextView.class);
    selectView = view;
    // Every listener forwards to the same onViewClicked, so the fragment can only tell the nine
    // views apart by the View it receives. The debouncing base class ignores clicks that follow
    // too quickly after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn_other, "field 'mSeltOther' and method 'onViewClicked'");
    target.mSeltOther = Utils.castView(view, R.id.select_btn_other, "field 'mSeltOther'", TextView.class);
    otherButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn_name, "field 'mSeltName' and method 'onViewClicked'");
    target.mSeltName = Utils.castView(view, R.id.select_btn_name, "field 'mSeltName'", TextView.class);
    nameButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn_id, "field 'mSeltId' and method 'onViewClicked'");
    target.mSeltId = Utils.castView(view, R.id.select_btn_id, "field 'mSeltId'", TextView.class);
    idButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn_shop_name, "field 'mSeltShopName' and method 'onViewClicked'");
    target.mSeltShopName = Utils.castView(view, R.id.select_btn_shop_name, "field 'mSeltShopName'", TextView.class);
    shopNameButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_job, "field 'mTvSwitchJob' and method 'onViewClicked'");
    target.mTvSwitchJob = Utils.castView(view, R.id.tv_switch_job, "field 'mTvSwitchJob'", TextView.class);
    switchJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are fetched with findRequiredViewAsType, which does lookup and
    // cast in one call and keeps no local reference.
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_titlebar_cancel, "field 'mTxtTitlebarCancel' and method 'onViewClicked'");
    target.mTxtTitlebarCancel = Utils.castView(view, R.id.txt_titlebar_cancel, "field 'mTxtTitlebarCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtEmtView = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTxtEmtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_titlebar_clear, "field 'mTxtTitlebarClear' and method 'onViewClicked'");
    // This one is cast to ImageView, while the other clickable views are TextViews. If the layout
    // changes this view's type, the field type must change with it.
    target.mTxtTitlebarClear = Utils.castView(view, R.id.txt_titlebar_clear, "field 'mTxtTitlebarClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtSendInvitationTitle = Utils.findRequiredViewAsType(source, R.id.txt_send_invitation_title, "field 'mTxtSendInvitationTitle'", TextView.class);
    target.mHotRecList = Utils.findRequiredViewAsType(source, R.id.hot_rec_list, "field 'mHotRecList'", RecyclerView.class);
    target.mHotContainer = Utils.findRequiredViewAsType(source, R.id.hot_container, "field 'mHotContainer'", LinearLayout.class);
    target.mSearchRecList = Utils.findRequiredViewAsType(source, R.id.search_rec_list, "field 'mSearchRecList'", RecyclerView.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", FrameLayout.class);
    target.mShopContainer = Utils.findRequiredViewAsType(source, R.id.ll_shop_container, "field 'mShopContainer'", LinearLayout.class);
    target.mCustomerContainer = Utils.findRequiredViewAsType(source, R.id.ll_customer_container, "field 'mCustomerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_btn_shop_id, "field 'mSelShopID' and method 'onViewClicked'");
    target.mSelShopID = Utils.castView(view, R.id.select_btn_shop_id, "field 'mSelShopID'", TextView.class);
    shopIdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, so a repeat call
    // throws instead of running twice.
    UserSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree. Fragment code that
    // reads these fields after unbind gets null.
    target.mRvSelct = null;
    target.mSeltOther = null;
    target.mSeltName = null;
    target.mSeltId = null;
    target.mSeltShopName = null;
    target.mTvSwitchJob = null;
    target.mTvJob = null;
    target.mEtSearch = null;
    target.mTxtTitlebarCancel = null;
    target.mTxtEmtView = null;
    target.mTxtTitlebarClear = null;
    target.mTxtSendInvitationTitle = null;
    target.mHotRecList = null;
    target.mHotContainer = null;
    target.mSearchRecList = null;
    target.mResultContainer = null;
    target.mShopContainer = null;
    target.mCustomerContainer = null;
    target.mSelShopID = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds through its captured target.
    selectView.setOnClickListener(null);
    selectView = null;
    otherButton.setOnClickListener(null);
    otherButton = null;
    nameButton.setOnClickListener(null);
    nameButton = null;
    idButton.setOnClickListener(null);
    idButton = null;
    shopNameButton.setOnClickListener(null);
    shopNameButton = null;
    switchJobView.setOnClickListener(null);
    switchJobView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    shopIdButton.setOnClickListener(null);
    shopIdButton = null;
  }
}
