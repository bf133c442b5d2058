/*
 * Connects CallRecordsParentFragment to its inflated layout: it finds the two tab TextViews and
 * the ViewPager and stores them in the fragment's fields. Clicks on both tabs go to onViewClick
 * through debouncing listeners. unbind undoes all of this once, when the view is torn down.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CallRecordsParentFragment_ViewBinding implements Unbinder {
  private CallRecordsParentFragment target;

  /**
   * The tab views are kept here as well, so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View tvEmotionView;
  private View tvChatView;

  @UiThread
  public CallRecordsParentFragment_ViewBinding(final CallRecordsParentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tvEmotion, "field 'tvEmotion' and method 'onViewClick'");
    target.tvEmotion = Utils.castView(view, R.id.tvEmotion, "field 'tvEmotion'", TextView.class);
    tvEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChat, "field 'tvChat' and method 'onViewClick'");
    target.tvChat = Utils.castView(view, R.id.tvChat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordsParentFragment target = this.target;
    // Bindings can be cleared only once; clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmotion = null;
    target.tvChat = null;
    target.viewPager = null;

    // Listeners are removed through the locally held views, because the matching target fields
    // were nulled just above.
    tvEmotionView.setOnClickListener(null);
    tvEmotionView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
  }
}
