/*
 * Shows the music found on the device, lets the user pick one track, and returns its path and
 * display name to the caller. initData creates the adapter over musicList and starts a MusicQuery
 * on the thread pool. The query's finish listener copies the results into musicList, hands them to
 * the adapter and hides the empty layout. A row click stores the chosen entry, the confirm button
 * returns it, and onDestroy releases the adapter's player.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.VideoMusicAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.MusicQuery;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;

public class LocalMusicActivity extends BaseActivity {

    @BindView(R.id.rv_local_music_list)
    RecyclerView rvMusicList;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView txtConfirm;
    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    /**
     * Initialised at declaration so the adapter built in initData gets a non-null list. The click
     * handler indexes into it by the clicked position.
     */
    private ArrayList<MusicQuery.MediaEntity> musicList = new ArrayList<>();
    private VideoMusicAdapter musicAdapter;
    private MusicQuery musicQuery;
    /**
     * Null until a row is clicked; confirm refuses to return while it is null.
     */
    private MusicQuery.MediaEntity selectedMedia;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_local_music);
    }

    @Override
    protected void initView() {
        super.initView();
        imgBtnBack.setVisibility(View.VISIBLE);
        txtConfirm.setVisibility(View.VISIBLE);
        txtConfirm.setText(R.string.pw_txt_confirm);
        txtTitle.setText("选择音乐");
        AppUtils.setupRecyclerWithDecoration(rvMusicList, new LinearLayoutManager(mContext),
                new HSpacesItemDecoration(2));
    }

    @Override
    protected void initData() {
        super.initData();
        musicAdapter = new VideoMusicAdapter(mContext, musicList);
        rvMusicList.setAdapter(musicAdapter);
        queryLocalMusic();
    }

    private void queryLocalMusic() {
        musicQuery = new MusicQuery(mContext);
        // The listener delivers a List, which is cast to ArrayList here because showMusicList
        // takes that type.
        musicQuery.setOnQueryFinishListener(list -> showMusicList((ArrayList<MusicQuery.MediaEntity>) list));
        // The pool executor lets the query start without waiting behind tasks queued on the
        // default serial executor.
        musicQuery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showMusicList(ArrayList<MusicQuery.MediaEntity> list) {
        // musicList is refilled in place so that the positions used by the click handler match the
        // rows given to the adapter.
        musicList.clear();
        musicList.addAll(list);
        musicAdapter.setNewData(list);
        // emptyLayout is null after the view binding's unbind clears it, so a query that finishes
        // late must not touch it.
        if(emptyLayout != null){
            emptyLayout.dismiss();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                selectedMedia = musicList.get(position);
                musicAdapter.setSelectedPosition(position);
                musicAdapter.notifyDataSetChanged();
            }
        });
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
                Intent intent = new Intent();
                intent.putExtra("musicPath",selectedMedia.path);
                intent.putExtra("musicName",selectedMedia.display_name);
                // The caller receives result code 3002 with the musicPath and musicName extras;
                // the lyric picker uses 3001, so a caller using both can tell the results apart.
                setResult(3002,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // musicAdapter is still null if the screen is destroyed before initData ran.
        if(musicAdapter != null){
            musicAdapter.releasePlayer();
        }
    }
}
