/*
 * Shows the posts of one topic, which is a position, a song or a theme, using the kind and a
 * HomeFollowPostBean taken from the intent extras. initViews reads the extras, fills the header,
 * builds a three-column grid and loads page one. loadData asks for 30 posts per page filtered by
 * the topic's name fields, and handleListResult either replaces or appends the adapter data. For a
 * song topic a MediaPlayer streams the song while a copy is downloaded, so the join button can
 * hand a local file path to the recording screen. Event bus subscribers keep counts, praise and
 * follow state in step with the video player and serve its requests for more videos.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TopicTypeAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.SharePopWindow;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Topic screen: lists the posts of a position, music or theme topic.
 */
public class TopicTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_back)
    ImageButton imgBack;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.btn_right)
    ImageButton btnRight;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    private ContentRepository api;

    private ImageView ivMusic;
    private ImageView ivStatus;
    private RelativeLayout rlMusicGroup;
    private ImageView ivPosition;
    private TextView tvContent;
    private TextView tvAuthor;
    private TextView tvJoinTopic;

    /**
     * 1, position topic; 2, song topic; 3, theme topic
     */
    private int topicType;
    /**
     * The topic passed in by the caller; the header, join, download and share logic all read their
     * names, ids and URLs from it.
     */
    private HomeFollowPostBean topicBean;
    /**
     * Set on each grid tap to the tapped item of the adapter's list, so the praise and follow
     * events below change that same item.
     */
    private HomeFollowPostBean currentPost;
    /**
     * musicId, musicName, themeName and positionName are the filters sent by loadData; setupHeader
     * fills only those that match topicType, so the others stay null.
     */
    private String musicId;
    private String musicName;
    private String themeName;
    private String positionName;

    /**
     * One-based page index; refresh resets it to 1 and a failed load-more puts it back.
     */
    private int pageNumber = 1;
    /**
     * Tells the load callbacks whether the result is appended (true) or replaces the list (false).
     */
    private boolean isLoadingMore = false;


    private TopicTypeAdapter adapter;

    /**
     * True once the song file is on disk; until then the join button starts a download instead of
     * opening the recorder.
     */
    private boolean isMusicReady;
    /**
     * Guards downloadMusic so repeated taps don't start a second download of the same song.
     */
    private boolean isMusicDownloading;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_topic_type);
    }

    /**
     * Passes the topic kind under "type" and the bean as a Serializable under "bean", the keys
     * loadIntentExtras reads back.
     */
    public static void start(Context context, int type, HomeFollowPostBean bean) {
        context.startActivity(new Intent(context, TopicTypeActivity.class)
                .putExtra("type", type)
                .putExtra("bean", bean)
        );
    }

    public void loadIntentExtras() {
        // A missing "type" extra falls back to 1, the position topic.
        topicType = getIntent().getIntExtra("type", 1);
        topicBean = (HomeFollowPostBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before setupHeader, which switches on topicType and reads topicBean.
        loadIntentExtras();

        api = new ContentRepository();
        imgBack.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageDrawable(Utils.getDrawable(R.drawable.black_share_icon));

        tvContent = (TextView) findViewById(R.id.tv_content);
        ivPosition = (ImageView) findViewById(R.id.iv_position);
        rlMusicGroup = (RelativeLayout) findViewById(R.id.rl_music_group);
        ivMusic = (ImageView) findViewById(R.id.iv_music);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvJoinTopic = (TextView) findViewById(R.id.tv_join_topic);

        // setupHeader sets the name filters that loadData sends, so it has to come first.
        setupHeader();
        setupRecycler();
        loadData();

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        RxView.clicks(imgBack).subscribe(o -> finish());
        RxView.clicks(btnRight).subscribe(o -> showShareDialog());
        RxView.clicks(ivStatus).subscribe(o -> togglePlay());
        mEmptyLayout.setOnLayoutClickListener(v -> {
            // Tapping the error or empty view switches it to error type 2 and asks for the same
            // page again.
            mEmptyLayout.setErrorType(2);
            loadData();
        });
        // The player gets a copy of every loaded post plus the tapped index, so it can page
        // through the whole grid.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            currentPost = (HomeFollowPostBean) adapter.getData().get(position);
            ArrayList<HomeFollowPostBean> postList = new ArrayList<>();
            postList.addAll(adapter.getData());

            NewVideoPlayerActivity.start(mContext, 1002, postList, position);
        });

        tvJoinTopic.setOnClickListener(v -> {
            if (LaiXiApplication.ub== null) {
                AppUtils.openActivity(mContext, LoginActivity.class, null);
                return;
            }
            // Taps within 1000 ms of the previous one only show a toast.
            if (AppUtils.isFastClick(1000)) {
                ToastUtils.showShort("\u70b9\u51fb\u592a\u5feb\u4e86\u54df....");
                return;
            }
            // 0 - theme; 1 - music; 2 - place
            joinMoment = new JoinMomentBean();
            // topicType and the join type are numbered differently: topic 1 maps to join type 2,
            // topic 2 to 1, and topic 3 to 0.
            switch (topicType) {
                case 1://place
                    joinMoment.type = 2;
                    joinMoment.positionLatitude = topicBean.positionLatitude;
                    joinMoment.positionLongitude = topicBean.positionLongitude;
                    joinMoment.positionName = topicBean.positionName;
                    submitJoin();
                    break;
                case 2://music
                    joinMoment.type = 1;
                    joinMoment.musicId = topicBean.musicId;
                    joinMoment.musicName = topicBean.musicName;
                    // musicStartSec is a string on the bean and must parse as a long; an empty
                    // value counts as 0, and a non-numeric value throws here.
                    joinMoment.musicStartSec = TextUtils.isEmpty(topicBean.musicStartSec) ? 0 : Long.parseLong(topicBean.musicStartSec);
                    // If the song isn't on disk yet, this tap only shows a notice and starts the
                    // download; the user has to tap again once it finishes.
                    if (isMusicReady) {
                        joinMoment.musicPath = musicLocalPath;
                        submitJoin();
                    } else {
                        ToastHelper.showToast(mContext, "\u97f3\u4e50\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
                        downloadMusic();
                    }

                    break;
                case 3://theme
                    joinMoment.type = 0;
                    joinMoment.themeName = topicBean.themeName;
                    submitJoin();
                    break;
                default:
                    break;
            }


        });
    }

    /**
     * Built fresh on each join tap and read later by submitJoin's success callback.
     */
    private JoinMomentBean joinMoment;

    /**
     * Calls createAction first and opens the recording screen with joinMoment only when the server
     * accepts. Code "10004" opens a confirm dialog whose positive button leads to the profile
     * editor with "isFromPush" set to true.
     */
    private void submitJoin() {
        showLoading("\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e ...");
        new ContentRepository().createAction(LaiXiApplication.tokenCustomerId, "1", this, new ApiCallback<BaseUrlBean<CreateActionBean>>() {

            @Override
            public void onSuccess(BaseUrlBean<CreateActionBean> bean) {
                AliVideoRecoedActivity.start(joinMoment, mContext);
                dismissLoading();
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                ToastHelper.showToast(mContext, msg);
                if ("10004".equals(code)) {
                    DialogUtils.showConfirmDialog(mContext, getString(R.string.txt_warm_tips), msg,
                            getString(R.string.txt_go_to_authentication), getString(R.string.txt_cancel_authentication), false,
                            new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isFromPush", true);
                                    AppUtils.openActivity(mContext, EditSelfInfoActivity.class, bundle);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(mContext, msg);
                }
            }
        });
    }

    /**
     * Fills the title, header text and icons for the topic kind and records that kind's name
     * filter. Kinds other than 1 to 3 leave the header untouched and every filter null.
     */
    public void setupHeader() {
        switch (topicType) {
            case 1:
                txtTitle.setText(topicBean.positionName);
                positionName = topicBean.positionName;
                tvContent.setText(topicBean.positionName);
                rlMusicGroup.setVisibility(View.GONE);
                ivPosition.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Done first so the song starts preparing, and its file starts downloading, while
                // the rest of the header is set.
                preparePlayer();
                txtTitle.setText(topicBean.musicName);
                musicName = topicBean.musicName;
                musicId = topicBean.musicId;
                tvContent.setText(topicBean.musicName);
                // The cover URL gets the shared resize suffix and is center-cropped into the music
                // icon.
                ImageLoader.with(ivMusic).load(topicBean.musicCoverUrl + ApiUrls.resize600Suffix, 0, new CenterCrop());
                // A missing singer shows a fixed placeholder text.
                tvAuthor.setText(!TextUtils.isEmpty(topicBean.singer) ? topicBean.singer : "\u672a\u77e5\u6b4c\u624b");
                rlMusicGroup.setVisibility(View.VISIBLE);
                ivPosition.setVisibility(View.GONE);
                tvAuthor.setVisibility(View.VISIBLE);

                break;
            case 3:
                txtTitle.setText(topicBean.themeName);
                themeName = topicBean.themeName;
                rlMusicGroup.setVisibility(View.GONE);
                ivPosition.setVisibility(View.GONE);
                tvContent.setText(themeName);
                break;
            default:
                break;
        }

    }

    public void setupRecycler() {
        AppUtils.setupRefresh(mRefreshLayout, this);

        // Starts with no data; the first page arrives through loadData and addItems.
        adapter = new TopicTypeAdapter(this, null);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        // Turns load-more off when the first page doesn't fill the screen.
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);

        adapter.openLoadAnimation(1);
        // Scrolling to the end then calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);


    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with isLoadingMore false makes the result replace the current list
        // rather than add to it.
        pageNumber = 1;
        mRefreshLayout.setRefreshing(true);
        isLoadingMore = false;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request and goes back down if it fails, so the next
        // attempt asks for the failed page again.
        pageNumber++;
        isLoadingMore = true;
        loadData();
    }

    public void loadData() {
        // Requests 30 posts for pageNumber with the header's filters; an empty string is sent as
        // the fourth argument.
        api.getFollowPosts(topicType, pageNumber, 30, "", themeName, positionName, musicId, musicName, this, new ApiCallback<List<HomeFollowPostBean>>() {


            @Override
            public void onSuccess(List<HomeFollowPostBean> data) {
                handleListResult(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The view may already be gone when a late callback arrives.
                if (mEmptyLayout == null) return;
                // A first-page failure shows a full-screen state: code "10002" means no posts and
                // shows the empty picture and text, while any other code shows the network error
                // text.
                if (!isLoadingMore) {
                    if ("10002".equals(code)) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        mEmptyLayout.setNotifyInfo(getResources().getString(R.string.txt_no_msg));
                    } else {
                        mEmptyLayout.setErrorType(1);
                        mEmptyLayout.setNotifyInfo(AppConfigUtil.netErrorTips);
                    }
                } else {
                    // During load-more, "10002" ends paging, while other codes undo the page step
                    // and mark the load as failed so it can be retried.
                    if ("10002".equals(code)) {
                        if (adapter != null) adapter.loadMoreEnd();
                    } else {
                        pageNumber--;
                        if (adapter != null) adapter.loadMoreFail();
                    }
                }
                hideRefresh();
            }

        });

    }

    /**
     * Puts a loaded page into the grid and clears the refresh spinner and empty layout. On
     * load-more, if the player asked for this page, the same list is posted back to it.
     */
    public void handleListResult(final List<HomeFollowPostBean> list) {
        if (isLoadingMore) {
            // addItems removes posts already shown from this list in place, so the event built
            // after it carries only new posts. Example: 30 returned with 2 already shown gives 28
            // appended and 28 sent.
            addItems(list,true);
            if (pendingMoreVideo) {
                pendingMoreVideo = false;
                Event.MoreVideoEvent event = new Event.MoreVideoEvent(list);
                EventBus.getDefault().post(event);
            }
        } else {
            addItems(list,false);
            // An empty first page ends load-more; otherwise paging is reopened for the next page.
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }

        if (mEmptyLayout!=null) {
            mEmptyLayout.dismiss();
        }
        hideRefresh();
    }

    /**
     * In append mode the page is trimmed of posts the adapter already holds, using equals. In
     * replace mode the posts are collected through an Rx pipeline and set as the new data in one
     * step.
     */
    public void addItems(final List<HomeFollowPostBean> list, boolean isAppend) {
        final List<HomeFollowPostBean> collected = new ArrayList<HomeFollowPostBean>();

        if(isAppend){
            list.removeAll(adapter.getData());
            // If every post in the page was a duplicate, paging is treated as finished.
            if (list.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
                adapter.addData(list);
            }
        }else {
            // collect the posts in the background, then show them as the new data on the main thread
            Observable.fromIterable(list).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).distinct().subscribeWith(new io.reactivex.observers.DisposableObserver<HomeFollowPostBean>() {

                // Runs on the main thread because of observeOn, after distinct has dropped
                // repeated posts.
                @Override
                public void onNext(HomeFollowPostBean post) {
                    collectPost(post);
                }

                // Errors are ignored, so a failure here leaves the previous list on screen.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // setNewData only happens here, after the whole page has passed through, so a
                    // partial page never replaces the old list.
                    adapter.setNewData(collected);
                }

                public void collectPost(HomeFollowPostBean post) {
                    collected.add(post);
                }

            });
        }

    }

    /**
     * A null check, because network callbacks can arrive after the views are gone.
     */
    public void hideRefresh() {

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Share callbacks: start and result do nothing, errors are only logged, and a cancel shows a
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.log(String.valueOf(throwable.getMessage()) + "platform" + share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.log("platplatform" + share_media);
            // Uses the application context, so the toast doesn't need this activity to still be
            // alive.
            ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_cancel));
        }
    };

    /**
     * Fetches the share domain first, then builds a PostingBean from the topic's fields for its
     * kind and opens the share pop-up with that domain.
     */
    private void showShareDialog() {
        if (topicBean == null) return;

        final PostingBean posting = new PostingBean();

        showLoading("\u6b63\u5728\u8bf7\u6c42\u4e2d...");
        api.getShareDomain(this, new ApiCallback<ShareDomainNBean>() {

            @Override
            public void onSuccess(final ShareDomainNBean bean) {
                if (topicType == 1) {
                    posting.title = topicBean.positionName;
                    posting.msg = topicBean.positionName;
                    posting.positionName = topicBean.positionName;
                } else if (topicType == 2) {
                    posting.title = topicBean.musicName;
                    posting.msg = topicBean.musicName;
                    posting.musicId = topicBean.musicId;
                    posting.musicName = topicBean.musicName;
                    posting.photo = topicBean.musicCoverUrl;
                } else if (topicType == 3) {
                    posting.title = topicBean.themeName;
                    posting.msg = topicBean.themeName;
                    posting.themeId = topicBean.themeId;
                    posting.themeName = topicBean.themeName;
                }
                posting.customerId = LaiXiApplication.tokenCustomerId;
                // Logged-out users share with an empty share code.
                if (LaiXiApplication.ub == null) {
                    posting.shareCode = "";
                } else {
                    posting.shareCode = LaiXiApplication.ub.code;
                }
                SharePopWindow window = new  SharePopWindow(mContext);
                window.setShareCallBack(shareListener);
                // The pop-up is anchored to the music icon and tagged "SHARE_THEME_OTHER" for
                // every topic kind.
                window.showPopupWindow(ivMusic,posting, "SHARE_THEME_OTHER", bean.shareDomainName);

                dismissLoading();

            }

            @Override
            public void onFailed(String code, String message) {
                if (!TextUtils.isEmpty(message)) ToastHelper.showToast(mContext, message);
                dismissLoading();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK, which needs it to finish shares done through other
        // apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Downloads the music file, named "musicId_customerId.suffix".
     */
    private void downloadMusic() {
        // The suffix is taken from the last dot in the URL, to the end. A missing URL or one with
        // no dot is skipped.
        final String url = topicBean.songUrl;
        if (TextUtils.isEmpty(url) || url.lastIndexOf(".") < 0) return;
        String suffix = url.substring(url.lastIndexOf("."), url.length());
        // Example: musicId "12", customer id "7" and a URL ending in "a.mp3" give "12_7.mp3" in
        // the music folder.
        String fileName = topicBean.musicId + "_" + LaiXiApplication.tokenCustomerId + suffix;
        musicLocalPath = FileUtils2.getMusicDir() + "/" + fileName;
        File localDownloadFile = new File(musicLocalPath);
        // A file left by an earlier download is reused without fetching it again.
        if (localDownloadFile.exists()) {
            isMusicReady = true;
        } else {
            //Not downloaded
            if (!TextUtils.isEmpty(url) && !isMusicDownloading) {
                isMusicDownloading = true;


                FileDownloader.getInstance().download(url, FileUtils2.getMusicDir(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The path the downloader reports replaces the computed one, so joinMoment
                        // gets the real file.
                        musicLocalPath = file.getAbsolutePath();
                        isMusicReady = true;
                        isMusicDownloading = false;
                    }

                    @Override
                    public void onDownloading(long progress, long max) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        ToastUtils.showShort("\u4e0b\u8f7d\u97f3\u4e50\u6587\u4ef6\u5931\u8d25");
                        // isMusicReady stays false after a failure, so the next join tap tries
                        // again.
                        isMusicDownloading = false;
                    }
                });

            }
        }
    }


    /* Song playback */
    private String musicLocalPath;
    /**
     * Created by preparePlayer only for song topics and released in onDestroy; null means play
     * taps do nothing.
     */
    private MediaPlayer mPlayer;

    /**
     * Sets the source to the remote URL and prepares it asynchronously. The seek to musicStartSec
     * (in seconds) is issued once preparation finishes. A bad start value or
     * source is caught and printed, and the player is released, so play taps do nothing.
     */
    public void preparePlayer() {
        // The player is created only once, but the completion and error listeners below are set
        // again on every call.
        if (mPlayer == null) {
            try {
                mPlayer = new MediaPlayer();
                mPlayer.reset();
                mPlayer.setDataSource(topicBean.songUrl);

                // Started here so the file is often on disk by the time the user taps join.
                downloadMusic();

                // musicStartSec is seconds and seekTo takes milliseconds; "15" becomes 15000.
                final int startMs = TextUtils.isEmpty(topicBean.musicStartSec) ? 0 : Integer.parseInt(topicBean.musicStartSec) * 1000;
                mPlayer.setOnPreparedListener(mp -> mp.seekTo(startMs));
                mPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.release();
                mPlayer = null;
                return;
            }
        }
        // When playback ends or fails, the icon goes back to play.
        mPlayer.setOnCompletionListener(mp -> ivStatus.setImageResource(R.mipmap.topic_type_play_icon));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            ivStatus.setImageResource(R.mipmap.topic_type_play_icon);
            // Returning true marks the error as handled, so the completion listener isn't called
            // as well.
            return true;
        });
    }

    /**
     * Switches between pause and start; the icon always shows the action the next tap will take.
     */
    public void togglePlay() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePlayIcon(true);
            } else {
                mPlayer.start();
                updatePlayIcon(false);
            }
        }
    }

    /**
     * true shows the play icon for a paused player; false shows the pause icon while it plays.
     */
    public void updatePlayIcon(boolean isPause) {
        if (isPause) {
            ivStatus.setImageResource(R.mipmap.topic_type_play_icon);
        } else {
            ivStatus.setImageResource(R.mipmap.topic_type_pause_icon);
        }
    }

    public void releasePlayer() {
        if (mPlayer != null) {
            // Nulling the field after release makes later togglePlay and onPause calls skip the
            // player.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected boolean isTransparentStatus() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the song and resets the icon; onResume doesn't restart it.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            updatePlayIcon(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set when the video player asked for more videos; the next loaded page is posted back to it.
     */
    private boolean pendingMoreVideo = false;

    /**
     * Loads the next page for endless scrolling in the video player.
     *
     * @param event
     */
    @Subscribe
    public void LoadMoreVideoEvent(Event.LoadMoreVideoEvent event) {
        // The flag makes handleListResult post the next appended page to the player; the load
        // itself goes through the normal load-more path.
        pendingMoreVideo = true;
        onLoadMoreRequested();
    }

    @Subscribe
    public void changePriase(String eventType) {
        // Only the post last opened from this grid is changed; other event strings are ignored.
        if (currentPost == null) return;

        if ("PRIASED".equals(eventType)) {
            // isPraise is stored as "1" or "0", the same form the praise event in
            // MomentOptionEvent copies.
            currentPost.isPraise = "1";
        } else if ("UNPRIASED".equals(eventType)) {
            currentPost.isPraise = "0";
        }
    }

    @Subscribe
    public void changeRelation(Event.FollowUserEvent event) {
        if (currentPost == null) return;
        // Stores "1" for a followed author and "0" otherwise.
        currentPost.relationType = event.isFocus ? "1" : "0";
    }


    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Updates the counts and relation of a post changed elsewhere.
     *
     * @param event
     */
    @Subscribe
    public void MomentOptionEvent(Event.MomentOptionEvent event) {
        // Type 0 sets the comment count, 1 sets the praise count and flag, 2 sets the resend
        // count, and 3 marks the author as followed. Each finds the adapter's own copy by
        // actionId, changes it and redraws the whole list.
        switch (event.getType()) {
            case 0://comment
                if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                    // contains is checked first, so the 0 that indexOfPost returns when nothing
                    // matches doesn't apply on this path.
                    HomeFollowPostBean post = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                    if (post != null) {
                        post.commentCnt = event.getCount() + "";
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1://praise
                if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean post = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                    if (post != null) {
                        post.praiseCnt = event.getCount() + "";
                        post.isPraise = event.getHomeFollowPostBean().isPraise;

                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean post = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                    if (post != null) {
                        post.resendCnt = event.getCount() + "";
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean post = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                    if (post != null) {
                        post.relationType = "1";
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search comparing actionId with equals; returns the first matching index, or 0 if none
     * matches.
     */
    private int indexOfPost(List<HomeFollowPostBean> postList, HomeFollowPostBean storyBean) {
        int i = 0;
        for (; i < postList.size(); i++) {
            if (postList.get(i).actionId.equals(storyBean.actionId)) {
                return i;
            }
        }
        return 0;
    }
}
