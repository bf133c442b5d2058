/*
 * Connects the audio and video control dialog's views to MainAvControlDialogFragment: five
 * switches, two price edit fields, their two row containers, and three clickable views. The close
 * image and the two price-edit labels all send their clicks to the single onViewClicked(View),
 * which tells them apart by the view passed in. Each clickable view is also kept in a field here,
 * so that unbind can detach its listener after nulling the fragment's fields.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.SwitchButton;

public class MainAvControlDialogFragment_ViewBinding implements Unbinder {
  private MainAvControlDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own imgDialogClose is nulled
   * separately.
   */
  private View imgDialogCloseView;

  private View txtAudioPriceEditView;

  private View txtVideoPriceEditView;

  @UiThread
  public MainAvControlDialogFragment_ViewBinding(final MainAvControlDialogFragment target,
      View source) {
    this.target = target;

    // view is reused for each of the three clickable lookups. Each one finds the view, casts it
    // into the fragment field, remembers it, then attaches the listener.
    View view;
    target.switchVideoLive = Utils.findRequiredViewAsType(source, R.id.switch_video_live, "field 'switchVideoLive'", SwitchButton.class);
    target.switchAudioLive = Utils.findRequiredViewAsType(source, R.id.switch_audio_live, "field 'switchAudioLive'", SwitchButton.class);
    target.switchPMsgPay = Utils.findRequiredViewAsType(source, R.id.switch_private_message_pay, "field 'switchPMsgPay'", SwitchButton.class);
    target.switchSmsNotify = Utils.findRequiredViewAsType(source, R.id.switch_sms_notify, "field 'switchSmsNotify'", SwitchButton.class);
    target.switchOpenCommand = Utils.findRequiredViewAsType(source, R.id.switch_open_command, "field 'switchOpenCommand'", SwitchButton.class);
    // Finding and casting are separate steps here, unlike the plain fields, because the untyped
    // view is also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "field 'imgDialogClose' and method 'onViewClicked'");
    target.imgDialogClose = Utils.castView(view, R.id.img_dialog_close, "field 'imgDialogClose'", ImageView.class);
    imgDialogCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives while the previous bound click is
    // still being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets the shared handler branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mEditVideoPrice = Utils.findRequiredViewAsType(source, R.id.txt_video_price, "field 'mEditVideoPrice'", EditText.class);
    target.mEditAudioPrice = Utils.findRequiredViewAsType(source, R.id.txt_audioPrice, "field 'mEditAudioPrice'", EditText.class);
    target.rlVideoPrice = Utils.findRequiredViewAsType(source, R.id.rl_video_price, "field 'rlVideoPrice'", RelativeLayout.class);
    target.rlAudioPrice = Utils.findRequiredViewAsType(source, R.id.rl_audio_price, "field 'rlAudioPrice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_audio_price_edit, "field 'txtAudioPriceEdit' and method 'onViewClicked'");
    target.txtAudioPriceEdit = Utils.castView(view, R.id.txt_audio_price_edit, "field 'txtAudioPriceEdit'", TextView.class);
    txtAudioPriceEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_video_price_edit, "field 'txtVideoPriceEdit' and method 'onViewClicked'");
    target.txtVideoPriceEdit = Utils.castView(view, R.id.txt_video_price_edit, "field 'txtVideoPriceEdit'", TextView.class);
    txtVideoPriceEditView = view;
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
    MainAvControlDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than repeat the work.
    this.target = null;

    target.switchVideoLive = null;
    target.switchAudioLive = null;
    target.switchPMsgPay = null;
    target.switchSmsNotify = null;
    target.switchOpenCommand = null;
    target.imgDialogClose = null;
    target.mEditVideoPrice = null;
    target.mEditAudioPrice = null;
    target.rlVideoPrice = null;
    target.rlAudioPrice = null;
    target.txtAudioPriceEdit = null;
    target.txtVideoPriceEdit = null;

    // Removing the listeners stops a late click from calling onViewClicked on the unbound
    // fragment.
    imgDialogCloseView.setOnClickListener(null);
    imgDialogCloseView = null;
    txtAudioPriceEditView.setOnClickListener(null);
    txtAudioPriceEditView = null;
    txtVideoPriceEditView.setOnClickListener(null);
    txtVideoPriceEditView = null;
  }
}
