/*
 * Shows a bottom-anchored dialog where the host manages the viewers queued for a mic link: it
 * lists them, fetches each one's photo and level icon from the server, turns linking on or off,
 * and starts, stops or bars links through a LinkMicListener. The queue lives in the static
 * mLianMaiDatas, which newInstance sets and every instance shares. The adapter is built over that
 * list, and refreshAdapterData redraws the rows after the list changes. Arguments are read in
 * initView, views are wired in setupView and click listeners in initData, so those steps must run
 * in that order. Queue events from EventBus either fetch details again or only redraw.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LinkMicAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.LianMaiOutBean;
import com.fennoren.ziliao.bean.LinkMicBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 连麦列表
 */
public class LinkMicDialogFragment extends BaseSupportDialogFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_lianmai_count)
    TextView mTvLianmaiCount;
    @BindView(R.id.tv_link_mic_switch_text)
    TextView mTvMicSwitchText;
    @BindView(R.id.switch_lianmai)
    SwitchCompat mSwitchLianmai;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private String streamId;
    private String liveCustomerId;
    private boolean micEnabled;
    private EmptyLayout emptyLayout;
    private LinkMicAdapter mAdapter;

    private LinkMicListener listener;
    /**
     * True while a switch request is in flight; setLinkMicEnabled returns at once while it is set.
     */
    private boolean requesting;
    /**
     * Static, so each newInstance call replaces the list seen by every instance; the count label
     * and the detail merge read this field directly.
     */
    private static ArrayList<LinkMicBean> mLianMaiDatas;
    private LiveApi linkMicApi;

    /**
     * A null list becomes an empty one, so size() and the adapter never see null; only the stream
     * id, customer id and switch state go into the arguments Bundle.
     */
    public static LinkMicDialogFragment newInstance(ArrayList<LinkMicBean> data, String streamId, String customerId, boolean isMicEnabled) {
        Bundle args = new Bundle();
        mLianMaiDatas = data;
        if (mLianMaiDatas == null) {
            mLianMaiDatas = new ArrayList<>();
        }
        args.putString("streamId", streamId);
        args.putString("liveCustomerId", customerId);
        args.putBoolean("isMicEnabled", isMicEnabled);
        LinkMicDialogFragment fragment = new LinkMicDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Half of the value returned by ScreenUtils.getScreenHeight(), e.g. 1920 gives a height of 960; the width fills
        // the screen and the dim amount of 0 keeps the stream behind visible.
        windowParams.height = (int) (ScreenUtils.getScreenHeight() * 0.5);
        windowParams.dimAmount = 0.0f;
        windowParams.windowAnimations = R.style.CommentDialogAnim;
        window.setAttributes(windowParams);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lianmai_fragment, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle args = getArguments();
        streamId = args.getString("streamId");
        liveCustomerId = args.getString("liveCustomerId");
        micEnabled = args.getBoolean("isMicEnabled");

        linkMicApi = new LiveApi();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The label and switch start from the state passed to newInstance; the switch listener is
        // attached only in initData, so this setChecked sends no request as long as setupView runs
        // first.
        mTvMicSwitchText.setText(micEnabled ? "开启连麦" : "关闭连麦");
        mSwitchLianmai.setChecked(micEnabled);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(context),new HSpacesItemDecoration(20));
        AppUtils.setupRefresh(mRefresh, this);
        mAdapter = new LinkMicAdapter(mLianMaiDatas);
        mRecyclerView.setAdapter(mAdapter);
        emptyLayout = new EmptyLayout(context);
        mAdapter.setEmptyView(emptyLayout);
        emptyLayout.setCustomBackground(Color.WHITE);
        // The first load runs without the spinner; a swipe goes through onRefresh, which passes
        // true to show it.
        refreshList(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Taps on a row's status view start or stop a link, and taps on its delete view ask to bar
        // the viewer; status taps do nothing when no listener is set.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LinkMicBean item = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_lianmai_status:
                    if (listener != null) {
                        // Status 1 or 2 is treated as linked, so tapping such a row stops its
                        // link; any other status starts one, but only when no row in the list is
                        // in status 1 or 2, so this path never starts a second link.
                        if (item.getWaitStatus() == 1 || item.getWaitStatus() == 2) {
                            listener.onLinkMicStop(item);
                        } else {
                            for (LinkMicBean bean : mAdapter.getData()) {
                                if (bean.getWaitStatus() == 1 || bean.getWaitStatus() == 2) {
                                    ToastHelper.showToast(context, "已经连麦中,请先断开当前连麦观众");
                                    return;
                                }
                            }
                            listener.onLinkMicStart(item);
                        }
                    }
                    break;
                case R.id.tv_delete:
                    removeFromLinkMic(item, position);
                    break;
            }
        });
        emptyLayout.setOnLayoutClickListener(v -> {
            // 2: loading state
            emptyLayout.setErrorType(2);
            refreshList(false);
        });
        // The label changes at once and a request is sent; if the request fails, onFailed flips
        // the switch back.
        mSwitchLianmai.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mTvMicSwitchText.setText(isChecked ? "开启连麦" : "关闭连麦");
            setLinkMicEnabled(isChecked ? 1 : 0);
        });
    }

    public LinkMicDialogFragment setListener(LinkMicListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onRefresh() {
        refreshList(true);
    }

    /**
     * islh only controls the spinner: true from a swipe, false for the first load and for taps on
     * the empty layout.
     */
    public void refreshList(boolean islh) {
        mRefresh.setRefreshing(islh);
        fetchPendingAudienceInfo();
    }

    public void stopRefreshing() {

        // mRefresh is null once the views are unbound, and callbacks can arrive after that.
        if (mRefresh != null)
            mRefresh.setRefreshing(false);
    }

    @SuppressLint("CheckResult")
    public void fetchPendingAudienceInfo() {
        // The count uses the size of the whole list, including entries whose details are already
        // loaded.
        mTvLianmaiCount.setText(String.format(getString(R.string.txt_wait_lianmai_count), mLianMaiDatas.size()));
        // Collects the distinct rows not yet marked as fetched and joins their customer ids by
        // stripping the brackets from List.toString(), e.g. ids 11 and 12 give "[11, 12]" and then
        // "11, 12".
        Observable.fromIterable(mAdapter.getData()).distinct().filter(bean -> !bean.isGetData()).toList().map(liveAudienceBeans -> {
            List<String> userList = new ArrayList<>();
            for (LinkMicBean bean : liveAudienceBeans) {
                userList.add(bean.getAudienceCustomerId());
            }
            return userList;
        }).map(strings -> strings.toString().substring(1, (strings.toString()).length() - 1)).subscribe(s -> {
            // With no unfetched rows the joined string is empty ("[]" minus its brackets), so no
            // request is made and the spinner stops.
            if (TextUtils.isEmpty(s)) {
                showEmptyState();
                stopRefreshing();
                return;
            }
            requestAudienceInfo(s);
        });

    }

    private void requestAudienceInfo(String s) {
        // Asks the server for details of the listed viewers and merges the answer into
        // mLianMaiDatas.
        linkMicApi.getAnchorJoinList(liveCustomerId, streamId, s, this, new BaseResponseCallback<LianMaiOutBean>() {
            @Override
            public void onSuccess(LianMaiOutBean data) {
                handleLianMaiOut(data);
            }

            public void handleLianMaiOut(LianMaiOutBean liveAudience) {
                stopRefreshing();
                // emptyLayout and mAdapter are created in setupView, so the result is dropped if
                // they are null.
                if (emptyLayout == null || mAdapter == null) return;
                List<LinkMicBean> newDatas = liveAudience.getDataList();
                if (newDatas == null) newDatas = new ArrayList<>();
                // Each returned entry is matched by equals against every stored entry, so every
                // equal duplicate is updated; returned entries with no match are not added.
                for (LinkMicBean newData : newDatas) {
                    for (LinkMicBean oldData : mLianMaiDatas) {
                        if (newData.equals(oldData)) {
                            oldData.setPhoto(newData.getPhoto());
                            oldData.setLevelIcon(newData.getLevelIcon());
                            // Marking a row as fetched keeps it out of the next
                            // fetchPendingAudienceInfo request.
                            oldData.setGetData(true);
                        }
                    }
                }
                showEmptyState();
                refreshAdapterData();
            }

            @Override
            public void onFailed(String resultCode, String message) {
                stopRefreshing();
                if (emptyLayout == null || mAdapter == null) return;
                showEmptyState();
            }
        });
    }

    public void showEmptyState() {
        // 3: no data state
        emptyLayout.setErrorType(3);
        emptyLayout.setNotifyInfo("还没有连麦加入哦~");
        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
    }


    /**
     * enabled is 1 to open linking and 0 to close it; one request at a time is allowed.
     */
    public void setLinkMicEnabled(final int enabled) {
        if (requesting) {
            return;
        }
        requesting = true;
        linkMicApi.setAnchorJoinSwitch(liveCustomerId, streamId, enabled, this, new BaseResponseCallback<Object>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(Object data) {
                if (enabled == 1) {
                    ToastHelper.showToast(context, "打开连麦成功");
                    if (listener != null) {
                        listener.onLinkMicOpened();
                    }
                } else {
                    if (listener != null) {
                        listener.onLinkMicClosed();
                        // After closing, only rows in status 1 or 2 stay in the shared list; all
                        // the others are removed and the rows redrawn. This pruning runs only when
                        // a listener is set.
                        Observable.fromIterable(mLianMaiDatas).filter(bean -> bean.getWaitStatus() != 1 && bean.getWaitStatus() != 2).toList().subscribe((Consumer<List>) list -> {
                            mLianMaiDatas.removeAll(list);
                            refreshAdapterData();
                        });
                    }
                    ToastHelper.showToast(context, "关闭连麦成功");
                }
                requesting = false;
            }

            @Override
            public void onFailed(String resultCode, String message) {
                // The switch is flipped back while requesting is still true, so the checked-change
                // listener's call to setLinkMicEnabled returns at once and sends no second
                // request; clearing the flag first would send the reverted state to the server.
                ToastHelper.showToast(context, message);
                if (mSwitchLianmai != null) {
                    mSwitchLianmai.setChecked(!mSwitchLianmai.isChecked());
                }
                requesting = false;
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Asks for confirmation, then tells the server to bar the viewer from this stream.
     */
    public void removeFromLinkMic(LinkMicBean bean, int index) {
        DialogUtils.showConfirmDialog(context, "将禁止" + bean.getNickName() + "本场直播参与连麦", "确认", "取消",
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showLoading("正在移除...");
                        linkMicApi.closeAnchorJoin(liveCustomerId, streamId, bean.getAudienceCustomerId(), this, new BaseResponseCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                dismissLoading();
                                // The list is left as it is here; only the listener learns of the
                                // removal.
                                if (listener != null) {
                                    listener.onAudienceRemoved(bean);
                                }
                            }

                            @Override
                            public void onFailed(String resultCode, String message) {
                                dismissLoading();
                                ToastHelper.showToast(context, message);
                            }
                        });
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The adapter is cleaned up before the base class tears down the views.
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        super.onDestroyView();
    }

    /**
     * Clears the adapter's internal map and linking flag, redraws all rows and updates the waiting
     * count from the shared list; it does nothing before setupView has created the adapter.
     */
    public void refreshAdapterData() {
        if (mAdapter != null) {
            mAdapter.resetMap();
            mAdapter.setLinkMicing(false);
            mAdapter.notifyDataSetChanged();
            mTvLianmaiCount.setText(String.format(getString(R.string.txt_wait_lianmai_count), mLianMaiDatas.size()));
        }
    }

    @Subscribe
    public void onLianMaiQueen(Event.LinkMicQueenEvent event) {
        // updateType 1 fetches details for any new unfetched rows; any other type only redraws
        // from the current list.
        if (event.updateType != 1) {
            refreshAdapterData();
        } else {
            fetchPendingAudienceInfo();
        }
    }

    public interface LinkMicListener {
        void onLinkMicOpened();

        void onLinkMicStart(LinkMicBean linkMicBean);

        void onLinkMicClosed();

        void onLinkMicStop(LinkMicBean linkMicBean);

        void onAudienceRemoved(LinkMicBean linkMicBean);
    }

    /**
     * The caller's names for the LinkMicListener calls: accepting a request starts the link,
     * barring a viewer from this live rejects them.
     */
    public LinkMicDialogFragment setListener(final OnLinkMicListener onLinkMicListener) {
        // A null OnLinkMicListener sets a null LinkMicListener, so every callback is skipped.
        return setListener(onLinkMicListener == null ? null : new LinkMicListener() {
            @Override
            public void onLinkMicOpened() {
                onLinkMicListener.onLinkMicOpened();
            }

            @Override
            public void onLinkMicStart(LinkMicBean linkMicBean) {
                onLinkMicListener.onAccept(linkMicBean);
            }

            @Override
            public void onLinkMicClosed() {
                onLinkMicListener.onLinkMicClosed();
            }

            @Override
            public void onLinkMicStop(LinkMicBean linkMicBean) {
                onLinkMicListener.onLinkMicStop(linkMicBean);
            }

            @Override
            public void onAudienceRemoved(LinkMicBean linkMicBean) {
                onLinkMicListener.onReject(linkMicBean);
            }
        });
    }

    public interface OnLinkMicListener {
        void onLinkMicOpened();

        void onLinkMicClosed();

        void onAccept(LinkMicBean bean);

        void onLinkMicStop(LinkMicBean bean);

        void onReject(LinkMicBean bean);
    }
}
