/*
 * Binds each annotated field of the playback activity to its view by id, and nulls them again on
 * unbind. The single-argument constructor uses the window's decor view as the lookup root, and the
 * two-argument one does the work for any given root. Every lookup is required: an absent id or a
 * view of another class makes Butter Knife's Utils fail the binding instead of leaving the field
 * null. unbind works once, and a second call throws.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomMarqueTextView;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Set by the constructor and cleared by unbind; a null value marks bindings that are already
 * cleared.
 */
public class LiveZeGoLivePlaybackActivity_ViewBinding implements Unbinder {
  private LiveZeGoLivePlaybackActivity target;

  /**
   * Looks views up under the decor view, so it must run after setContentView has inflated the
   * layout, or the required lookups fail.
   */
  @UiThread
  public LiveZeGoLivePlaybackActivity_ViewBinding(LiveZeGoLivePlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source must contain all 28 ids below with matching view classes. Each call passes a field
   * description that Utils uses in its error message when the view is absent or has the wrong
   * type.
   */
  @UiThread
  public LiveZeGoLivePlaybackActivity_ViewBinding(LiveZeGoLivePlaybackActivity target,
      View source) {
    this.target = target;

    target.mBaseVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mBaseVideoView'", BaseVideoView.class);
    target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    target.flPraiseContainer = Utils.findRequiredViewAsType(source, R.id.fl_praise_container, "field 'flPraiseContainer'", FrameLayout.class);
    target.tvTestShowActionId = Utils.findRequiredViewAsType(source, R.id.tv_test_show_action_id, "field 'tvTestShowActionId'", TextView.class);
    target.txtTalentItemVisibleLabel = Utils.findRequiredViewAsType(source, R.id.txt_talent_item_visible_label, "field 'txtTalentItemVisibleLabel'", ImageView.class);
    target.txtTalentItemTopic = Utils.findRequiredViewAsType(source, R.id.txt_talent_item_topic, "field 'txtTalentItemTopic'", TextView.class);
    target.txtTalentItemLocation = Utils.findRequiredViewAsType(source, R.id.txt_talent_item_location, "field 'txtTalentItemLocation'", TextView.class);
    target.txtTalentItemName = Utils.findRequiredViewAsType(source, R.id.txt_talent_item_name, "field 'txtTalentItemName'", TextView.class);
    target.txtTalentItemTitle = Utils.findRequiredViewAsType(source, R.id.txt_talent_item_title, "field 'txtTalentItemTitle'", TextView.class);
    target.txtTalentItemMusic = Utils.findRequiredViewAsType(source, R.id.txt_talent_item_music, "field 'txtTalentItemMusic'", CustomMarqueTextView.class);
    target.txtListContact = Utils.findRequiredViewAsType(source, R.id.txt_list_contact, "field 'txtListContact'", TextView.class);
    target.llTalentVideoInfo = Utils.findRequiredViewAsType(source, R.id.ll_talent_video_info, "field 'llTalentVideoInfo'", LinearLayout.class);
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", CircleImageView.class);
    target.imgTalentItemAddFollow = Utils.findRequiredViewAsType(source, R.id.img_talent_item_add_follow, "field 'imgTalentItemAddFollow'", ImageView.class);
    target.lavPraise = Utils.findRequiredViewAsType(source, R.id.lav_praise, "field 'lavPraise'", LikeAnimationView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tvShareCount'", TextView.class);
    target.imgVideoGift = Utils.findRequiredViewAsType(source, R.id.img_video_gift, "field 'imgVideoGift'", ImageView.class);
    target.llRightInfo = Utils.findRequiredViewAsType(source, R.id.ll_right_info, "field 'llRightInfo'", LinearLayout.class);
    target.coverPlayerControllerBottomContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_bottom_container, "field 'coverPlayerControllerBottomContainer'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveZeGoLivePlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's null checks in updateCurrentTime, onPlayProgress and
    // updateProgress are what keep late player callbacks from touching cleared views.
    target.mBaseVideoView = null;
    target.mStateIcon = null;
    target.mCurrTime = null;
    target.mTotalTime = null;
    target.mSeekBar = null;
    target.imgPlay = null;
    target.imgThumb = null;
    target.flPraiseContainer = null;
    target.tvTestShowActionId = null;
    target.txtTalentItemVisibleLabel = null;
    target.txtTalentItemTopic = null;
    target.txtTalentItemLocation = null;
    target.txtTalentItemName = null;
    target.txtTalentItemTitle = null;
    target.txtTalentItemMusic = null;
    target.txtListContact = null;
    target.llTalentVideoInfo = null;
    target.ivHeadIcon = null;
    target.imgTalentItemAddFollow = null;
    target.lavPraise = null;
    target.tvPraiseCount = null;
    target.llPraise = null;
    target.tvComment = null;
    target.tvShareCount = null;
    target.imgVideoGift = null;
    target.llRightInfo = null;
    target.coverPlayerControllerBottomContainer = null;
    target.rootView = null;
  }
}
