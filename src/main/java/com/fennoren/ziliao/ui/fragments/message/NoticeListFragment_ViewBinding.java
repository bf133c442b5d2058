/*
 * Connects eight MessageItemView fields of a NoticeListFragment to views found under a given root
 * view, and clears them again on unbind. The constructor fills the fields and remembers the
 * fragment. unbind may be called only once after that, because a second call finds no target and
 * throws.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.MessageItemView;

public class NoticeListFragment_ViewBinding implements Unbinder {
  private NoticeListFragment target;

  @UiThread
  public NoticeListFragment_ViewBinding(NoticeListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not a MessageItemView, so the layout must contain all eight ids.
    target.mMessagePostView = Utils.findRequiredViewAsType(source, R.id.message_topic_trends, "field 'mMessagePostView'", MessageItemView.class);
    target.mMessageReportView = Utils.findRequiredViewAsType(source, R.id.message_report_trends, "field 'mMessageReportView'", MessageItemView.class);
    target.mMessageJudgeView = Utils.findRequiredViewAsType(source, R.id.message_new_comments, "field 'mMessageJudgeView'", MessageItemView.class);
    target.mMessageFansView = Utils.findRequiredViewAsType(source, R.id.message_new_fans, "field 'mMessageFansView'", MessageItemView.class);
    target.mMessageAccountView = Utils.findRequiredViewAsType(source, R.id.message_news_maney, "field 'mMessageAccountView'", MessageItemView.class);
    target.mMessageSystemView = Utils.findRequiredViewAsType(source, R.id.message_news_system, "field 'mMessageSystemView'", MessageItemView.class);
    target.mMessagePushView = Utils.findRequiredViewAsType(source, R.id.message_news_push, "field 'mMessagePushView'", MessageItemView.class);
    target.mDynamicComment = Utils.findRequiredViewAsType(source, R.id.message_dynamic_comment, "field 'mDynamicComment'", MessageItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the fragment's references to the views, so stale fields
    // cannot reach them after unbind.
    target.mMessagePostView = null;
    target.mMessageReportView = null;
    target.mMessageJudgeView = null;
    target.mMessageFansView = null;
    target.mMessageAccountView = null;
    target.mMessageSystemView = null;
    target.mMessagePushView = null;
    target.mDynamicComment = null;
  }
}
