/*
 * Connects ChatListFragment to its inflated layout. It stores the chat RecyclerView, the tips bar,
 * four NewMessageItemView rows, the root layout and the notification-permission tip views in the
 * fragment's fields. The four rows and the permission button each get a debouncing click listener
 * that calls onViewClicked, so one switch in the fragment handles all five. unbind nulls the nine
 * fields and detaches the five listeners.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.NewMessageItemView;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  /**
   * Every clickable view is kept here so unbind can remove its listener once the target fields are
   * nulled; notifyPermissionView has no target field at all.
   */
  private View callLogView;
  private View visitorView;
  private View noticeView;
  private View commentView;
  private View notifyPermissionView;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    // Lookups run in order. If any required view is missing, an exception is thrown and the fields
    // assigned before it stay set.
    target.mChatLv = Utils.findRequiredViewAsType(source, R.id.chat_lv, "field 'mChatLv'", RecyclerView.class);
    target.notifyBar = Utils.findRequiredViewAsType(source, R.id.chat_tips_tv, "field 'notifyBar'", TextView.class);
    View view;
    // Each message row follows the same pattern: a required lookup, a cast to NewMessageItemView,
    // the view kept for unbind, and a click sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.new_msg_item_call_log, "field 'newMsgItemCallLog' and method 'onViewClicked'");
    target.newMsgItemCallLog = Utils.castView(view, R.id.new_msg_item_call_log, "field 'newMsgItemCallLog'", NewMessageItemView.class);
    callLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_msg_item_visitor, "field 'newMsgItemVisitor' and method 'onViewClicked'");
    target.newMsgItemVisitor = Utils.castView(view, R.id.new_msg_item_visitor, "field 'newMsgItemVisitor'", NewMessageItemView.class);
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_msg_item_notice, "field 'newMsgItemNotice' and method 'onViewClicked'");
    target.newMsgItemNotice = Utils.castView(view, R.id.new_msg_item_notice, "field 'newMsgItemNotice'", NewMessageItemView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_msg_item_comment, "field 'newMsgItemComment' and method 'onViewClicked'");
    target.newMsgItemComment = Utils.castView(view, R.id.new_msg_item_comment, "field 'newMsgItemComment'", NewMessageItemView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    // The permission tip container is stored as a plain View with no cast, so any view type under
    // that id is accepted.
    target.rlNotificationPermissionTips = Utils.findRequiredView(source, R.id.rl_notification_permission_tips, "field 'rlNotificationPermissionTips'");
    target.txtNotify = Utils.findRequiredViewAsType(source, R.id.txt_open_notify_permission_tips, "field 'txtNotify'", TextView.class);
    // The open-permission button is bound only for its click. The fragment never receives a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.txt_open_notify_permission, "method 'onViewClicked'");
    notifyPermissionView = view;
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
    ChatListFragment target = this.target;
    // Guards against a second unbind; this.target is cleared at once so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLv = null;
    target.notifyBar = null;
    target.newMsgItemCallLog = null;
    target.newMsgItemVisitor = null;
    target.newMsgItemNotice = null;
    target.newMsgItemComment = null;
    target.rlRootView = null;
    target.rlNotificationPermissionTips = null;
    target.txtNotify = null;

    // Listeners are detached through the views held here, since the fragment no longer holds
    // references to them.
    callLogView.setOnClickListener(null);
    callLogView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    notifyPermissionView.setOnClickListener(null);
    notifyPermissionView = null;
  }
}
