/*
 * Connects LiveCallLogEditActivity's @BindView fields and its @OnClick handler to the views of its
 * layout. The constructor looks up each required id under a root view, casts it and assigns the
 * field. It also routes taps on the four clickable views to onViewClicked through debouncing
 * listeners. unbind undoes all of this, and may be called only once.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class LiveCallLogEditActivity_ViewBinding implements Unbinder {
  private LiveCallLogEditActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields have been cleared.
   */
  private View editTitleView;

  private View cancleTitleView;

  private View backView;

  private View deleteView;

  @UiThread
  public LiveCallLogEditActivity_ViewBinding(LiveCallLogEditActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCallLogEditActivity_ViewBinding(final LiveCallLogEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout change that drops a view shows up when the activity opens.
    view = Utils.findRequiredView(source, R.id.txt_edit_title, "field 'mTxtEditTitle' and method 'onViewClicked'");
    target.mTxtEditTitle = Utils.castView(view, R.id.txt_edit_title, "field 'mTxtEditTitle'", TextView.class);
    editTitleView = view;
    // The debouncing listener ignores a second tap that arrives too soon after the first, which
    // keeps quick double taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancle_title, "field 'mTxtCancleTitle' and method 'onViewClicked'");
    target.mTxtCancleTitle = Utils.castView(view, R.id.txt_cancle_title, "field 'mTxtCancleTitle'", TextView.class);
    cancleTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPlvCallLog = Utils.findRequiredViewAsType(source, R.id.plv_call_log, "field 'mPlvCallLog'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_delete, "field 'mTxtDelete' and method 'onViewClicked'");
    target.mTxtDelete = Utils.castView(view, R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImageButtonBack' and method 'onViewClicked'");
    target.mImageButtonBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'mImageButtonBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.msg_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCallLogEditActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEditTitle = null;
    target.mTxtTitlebarTitle = null;
    target.mTxtCancleTitle = null;
    target.mPlvCallLog = null;
    target.mTxtDelete = null;
    target.mImageButtonBack = null;
    target.mEmptyLayout = null;

    // Detaching the listeners drops their reference to the activity, so the views no longer keep
    // it alive.
    editTitleView.setOnClickListener(null);
    editTitleView = null;
    cancleTitleView.setOnClickListener(null);
    cancleTitleView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
