/*
 * Connects the photo-capture screen's views to fields of an AliTakePhotoActivity and sends taps on
 * nine views to that activity's single onViewClicked(View) handler, which tells them apart only by
 * the View it receives. The constructor looks up every id under a root view and stores most of the
 * views in activity fields. It also keeps a private reference to each view that got a click
 * listener. unbind() undoes all of this, so it must come after construction and may run only once,
 * because a second call finds target null and throws.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.alivideo.AliyunSVideoGlSurfaceView;

public class AliTakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to mark the binding as already
   * cleared.
   */
  private AliTakePhotoActivity target;

  /**
   * Each of these nine View fields holds one view that received a click listener, so unbind() can
   * remove that listener later. This includes the last three, which the activity itself never
   * stores.
   */
  private View viewSwitchLight;

  private View viewSwitchBeauty;

  private View viewSwitchCamera;

  private View viewAddPhotoPendant;

  private View viewUsePhoto;

  private View viewTakePhoto;

  private View viewCancel;

  private View viewClose;

  private View viewTakePhotoBtn;

  @UiThread
  public AliTakePhotoActivity_ViewBinding(AliTakePhotoActivity target) {
    // The window's decor view is the lookup root, so every id below must already be in the
    // window's view tree or the first missing one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliTakePhotoActivity_ViewBinding(final AliTakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException quoting its description if the id is
    // absent, and the cast variants also throw if the view has another type. Fields are assigned
    // in order, so a failure part-way leaves the earlier activity fields set and returns no
    // binding.
    target.aliVideoRecorderSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_ali_take_photo, "field 'aliVideoRecorderSurfaceView'", AliyunSVideoGlSurfaceView.class);
    // The view is found once as a plain View and then cast, so the activity field and the listener
    // below share the same instance.
    view = Utils.findRequiredView(source, R.id.img_ali_take_switch_light, "field 'imgSwitchLight' and method 'onViewClicked'");
    target.imgSwitchLight = Utils.castView(view, R.id.img_ali_take_switch_light, "field 'imgSwitchLight'", ImageView.class);
    viewSwitchLight = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs the
    // re-enable step it posts. That flag is shared by all such listeners, so a burst of taps
    // across these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_ali_photo_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.llUndetectedFace = Utils.findRequiredViewAsType(source, R.id.ll_undetected_face, "field 'llUndetectedFace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_ali_photo_switch_beauty, "field 'imgALiSwitchBeauty' and method 'onViewClicked'");
    target.imgALiSwitchBeauty = Utils.castView(view, R.id.img_ali_photo_switch_beauty, "field 'imgALiSwitchBeauty'", ImageView.class);
    viewSwitchBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ali_photo_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
    target.imgSwitchCamera = Utils.castView(view, R.id.img_ali_photo_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_photo_pendant, "field 'rlAddPhotoPendant' and method 'onViewClicked'");
    target.rlAddPhotoPendant = Utils.castView(view, R.id.rl_add_photo_pendant, "field 'rlAddPhotoPendant'", RelativeLayout.class);
    viewAddPhotoPendant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgFaceEffect = Utils.findRequiredViewAsType(source, R.id.img_pendant, "field 'imgFaceEffect'", ImageView.class);
    // These two containers are bound as plain View with no cast, so the layout may use any view
    // type under those ids.
    target.mRlTitleContainer = Utils.findRequiredView(source, R.id.rl_title_container, "field 'mRlTitleContainer'");
    target.mRlBottomContainer = Utils.findRequiredView(source, R.id.rl_bottom_container, "field 'mRlBottomContainer'");
    view = Utils.findRequiredView(source, R.id.tv_use_photo, "field 'mTvUsePhoto' and method 'onViewClicked'");
    target.mTvUsePhoto = Utils.castView(view, R.id.tv_use_photo, "field 'mTvUsePhoto'", TextView.class);
    viewUsePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'mTvTakePhoto' and method 'onViewClicked'");
    target.mTvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTakeOverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_over_photo, "field 'mIvTakeOverPhoto'", ImageView.class);
    // Cancel, close and the capture button are bound only for clicks: no activity field receives
    // them, and the handler sees them only through its View argument.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ali_take_photo_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ali_take_photo, "method 'onViewClicked'");
    viewTakePhotoBtn = view;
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
    AliTakePhotoActivity target = this.target;
    // A second unbind() ends here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code that runs later must
    // not dereference them.
    target.aliVideoRecorderSurfaceView = null;
    target.imgSwitchLight = null;
    target.rlBottomBar = null;
    target.llUndetectedFace = null;
    target.imgALiSwitchBeauty = null;
    target.imgSwitchCamera = null;
    target.rlAddPhotoPendant = null;
    target.imgFaceEffect = null;
    target.mRlTitleContainer = null;
    target.mRlBottomContainer = null;
    target.mTvUsePhoto = null;
    target.mTvTakePhoto = null;
    target.mIvTakeOverPhoto = null;

    // Each listener holds the target captured in the constructor, so removing it stops a later tap
    // from calling onViewClicked on an unbound activity. The reference is then dropped so this
    // object no longer holds the view.
    viewSwitchLight.setOnClickListener(null);
    viewSwitchLight = null;
    viewSwitchBeauty.setOnClickListener(null);
    viewSwitchBeauty = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewAddPhotoPendant.setOnClickListener(null);
    viewAddPhotoPendant = null;
    viewUsePhoto.setOnClickListener(null);
    viewUsePhoto = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewTakePhotoBtn.setOnClickListener(null);
    viewTakePhotoBtn = null;
  }
}
