/*
 * Shows a customer's moments as a vertical, paged list. Pages of 16 come from
 * ContentRepository.getHomeFollowPosts. refresh resets to page 1 and replaces the list, while
 * onLoadMoreRequested moves to the next page and appends; both go through requestMoments, whose
 * callback picks replace or append from the loadingMore flag. Taps store the chosen post and its
 * index, and EventBus handlers later update or remove rows through them. An optional
 * VideoStatusListener is told to pause or resume video as visibility, pausing, reloads and pause
 * events occur.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.MomentPublishSuccessEvent;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.dialogs.SendMomentDialogFragment;
import com.fennoren.ziliao.ui.fragments.home.HomeFollowMomentFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.HeightLoadMoreView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalHomePagerDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These four fields are filled by the view binding class and stay null until it runs, which is
     * why updatePostButtonVisibility checks mLLPostNow before using it.
     */
    @BindView(R.id.rv_personal_home_pager_dynamic) RecyclerView rvDynamic;
    @BindView(R.id.ll_post_now) View mLLPostNow;
    @BindView(R.id.fl_post_now) View mMFlPostNow;
    @BindView(R.id.tv_post_now) TextView mTvPostNow;
    private EmptyLayout emptyLayout;
    private ContentRepository momentApi;
    private NewMomentAdapter mAdapter;
    /**
     * The post from the latest row or child tap; together with position it is the target of the
     * praise, remove and shield branches in actionDynamicEvent.
     */
    private HomeFollowPostBean selectedPost;
    /**
     * True while the request in flight is a load-more; the callback then appends rather than
     * replaces, and a generic failure rolls pageIndex back.
     */
    private boolean loadingMore;
    /**
     * A 1-based page number sent as pageIndex; refresh resets it to 1 and each load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * Adapter index of the selected post, set by taps and overwritten by actionCountChangedEvent.
     */
    private int position;
    /**
     * Taken from ARG_EXTRA and handed to the empty layout; it stays null when the fragment comes
     * from newInstance.
     */
    private String shieldName;
    private String customerId;
    private Event.PauseDynamicVideoEvent pauseVideoEvent;

    private static final String ARG_EXTRA = "param3";
    private static final String ARG_CUSTOMER_ID = "param1";
    /**
     * Optional and set from outside; every use checks it for null first.
     */
    private HomeFollowMomentFragment.VideoStatusListener videoStatusListener;

    public PersonalHomePagerDynamicFragment() {
    }

    /**
     * Stores only the customer id and page title, so shieldName later reads as null.
     */
    public static PersonalHomePagerDynamicFragment newInstance(String param1, String param2) {
        PersonalHomePagerDynamicFragment fragment = new PersonalHomePagerDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOMER_ID, param1);
        args.putString("PAGE_TITLE", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static PersonalHomePagerDynamicFragment newInstanceWithExtra(String param1, String param2, String extra) {
        PersonalHomePagerDynamicFragment fragment = new PersonalHomePagerDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CUSTOMER_ID, param1);
        args.putString("PAGE_TITLE", param2);
        args.putString(ARG_EXTRA, extra);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A key that is missing from the arguments yields null. pageTitle is not declared in this
     * class, so it is a field of the BaseFragment hierarchy.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                customerId = getArguments().getString(ARG_CUSTOMER_ID);
                pageTitle = getArguments().getString("PAGE_TITLE");
                shieldName = getArguments().getString(ARG_EXTRA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_home_pager_dynamic, container, false);
    }

    @Override protected void initView() {
        super.initView();
    }

    /**
     * The first load starts here only when pageTitle equals "6". For other titles the list stays
     * empty until onLazyLoad, an event or an empty-layout click calls refresh.
     */
    @Override protected void setupView(View rootView) {
        emptyLayout = new EmptyLayout(context);
        initRecyclerView();
        if ("6".equals(pageTitle)) {
            refresh();
        }
        updatePostButtonVisibility();
    }

    /**
     * Lets the owner change the profile after creation. The post button follows at once if the
     * views are bound, and the next request sends the new id.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        updatePostButtonVisibility();
    }

    /**
     * The post row is shown only when LaiXiApplication.isMySelf accepts customerId; it is hidden
     * for every other profile.
     */
    private void updatePostButtonVisibility() {
        if(mLLPostNow != null) {
            if (LaiXiApplication.isMySelf(customerId)) {
                mLLPostNow.setVisibility(View.VISIBLE);
            } else {
                mLLPostNow.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDynamic.setLayoutManager(linearLayoutManager);
        rvDynamic.addItemDecoration(new HSpacesItemDecoration(4));
        mAdapter = new NewMomentAdapter(rvDynamic, (Activity) context, null, this);
        rvDynamic.setAdapter(mAdapter);
        ((SimpleItemAnimator) rvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setEmptyView(emptyLayout);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new HeightLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, rvDynamic);
        // Keeps a first page that does not fill the screen from firing onLoadMoreRequested on its
        // own.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.bottom_view_layout, null));

    }

    /**
     * Wires listeners onto mAdapter and emptyLayout, so it needs setupView to have created them
     * first.
     */
    @Override @SuppressLint("CheckResult") protected void initData() {
        super.initData();
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens a single send dialog.
        RxView.clicks(mMFlPostNow)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onPostNowClicked);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        emptyLayout.setShieldName(shieldName);
        emptyLayout.setOnCancelShieldClick(this::onCancelShieldClick);
        mAdapter.setAfterDeleteSuccessListener(this::onDeleteSuccess);
    }

    private void onPostNowClicked(Object o) throws Exception {
        Analytics.trackButtonClick("立即发布", "我-动态");
        showSendMomentDialog();
    }

    /**
     * The post and position are stored before the sensitivity check, so a blocked tap still
     * changes the target of later action events. A post marked "1" as sensitive opens only for its
     * own author. Otherwise the detail screen opens and a pause event is posted, carrying the
     * tapped index.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPost = (HomeFollowPostBean) mAdapter.getData().get(position);
        PersonalHomePagerDynamicFragment.this.position = position;
        if ("1".equals(selectedPost.isSensitive) && !LaiXiApplication.tokenCustomerId.equals(selectedPost.customerId)) return;
        NewMomentDetailActivity.start(context, selectedPost, false, position);

        pauseVideoEvent = new Event.PauseDynamicVideoEvent(true);
        pauseVideoEvent.setJumpPosition(position);
        EventBus.getDefault().post(pauseVideoEvent);
    }

    /**
     * Only the video_container child reacts. It starts the player with code 1004 and a one-item
     * list at index 0, then posts the same pause event as a row tap. Other children only update
     * the selection.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPost = (HomeFollowPostBean) mAdapter.getData().get(position);
        this.position = position;
        switch (view.getId()) {
            case R.id.video_container:
                ArrayList<HomeFollowPostBean> posts = new ArrayList<>();
                posts.add(selectedPost);
                NewVideoPlayerActivity.start(context, 1004, posts, 0);
                pauseVideoEvent = new Event.PauseDynamicVideoEvent(true);
                pauseVideoEvent.setJumpPosition(position);
                EventBus.getDefault().post(pauseVideoEvent);

                break;
            default:
        }
    }

    /**
     * Sets error type 2 on the empty layout and reloads page 1.
     */
    private void onEmptyLayoutClick(View v) {
        emptyLayout.setErrorType(2);
        refresh();
    }

    private void onCancelShieldClick(View v) {
        emptyLayout.setErrorType(2);
        cancelShield();
    }

    private void onDeleteSuccess() {
        emptyLayout.setErrorType(6);
    }

    private void showSendMomentDialog() {
        SendMomentDialogFragment.newInstance().show(getActivity().getFragmentManager(), "");
    }

    /**
     * momentApi is created on first use and then reused. The request sends the signed-in customer,
     * "1", the viewed customerId and an empty string. Success reloads page 1; failure shows the
     * network error toast and leaves the layout at type 2.
     */
    private void cancelShield() {
        if (momentApi == null) momentApi = new ContentRepository();
        momentApi.submitForm(LaiXiApplication.tokenCustomerId, "1", customerId, "",this, new ApiCallback() {
            @Override public void onSuccess(Object body) {
                onCancelShieldSuccess((BaseUrlBean<Object>) body);
            }

            public void onCancelShieldSuccess(BaseUrlBean<Object> bean) {
                PersonalHomePagerDynamicFragment.this.refresh();
            }

            @Override public void onFailed(String code, String msg) {
                ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Waits 100 ms, then runs refresh on the main thread, where it touches the adapter and views.
     */
    @Override protected void onLazyLoad() {
        super.onLazyLoad();
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reloadAfterDelay);
    }
    private void reloadAfterDelay(Long o) throws Exception {
        refresh();
    }

    @Override public void onLoadMoreRequested() {
        // The page advances before the request and is rolled back if the request fails, so a
        // retried load-more asks for the same page.
        ++pageIndex;
        loadingMore = true;
        requestMoments();
    }

    /**
     * A moment published anywhere in the app reloads page 1, so the new post appears.
     */
    @Subscribe
    public void dynamicPublishSuccessEvent(MomentPublishSuccessEvent event) {
        refresh();
    }

    /**
     * Builds the query from both customer ids, the current page, a fixed size of 16 and the
     * location text. Each call uses a new ContentRepository, unlike cancelShield.
     */
    private void requestMoments() {
        Map<String, String> params = new HashMap<>();
        params.put("myCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", 16 + "");
        params.put("longitude", AppConfigUtil.getLongitudeText());
        params.put("latitude", AppConfigUtil.getLatitudeText());
        ContentRepository contentRepository = new ContentRepository();
        contentRepository.getHomeFollowPosts(params, this, new ApiCallback() {
            @Override public void onSuccess(Object body) {
                onMomentsLoaded((List<HomeFollowPostBean>)body);
            }

            public void onMomentsLoaded(List<HomeFollowPostBean> postList) {
                // Example: refresh shows the 16 rows of page 1, and a load-more for page 2 that
                // returns 16 more leaves 32 rows.
                if (loadingMore) {
                    mAdapter.addData(postList);
                } else {
                    // Video is paused while the data is replaced, then hideVideoLoading resumes it
                    // 200 ms later on the main thread.
                    if(null != videoStatusListener) videoStatusListener.videoStatus(true);
                    mAdapter.setNewData(postList);
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::hideVideoLoading);
                }
                // Only an empty page ends load-more. A page with fewer than 16 items still calls
                // loadMoreComplete, so the end shows only after a later empty page.
                if (postList.size() <= 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                // The empty layout is set up after every success, so it shows the fixed text and
                // image whenever the list ends up empty.
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(3);
                    emptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                    emptyLayout.setNotifyInfo("还没有发过动态哦~");
                }

                // The parent's refresh indicator is stopped on both success and failure.
                if (getParentFragment() != null && getParentFragment() instanceof PersonalHomePagerParentFragment) {
                    ((PersonalHomePagerParentFragment) getParentFragment()).stopRefreshing();
                }
            }

            private void hideVideoLoading(Long aLong) throws Exception {
                if(null != videoStatusListener) videoStatusListener.videoStatus(false);
            }

            // "10002" ends load-more but clears the list only on a refresh, so rows already loaded
            // stay. "-3" ends load-more and clears the list either way. Any other code moves the
            // page back on a load-more, sets error type 1 and marks the load-more as failed.
            @Override public void onFailed(String code, String msg) {
                if ("10002".equals(code)) {
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(3);
                        emptyLayout.setInfoImg(R.drawable.ic_no_followed_moment);
                        emptyLayout.setNotifyInfo("还没有发过动态哦~");
                        mAdapter.loadMoreEnd();
                    }
                    if (!loadingMore) {
                        mAdapter.setNewData(null);
                    }
                } else if ("-3".equals(code)) {
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(6);
                        mAdapter.loadMoreEnd();
                        mAdapter.setNewData(null);
                    }
                } else {
                    if (loadingMore) --pageIndex;
                    if (emptyLayout != null) {
                        emptyLayout.setErrorType(1);
                        mAdapter.loadMoreFail();
                    }
                }
                if (getParentFragment() != null && getParentFragment() instanceof PersonalHomePagerParentFragment) {
                    ((PersonalHomePagerParentFragment) getParentFragment()).stopRefreshing();
                }
            }
        });
    }

    @Subscribe
    public void actionDynamicEvent(Event.ActionMomentEvent event) {
        // Events before any post has been tapped, or naming another moment than the tapped one, are
        // ignored. Otherwise they apply to the stored position, which may be stale if the list
        // changed meanwhile.
        if (selectedPost == null) return;
        if (event.getActionId() != null && !event.getActionId().equals(selectedPost.actionId)) return;
        switch (event.getType()) {
            // Changes isPraise on the stored post object and redraws the row at the stored
            // position.
            case "PRIASED":
                selectedPost.isPraise = "1";
                mAdapter.notifyItemChanged(position);
                break;
            case "UNPRIASED":
                selectedPost.isPraise = "0";
                mAdapter.notifyItemChanged(position);
                break;
            // Removes only the row at the stored position.
            case "ACTION_UNLIKE_DYNAMIC":
                mAdapter.remove(position);
                break;
            // Removes every loaded row whose customerId equals the selected post's, not just the
            // tapped row, then sets error type 6.
            case "ACTION_SHIELD_DYNAMIC":
                List<HomeFollowPostBean> shiledMoments = new ArrayList<>();
                for (HomeFollowPostBean post : mAdapter.getData()) {
                    if (selectedPost.customerId.equals(post.customerId)) {
                        shiledMoments.add(post);
                    }
                }
                mAdapter.removeAny(shiledMoments);
                emptyLayout.setErrorType(6);
                break;
            case "ACTION_DELETE_DYNAMIC":
                mAdapter.remove(position);
                break;
            default:
        }
    }

    /**
     * Clears loadingMore and resets the page before the request, so the callback replaces the list
     * instead of appending to it.
     */
    public void refresh() {
        loadingMore = false;
        pageIndex = 1;
        requestMoments();
    }

    @Subscribe
    public void actionCountChangedEvent(Event.ActionCountChangedEvent event) {
        // Overwrites the stored position with the one in the event. getItem returns null for an
        // index out of range, which ends the handler. An event naming another moment than the row
        // at its position is ignored.
        HomeFollowPostBean named = mAdapter.getItem(event.getPosition());
        if (event.getActionId() != null && (named == null || !event.getActionId().equals(named.actionId))) return;
        position = event.getPosition();
        HomeFollowPostBean post = mAdapter.getItem(position);
        if (post == null) {
            return;
        }
        // Copies the praise, comment and gift counts onto the row and redraws it.
        post.praiseCnt = event.getPraiseCount();
        post.commentCnt = event.getCommentCount();
        post.giftCnt = event.getGiftCount();
        mAdapter.notifyItemChanged(position);
    }

    @Subscribe
    public void sensitiveEvent(Event.SensitiveEvent event) {
        refresh();
    }

    @Subscribe
    public void createActionSuccess(Event.CreateActionSuccess event) {
        refresh();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Passes the event's pause flag to the listener after 400 ms, on the main thread.
     */
    @Subscribe
    public void pauseDynamicVideoEvent(Event.PauseDynamicVideoEvent event) {
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> {
                    if(null != videoStatusListener) videoStatusListener.videoStatus(event.isPause());
                });
    }

    /**
     * Sends false when the page becomes visible and true when it is hidden; true means pause, as
     * with the event's isPause flag.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(null != videoStatusListener) videoStatusListener.videoStatus(false);
        } else {
            if(null != videoStatusListener) videoStatusListener.videoStatus(true);
        }
    }

    /**
     * Always pauses video when the fragment pauses. onResume does not resume it, so resuming
     * relies on visibility changes and events.
     */
    @Override public void onPause() {
        super.onPause();
        if(null != videoStatusListener) videoStatusListener.videoStatus(true);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    public void setVideoStatusListener(HomeFollowMomentFragment.VideoStatusListener listener) {
        videoStatusListener = listener;
    }
}
