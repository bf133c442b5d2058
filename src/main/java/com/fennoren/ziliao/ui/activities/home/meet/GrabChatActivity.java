/*
 * Shows a list of grab-chat entries and lets the user claim one to start a call.
 * clearFixedOrientation is the only loader, and four things call it: the first load,
 * pull-to-refresh, a tap on the empty view when a retry is pending, and a 5-second poll that runs
 * from onResume until onPause. A success fills the adapter with data.males, and a failure empties
 * the list so the inflated empty view shows. Tapping an item's tv_grab_chat control checks
 * permissions, then grabChat checks the IM session and calls matchGrabChat. Its result code
 * decides whether MeetAvChatActivity opens, a frozen-account dialog with an appeal action appears,
 * or a verification prompt is shown.
 */
package com.fennoren.ziliao.ui.activities.home.meet;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GrabChatAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.meet.GrabChatBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatAppealActivity;
import com.fennoren.ziliao.ui.dialogs.FrozenResultTipsDialogFragment;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description: 抢聊
 */
public class GrabChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_grab_chat_list)
    RecyclerView mRvGrabChatList;
    @BindView(R.id.swipe_grab_chat)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in initData, which runs before any load, so every request can use it.
     */
    private LiveApi api;
    private GrabChatAdapter adapter;
    /**
     * Shown by the adapter whenever its data is empty, so the tips and the retry area below are
     * what the user sees on an empty or failed load.
     */
    private View emptyView;
    /**
     * These three views live inside emptyView and are assigned only in initData, so
     * clearFixedOrientation and onFinishInit depend on initData having run first.
     */
    TextView centerTipsView;
    TextView tipsView;
    FrameLayout beforeLayout;
    /**
     * Non-null only while a poll is active; stopPolling disposes it and resets it to null.
     */
    private Disposable pollingDisposable;
    private FrozenResultTipsDialogFragment frozenDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_grab_chat);
    }

    /**
     * If LaiXiApplication.ub is null, opens LoginActivity and returns without starting this
     * screen.
     */
    public static void start(Context context) {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context, LoginActivity.class, null);
            return;
        }
        Intent intent = new Intent(context, GrabChatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        api = new LiveApi();
        adapter = new GrabChatAdapter(null);
        // Inflated with no parent because the adapter attaches it itself through setEmptyView.
        emptyView = LayoutInflater.from(currentActivity).inflate(R.layout.waiting_layout, null);
        centerTipsView = emptyView.findViewById(R.id.tv_grab_chat_center_tips);
        tipsView = emptyView.findViewById(R.id.tv_grab_chat_tips);
        beforeLayout = emptyView.findViewById(R.id.fl_grab_chat_before);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        mTvTitle.setText(R.string.txt_grab_chat_label);
        AppUtils.setupRecyclerWithDecoration(mRvGrabChatList, new LinearLayoutManager(currentActivity), null);
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        // Each item runs createFlyInAnimators over the 1000 ms set on the next line.
        adapter.openLoadAnimation(GrabChatActivity::createFlyInAnimators);
        adapter.setDuration(1000);
        mRvGrabChatList.setAdapter(adapter);
        // Initial load, which runs after the list, refresh and adapter are set up so the callbacks
        // find them ready.
        clearFixedOrientation();
    }

    private static Animator[] createFlyInAnimators(View view) {
        // Keyframes are evenly spaced in the animation fraction: with a root width of 1080 px, an
        // item moves from -1080 to 0, overshoots to 30 and settles at 0, each leg taking about a
        // third of the duration.
        ObjectAnimator fly = ObjectAnimator.ofFloat(view, "translationX", -view.getRootView().getWidth(), 0f, 30f, 0f);
        return new Animator[]{fly};
    }

    /**
     * Set only by a failure with code 10001 and cleared by any success; it decides whether a tap
     * on beforeLayout reloads.
     */
    private boolean needRetry = false;

    public void clearFixedOrientation() {
        // Resets the center tip at the start of every load, so an earlier network-error text is
        // replaced until the next failure.
        centerTipsView.setText(R.string.txt_grab_chat_center_tips);
        api.getGrabChatInfo(LaiXiApplication.tokenCustomerId, GrabChatActivity.this, new BaseResponseCallback<GrabChatBean>() {
            @Override
            public void onSuccess(GrabChatBean data) {
                updateList(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Only code 10001 enables retry and shows AppConfigUtil.netErrorTips; other codes
                // keep the previous needRetry value.
                if (centerTipsView != null && "10001".equals(code)) {
                    needRetry = true;
                    centerTipsView.setText(AppConfigUtil.netErrorTips);
                }
                if (adapter != null) {
                    // Clearing the data makes the empty view appear instead of stale entries.
                    adapter.setNewData(null);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            void updateList(GrabChatBean data) {
                needRetry = false;
                List<GrabChatBean.GrabChat> males = data.males;
                // A null males list becomes an empty one, so the empty view shows rather than the
                // adapter receiving null.
                if (data.males == null) males = new ArrayList<>();
                if (adapter != null) {
                    adapter.setNewData(males);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // Reloads the list every 5 seconds while the screen is visible
    @SuppressLint("CheckResult")
    private void isTranslucentActivity() {
        // The first tick fires after 5 s and then every 5 s; each tick reloads on the main thread.
        // Because onResume creates a new subscription each time, onPause must dispose the old one.
        pollingDisposable = Observable.interval(5000L, 5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        clearFixedOrientation();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops reloads while the screen is not in the foreground.
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isTranslucentActivity();
    }

    private void stopPolling() {
        // The guard lets this be called when no poll is running; resetting to null marks that none
        // is active.
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
            pollingDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFinishInit() {
        super.onFinishInit();
        // The click listener is added here, after the empty view exists, because beforeLayout
        // belongs to emptyView rather than to the layout bound by ButterKnife.
        beforeLayout.setOnClickListener((view) -> onBeforeLayoutClick(view));
        adapter.setOnItemChildClickListener((GrabChatActivity.this::onItemChildClick));
    }

    @SensorsDataInstrumented
    private void onBeforeLayoutClick(View view) {
        // The tap reloads only after a code 10001 failure; the click is reported to
        // SensorsDataAutoTrackHelper either way.
        if (needRetry) clearFixedOrientation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_grab_chat) {
            // If camera and record-audio are already granted, the grab proceeds at once. Otherwise
            // a request runs, and only a full grant continues with the position captured at tap
            // time.
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                grabChat(position);
            } else {
                PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.MICROPHONE, PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        grabChat(position);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        ToastHelper.showToast(currentActivity, "请开启摄像头权限");
                    }
                }).request();
            }
        }
    }

    private void grabChat(int position) {
        // The position comes from the tap and may be stale after a poll or refresh. For example,
        // if the list shrank to 3 items and position is 3, a toast is shown and nothing is sent.
        if (position >= adapter.getData().size() || position < 0) {
            //保护代码列表越界
            ToastHelper.showToast(currentActivity, "对方已结束求聊");
            return;
        }
        GrabChatBean.GrabChat data = (GrabChatBean.GrabChat) adapter.getData().get(position);
        if (data == null) return;
        // 判断云信
        if (!NimLoginHelper.isNimSessionValid()) {
            if (imLoginHelper == null) {
                imLoginHelper = new NimLoginHelper(this);
            }
            imLoginHelper.login2();
            ToastHelper.showToast(currentActivity, "IM正在登录...");
            return;
        }
        // Stays visible until one of the two callbacks calls dismissLoading.
        showCancelableLoading("正在抢聊中...");
        api.matchGrabChat(LaiXiApplication.tokenCustomerId, data.customerId, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data0) {
                handleGrabResult((BaseUrlBean) data0);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                ToastHelper.showToast(currentActivity, "" + msg);
            }

            void handleGrabResult(BaseUrlBean<GrabChatInfoBean> grabData) {
                try {
                    // The claimed entry is found by lookup rather than by position, because a
                    // reload may have shifted it. If a reload has already replaced it, nothing is
                    // removed. Removal happens whatever the result code is.
                    if (adapter != null && adapter.getData().contains(data)) {
                        adapter.remove(adapter.getData().indexOf(data));
                    }
                    dismissLoading();
                    // Code 0 needs both male and female to be set. customerId is copied from the
                    // tapped entry into the result before MeetAvChatActivity starts with 1 as its
                    // third argument.
                    if (grabData.code == 0 && grabData.data != null) {
                        if (grabData.data.male == null || grabData.data.female == null) {
                            ToastHelper.showToast(currentActivity, "操作失败，请重试");
                            return;
                        }
                        grabData.data.customerId = data.customerId;
                        MeetAvChatActivity.start(currentActivity, grabData.data, 1);
                    } else if (grabData.code == -3 && grabData.data != null) {
                        // Code -3 shows the frozen-account dialog; an isAppeal of "0" passes true
                        // and so selects dialog type 1.
                        showProgressHud("" + grabData.data.frozenReason, "0".equals(grabData.data.isAppeal));
                    } else if (grabData.code == -13) {
                        // Code -13 offers EditSelfInfoActivity with the two extras on the positive
                        // button; the negative button only closes the dialog.
                        DialogUtils.show(currentActivity, "温馨提示", "只有完成“本人”认证的用户才能参与", "立即认证", "取消", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                                startActivity(new Intent(currentActivity, EditSelfInfoActivity.class)
                                        .putExtra("FROM_BY_SELF", true)
                                        .putExtra("EDIT_ALL", false));
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                            }
                        });
                    } else {
                        // Covers every other code, and also codes 0 and -3 when data is null.
                        ToastHelper.showToast(currentActivity, "" + grabData.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private NimLoginHelper imLoginHelper;

    private void showProgressHud(String message, boolean appeal) {
        // A new fragment replaces frozenDialog on every call, so openAppeal always dismisses the
        // most recent one.
        frozenDialog = FrozenResultTipsDialogFragment.newInstance(appeal ? 1 : 0, "" + message);
        if (!frozenDialog.isAdded()) {
            frozenDialog.show(getFragmentManager(), "");
        }
        // Cannot be cancelled by back or an outside touch, which leaves the appeal action as the
        // path onward.
        frozenDialog.setCancelable(false);
        frozenDialog.setAppealListener(() -> {
            GrabChatActivity.this.openAppeal();
        });
    }

    //冻结申述
    private void openAppeal() {
        // The appeal screen receives the logged-in customer id, an empty imgUrl and type 7.
        Bundle bundle = new Bundle();
        bundle.putString("customerId", LaiXiApplication.tokenCustomerId);
        bundle.putString("imgUrl", "");
        bundle.putInt("type", 7);
        AppUtils.openActivity(currentActivity, NimChatAppealActivity.class, bundle);
        // Dismisses the frozen dialog only if it is still attached after the appeal screen
        // launches.
        if (frozenDialog != null && frozenDialog.isAdded()) {
            frozenDialog.dismiss();
        }
    }


    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_back) finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh; the spinner is stopped in both load callbacks.
        clearFixedOrientation();
    }
}
