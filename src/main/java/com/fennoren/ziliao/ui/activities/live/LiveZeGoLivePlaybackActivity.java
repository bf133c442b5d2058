/*
 * Plays back a video from the URL carried in a PlayerBackBean extra, using a playerbase
 * BaseVideoView with a loading cover attached. Player events drive the UI: state events toggle the
 * play/pause icon, and progress events push position and duration into the seek bar and the two
 * time labels. Dragging the seek bar previews the position locally. On release it seeks the player
 * and pauses progress updates until the player reports one of two follow-up events. The cached
 * time format and the updateProgressEnabled flag are the state these paths share, and playback is
 * stopped in onDestroy before the base teardown.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.zego.PlayerBackBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.widgets.CustomMarqueTextView;
import com.fennoren.ziliao.ui.widgets.cover.LoadingCover;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * function：直播回放
 */

public class LiveZeGoLivePlaybackActivity extends BaseActivity {

    @BindView(R.id.videoView)
    BaseVideoView mBaseVideoView;
    @BindView(R.id.cover_player_controller_image_view_play_state)
    ImageView mStateIcon;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    TextView mTotalTime;
    @BindView(R.id.cover_player_controller_seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.img_thumb)
    ImageView imgThumb;
    @BindView(R.id.fl_praise_container)
    FrameLayout flPraiseContainer;
    @BindView(R.id.tv_test_show_action_id)
    TextView tvTestShowActionId;
    @BindView(R.id.txt_talent_item_visible_label)
    ImageView txtTalentItemVisibleLabel;
    @BindView(R.id.txt_talent_item_topic)
    TextView txtTalentItemTopic;
    @BindView(R.id.txt_talent_item_location)
    TextView txtTalentItemLocation;
    @BindView(R.id.txt_talent_item_name)
    TextView txtTalentItemName;
    @BindView(R.id.txt_talent_item_title)
    TextView txtTalentItemTitle;
    @BindView(R.id.txt_talent_item_music)
    CustomMarqueTextView txtTalentItemMusic;
    @BindView(R.id.txt_list_contact)
    TextView txtListContact;
    @BindView(R.id.ll_talent_video_info)
    LinearLayout llTalentVideoInfo;
    @BindView(R.id.iv_head_icon)
    CircleImageView ivHeadIcon;
    @BindView(R.id.img_talent_item_add_follow)
    ImageView imgTalentItemAddFollow;
    @BindView(R.id.lav_praise)
    LikeAnimationView lavPraise;
    @BindView(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.img_video_gift)
    ImageView imgVideoGift;
    @BindView(R.id.ll_right_info)
    LinearLayout llRightInfo;
    @BindView(R.id.cover_player_controller_bottom_container)
    LinearLayout coverPlayerControllerBottomContainer;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Stores the bean under the "playerBackBean" key, which initPlayer reads back with
     * getSerializableExtra, so both keys must stay identical.
     */
    public static void start(Context context, PlayerBackBean bean) {
        Intent intent = new Intent(context, LiveZeGoLivePlaybackActivity.class);
        intent.putExtra("playerBackBean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_live_ze_go_live_playback);
    }

    private PlayerBackBean playerBackBean;
    private static final int TYPE_PRIMARY = 1;
    private static final int TYPE_SECONDARY = 2;

    /**
     * Pattern passed to TimeUtil.getTime for both labels; onPlayProgress builds it from the
     * duration, and event -99001 resets it to null so the next progress event rebuilds it.
     */
    private String durationFormat;
    /**
     * Set to false by seekTo and back to true on event -99014 or -99015; while it is false,
     * onPlayProgress ignores player progress so stale positions do not overwrite the dragged one.
     */
    private boolean updateProgressEnabled = true;


    /**
     * The null check covers the field being cleared, as the binding's unbind does to every view
     * field.
     */
    private void updateCurrentTime(int currentTime) {
        if (mCurrTime != null)
            mCurrTime.setText(TimeUtil.getTime(durationFormat, currentTime));

    }

    private void updateTotalTime(int totalTime) {
        if (mTotalTime != null)
            mTotalTime.setText(TimeUtil.getTime(durationFormat, totalTime));
    }

    /**
     * The bean must be read first because its videoUrl feeds the DataSource, and the data source
     * and receiver group are both set on the view before start() is called.
     */
    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Cast of the Serializable extra; if the activity starts without the extra this is null,
        // and reading its videoUrl for the data source would then throw.
        playerBackBean = (PlayerBackBean) getIntent().getSerializableExtra("playerBackBean");
        DataSource dataSource = new DataSource(playerBackBean.videoUrl);
        mBaseVideoView.setDataSource(dataSource);
        ReceiverGroup receiverGroup = new ReceiverGroup();
        // "load_cover" is the key this receiver is registered under inside the group.
        receiverGroup.addReceiver("load_cover", new LoadingCover(this));//加载的loadingview
        mBaseVideoView.setReceiverGroup(receiverGroup);
        mBaseVideoView.start();
        //根据sdk获取的状态来刷新播放按钮
        mBaseVideoView.setOnPlayerEventListener(this::onPlayerEvent);

        //设置加载到进度条处，显示效果
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);

    }

    /**
     * Only the listed codes are handled; any other code falls to default and is ignored.
     */
    private void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99031:
                // 播放状态变化时切换播放按钮的选中状态
                if (mStateIcon != null) {
                    // Only values 4 and 3 change the icon: 4 selects it, 3 clears it, and any
                    // other value leaves it as it was.
                    int state = bundle.getInt("int_data");
                    if (state == 4) {
                        mStateIcon.setSelected(true);
                    } else if (state == 3) {
                        mStateIcon.setSelected(false);
                    }
                }
                break;

            //由Bundle参数数据带回当前的播放进度值
            case -99019:
                // int_arg1 is passed as the current position and int_arg2 as the duration,
                // matching the parameter order of onPlayProgress.
                onPlayProgress(bundle.getInt("int_arg1"),
                        bundle.getInt("int_arg2"));
                break;
            // Either event turns progress updates back on after seekTo disabled them.
            case -99015:
            case -99014:
                updateProgressEnabled = true;
                break;
            // Clearing the format forces onPlayProgress to rebuild it on the next progress event.
            case -99001:
                durationFormat = null;
                break;
            default:
                break;
        }
    }

    /**
     * Fills the creator panel from the bean, turning counts into text by concatenating them with
     * "". The follow icon shows only when relationType is neither 1 nor 2 and the bean's
     * customerId differs from LaiXiApplication.tokenCustomerId. For example, relationType 0 with
     * another user's id shows it, while relationType 2 hides it as INVISIBLE, so it still takes up
     * its space.
     */
    @SuppressLint("SetTextI18n")
    private void showTalentInfo() {
        txtTalentItemName.setText("@" + playerBackBean.nickName);
        txtTalentItemTitle.setText(playerBackBean.title);
        txtTalentItemMusic.setVisibility(View.GONE);
        txtTalentItemLocation.setText(playerBackBean.place);
        txtTalentItemTopic.setText(playerBackBean.themeName);
        tvPraiseCount.setText(playerBackBean.praiseCnt + "");
        tvComment.setText(playerBackBean.commentCnt + "");
        tvShareCount.setText(playerBackBean.resendCnt + "");
        ImageLoader.with(ivHeadIcon).load(playerBackBean.photo + ApiUrls.resize200Suffix, R.mipmap.app_logo);
        int relation = playerBackBean.relationType;
        if (!(relation == 1 || relation == 2) && !LaiXiApplication.tokenCustomerId.equals(playerBackBean.customerId))
            imgTalentItemAddFollow.setVisibility(View.VISIBLE);
        else
            imgTalentItemAddFollow.setVisibility(View.INVISIBLE);
    }

    /**
     * Drops the update while a seek is pending or once the bar is unbound. The format is rebuilt
     * when none is cached or when the duration differs from the bar's current max; e.g. a first
     * event with duration 125000 builds it, and later events with the same 125000 reuse it.
     */
    public void onPlayProgress(int currentTime, int duration) {
        if (!updateProgressEnabled || mSeekBar == null) return;
        if (durationFormat == null || duration != mSeekBar.getMax()) {
            durationFormat = TimeUtil.getFormat(duration);
        }
        updateProgress(currentTime, duration);
    }

    /**
     * Returns early once the video view field is null; otherwise it updates the bar, then the
     * current label, then the total label, all using the cached format.
     */
    private void updateProgress(int currentTime, int duration) {
        if (mBaseVideoView == null) return;
        updateSeekBar(currentTime, duration);
        updateCurrentTime(currentTime);//更新当前的时间以及进度条位置
        updateTotalTime(duration);
    }

    private void updateSeekBar(int currentTime, int duration) {
        if (mSeekBar != null) {
            // Max is set before progress because SeekBar clamps progress to its max, so setting
            // progress first against an older, smaller max would clip it.
            mSeekBar.setMax(duration);//设置拖拽框最大长度，并重新绘制拖拽器的位置
            mSeekBar.setProgress(currentTime);//设置拖拽框当前的位置
        }
    }

    /**
     * Programmatic setProgress calls from updateSeekBar arrive with fromUser false and are ignored
     * here, which keeps player updates from feeding back into this listener.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Dragging only moves the bar and labels locally; the player itself is not moved
                // until the finger lifts.
                updateProgress(progress, seekBar.getMax());//用户在拖拽的时候更新整个进度信息
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekTo(seekBar.getProgress());//用户手指离开seekBar的时候，执行一个跳转操作
        }
    };


    /**
     * Progress updates are disabled before the seek so that events arriving before it completes
     * cannot drag the bar back; only event -99014 or -99015 re-enables them, so until one arrives
     * the bar stays where the user left it.
     */
    private void seekTo(int position) {
        updateProgressEnabled = false;
        mBaseVideoView.seekTo(position);
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the base class teardown runs.
        mBaseVideoView.stopPlayback();
        super.onDestroy();

    }
}
