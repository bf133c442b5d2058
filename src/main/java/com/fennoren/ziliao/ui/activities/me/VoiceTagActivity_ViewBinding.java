/*
 * Binds VoiceTagActivity's fields to views in its layout and routes clicks from four views to the
 * activity's doClick. unbind later nulls those fields and detaches the listeners. Once unbind has
 * run, the activity's null checks see the cleared fields, and a second call to unbind throws.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class VoiceTagActivity_ViewBinding implements Unbinder {
  private VoiceTagActivity target;

  private View viewBtnBack;

  private View viewImgVoiceTag;

  private View viewImgVoiceTagDelete;

  private View viewTexVoiceTagDelete;

  @UiThread
  public VoiceTagActivity_ViewBinding(VoiceTagActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceTagActivity_ViewBinding(final VoiceTagActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is missing from the layout or
    // the view is not of the stated type.
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'doClick'");
    target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageButton.class);
    viewBtnBack = view;
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before they
    // reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice_tag, "field 'mImgVoiceTag' and method 'doClick'");
    target.mImgVoiceTag = Utils.castView(view, R.id.img_voice_tag, "field 'mImgVoiceTag'", ImageView.class);
    viewImgVoiceTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mTexVoiceTagTime = Utils.findRequiredViewAsType(source, R.id.tex_voice_tag_time, "field 'mTexVoiceTagTime'", TextView.class);
    target.mTexVoiceTagSaveTime = Utils.findRequiredViewAsType(source, R.id.tex_voice_tag_save_time, "field 'mTexVoiceTagSaveTime'", TextView.class);
    // The view with id img_voice_tag_delete is bound to mImgVoiceTagPaly, which doClick uses as
    // the playback control.
    view = Utils.findRequiredView(source, R.id.img_voice_tag_delete, "field 'mImgVoiceTagPaly' and method 'doClick'");
    target.mImgVoiceTagPaly = Utils.castView(view, R.id.img_voice_tag_delete, "field 'mImgVoiceTagPaly'", ImageView.class);
    viewImgVoiceTagDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mRlayoutVoiceTag = Utils.findRequiredViewAsType(source, R.id.rlayout_voice_tag, "field 'mRlayoutVoiceTag'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mTxtVoiceTagLabel = Utils.findRequiredViewAsType(source, R.id.tex_voice_tag_lable, "field 'mTxtVoiceTagLabel'", TextView.class);
    // The delete text has no field; it only forwards its clicks.
    view = Utils.findRequiredView(source, R.id.tex_voice_tag_delete, "method 'doClick'");
    viewTexVoiceTagDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceTagActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitleBarTitle = null;
    target.mBack = null;
    target.mImgVoiceTag = null;
    target.mTexVoiceTagTime = null;
    target.mTexVoiceTagSaveTime = null;
    target.mImgVoiceTagPaly = null;
    target.mRlayoutVoiceTag = null;
    target.mEmptyLayout = null;
    target.mTxtVoiceTagLabel = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are now null.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewImgVoiceTag.setOnClickListener(null);
    viewImgVoiceTag = null;
    viewImgVoiceTagDelete.setOnClickListener(null);
    viewImgVoiceTagDelete = null;
    viewTexVoiceTagDelete.setOnClickListener(null);
    viewTexVoiceTagDelete = null;
  }
}
