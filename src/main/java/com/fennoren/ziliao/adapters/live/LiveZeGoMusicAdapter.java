/*
 * Lists music tracks in one of two modes, chosen by whether `type` is "play". The play list shows
 * play or pause labels and a move-to-top action. The other mode shows download progress, retry and
 * add states. `isPlay`, `musicId` and `playingOrPauseState` are set by the constructor and
 * `setPlay`, and `convert` compares each item's id with `musicId` to decide on the spinning cover,
 * the label and the swipe lock. Rows show a `setPlay` change only once they are rebound. Taps on
 * delete, top, collect and the row body reach the base adapter's child-click listener.
 */
package com.fennoren.ziliao.adapters.live;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.zego.ZegoMusicBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.fennoren.ziliao.ui.widgets.swipemenu.LikeQQSwipeLayout;
import com.fennoren.ziliao.ui.widgets.zego.DonutProgress;
import com.fennoren.ziliao.ui.widgets.zego.SlideRelativeLayout;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.Utils;

import java.util.List;

public class LiveZeGoMusicAdapter extends BaseQuickAdapter<ZegoMusicBean, BaseViewHolder> {

    /**
     * True only when the constructor's type is exactly "play".
     */
    private boolean playType;
    /**
     * When true, the collect button is not set up in `convert`, so it keeps its layout defaults.
     */
    private boolean kSonStyle;
    private boolean isPlay;
    private String musicId;
    /**
     * True while the current track is playing or paused. In play mode it disables swipe on that
     * track's row.
     */
    private boolean playingOrPauseState;

    public LiveZeGoMusicAdapter(@Nullable List<ZegoMusicBean> data, String type, boolean kSonStyle, boolean isPlay, String musicId, boolean playingOrPauseState) {
        super(R.layout.item_zego_music, data);
        this.playType = "play".equals(type);
        this.kSonStyle = kSonStyle;
        this.isPlay = isPlay;
        this.musicId = musicId;
        this.playingOrPauseState = playingOrPauseState;
    }


    /**
     * //更新状态
     *
     * @param isBreak 是否播放暂停操作
     */
    public void setPlay(boolean isBreak, String musicId, SlideRelativeLayout.ZGPlayerState state) {
        this.isPlay = isBreak;
        this.musicId = musicId;
        // Example: `isBreak` false with the Pausing state gives true. `isBreak` true gives true
        // whatever the state.
        playingOrPauseState = (isPlay || state == SlideRelativeLayout.ZGPlayerState.ZGPlayerState_Pausing);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZegoMusicBean item) {
        int pos = helper.getAdapterPosition();
        // The tag holds the adapter position at bind time.
        helper.itemView.setTag(pos);
        helper.addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.tv_top)
                .addOnClickListener(R.id.iv_music_collect)
                .addOnClickListener(R.id.rl_main);

        LikeQQSwipeLayout mSwipeLayout = helper.getView(R.id.swipe_root);  //滑动菜单
        ImageView headerAnimationIv = helper.getView(R.id.iv_music_header_animation);
        ImageView headerIv = helper.getView(R.id.iv_music_header);  //封面

        TextView tvDownload = helper.getView(R.id.tv_download);
        DonutProgress donutProgress = helper.getView(R.id.donut_progress);


        if (!kSonStyle) {
            LikeAnimationView mCollect = helper.getView(R.id.iv_music_collect);
            mCollect.setVisibility(View.VISIBLE);
            // The button shows as checked only when `isCollect` is 1, and it is set without the
            // like animation.
            mCollect.setCheckedWithNotAnimator(item.isCollect == 1);
        }


        ImageLoader.with(headerIv).load(item.coverUrl, R.drawable.ic_feed_load_failed);
        ImageLoader.with(headerAnimationIv).load(item.coverUrl, R.drawable.ic_feed_load_failed);
        helper.setText(R.id.tv_music_name, item.songName) //歌曲名
                .setText(R.id.tv_music_author, item.singer) //歌手
                .setText(R.id.tv_music_time, DateUtil.formatDuration(item.songDuration * 1000)); //时长
        //播放暂停动画

        Object oldAnimator = headerAnimationIv.getTag(R.id.iv_music_header_animation);
        // A reused view still holds its old infinite animator in this tag, so it is cancelled
        // before a new one replaces it.
        if (oldAnimator instanceof ObjectAnimator) {
            ((ObjectAnimator) oldAnimator).cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(headerAnimationIv, "rotation", 0, 360);
        headerAnimationIv.setTag(R.id.iv_music_header_animation, objectAnimator);
        objectAnimator.setInterpolator(new LinearInterpolator());//匀速转动
        // Repeats without end at one turn per 4000 ms. Only the cover's visibility decides whether
        // it is seen.
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.setDuration(4000);
        objectAnimator.start();

        // `musicId` must not be null, since `equals` is called on it for every row.
        boolean isCurrentPlaying = musicId.equals(item.musicId) && isPlay;


        if (isCurrentPlaying) {  // 播放
            headerAnimationIv.setVisibility(View.VISIBLE);
        } else {
            headerAnimationIv.setVisibility(View.GONE);
        }
        if (playType) {
            // With `setGone` here, the top button is shown from position 1 onward and hidden on
            // the first row.
            helper.setGone(R.id.tv_top, pos >= 1);
            // The current track, playing or paused, gets neither swipe nor long-click. Other rows
            // get both.
            if (musicId.equals(item.musicId) && playingOrPauseState) {
                mSwipeLayout.setSwipeEnable(false);
            } else {
                helper.addOnLongClickListener(R.id.rl_main);
                mSwipeLayout.setSwipeEnable(true);
            }
            tvDownload.setText(isCurrentPlaying ? "暂停" : "播放");
            tvDownload.setTextColor(Utils.getColor(R.color.black));
            tvDownload.setVisibility(View.VISIBLE);
            donutProgress.setVisibility(View.GONE);
        } else {
            // Download states are checked in order: downloading, failed, succeeded, none. The
            // first true flag decides the row.
            if (item.downloading) {
                tvDownload.setVisibility(View.GONE);
                donutProgress.setVisibility(View.VISIBLE);
                donutProgress.setProgress(item.downloadProgress);
                // A paused download shows the start icon. A running one shows the pause icon.
                donutProgress.setAttributeResourceId(item.downloadPause ?
                        R.drawable.icon_music_download_start : R.drawable.icon_music_download_pause);
            } else if (item.downloadFailed) {
                tvDownload.setText("重试");
                tvDownload.setVisibility(View.VISIBLE);
                // 下载失败
                tvDownload.setTextColor(Utils.getColor(R.color.color_ff4e70));
                donutProgress.setVisibility(View.GONE);
                donutProgress.setProgress(0.0F);
            } else if (item.downloadSuccess) {//下载成功
                tvDownload.setText(isCurrentPlaying ? "暂停" : "播放");
                tvDownload.setTextColor(Utils.getColor(R.color.black));
                tvDownload.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.GONE);
                donutProgress.setProgress(0.0F);
            } else {
                tvDownload.setText("下载并添加");
                tvDownload.setTextColor(Utils.getColor(R.color.black));
                tvDownload.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the row slot, not the track.
        return position;
    }
}
