/*
 * Lets the user pick one live activity from a server-loaded list and hands the choice back through
 * JoinConfirmListener. initView creates an empty adapter and the API client, setupView attaches
 * the list and starts the first load, and each load result resets and recomputes the selection.
 * When the list contains a forced activity, clicks cannot change the selection; otherwise tapping
 * a row toggles it as the single choice. Pull-to-refresh and the empty view's retry both reload.
 * The window sits at the bottom and takes half the screen height.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveActivityAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ZeGoJoinActivityDialogFragment extends BaseSupportDialogFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_ACTIVITY = "param1";
    private static final String ARG_SOURCE = "param2";

    /**
     * The activity passed in by the caller; if a loaded row has the same actId, that row starts
     * checked.
     */
    private LiveActivityBean initialActivity;
    @BindView(R.id.rv_live_aty_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_ive_aty_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    private LiveActivityAdapter adapter;
    private LiveApi activityApi;
    private String extraParam;
    /**
     * Set while scanning a load result when an activity with actWay 2 is seen; while true,
     * onItemClick refuses to change the selection.
     */
    private boolean forcedJoin;
    /**
     * Set while scanning when an activity with actWay 1 is seen; used only as the fallback for the
     * default selection.
     */
    private boolean hasOptionalActivity;
    private JoinConfirmListener confirmListener;
    /**
     * What confirm passes to the listener; it is null when nothing is chosen.
     */
    private LiveActivityBean selectedActivity = null;

    public static ZeGoJoinActivityDialogFragment newInstance(LiveActivityBean initialActivity, String extraParam) {
        ZeGoJoinActivityDialogFragment fragment = new ZeGoJoinActivityDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ACTIVITY, initialActivity);
        args.putString(ARG_SOURCE, extraParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialActivity = (LiveActivityBean) getArguments().getSerializable(ARG_ACTIVITY);
            extraParam = getArguments().getString(ARG_SOURCE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ze_go_join_activity_dialog, container, false);
    }


    @Override
    protected void initView() {
        super.initView();
        List<LiveActivityBean> list = new ArrayList<>();
        activityApi = new LiveApi();
        // The adapter starts empty; setupView and initData both use this adapter, and every load
        // replaces its data.
        adapter = new LiveActivityAdapter(list);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(context),
                new HSpacesItemDecoration(2));
        // Registers this fragment as the refresh listener, so a swipe calls onRefresh.
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        mRecyclerView.setAdapter(adapter);
        loadActivities();
    }

    private void loadActivities() {
        // Fetches the list for the current customer id, passing "1" and "50" as given; every load,
        // refresh and retry comes through here.
        activityApi.getLiveActivities(LaiXiApplication.tokenCustomerId, "1", "50", this, new BaseResponseCallback<List<LiveActivityBean>>() {
            @Override
            public void onSuccess(List<LiveActivityBean> o) {
                handleActivityList(o);
            }

            private void handleActivityList(List<LiveActivityBean> list) {
                // Reset before each result so flags and the selection from an earlier load do not
                // carry over.
                ZeGoJoinActivityDialogFragment.this.forcedJoin = false;
                ZeGoJoinActivityDialogFragment.this.hasOptionalActivity = false;
                selectedActivity = null;
                // Hides any empty or error state left by an earlier attempt.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // These -1 indexes are passed by value, so markDefaultSelection keeps its own
                // copies, and the values here never change.
                int forcedIndex = -1;
                int optionalIndex = -1;
                if (list != null && list.size() > 0) {

                    markDefaultSelection(list, forcedIndex, optionalIndex);
                    adapter.setNewData(list);
                } else {
                    // An empty or null result clears the list and shows the empty state (error
                    // type 3) with its message and image.
                    adapter.setNewData(new ArrayList<>());
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setNotifyInfo("暂无活动");
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        mEmptyLayout.setErrorType(3);
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errorMsg) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mEmptyLayout != null) {
                    // A failure keeps the current rows and switches the empty layout to error type
                    // 1; its retry callback leads to onRetry.
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * Walks the list and records the last index seen so far for actWay 2 and for actWay 1. It
     * stops at the first row whose actId equals the initial activity's and checks that row.
     * Otherwise it checks the last forced row, or failing that the last optional row. Example:
     * rows [A actWay 1, B actWay 2, C actWay 1] with no initial activity check B. If the initial
     * activity is A, the loop returns at index 0, so A is checked and forcedJoin stays false.
     */
    private void markDefaultSelection(List<LiveActivityBean> list, int forcedIndex, int optionalIndex) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).actWay == 2) {
                forcedJoin = true;
                forcedIndex = i;
            }
            if (list.get(i).actWay == 1) {
                hasOptionalActivity = true;
                optionalIndex = i;
            }


            if (initialActivity != null && initialActivity.actId.equals(list.get(i).actId)) {
                list.get(i).isChecked = true;
                // The selection is the caller's object, not the list element, although only the
                // list element is marked checked.
                selectedActivity = initialActivity;
                return;
            }
        }

        // If neither flag was set, no row is checked and selectedActivity stays null.
        if (forcedJoin) {
            list.get(forcedIndex).isChecked = true;
            selectedActivity = list.get(forcedIndex);
        } else if (hasOptionalActivity) {
            list.get(optionalIndex).isChecked = true;
            selectedActivity = list.get(optionalIndex);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // initData relies on initView having created the adapter, and on the empty layout being
        // bound.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);

        });

        mEmptyLayout.setOnLayoutListener(() -> onRetry());
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A forced activity locks the selection; the toast tells the user that other activities
        // cannot be joined.
        if (forcedJoin) {
            ToastHelper.showToast(context, "当前包含强制参与的活动，不能参与其他活动哦！");
            return;
        }
        // Unchecks every other row first, so that at most one row stays checked.
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            if (i != position) {
                ((LiveActivityBean) this.adapter.getData().get(i)).isChecked = false;
            }
        }
        selectedActivity = null;
        LiveActivityBean activityBean = this.adapter.getItem(position);
        if (activityBean != null) {
            // Tapping the checked row unchecks it and leaves selectedActivity null; tapping
            // another row makes it the selection.
            activityBean.isChecked = !activityBean.isChecked;
            if (activityBean.isChecked) {
                selectedActivity = activityBean;
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    private void onRetry() {
        // Shows error type 2 on the empty layout while the reload runs.
        mEmptyLayout.setErrorType(2);
        loadActivities();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Opens the row's landingUrl in a web dialog on top of this one, using an empty tag.
            case R.id.tv_view_live_aty_rule:
                // 查看活动規則
                ZeGoWebDialogFragment.newInstance(((LiveActivityBean) this.adapter.getData().get(position)).landingUrl).show(getFragmentManager(), "");
                break;
        }
    }


    @OnClick({R.id.tv_join_aty_confirm, R.id.iv_close})
    public void confirm(View view) {
        switch (view.getId()) {
            // The listener receives selectedActivity even when it is null, then the dialog closes;
            // the close button dismisses without notifying.
            case R.id.tv_join_aty_confirm:
                if (confirmListener != null) {
                    confirmListener.confirm(selectedActivity);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;

        }
    }


    public void setConfirmListener(JoinConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onRefresh() {
        // Each reload resets the flags and the selection in the success handler, so earlier user
        // clicks do not survive a refresh.
        loadActivities();

    }


    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is half the screen height; for example, a 1920 px tall screen gives a 960
            // px dialog at full width.
            params.height = ScreenUtils2.getScreenHeight(context) / 2;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CommonDialogAnim);
        }
    }

    public interface JoinConfirmListener {
        void confirm(LiveActivityBean selectedActivity);
    }
}
