/*
 * Wires the views of EditSelfStepInfoFragment_1's layout into that fragment's fields, and routes
 * clicks to the fragment's single onViewClicked(View) handler. The clickable views are the profile
 * item rows, the next button, the save text and the back button. The constructor looks up each
 * view under the given source root, stores it on the target, and keeps a private reference to
 * every clickable view. Later, unbind uses those references to detach the listeners and nulls both
 * the target fields and its own references. The constructor runs on the UI thread before unbind,
 * and unbind may succeed only once per instance.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.PickItemView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.WrapRecyclerView;

public class EditSelfStepInfoFragment_1_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, and a second unbind call detects
   * that.
   */
  private EditSelfStepInfoFragment_1 target;

  /**
   * Each of these references mirrors one clickable view. They let unbind remove the listener after
   * the target's matching field has already been cleared. viewTitlebarBack has no target field at
   * all.
   */
  private View viewItemNickName;

  private View viewItemMotto;

  private View viewItemMychattheme;

  private View viewItemJob;

  private View viewItemEducation;

  private View viewItemFeature;

  private View viewItemAppearPlace;

  private View viewItemAffectiveStatus;

  private View viewItemTalentShow;

  private View viewItemCity;

  private View viewItemIsDate;

  private View viewItemAge;

  private View viewItemHeightWeight;

  private View viewItemSanWei;

  private View viewItemStarFace;

  private View viewItemConstellation;

  private View viewTvNext;

  private View viewTitlebarSave;

  private View viewTitlebarBack;

  /**
   * Every lookup is required. Utils.findRequiredView throws IllegalStateException, quoting the
   * field or method description, when the id is absent from source. castView throws when the found
   * view is not of the given class. So a layout missing any of these ids fails at bind time, not
   * later with a NullPointerException.
   */
  @UiThread
  public EditSelfStepInfoFragment_1_ViewBinding(final EditSelfStepInfoFragment_1 target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is fetched untyped, then cast for the field,
    // kept in its private reference and given a listener.
    View view;
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'", TextView.class);
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'mTvStep3'", TextView.class);
    target.mViewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'mViewLine3'");
    target.mTvTxtStep1 = Utils.findRequiredViewAsType(source, R.id.tv_txt_step1, "field 'mTvTxtStep1'", TextView.class);
    target.mTvTxtStep2 = Utils.findRequiredViewAsType(source, R.id.tv_txt_step2, "field 'mTvTxtStep2'", TextView.class);
    target.mTvTxtStep3 = Utils.findRequiredViewAsType(source, R.id.tv_txt_step3, "field 'mTvTxtStep3'", TextView.class);
    // The description names both the field and the method, so the exception message for a missing
    // item_nick_name reports both of its uses.
    view = Utils.findRequiredView(source, R.id.item_nick_name, "field 'mItemNickName' and method 'onViewClicked'");
    target.mItemNickName = Utils.castView(view, R.id.item_nick_name, "field 'mItemNickName'", PickItemView.class);
    viewItemNickName = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the main thread has
    // run the next posted message. A fast double tap therefore calls onViewClicked once. All these
    // listeners share that gate, so taps on two different rows in the same instant also collapse
    // to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls this same handler, so the fragment must tell the views apart by v's
        // id, for example R.id.item_age for the age row.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_motto, "field 'mItemMotto' and method 'onViewClicked'");
    target.mItemMotto = Utils.castView(view, R.id.item_motto, "field 'mItemMotto'", PickItemView.class);
    viewItemMotto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mychattheme, "field 'mItemMychattheme' and method 'onViewClicked'");
    target.mItemMychattheme = Utils.castView(view, R.id.item_mychattheme, "field 'mItemMychattheme'", PickItemView.class);
    viewItemMychattheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_job, "field 'mItemJob' and method 'onViewClicked'");
    target.mItemJob = Utils.castView(view, R.id.item_job, "field 'mItemJob'", PickItemView.class);
    viewItemJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_education, "field 'mItemEducation' and method 'onViewClicked'");
    target.mItemEducation = Utils.castView(view, R.id.item_education, "field 'mItemEducation'", PickItemView.class);
    viewItemEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feature, "field 'mItemFeature' and method 'onViewClicked'");
    target.mItemFeature = Utils.castView(view, R.id.item_feature, "field 'mItemFeature'", PickItemView.class);
    viewItemFeature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_appear_place, "field 'mItemAppearPlace' and method 'onViewClicked'");
    target.mItemAppearPlace = Utils.castView(view, R.id.item_appear_place, "field 'mItemAppearPlace'", PickItemView.class);
    viewItemAppearPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_affective_status, "field 'mItemAffectiveStatus' and method 'onViewClicked'");
    target.mItemAffectiveStatus = Utils.castView(view, R.id.item_affective_status, "field 'mItemAffectiveStatus'", PickItemView.class);
    viewItemAffectiveStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_talent_show, "field 'mItemTalentShow' and method 'onViewClicked'");
    target.mItemTalentShow = Utils.castView(view, R.id.item_talent_show, "field 'mItemTalentShow'", PickItemView.class);
    viewItemTalentShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_city, "field 'mItemCity' and method 'onViewClicked'");
    target.mItemCity = Utils.castView(view, R.id.item_city, "field 'mItemCity'", PickItemView.class);
    viewItemCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_is_date, "field 'mItemIsDate' and method 'onViewClicked'");
    target.mItemIsDate = Utils.castView(view, R.id.item_is_date, "field 'mItemIsDate'", PickItemView.class);
    viewItemIsDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_age, "field 'mItemAge' and method 'onViewClicked'");
    target.mItemAge = Utils.castView(view, R.id.item_age, "field 'mItemAge'", PickItemView.class);
    viewItemAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_height_weight, "field 'mItemHeightWeight' and method 'onViewClicked'");
    target.mItemHeightWeight = Utils.castView(view, R.id.item_height_weight, "field 'mItemHeightWeight'", PickItemView.class);
    viewItemHeightWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_san_wei, "field 'mItemSanWei' and method 'onViewClicked'");
    target.mItemSanWei = Utils.castView(view, R.id.item_san_wei, "field 'mItemSanWei'", PickItemView.class);
    viewItemSanWei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_star_face, "field 'mItemStarFace' and method 'onViewClicked'");
    target.mItemStarFace = Utils.castView(view, R.id.item_star_face, "field 'mItemStarFace'", PickItemView.class);
    viewItemStarFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_constellation, "field 'mItemConstellation' and method 'onViewClicked'");
    target.mItemConstellation = Utils.castView(view, R.id.item_constellation, "field 'mItemConstellation'", PickItemView.class);
    viewItemConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Containers and the photo list are bound by type only; they get no listener and no private
    // reference.
    target.mRlStep2Container = Utils.findRequiredViewAsType(source, R.id.rl_step2_container, "field 'mRlStep2Container'", RelativeLayout.class);
    // The view with id item_photo_recycler must be a WrapRecyclerView in the layout, or castView
    // throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_photo_recycler, "field 'mRecyclerView'", WrapRecyclerView.class);
    target.mTxtcontainer = Utils.findRequiredViewAsType(source, R.id.txt_container, "field 'mTxtcontainer'", LinearLayout.class);
    target.mLinecontainer = Utils.findRequiredViewAsType(source, R.id.line_container, "field 'mLinecontainer'", LinearLayout.class);
    // Next and save both land in onViewClicked, so the fragment can distinguish them only by the
    // ids tv_next and titlebar_tv_save.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.titlebar_tv_save, "field 'mTvSave'", TextView.class);
    viewTitlebarSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album_tips, "field 'mTvAlbum'", TextView.class);
    // The back button is bound for its click only. No target field receives it, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onViewClicked'");
    viewTitlebarBack = view;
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
    EditSelfStepInfoFragment_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the resets, which use the local copy, so the guard above trips on
    // every later call.
    this.target = null;

    // Drops the fragment's references to the bound views, so the fragment no longer holds them
    // after unbind.
    target.mTxtTitlebarTitle = null;
    target.mTvStep1 = null;
    target.mViewLine1 = null;
    target.mViewLine2 = null;
    target.mTvStep2 = null;
    target.mTvStep3 = null;
    target.mViewLine3 = null;
    target.mTvTxtStep1 = null;
    target.mTvTxtStep2 = null;
    target.mTvTxtStep3 = null;
    target.mItemNickName = null;
    target.mItemMotto = null;
    target.mItemMychattheme = null;
    target.mItemJob = null;
    target.mItemEducation = null;
    target.mItemFeature = null;
    target.mItemAppearPlace = null;
    target.mItemAffectiveStatus = null;
    target.mItemTalentShow = null;
    target.mItemCity = null;
    target.mItemIsDate = null;
    target.mItemAge = null;
    target.mItemHeightWeight = null;
    target.mItemSanWei = null;
    target.mItemStarFace = null;
    target.mItemConstellation = null;
    target.mRlStep2Container = null;
    target.mRecyclerView = null;
    target.mTxtcontainer = null;
    target.mLinecontainer = null;
    target.mTvNext = null;
    target.mTvSave = null;
    target.mTvAlbum = null;

    // Listeners are removed through the private references because the target fields were nulled
    // above and the back button never had one. Each anonymous listener holds the fragment, so a
    // listener left attached would keep the fragment reachable from its view.
    viewItemNickName.setOnClickListener(null);
    viewItemNickName = null;
    viewItemMotto.setOnClickListener(null);
    viewItemMotto = null;
    viewItemMychattheme.setOnClickListener(null);
    viewItemMychattheme = null;
    viewItemJob.setOnClickListener(null);
    viewItemJob = null;
    viewItemEducation.setOnClickListener(null);
    viewItemEducation = null;
    viewItemFeature.setOnClickListener(null);
    viewItemFeature = null;
    viewItemAppearPlace.setOnClickListener(null);
    viewItemAppearPlace = null;
    viewItemAffectiveStatus.setOnClickListener(null);
    viewItemAffectiveStatus = null;
    viewItemTalentShow.setOnClickListener(null);
    viewItemTalentShow = null;
    viewItemCity.setOnClickListener(null);
    viewItemCity = null;
    viewItemIsDate.setOnClickListener(null);
    viewItemIsDate = null;
    viewItemAge.setOnClickListener(null);
    viewItemAge = null;
    viewItemHeightWeight.setOnClickListener(null);
    viewItemHeightWeight = null;
    viewItemSanWei.setOnClickListener(null);
    viewItemSanWei = null;
    viewItemStarFace.setOnClickListener(null);
    viewItemStarFace = null;
    viewItemConstellation.setOnClickListener(null);
    viewItemConstellation = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTitlebarSave.setOnClickListener(null);
    viewTitlebarSave = null;
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
  }
}
