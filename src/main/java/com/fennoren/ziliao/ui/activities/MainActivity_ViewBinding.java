/*
 * Binds MainActivity's fields to the views of its layout and sends taps on five layout containers
 * to target.doEvent, using ButterKnife's debouncing listener. Each bound view is found by id; a
 * missing view or one of the wrong type raises an error that quotes the description string.
 * References to the five clickable views are kept so unbind can detach their listeners. unbind
 * clears the target's fields and may be called only once.
 */
package com.fennoren.ziliao.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.slidingmenus.SlideMenuLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewMine;

  private View viewLive;

  private View viewMsg;

  private View viewDiscover;

  private View viewRecreations;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity window's decor view as the root to search for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTextLive = Utils.findRequiredViewAsType(source, R.id.rbtn_live, "field 'mTextLive'", TextView.class);
    // This container serves as both a bound field and a click source. It is found once, cast for
    // the field and then given a listener.
    view = Utils.findRequiredView(source, R.id.rlayout_live, "field 'mRlLive' and method 'doEvent'");
    target.mRlLive = Utils.castView(view, R.id.rlayout_live, "field 'mRlLive'", RelativeLayout.class);
    viewLive = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so rapid double taps call doEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doEvent(v);
      }
    });
    target.mTxtMine = Utils.findRequiredViewAsType(source, R.id.rbtn_mine, "field 'mTxtMine'", TextView.class);
    target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.rbtn_msg, "field 'mTxtMsg'", TextView.class);
    target.mTxtDiscover = Utils.findRequiredViewAsType(source, R.id.rbtn_discover_list, "field 'mTxtDiscover'", TextView.class);
    target.mTxtRecreations = Utils.findRequiredViewAsType(source, R.id.rbtn_recreations, "field 'mTxtRecreations'", TextView.class);
    target.mImgMineTip = Utils.findRequiredViewAsType(source, R.id.img_mine_tip, "field 'mImgMineTip'", TextView.class);
    target.mImgMsgTip = Utils.findRequiredViewAsType(source, R.id.img_msg_tip, "field 'mImgMsgTip'", TextView.class);
    target.mContactTips = Utils.findRequiredViewAsType(source, R.id.img_contact_tip, "field 'mContactTips'", TextView.class);
    target.slideMenu = Utils.findRequiredViewAsType(source, R.id.slideMenu, "field 'slideMenu'", SlideMenuLayout.class);
    // The remaining containers are click-only; they are stored only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.rlayout_mine, "method 'doEvent'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_msg, "method 'doEvent'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_discover, "method 'doEvent'");
    viewDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_recreations, "method 'doEvent'");
    viewRecreations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLive = null;
    target.mRlLive = null;
    target.mTxtMine = null;
    target.mTxtMsg = null;
    target.mTxtDiscover = null;
    target.mTxtRecreations = null;
    target.mImgMineTip = null;
    target.mImgMsgTip = null;
    target.mContactTips = null;
    target.slideMenu = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the target.
    viewLive.setOnClickListener(null);
    viewLive = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewDiscover.setOnClickListener(null);
    viewDiscover = null;
    viewRecreations.setOnClickListener(null);
    viewRecreations = null;
  }
}
