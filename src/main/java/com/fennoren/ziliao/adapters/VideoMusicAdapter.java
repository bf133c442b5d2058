/*
 * Lists local music entries by title, artist and album art, and a tap on the cover starts or stops
 * a preview through the shared AudioPlayer instance. Two positions drive each row's state.
 * currentPlayPosition marks the previewing row, which shows the loading view and a selected play
 * label. selectedPosition, set by the caller, marks the chosen track, which shows the lrc
 * checkbox. Both are data indexes with header rows subtracted, and -1 means none. pausePlayer and
 * releasePlayer let the host stop the shared player, and releasePlayer also clears the playing
 * row.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.AudioPlayer;
import com.fennoren.ziliao.util.MusicQuery;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoMusicAdapter extends BaseQuickAdapter<MusicQuery.MediaEntity, BaseViewHolder> {

    /**
     * -1 means nothing is playing; any other value is a data index, not an adapter position.
     */
    private int currentPlayPosition = -1;
    private int selectedPosition = -1;
    private AudioPlayer audioPlayerManager;
    private MusicQuery musicQuery;
    private int position;
    private int headCount;

    public VideoMusicAdapter(Context mContext, @Nullable List<MusicQuery.MediaEntity> data) {
        super(R.layout.layout_rv_video_music_item, data);
        this.mContext = mContext;
        // Built once with the context and used by every bind to look up album art paths.
        musicQuery = new MusicQuery(this.mContext);
        audioPlayerManager = AudioPlayer.getInstance();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicQuery.MediaEntity item) {
        // getPosition counts header rows, so headCount is subtracted; for example, adapter row 3
        // with one header becomes data index 2, which is then compared with both state positions.
        this.position = helper.getPosition();
        headCount = getHeaderLayoutCount();
        this.position = this.position - headCount;
        //音乐名称
        helper.setText(R.id.txt_video_music_album, item.title + "");
        //音乐作者
        helper.setText(R.id.txt_video_music_author, item.artist + "");
        //获取音乐封图
        String iconPath = musicQuery.getAlbumArtPath(item.albumId);
        // When no path is found, the default drawable is loaded explicitly so a recycled row does
        // not keep the previous cover.
        if (!TextUtils.isEmpty(iconPath)) {
            ImageLoader.with((ImageView) helper.getView(R.id.img_video_music_icon)).load(iconPath, R.drawable.ic_video_music_default, new CenterCrop());
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.img_video_music_icon)).load(R.drawable.ic_video_music_default, R.drawable.ic_video_music_default, new CenterCrop());
        }


        if (position == currentPlayPosition) {
            helper.getView(R.id.loading_music_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_music_list_player).setSelected(true);
        } else {
            helper.getView(R.id.loading_music_view).setVisibility(View.GONE);
            helper.getView(R.id.txt_music_list_player).setSelected(false);
        }
        // This check runs after the playing check, so a row that is both selected and playing ends
        // with its loading view hidden.
        if (position == selectedPosition) {
            helper.getView(R.id.cb_lrc).setVisibility(View.VISIBLE);
            helper.getView(R.id.loading_music_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.cb_lrc).setVisibility(View.GONE);
        }
        helper.getView(R.id.img_video_music_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
//                    播放音乐
                int position = helper.getLayoutPosition() - headCount;
                // The index is recomputed from the layout position at click time rather than taken
                // from the bound value, because rows may have moved since binding.
                if (position == currentPlayPosition) {//暂停播放
                    stopPlayMusic(helper, position);
                    currentPlayPosition = -1;
                    notifyItemChanged(position);
                } else {
                    // Before a new preview starts, the previous one is paused and its row is
                    // refreshed, with headCount added back to turn the data index into an adapter
                    // position.
                    if (currentPlayPosition != -1) {
                        stopPlayMusic(helper, currentPlayPosition);
                        notifyItemChanged(currentPlayPosition + headCount);
                    }
                    // The track path is read from mData by data index.
                    playMusic(helper, mData.get(position).path, position);
                    currentPlayPosition = position;
                    notifyItemChanged(currentPlayPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * onCompleted restarts the player, so a preview loops until it is paused. The prepared and
     * error callbacks do nothing.
     */
    private void playMusic(BaseViewHolder helper, String musicPath, int position) {
        audioPlayerManager.play(musicPath, new AudioPlayer.PlayerCallback() {
            @Override
            public void onPrepared(IjkMediaPlayer mediaPlayer) {

            }

            @Override
            public void onCompleted(IjkMediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }

            @Override
            public void onError(IjkMediaPlayer mp) {

            }

        });
    }


    /**
     * Only pauses the shared player; neither argument affects what happens.
     */
    private void stopPlayMusic(BaseViewHolder helper, int position) {
        audioPlayerManager.pause();
    }


    public void pausePlayer() {
        if (audioPlayerManager != null) {
            audioPlayerManager.pause();
        }
    }

    /**
     * Refreshes the playing row if audio is still playing, releases the player, then sets -1 so
     * the next bind shows no row as playing.
     */
    public void releasePlayer() {
        if (currentPlayPosition != -1 && audioPlayerManager.isPlaying()) {
            notifyItemChanged(currentPlayPosition);
        }
        if (audioPlayerManager != null) {
            audioPlayerManager.release();
        }
        currentPlayPosition = -1;
    }
}
