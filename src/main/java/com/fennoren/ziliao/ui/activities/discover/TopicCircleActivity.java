/*
 * Reads a topic from the launching intent, shows its name, a header with cover, participant count,
 * description and rules, and pages through the topic's posts in a two-column staggered grid.
 * Paging state is pageIndex, pageSize and isLoadingMore; loadTopicPosts passes each page to
 * handleTopicPosts or to its failure branch. EventBus subscribers patch posts when praise, follow
 * or count changes arrive, and a TopicCicleMoreVideoEvent fetches the next page and rebroadcasts
 * it as a MoreVideoEvent. initRecycler reads topic and emptyLayout, which initView sets, and
 * initListener needs the adapter that initRecycler creates. The share button fetches a share
 * domain before showing a popup, and the join button calls createAction before opening the
 * recorder.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.DiscoverTalentAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.widgets.SharePopWindow;
import com.fennoren.ziliao.ui.widgets.TopEmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.StaggeredGridItemDecoration;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 话题圈页面：话题详情及其下的视频列表
 */
public class TopicCircleActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_topic_circle_list)
    RecyclerView rvTopicCircleList;
    @BindView(R.id.btn_back)
    ImageButton imgBtnTopicSearchBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    ImageButton imgBtnTopicSearchShare;
    @BindView(R.id.fl_start)
    FrameLayout flStart;

    private DiscoverTalentAdapter adapter;
    private TopEmptyLayout emptyLayout;
    private HotTopicBean.ListBean topic;
    /**
     * One-based page number sent with each request; onLoadMoreRequested raises it before
     * requesting and the load-more failure branch lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-list threshold: any page with fewer than 10 posts marks the list as
     * complete.
     */
    private int pageSize = 10;

    /**
     * Set only by onLoadMoreRequested; while true, handleTopicPosts appends pages instead of
     * replacing the list.
     */
    private boolean isLoadingMore = false; // 是否为上拉加载
    /**
     * Stays true until a load-more succeeds, so if a request fails, the next successful page is
     * the one rebroadcast.
     */
    private boolean needPostMoreEvent = false; // 加载完成后是否需要发送 MoreVideoEvent
    /**
     * The post last opened in the player; changePriase and changeRelation write into this same
     * bean object.
     */
    private HomeFollowPostBean selectedPost;

    /**
     * The topic travels as a Serializable extra under "bean"; initData reads it back with the same
     * key and dereferences it, so a null topic fails there.
     */
    public static void start(Context context, HotTopicBean.ListBean topic) {
        Intent intent = new Intent(context, TopicCircleActivity.class);
        intent.putExtra("bean", topic);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    public void initData() {
        topic = (HotTopicBean.ListBean) getIntent().getSerializableExtra("bean");
        // A talentType of 2 hides the join button here, and addHeaderView hides the participant
        // count for the same value.
        if (topic.getTalentType() == 2){
            flStart.setVisibility(View.GONE);
        }
        // The title is wrapped in hash marks, e.g. a theme name "abc" becomes "#abc#"; an empty
        // name leaves the layout's own title text.
        if (!TextUtils.isEmpty(topic.getThemeName()))
            tvTitle.setText("#" + topic.getThemeName() + "#");

        imgBtnTopicSearchShare.setImageDrawable(getResources().getDrawable(R.drawable.black_share_icon));
        imgBtnTopicSearchShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_topic_circle);
    }

    @Override
    protected void initView() {
        super.initView();

        // initData runs here so topic is set before initRecycler builds the header from it.
        initData();

        // Created here because initRecycler installs it as the adapter's empty view and
        // initListener attaches the retry click to it.
        emptyLayout = new TopEmptyLayout(this);
    }

    @Override
    protected void initRecycler() {
        super.initRecycler();

        // Two vertical columns, with item spacing of 8dp converted to pixels for the decoration.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        AppUtils.setupRecyclerWithDecoration(
                rvTopicCircleList,
                layoutManager,
                new StaggeredGridItemDecoration(ConvertUtils.dp2px(8))
        );
        adapter = new DiscoverTalentAdapter(this, null);
        // Letting header and empty view show together keeps the topic header visible when the
        // topic has no posts.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(emptyLayout);
        rvTopicCircleList.setAdapter(adapter);
        addHeaderView();
        // First request, for pageIndex 1 with isLoadingMore false, so the result replaces the
        // list.
        loadTopicPosts();
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the grid is scrolled near its end.
        adapter.setOnLoadMoreListener(this, rvTopicCircleList);
        rvTopicCircleList.addOnScrollListener(new RecyclerView.OnScrollListener() { // 滚动时隐藏或显示参与按钮
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scroll steps larger than 40 pixels react: scrolling down slides the join
                // button 90dp down, scrolling up slides it back to 0; smaller steps leave it where
                // it is. Each animation starts from a fixed value, so repeated large steps restart
                // it from that value.
                if (dy > 40) {
                    ObjectAnimator.ofFloat(flStart, "translationY", new float[]{0.0F, ConvertUtils.dp2px(90.0F)}).setDuration(400L).start();
                } else if (dy < -40) {
                    ObjectAnimator.ofFloat(flStart, "translationY", new float[]{ConvertUtils.dp2px(90.0F), 0.0F}).setDuration(400L).start();
                }
            }
        });
        // The lambda's adapter parameter shadows the field, which is why onItemClick reads the
        // list through this.adapter.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemClick(adapter, view, position));
        emptyLayout.setOnLayoutClickListener((View view) -> onRetryClick(view));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeFollowPostBean bean = this.adapter.getData().get(position);
        // Activity posts never open the player; they open TopicSearchActivity, unless
        // handleUnLogin returns true, in which case nothing else happens.
        if (1 == bean.isActivity) { // 活动帖子
            // 跳转到话题搜索界面
            if (LaiXiApplication.handleUnLogin(mContext)) {
                return;
            } else {
                AppUtils.openActivity(mContext, TopicSearchActivity.class, null);
                return;
            }
        }
        // 视频播放
        this.selectedPost = bean; // 记录当前打开的帖子
        // The player receives a copy of the whole current list plus the tapped position, with
        // request code 1001.
        ArrayList<HomeFollowPostBean> beanArrayList = new ArrayList<>();
        beanArrayList.addAll(this.adapter.getData());
        NewVideoPlayerActivity.start(mContext, 1001, beanArrayList, position);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // The empty view is switched to type 2 while the current pageIndex is requested again; the
        // click is then reported to the Sensors Data tracker.
        emptyLayout.setErrorType(2);
        loadTopicPosts();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Subscribe
    public void changePriase(String status) {
        if (selectedPost == null) return;
        if ("PRIASED".equals(status)) {
            selectedPost.isPraise = "1";
        } else if ("UNPRIASED".equals(status)) {
            selectedPost.isPraise = "0";
        }
    }

    @Subscribe
    public void changeRelation(Event.FollowUserEvent followUserEvent) {
        if (selectedPost != null) {
            selectedPost.relationType = followUserEvent.isFocus ? "1" : "0";
        }
    }

    @Subscribe
    public void MomentOptionEvent(Event.MomentOptionEvent momentOptionEvent) {
        HomeFollowPostBean momentBean;
        switch (momentOptionEvent.getType()) {
            case 0: // 评论数
                if (momentOptionEvent.getHomeFollowPostBean() == null) break;
                if (adapter != null) {
                    // contains uses HomeFollowPostBean's equals, while indexOfPost matches by
                    // actionId, so the list entry that gets updated is the one with the same
                    // actionId.
                    if (adapter.getData().contains(momentOptionEvent.getHomeFollowPostBean())) {
                        int index = indexOfPost(adapter.getData(), momentOptionEvent.getHomeFollowPostBean());
                        momentBean = adapter.getItem(index);
                        if (momentBean != null) {
                            momentBean.commentCnt = "" + momentOptionEvent.getCount();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1: // 点赞数
                if (momentOptionEvent.getHomeFollowPostBean() == null) break;
                if (adapter != null && adapter.getData().contains(momentOptionEvent.getHomeFollowPostBean())) {
                    int index = indexOfPost(adapter.getData(), momentOptionEvent.getHomeFollowPostBean());
                    momentBean = adapter.getItem(index);
                    if (momentBean != null) {
                        momentBean.praiseCnt = "" + momentOptionEvent.getCount();
                        momentBean.isPraise = momentOptionEvent.getHomeFollowPostBean().isPraise;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2: // 转发数
                if (momentOptionEvent.getHomeFollowPostBean() == null) break;
                if (adapter != null && adapter.getData().contains(momentOptionEvent.getHomeFollowPostBean())) {
                    int index = indexOfPost(adapter.getData(), momentOptionEvent.getHomeFollowPostBean());
                    momentBean = adapter.getItem(index);
                    if (momentBean != null) {
                        momentBean.resendCnt = "" + momentOptionEvent.getCount();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3: // 关注关系
                if (momentOptionEvent.getHomeFollowPostBean() == null) break;
                if (adapter != null && adapter.getData().contains(momentOptionEvent.getHomeFollowPostBean())) {
                    int index = indexOfPost(adapter.getData(), momentOptionEvent.getHomeFollowPostBean());
                    momentBean = adapter.getItem(index);
                    if (momentBean != null) {
                        momentBean.relationType = "1";
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search by actionId; if nothing matches it returns 0, which is why every caller checks
     * contains first. Each list item needs a non-null actionId.
     */
    private int indexOfPost(List<HomeFollowPostBean> posts, HomeFollowPostBean targetPost) {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).actionId.equals(targetPost.actionId))
                return i;
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    private void addHeaderView() {
        // The header is inflated without a parent, so its root layout params come from the adapter
        // when it is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_cicle_head, null);
        {   // 话题背景图
            ImageView imgThemeBg = view.findViewById(R.id.iv_theme_bg);
            // Glide loads the cover URL asynchronously into the header background, tied to this
            // activity's lifecycle.
            Glide.with(this).load(topic.getThemeCover()).into(imgThemeBg);
        }
        { // 参与人数
            TextView tvJoinCnt = view.findViewById(R.id.tv_join_cnt);
            if (topic.getTalentType() == 2){
                tvJoinCnt.setVisibility(View.GONE);
            }else{
                // For example, a number of 25 reads "25人参与".
                tvJoinCnt.setText(topic.getNumber() + "人参与");
                tvJoinCnt.setVisibility(View.VISIBLE);
            }

        }
        { // 详细描述
            TextView tvDetailTheme = view.findViewById(R.id.tv_detail_theme);
            // The hash-wrapped theme name is drawn in color_576b95, followed by a gap from
            // appendSpace(5) and then the plain description.
            String detailDesc = "#" + topic.getThemeName() + "#";
            tvDetailTheme.setText(new SpanUtils()
                    .append(detailDesc).setForegroundColor(getResources().getColor(R.color.color_576b95)).appendSpace(5)
                    .append(topic.getDetailDesc()).create()
            );
        }
        { // 活动规则
            TextView tvRule = view.findViewById(R.id.tv_rule);
            tvRule.setText(new SpanUtils()
                    .append("活动规则").appendSpace(5)
                    .append(topic.getActivityRules()).create()
            );
        }
        // Added after the adapter is attached, so the header sits above the first grid row.
        adapter.addHeaderView(view);
    }

    /**
     * 加载话题下的帖子
     */
    public void loadTopicPosts() {
        // The request carries the constant 3, the page number, the page size, the theme id
        // converted to a string and the theme name; the three nulls fill the remaining filters.
        new ContentRepository().getFollowPosts(
                3, pageIndex, pageSize,
                "" + topic.getThemeId(),
                topic.getThemeName(),
                null, null, null,
                this,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Unchecked cast: the callback's result must be a list of
                        // HomeFollowPostBean.
                        List<HomeFollowPostBean> posts = (List<HomeFollowPostBean>) result;
                        handleTopicPosts(posts);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // This code ends paging without touching pageIndex, and shows the empty
                        // view as type 3 with its "暂无话题" message.
                        if ("10002".equals(errCode)) { // 暂无数据
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setInfoImg(0);
                                emptyLayout.setNotifyInfo("暂无话题");
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // On a failed first load pageIndex is still 1, so a retry requests
                            // page 1 again.
                            if (isLoadingMore) {
                                pageIndex -= 1;
                            }
                            // loadMoreEnd and loadMoreFail are reached only while emptyLayout
                            // exists, so the load-more footer state depends on it.
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                                emptyLayout.setInfoImg(0);
                                adapter.loadMoreFail();
                            }
                        }
                    }
                }
        );
    }

    /**
     * 请求加载下一页，加载完成后发送 MoreVideoEvent
     */
    @Subscribe
    public void loadMoreEvent(Event.TopicCicleMoreVideoEvent event) {
        // The flag is set before the request so that handleTopicPosts, once the page arrives,
        // knows to forward it.
        this.needPostMoreEvent = true;
        onLoadMoreRequested();
    }

    /**
     * 展示话题下的帖子
     *
     * @param posts
     */
    private void handleTopicPosts(List<HomeFollowPostBean> posts) {
        if (isLoadingMore) { // 上拉加载
            // The size-zero check is covered by the size check after it: for example, 7 posts are
            // appended and paging ends, while exactly 10 are appended and another request stays
            // possible.
            if (posts.size() == 0 || posts.size() < pageSize) {
                adapter.addData(posts); // 追加数据
                adapter.loadMoreEnd(); // 没有更多
            } else {
                adapter.addData(posts); // 追加数据
                adapter.loadMoreComplete(); // 加载结束
            }
            if (needPostMoreEvent) {
                needPostMoreEvent = false;
                // The event carries only the newly fetched page, not the whole list.
                Event.MoreVideoEvent moreVideoEvent = new Event.MoreVideoEvent(posts);
                EventBus.getDefault().post(moreVideoEvent);
            }
        } else { // 首次加载
            // setNewData replaces the list, so a retry after a failed first load shows fresh data
            // instead of duplicating it.
            adapter.setNewData(posts);
            if (posts.size() == 0 || posts.size() < pageSize) {
                adapter.loadMoreEnd(); // 没有更多
            } else {
                adapter.loadMoreComplete(); // 加载结束
            }
        }
        if (emptyLayout != null) {
            // After every successful load the empty view is reset to type 3 with the "暂无话题"
            // message, so an empty result shows that message.
            emptyLayout.setErrorType(3);
            emptyLayout.setInfoImg(0);
            emptyLayout.setNotifyInfo("暂无话题");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex is stepped back when the request fails, so a retry loads the same page.
        pageIndex += 1;
        isLoadingMore = true;
        loadTopicPosts();
    }

    @OnClick({R.id.btn_back, R.id.btn_right, R.id.fl_start})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Analytics event for the share icon; shareTheme then does the work.
                Analytics.trackButtonClick("转发图标", "星光-视频-话题-任意话题");
                shareTheme();
                break;
            case R.id.fl_start:
                Analytics.trackButtonClick("参与挑战",topic.getThemeName());

                // The challenge data is built before the login check but is used only after
                // createAction succeeds.
                JoinMomentBean challengeData = new JoinMomentBean();
                challengeData.type = 0;
                challengeData.themeName = topic.getThemeName();
                // Without a logged-in user, the login screen opens and no request is sent.
                if(LaiXiApplication.ub==null){
                    AppUtils.openActivity(mContext, LoginActivity.class, null);
                    return;
                }
                ContentRepository contentRepository = new ContentRepository();
                contentRepository.createAction(LaiXiApplication.tokenCustomerId,"1",this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        BaseUrlBean<CreateActionBean> baseUrlBean = (BaseUrlBean<CreateActionBean>) result;
                        handleCreateAction(baseUrlBean);
                    }

                    // The returned bean is not read; any success opens the recorder with the
                    // challenge data.
                    public void handleCreateAction(BaseUrlBean<CreateActionBean> baseUrlBean){
                        AliVideoRecoedActivity.start(challengeData , mContext);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // For "10004", a confirm dialog shows the server message; the positive
                        // button opens EditSelfInfoActivity with isFromPush set to true, and the
                        // negative button does nothing. Any other code shows the message as a
                        // toast.
                        if ("10004".equals(errCode)) {
                            DialogUtils.showConfirmDialog(
                                    mContext, getString(R.string.txt_warm_tips),
                                    errMsg,
                                    getString(R.string.txt_go_to_authentication),
                                    getString(R.string.txt_cancel_authentication),
                                    false, new DialogCallback() {
                                        @Override
                                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Bundle args = new Bundle();
                                            args.putBoolean("isFromPush", true);
                                            AppUtils.openActivity(mContext, EditSelfInfoActivity.class, args);
                                        }

                                        @Override
                                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    });
                        } else {
                            ToastHelper.showToast(mContext, errMsg);
                        }
                    }
                });
                break;
        }
    }

    private void shareTheme() {
        // The PostingBean is filled from the topic; shareCode is empty when no user is logged in.
        if (topic == null) return;
        PostingBean pb = new PostingBean();
        pb.title = topic.getThemeName();
        pb.msg = topic.getDetailDesc();
        pb.themeName = topic.getThemeName();
        pb.themeId = "" + topic.getThemeId();
        pb.photo = topic.getThemeCover();
        pb.customerId = LaiXiApplication.tokenCustomerId;
        if (LaiXiApplication.ub == null) {
            pb.shareCode = "";
        } else {
            pb.shareCode = LaiXiApplication.ub.code;
        }

        // The loading indicator is hidden in both callbacks, after the popup is shown or after the
        // error toast.
        showLoading("正在请求中...");
        new ContentRepository().getShareDomain(this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ShareDomainNBean data = (ShareDomainNBean) result;
                showShareDomain(data);
            }

            public void showShareDomain(ShareDomainNBean data) {
                SharePopWindow popWindow = new SharePopWindow(mContext);
                popWindow.setShareCallBack(shareListener);
                // The popup is anchored to the back button and receives the share type
                // "SHARE_THEME" and the domain returned by the server.
                popWindow.showPopupWindow(imgBtnTopicSearchBack, pb, "SHARE_THEME", data.shareDomainName);
                hideLoading();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastHelper.showToast(mContext, errMsg);
                hideLoading();
            }
        }, new String[0]);
    }

    /**
     * Used as the popup's share callback: results and errors are only logged, and a cancel also
     * shows a toast through the application context.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.log(platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.log(t.getMessage() + "platform" + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("platplatform" + platform);
            ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_cancel));
        }
    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to UMShareAPI, which the Umeng SDK needs to finish platform share
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }
}
