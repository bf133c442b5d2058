/*
 * Connects SelectTopicDialogFragment's close icon, topic grid and confirm text to views by id, and
 * routes clicks on the close and confirm views to onViewClicked. The close and confirm views are
 * both stored in fields and used as click targets, so each is found once with findRequiredView and
 * then cast with castView to the field type. The description strings name the field and method for
 * the exception thrown when a view is missing or has the wrong type. DebouncingOnClickListener
 * drops repeat taps until the next main-thread pass. unbind clears the three fields and both
 * listeners, and throws if it is called twice.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SelectTopicDialogFragment_ViewBinding implements Unbinder {
  private SelectTopicDialogFragment target;

  /**
   * The close view, kept so unbind can detach its listener.
   */
  private View view2131297214;

  /**
   * The confirm view, kept for the same reason.
   */
  private View view2131299651;

  @UiThread
  public SelectTopicDialogFragment_ViewBinding(final SelectTopicDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_ali_topic_close, "field 'imgAliTopicClose' and method 'onViewClicked'");
    target.imgAliTopicClose = Utils.castView(view, R.id.img_ali_topic_close, "field 'imgAliTopicClose'", ImageView.class);
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grid is bound as a field only; item taps are handled through the adapter listener rather
    // than here.
    target.rvAliTopic = Utils.findRequiredViewAsType(source, R.id.rv_ali_topic, "field 'rvAliTopic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_ali_topic_confirm, "field 'txtAliTopicConfirm' and method 'onViewClicked'");
    target.txtAliTopicConfirm = Utils.castView(view, R.id.txt_ali_topic_confirm, "field 'txtAliTopicConfirm'", TextView.class);
    view2131299651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTopicDialogFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAliTopicClose = null;
    target.rvAliTopic = null;
    target.txtAliTopicConfirm = null;

    // Clearing the listeners stops the views from holding the fragment.
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131299651.setOnClickListener(null);
    view2131299651 = null;
  }
}
