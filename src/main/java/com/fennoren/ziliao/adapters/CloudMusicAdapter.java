/*
 * Lists music entries with name, singer, cover, an original/cover tag and, for music type 3, a
 * delete button. Tapping a cover toggles playback on the shared AudioPlayer instance.
 * currentPlayPosition holds the header-adjusted data index of the playing row, and rows redraw
 * from it on every bind. Deleting a row calls VideoApi, removes the entry from mData on success
 * and then notifies the OnDeleteListener. releasePlayer frees the player and clears the playing
 * marker.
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
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.util.AudioPlayer;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CloudMusicAdapter extends BaseQuickAdapter<CloudMusicBean, BaseViewHolder> {

    /**
     * Overwritten on every bind, so it only holds a meaningful value during that convert call.
     */
    private int position;
    /**
     * Holds -1 when nothing is playing. Otherwise it is a data index with headers already
     * subtracted, not an adapter position.
     */
    private int currentPlayPosition = -1;

    private OnDeleteListener deleteListener;
    private VideoApi coreSmallVideoApi;
    private AudioPlayer audioPlayerManager;
    /**
     * Cached in convert and read later by the cover click listener.
     */
    private int headCount;
    private int musicType;

    /**
     * Does not refresh the list, so rows change only on their next bind.
     */
    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    public CloudMusicAdapter(Context context, @Nullable List<CloudMusicBean> data) {
        super(R.layout.layout_rv_video_music_item, data);
        mContext = context;
        coreSmallVideoApi = new VideoApi();
        audioPlayerManager = AudioPlayer.getInstance();
    }

    public void setMusicType(int type) {
        musicType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudMusicBean item) {
        // Converts the adapter position to a data index; for example, adapter position 3 with one
        // header gives index 2.
        position = helper.getPosition();
        headCount = getHeaderLayoutCount();
        position -= headCount;
        helper.setText(R.id.txt_video_music_album, item.musicName + "");
        helper.setText(R.id.txt_video_music_author, item.singer + "");
        if (!TextUtils.isEmpty(item.coverUrl)) {
            ImageLoader.with(((ImageView) helper.getView(R.id.img_video_music_icon))).loadUrl(item.coverUrl + ApiUrls.resize100Suffix, R.drawable.ic_video_music_default, new CenterCrop());
        } else {
            ImageLoader.with(((ImageView) helper.getView(R.id.img_video_music_icon))).loadResource(R.drawable.ic_video_music_default, R.drawable.ic_video_music_default, new CenterCrop());
        }
        // Only the row matching currentPlayPosition shows the loading view and a selected player
        // label.
        if (position == currentPlayPosition) {
            helper.getView(R.id.loading_music_view).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_music_list_player).setSelected(true);
        } else {
            helper.getView(R.id.loading_music_view).setVisibility(View.GONE);
            helper.getView(R.id.txt_music_list_player).setSelected(false);
        }
        helper.getView(R.id.img_video_music_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The index is recomputed at click time because the row may have moved since it
                // was bound.
                int position = helper.getLayoutPosition() - headCount;
                // Tapping the row that is already playing pauses the player and clears the marker.
                if (position == currentPlayPosition) {
                    stopPlayMusic(helper, position);
                    currentPlayPosition = -1;
                    CloudMusicAdapter.this.notifyDataSetChanged();
                } else {
                    // When switching rows, the old track is paused first. stopPlayMusic only
                    // pauses the shared player and ignores its arguments.
                    if (currentPlayPosition != -1)
                        stopPlayMusic(helper, currentPlayPosition);
                    playMusic(helper, mData.get(position).songUrl, position);
                    currentPlayPosition = position;
                    // Re-binds all rows so the old row loses its playing state and the new row
                    // gains it.
                    CloudMusicAdapter.this.notifyDataSetChanged();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An origflag of "1" shows "原创" and "2" shows "翻唱"; any other value, null included, hides
        // the label.
        if ("1".equals(item.origflag)) {
            helper.getView(R.id.txt_music_make_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_music_make_type, "原创");
        } else if ("2".equals(item.origflag)) {
            helper.getView(R.id.txt_music_make_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_music_make_type, "翻唱");
        } else {
            helper.getView(R.id.txt_music_make_type).setVisibility(View.GONE);
        }

        if (musicType == 3) {
            helper.getView(R.id.img_delete_music).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.img_delete_music).setVisibility(View.GONE);
        }
        helper.getView(R.id.img_delete_music).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the live header count rather than the cached headCount.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                coreSmallVideoApi.deleteMusic(mData.get(position).musicId,
                        LaiXiApplication.tokenCustomerId, this, new ApiCallback<BaseUrlBean<Object>>() {
                            @Override
                            public void onSuccess(BaseUrlBean<Object> test) {
                                // Removes the index that was computed at click time, once the
                                // server reports success.
                                CloudMusicAdapter.this.mData.remove(position);
                                CloudMusicAdapter.this.notifyDataSetChanged();
                                if (deleteListener != null)
                                    deleteListener.delete();
                            }

                            @Override
                            public void onFailed(String code, String message) {
                                // A null or empty failure message produces no toast.
                                if (!TextUtils.isEmpty(message))
                                    ToastHelper.showToast(mContext, message);
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void playMusic(BaseViewHolder helper, String url, int position) {
        // String.replace swaps every occurrence of "https" in the URL for "http".
        if (url.contains("https"))
            url = url.replace("https", "http");
        audioPlayerManager.play(url, new AudioPlayer.PlayerCallback() {
            @Override
            public void onPrepared(IjkMediaPlayer mMediaPlayer) {

            }

            @Override
            public void onCompleted(IjkMediaPlayer mediaPlayer) {
                // Restarting on completion makes the track loop until it is paused or released.
                mediaPlayer.start();
            }

            @Override
            public void onError(IjkMediaPlayer mediaPlayer) {
                ToastHelper.showToast(mContext, "音乐播放异常");
                // After an error, releasePlayer also resets currentPlayPosition to -1 and redraws
                // the rows.
                releasePlayer();
            }
        });
    }

    private void stopPlayMusic(BaseViewHolder helper, int position) {
        audioPlayerManager.pause();
    }

    /**
     * Pausing leaves currentPlayPosition unchanged, so the row keeps its playing state.
     */
    public void pausePlayer() {
        if (audioPlayerManager != null) audioPlayerManager.pause();
    }

    public void releasePlayer() {
        if (audioPlayerManager != null) audioPlayerManager.release();
        currentPlayPosition = -1;
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteListener mListener) {
        deleteListener = mListener;
    }

    /**
     * Called only after a successful delete, once the entry is removed and the list has been
     * refreshed.
     */
    public interface OnDeleteListener {
        void delete();
    }
}
