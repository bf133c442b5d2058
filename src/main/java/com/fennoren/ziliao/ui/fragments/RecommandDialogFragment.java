/*
 * Shows a centred dialog that lists recommended users in a three-column grid, loaded from the
 * server for the current customer. initView builds the list with an EmptyLayout and starts the
 * first load. initData wires the close, change, retry and item taps, and onStart sizes the window.
 * Every load goes through loadRecommendations, whose callback replaces the adapter's data and sets
 * the empty view's state.
 */
package com.fennoren.ziliao.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.RecommandAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.RecommandBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.lib.gallerypick.utils.ScreenUtils;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.GridDividerItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐用户对话框
 */

public class RecommandDialogFragment extends BaseSupportDialogFragment {
    @BindView(R.id.btn_close)
    ImageButton  mBtnClose;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_change)
    Button       mBtnChange;

    /**
     * One API object is created in initView and reused for every reload.
     */
    private LiveApi recommandApi;
    private EmptyLayout emptyLayout;
    private RecommandAdapter recommandAdapter;

    public static RecommandDialogFragment newInstance() {
        Bundle intent = new Bundle();
        RecommandDialogFragment fragment = new RecommandDialogFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommand_dialog_fragment, null);
    }

    @Override
    protected void initView() {
        super.initView();
        recommandApi = new LiveApi();
        emptyLayout = new EmptyLayout(context);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new GridLayoutManager(context, 3), new GridDividerItemDecoration(10,0));
        // Starts with null data, so the empty view shows until the first load returns.
        mRecyclerView.setAdapter(recommandAdapter = new RecommandAdapter(null));
        recommandAdapter.setEmptyView(emptyLayout);
        recommandAdapter.openLoadAnimation(2);

        // The first load starts as soon as the list exists.
        loadRecommendations();
    }

    @Override
    protected void initData() {
        super.initData();
        // Wired here because it needs the bound buttons and the emptyLayout and adapter that
        // initView created.
        mBtnClose.setOnClickListener(this::onCloseClick);
        mBtnChange.setOnClickListener(this::onChangeClick);
        emptyLayout.setOnLayoutClickListener(this::onRetryClick);
        recommandAdapter.setOnItemClickListener(this::onRecommandItemClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onChangeClick(View view) {
        loadRecommendations();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Puts the empty view in state 2 before reloading; a failed load sets state 1 and a
        // successful one sets state 3.
        emptyLayout.setErrorType(2);
        loadRecommendations();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * item点击
     *
     * @param baseQuickAdapter
     * @param view
     * @param position
     */
    private void onRecommandItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes the adapter's current data, so the tapped user's customerId opens
        // that user's home page.
        RecommandBean recommandBean = (RecommandBean) recommandAdapter.getItem(position);
        PersonalHomePagerActivity.start(context, recommandBean.customerId);
    }

    /**
     * Change and retry call this again, and each successful call replaces the whole list.
     */
    public void loadRecommendations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        recommandApi.loadRecommands(params, this, new BaseResponseCallback<List<RecommandBean>>() {
            @Override
            public void onSuccess(List<RecommandBean> data) {
                List<RecommandBean> recommandList = data;
                handleRecommands(recommandList);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The null check covers a callback that arrives when emptyLayout is no longer set.
                if (emptyLayout != null)
                    emptyLayout.setErrorType(1);
                ToastHelper.showToast(context, msg);
            }

            private void handleRecommands(List<RecommandBean> recommandList) {
                // Returns without touching anything if the adapter or empty view is gone.
                if (recommandAdapter == null || emptyLayout == null)
                    return;

                // A null result becomes an empty list, so setNewData clears old rows and the empty
                // view shows.
                if (recommandList == null) {
                    recommandList = new ArrayList<>();
                }
                recommandAdapter.setNewData(recommandList);
                // The no-data text and image are set after every success, so they appear whenever
                // the list comes back empty.
                emptyLayout.setErrorType(3);
                emptyLayout.setNotifyInfo(getResources().getString(R.string.text_no_data));
                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog's window exists by then.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置居中显示
        params.gravity = Gravity.CENTER;
        // 宽度、高度
        params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.85f);
        // Height is 75% of the screen, so a 1920-pixel screen gives 1440.
        params.height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.75f);
        window.setAttributes(params);
    }
}
