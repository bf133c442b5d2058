/*
 * Lists background music from one source and opens the play screen for a tapped track. The first
 * argument picks the source: "4" loads device music through MusicQuery into a VideoMusicAdapter,
 * while any other value fetches a cloud list through VideoApi into a CloudMusicAdapter, with a
 * category grid header for "1" and an upload header for "2". initView creates the adapter and
 * header, the lazy load and swipe refresh fill it, and initData wires the clicks, so initView has
 * to run before initData. The second argument is forwarded to the play and category screens opened
 * from here.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CloudMusicAdapter;
import com.fennoren.ziliao.adapters.RecommendMusicHeadAdapter;
import com.fennoren.ziliao.adapters.VideoMusicAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.bean.RecommendMusicHeadBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.activities.alivideo.MusicPlayActivity;
import com.fennoren.ziliao.ui.activities.alivideo.MusicTypeListActivity;
import com.fennoren.ziliao.ui.activities.alivideo.UploadOriginalMusicActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.MusicQuery;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordingMusicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_video_music)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_video_music)
    RecyclerView rvVideoMusic;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * 音乐来源：1 推荐音乐，2 上传音乐，4 本地音乐
     */
    private String sourceType;
    /**
     * Argument keys: the first holds the source type string, the second the music type int.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * 传给音乐播放页的音乐类型
     */
    private int musicType;

    /**
     * Only one of the two adapters is created, chosen by sourceType; the other stays null, which
     * initData and releaseAdapterPlayers check.
     */
    private VideoMusicAdapter videoMusicAdapter;

    private VideoApi musicApi;
    /**
     * Backing list of the cloud adapter; each load clears and refills this same list, and item
     * clicks read from it.
     */
    private List<CloudMusicBean> cloudMusicList;
    private CloudMusicAdapter cloudMusicAdapter;
    /**
     * Local tracks in adapter order; item clicks read from it, so it is refilled on every local
     * load.
     */
    private ArrayList<MusicQuery.MediaEntity> localMediaList = new ArrayList<>();
    private View headerView;
    private String[] headTitles;

    // 推荐分类图标
    private int recommendIcons[] = {R.drawable.ic_recommend_popular_music,
                            R.drawable.ic_recommend_dj_music,
                            R.drawable.ic_recommend_only_music,
                            R.drawable.ic_recommend_sad_music,
                            R.drawable.ic_recommend_move_music,
                            R.drawable.ic_recommend_romatic_music,
                            R.drawable.ic_recommend_memory_music,
                            R.drawable.ic_recommend_magic_music};


    /****************** 初始化 **********************/

    public VideoRecordingMusicFragment() {
    }

    /**
     * param1 is the source type "1" to "4"; param2 is the music type passed on to the screens
     * opened from here.
     */
    public static VideoRecordingMusicFragment newInstance(String param1, int param2) {
        VideoRecordingMusicFragment fragment = new VideoRecordingMusicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments sourceType stays null, every source check fails, and the fragment
        // behaves as a cloud source with no header.
        if (getArguments() != null) {
            sourceType = getArguments().getString(ARG_PARAM1);
            musicType = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_recording_music, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        musicApi = new VideoApi();
        cloudMusicList = new ArrayList<>();
        headTitles = getResources().getStringArray(R.array.txt_music_head_title);
        // The adapter has to exist before a header can be added to it, so the list is set up
        // first.
        initRecyclerView();

        if ("1".equals(sourceType)) {
            addRecommendHeader();
        } else if ("2".equals(sourceType)) {
            addUploadHeader();
        }
    }

    /**
     * Header for uploaded music, with a button that opens the upload screen.
     */
    private void addUploadHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_upload_original_music, null);
        cloudMusicAdapter.addHeaderView(headerView);
        final LinearLayout uploadLayout = headerView.findViewById(R.id.ll_upload_music);
        // Posted so it runs after layout, once the header has a measured height; the empty
        // layout's top margin is then set to that height.
        uploadLayout.post(new Runnable() {
            @Override
            public void run() {
                // 调整 EmptyLayout 的 topMargin
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) emptyLayout.getLayoutParams();
                lp.topMargin = uploadLayout.getHeight();
            }
        });
        headerView.findViewById(R.id.txt_upload_music_now).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils.openActivity(context, UploadOriginalMusicActivity.class, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds one tile per title in a four-column grid. Tapping tile n opens the category list with
     * musicType n+1 (the first tile sends 1), the fragment's musicType as editMusicType and the
     * tile title as typeName.
     */
    private void addRecommendHeader() {
        final List<RecommendMusicHeadBean> headBeans = new ArrayList<>();
        // recommendIcons is indexed in step with headTitles, so the title array may hold at most
        // eight entries.
        for (int i = 0; i < headTitles.length; i++) {
            RecommendMusicHeadBean bean = new RecommendMusicHeadBean();
            bean.iconRes = recommendIcons[i];
            bean.title = headTitles[i];
            headBeans.add(bean);
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_music_head, null);
        RecyclerView rvRecommendMusic = headerView.findViewById(R.id.rv_recommend_music);
        AppUtils.setupRecyclerWithDecoration(rvRecommendMusic, new GridLayoutManager(context, 4), null);

        RecommendMusicHeadAdapter headAdapter = new RecommendMusicHeadAdapter(context, headBeans);
        rvRecommendMusic.setAdapter(headAdapter);
        cloudMusicAdapter.addHeaderView(headerView);
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("musicType", position + 1);
                bundle.putInt("editMusicType", musicType);
                bundle.putString("typeName", headBeans.get(position).title);
                AppUtils.openActivity(context, MusicTypeListActivity.class, bundle);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        AppUtils.setupRecyclerWithDecoration(rvVideoMusic, layoutManager, new HSpacesItemDecoration(2));
        AppUtils.setupRefresh(swipeRefreshLayout, this);

        // The local source gets VideoMusicAdapter over localMediaList; every other source shares
        // the cloud adapter, and source "3" also sets that adapter's music type to 3.
        if ("4".equals(sourceType)) {
            videoMusicAdapter = new VideoMusicAdapter(getActivity(), localMediaList);
            rvVideoMusic.setAdapter(videoMusicAdapter);
        } else {
            cloudMusicAdapter = new CloudMusicAdapter(getActivity(), cloudMusicList);
            rvVideoMusic.setAdapter(cloudMusicAdapter);
            if ("3".equals(sourceType)) {
                cloudMusicAdapter.setMusicType(3);
            }
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The local path turns the spinner on inside loadLocalMusic; the cloud path turns it on
        // here, because requestCloudMusic does not.
        if ("4".equals(sourceType)) {
            loadLocalMusic();
        } else {
            swipeRefreshLayout.setRefreshing(true);
            requestCloudMusic();
        }
    }

    /**
     * 请求云音乐
     */
    private void requestCloudMusic() {
        // Fetches the list for sourceType with the current customer id.
        musicApi.getCloudMusicList(sourceType, LaiXiApplication.tokenCustomerId, this, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                // The result is taken as a raw List of CloudMusicBean.
                onMusicLoaded((List) data);
            }

            public void onMusicLoaded(List<CloudMusicBean> data) {
                // Replaces the contents rather than appending, so a refresh shows only the latest
                // response.
                cloudMusicList.clear();
                cloudMusicList.addAll(data);
                cloudMusicAdapter.setNewData(cloudMusicList);
                // UI updates are skipped once the bound views are gone; only in that case does the
                // spinner stay on.
                if (emptyLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    emptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (emptyLayout == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Code "10002" gets type 3 with the no-feed image and its own message; any other
                // code gets type 1 with the network error text.
                if (errorCode.equals("10002")) {
                    emptyLayout.setErrorType(3);
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    emptyLayout.setNotifyInfo("暂无音乐");
                } else {
                    emptyLayout.setErrorType(1);
                    emptyLayout.setNotifyInfo(getString(R.string.net_error_tips));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Click handlers use the adapter that initView created for the same source.
        if ("4".equals(sourceType)) {
            videoMusicAdapter.setOnItemClickListener(this::onLocalMusicItemClick);
        } else {
            cloudMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Passes the tapped track as CloudMusic, with isLocalMusic false so the play
                    // screen reads it as a cloud item.
                    bundle.putSerializable("CloudMusic", cloudMusicList.get(position));
                    bundle.putInt("MusicType", musicType);
                    bundle.putBoolean("isLocalMusic", false);
                    AppUtils.openActivity(getActivity(), MusicPlayActivity.class, bundle);
                }
            });
        }

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the empty layout retries the load for the current source and switches
                // the layout to type 2 while it loads.
                onRefresh();
                emptyLayout.setErrorType(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only cloud sources get a delete listener; when the last track is removed, it shows the
        // same empty state as error code "10002".
        if (cloudMusicAdapter != null) {
            cloudMusicAdapter.setDeleteListener(new CloudMusicAdapter.OnDeleteListener() {
                @Override
                public void delete() {
                    if (cloudMusicAdapter.getData().size() == 0 && emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        emptyLayout.setNotifyInfo("暂无音乐");
                    }
                }
            });
        }
    }

    /**
     * Sends the tapped local track as Media, with isLocalMusic true.
     */
    private void onLocalMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Media", localMediaList.get(position));
        bundle.putInt("MusicType", musicType);
        bundle.putBoolean("isLocalMusic", true);
        AppUtils.openActivity(getActivity(), MusicPlayActivity.class, bundle);

    }

    /**
     * Runs the query on the shared thread pool, so it runs alongside other AsyncTasks instead of
     * queuing on the serial executor; the result goes to onLocalMusicLoaded.
     */
    private void loadLocalMusic() {
        swipeRefreshLayout.setRefreshing(true);
        MusicQuery musicQuery = new MusicQuery(getActivity());
        musicQuery.setOnLoadedListener(this::onLocalMusicLoaded);
        musicQuery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns early once the views are unbound. Otherwise it copies the results into
     * localMediaList for clicks and hands the received list itself to the adapter.
     */
    private void onLocalMusicLoaded(ArrayList object) {
        if (emptyLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        localMediaList.clear();
        localMediaList.addAll(object);
        videoMusicAdapter.setNewData(object);
        emptyLayout.dismiss();
    }

    /**
     * 刷新数据
     * {@link SwipeRefreshLayout.OnRefreshListener#onRefresh()}
     */
    @Override
    public void onRefresh() {
        // Reloads from the same source as the first load; for cloud sources the spinner comes from
        // the swipe gesture, or stays off after an empty-layout tap.
        if ("4".equals(sourceType)) {
            loadLocalMusic();
        } else {
            requestCloudMusic();
        }
    }

    /**
     * Pausing and stopping do the same thing: players are released and the selection cleared, with
     * nothing kept for resuming.
     */
    public void pausePlayer() {
        releaseAdapterPlayers();
    }

    public void stopPlayer() {
        releaseAdapterPlayers();
    }

    /**
     * -1 marks no row as selected or playing before each adapter's player is released; the null
     * checks cover the adapter that was not created for this source.
     */
    private void releaseAdapterPlayers() {
        if (videoMusicAdapter != null) {
            videoMusicAdapter.setSelectedPosition(-1);
            videoMusicAdapter.releasePlayer();
        }
        if (cloudMusicAdapter != null) {
            cloudMusicAdapter.setCurrentPlayPosition(-1);
            cloudMusicAdapter.releasePlayer();
        }
    }
}
