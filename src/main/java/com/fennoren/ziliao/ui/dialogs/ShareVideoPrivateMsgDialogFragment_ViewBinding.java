/*
 * Binds the dialog's layout views by id onto the fragment's fields and routes clicks on both
 * buttons to onViewClicked; unbind reverses every step. Each lookup throws if the view is missing
 * or has the wrong type, and the error names the field.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ShareVideoPrivateMsgDialogFragment_ViewBinding implements Unbinder {
  private ShareVideoPrivateMsgDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners from the two button views.
   */
  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public ShareVideoPrivateMsgDialogFragment_ViewBinding(
      final ShareVideoPrivateMsgDialogFragment target, View source) {
    this.target = target;

    View view;
    target.txtSendToWho = Utils.findRequiredViewAsType(source, R.id.txt_send_to_who, "field 'txtSendToWho'", TextView.class);
    target.imgShareMsgHead = Utils.findRequiredViewAsType(source, R.id.img_share_msg_head, "field 'imgShareMsgHead'", ImageView.class);
    target.txtShareMsgName = Utils.findRequiredViewAsType(source, R.id.txt_share_msg_name, "field 'txtShareMsgName'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.imgShareMsgActionPic = Utils.findRequiredViewAsType(source, R.id.img_share_msg_action_pic, "field 'imgShareMsgActionPic'", ImageView.class);
    target.txtShareMsgActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_share_msg_action_title, "field 'txtShareMsgActionTitle'", TextView.class);
    target.editShareMsg = Utils.findRequiredViewAsType(source, R.id.edit_share_msg, "field 'editShareMsg'", EditText.class);
    // The button is looked up once, then cast and stored on the fragment, and its listener is
    // attached to that same view.
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'btnCommonDialogCancel' and method 'onViewClicked'");
    target.btnCommonDialogCancel = Utils.castView(view, R.id.btn_common_dialog_cancel, "field 'btnCommonDialogCancel'", Button.class);
    viewCancel = view;
    // The debouncing listener drops clicks that arrive too close together, so one rapid double tap
    // cannot start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'btnCommonDialogConfirm' and method 'onViewClicked'");
    target.btnCommonDialogConfirm = Utils.castView(view, R.id.btn_common_dialog_confirm, "field 'btnCommonDialogConfirm'", Button.class);
    viewConfirm = view;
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
    ShareVideoPrivateMsgDialogFragment target = this.target;
    // A second unbind fails, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its views after destruction.
    target.txtSendToWho = null;
    target.imgShareMsgHead = null;
    target.txtShareMsgName = null;
    target.llUserInfo = null;
    target.imgShareMsgActionPic = null;
    target.txtShareMsgActionTitle = null;
    target.editShareMsg = null;
    target.btnCommonDialogCancel = null;
    target.btnCommonDialogConfirm = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
