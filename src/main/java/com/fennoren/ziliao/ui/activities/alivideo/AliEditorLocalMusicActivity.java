/*
 * Lists the device's songs and lets the user pick one as background music for the editor. A
 * MusicQuery task runs on the AsyncTask thread pool and fills musicList, the same list the
 * VideoMusicAdapter displays. Tapping a row records selectedMedia and highlights that row. Confirm
 * reads selectedMedia to build the event.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.VideoMusicAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.util.MusicQuery;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地音乐 of the video editor: the songs on the device; the one confirmed goes to the editor as
 * its background music (AliSelectMusicEvent, local, from the start) and the screen closes.
 */
public class AliEditorLocalMusicActivity extends BaseActivity {

    RecyclerView rvEditLocalMusic;
    ImageButton imgBtnBack;
    TextView txtTitle;
    TextView txtConfirm;

    /**
     * One list instance is shared with VideoMusicAdapter, so it is refilled in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private final ArrayList<MusicQuery.MediaEntity> musicList = new ArrayList<>();
    private VideoMusicAdapter musicAdapter;
    /**
     * Null until a row is tapped, and confirm refuses to post while it is null. A later tap
     * replaces the earlier pick.
     */
    private MusicQuery.MediaEntity selectedMedia;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ali_editor_local_music);
    }

    @Override
    protected void initView() {
        txtTitle.setText("本地音乐");
        txtConfirm.setText(R.string.pw_txt_confirm);
        rvEditLocalMusic.setLayoutManager(new LinearLayoutManager(mContext));
        musicAdapter = new VideoMusicAdapter(mContext, musicList);
        rvEditLocalMusic.setAdapter(musicAdapter);
        // Position indexes musicList directly, because the adapter was built on that same list.
        musicAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedMedia = musicList.get(position);
            musicAdapter.setSelectedPosition(position);
            // A full refresh clears the highlight from the previously selected row as well as
            // marking the new one.
            musicAdapter.notifyDataSetChanged();
        });
        MusicQuery musicQuery = new MusicQuery(mContext);
        // The query result replaces the list rather than being appended, so a second delivery
        // would not duplicate songs.
        musicQuery.setOnQueryFinishListener(list -> {
            musicList.clear();
            musicList.addAll((ArrayList<MusicQuery.MediaEntity>) list);
            musicAdapter.notifyDataSetChanged();
        });
        // Runs on the shared thread pool instead of the default serial executor, so other
        // AsyncTasks in the app do not delay the scan.
        musicQuery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                if (selectedMedia == null) {
                    ToastHelper.showToast(mContext, "请选择歌曲文件");
                    return;
                }
                AliSelectMusicEvent event = new AliSelectMusicEvent();
                event.isCanceled = false;
                event.isLocalMusic = true;
                event.musicPath = selectedMedia.path;
                event.title = selectedMedia.title;
                event.display_name = selectedMedia.display_name;
                // Zero means the music plays from the beginning of the song.
                event.startTime = 0;
                event.type = 1;
                EventBus.getDefault().post(event);
                // Closes right after posting, so the editor must already be subscribed to receive
                // the event.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if initView never ran. Releasing it stops any song preview still
        // playing once the screen is gone.
        if (musicAdapter != null) {
            musicAdapter.releasePlayer();
        }
    }
}
