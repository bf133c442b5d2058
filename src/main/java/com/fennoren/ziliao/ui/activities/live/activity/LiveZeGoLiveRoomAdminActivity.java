/*
 * Shows the room administrators of one live stream and lets the viewer toggle each entry's admin
 * role. readExtras builds the API, the backing list and its adapter and reads the host id.
 * initViews attaches the adapter and runs the first load, and initListener wires retry, row and
 * button clicks. loadAdmins fills the shared adminList from the server and drives the swipe
 * spinner and the empty layout. The role button calls setRoomAdmin, flips the row's isAdmin flag
 * on success and broadcasts the change on EventBus.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoRoomAdminListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomAdminBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveZeGoLiveRoomAdminActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_room_admin_list)
    RecyclerView rvRoomAdminList;
    @BindView(R.id.swipe_room_admin_list)
    SwipeRefreshLayout swipeRoomAdminList;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    private LiveZeGoRoomAdminListAdapter roomAdminAdapter;
    private LiveApi adminApi;
    /**
     * Host id of the live room, read from the launch extra; the role toggle and the row click
     * compare it with LaiXiApplication.tokenCustomerId to tell whether the current user is the
     * host.
     */
    private String liveCustomerId;
    /**
     * Backing list shared with roomAdminAdapter; loadAdmins clears and refills it, and the role
     * toggle edits its items in place, so both always see the same objects.
     */
    private List<ZeGoRoomAdminBean> adminList;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_live_ze_go_live_room_admin);
    }

    @Override
    protected void readExtras() {
        super.readExtras();
        // initViews and initListener use the API, list and adapter created here, so they would hit
        // null fields if this had not run first.
        adminApi = new LiveApi();
        adminList = new ArrayList<>();
        roomAdminAdapter = new LiveZeGoRoomAdminListAdapter(adminList);
        liveCustomerId = getIntent().getStringExtra("liveCustomerId");
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvTitle.setText("管理员列表");
        AppUtils.setupRecyclerWithDecoration(rvRoomAdminList, new LinearLayoutManager(mContext), new HSpacesItemDecoration(4));
        AppUtils.setupRefresh(swipeRoomAdminList, this);
        rvRoomAdminList.setAdapter(roomAdminAdapter);
        // initViews runs the first load, so the adapter must already be attached to the
        // RecyclerView when results arrive.
        loadAdmins();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEmptyLayout.setOnLayoutListener(this::onEmptyRetry);
        roomAdminAdapter.setOnItemClickListener(this::onAdminItemClick);
        // Only the role button reacts. A current admin is demoted with role "0" without any host
        // check, while promoting with role "1" requires the current user to be the host, otherwise
        // a toast refuses.
        roomAdminAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ZeGoRoomAdminBean zeGoRoomAdminBean = roomAdminAdapter.getItem(position);
                // When getItem finds no row at that position it returns null, and the handler
                // ends.
                if (zeGoRoomAdminBean == null)return;
                if (view.getId() == R.id.tv_room_admin_option){
                    if (zeGoRoomAdminBean.isAdmin){
                        updateRoomAdmin(zeGoRoomAdminBean,"0",false);
                    }else{
                        if (LaiXiApplication.tokenCustomerId.equals(liveCustomerId)){
                            updateRoomAdmin(zeGoRoomAdminBean,"1",true);
                        }else{
                            ToastHelper.showToast(mContext,"只有主播才能设置房管哦");
                        }
                    }
                }
            }

            // Sends the host id, the current user id, the row's customer id and the role. The
            // local flag only changes after the server reports success, so a failure leaves the
            // row as it was.
            private void updateRoomAdmin(ZeGoRoomAdminBean zeGoRoomAdminBean,String role,boolean isAdminBool){
                showLoadingDialog("正在请求中...");
                adminApi.setRoomAdmin(liveCustomerId, LaiXiApplication.tokenCustomerId,zeGoRoomAdminBean.customerId,role,this, new BaseResponseCallback<ZeGoLiveDetailBean>() {
                    @Override
                    public void onSuccess(ZeGoLiveDetailBean data) {
                        ZeGoLiveDetailBean liveDetailBean = data;
                        dismissLoadingDialog();
                        zeGoRoomAdminBean.isAdmin = isAdminBool;
                        roomAdminAdapter.notifyDataSetChanged();
                        // Posts the new state, customer id and nickname so EventBus subscribers
                        // can update without reloading this list.
                        EventBus.getDefault().post(new Event.RoomAdminEvent(isAdminBool,zeGoRoomAdminBean.customerId,zeGoRoomAdminBean.nickName));
                    }

                    @Override
                    public void onFailed(String errKey, String errMessage) {
                        dismissLoadingDialog();
                        // Error key "10001" shows the shared network-error text; any other key
                        // shows the server's message.
                        ToastHelper.showToast(mContext,"10001".equals(errKey)?AppConfigUtil.netErrorTips:""+errMessage);
                    }
                });
            }
        });
    }

    /**
     * Retry action for the empty layout: sets it to type 2, then reloads.
     */
    private void onEmptyRetry() {
        mEmptyLayout.setErrorType(2);
        loadAdmins();
    }

    /**
     * The host gets a toast and cannot open profiles from here; anyone else opens
     * PersonalHomePagerActivity with the row's customerId in the bundle.
     */
    private void onAdminItemClick(BaseQuickAdapter adapter, View view, int position) {
        ZeGoRoomAdminBean zeGoRoomAdminBean = roomAdminAdapter.getItem(position);
        if (null==zeGoRoomAdminBean)return;
        if (LaiXiApplication.tokenCustomerId.equals(liveCustomerId)) {
            ToastHelper.showToast(mContext, "直播中不能查看个人主页");
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("customerId", zeGoRoomAdminBean.customerId);
            AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, mBundle);
        }
    }

    /**
     * Every returned entry is marked isAdmin true, so all rows start in the revoke state. The list
     * is cleared before adding, so a refresh replaces rows rather than appending to them.
     */
    private void loadAdmins() {
        adminApi.getRoomAdmins(LaiXiApplication.tokenCustomerId,liveCustomerId, this, new BaseResponseCallback<List<ZeGoRoomAdminBean>>() {
            @Override
            public void onSuccess(List<ZeGoRoomAdminBean> data) {
                List<ZeGoRoomAdminBean> list = data;
                adminList.clear();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isAdmin = true;
                }
                adminList.addAll(list);
                roomAdminAdapter.setNewData(adminList);
                // View fields are null-checked because the response can arrive after the binding's
                // unbind has set them to null.
                if (swipeRoomAdminList != null) {
                    swipeRoomAdminList.setRefreshing(false);
                }
                // An empty result shows type 3 with the no-feed image and text; a non-empty one
                // hides the empty layout.
                if (list.size() == 0) {
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setErrorType(3);
                        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                        mEmptyLayout.setNotifyInfo("暂无数据");
                    }
                }else{
                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                }
            }

            @Override
            public void onFailed(String errKey, String errMessage) {
                // Failure only stops the spinner and sets type 1; the rows from the last
                // successful load stay in adminList.
                if (swipeRoomAdminList != null) {
                    swipeRoomAdminList.setRefreshing(false);
                }
                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    /**
     * Called by the pull gesture, since setupRefresh registers this activity. The spinner is
     * forced on so it also shows on a direct call, and both load callbacks turn it off.
     */
    @Override
    public void onRefresh() {
        swipeRoomAdminList.setRefreshing(true);
        loadAdmins();
    }

    /**
     * Launch helper. Use it so the "liveCustomerId" extra key matches what readExtras reads.
     */
    public static void start(Context context,String liveCustomerId) {
        Intent intent = new Intent(context, LiveZeGoLiveRoomAdminActivity.class);
        intent.putExtra("liveCustomerId",liveCustomerId);
        context.startActivity(intent);
    }
}
