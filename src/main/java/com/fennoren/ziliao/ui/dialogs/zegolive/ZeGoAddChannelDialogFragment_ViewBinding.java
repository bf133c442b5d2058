/*
 * Attaches the channel tag layout to its field and routes clicks on the channel submit button to
 * the fragment's no-argument onClick. unbind clears the field and detaches the listener, and it
 * can run only once.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.flowlayout.TagFlowLayout;

public class ZeGoAddChannelDialogFragment_ViewBinding implements Unbinder {
  private ZeGoAddChannelDialogFragment target;

  /**
   * Keeps the submit button so that unbind can remove its listener.
   */
  private View view2131299380;

  @UiThread
  public ZeGoAddChannelDialogFragment_ViewBinding(final ZeGoAddChannelDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws during binding if the layout has no tag_live_channel view, or if it is not a
    // TagFlowLayout.
    target.tagLiveChannel = Utils.findRequiredViewAsType(source, R.id.tag_live_channel, "field 'tagLiveChannel'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live_channel_submit, "method 'onClick'");
    view2131299380 = view;
    // The debouncing listener ignores a repeat click that arrives while one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeGoAddChannelDialogFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagLiveChannel = null;

    view2131299380.setOnClickListener(null);
    view2131299380 = null;
  }
}
