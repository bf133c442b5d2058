/*
 * Hub screen for the live-streaming centre that sets a title and routes taps on its rows to other
 * screens. The title is set in initData, which relies on mTvTitle already being bound from the
 * layout set in initView. A single click handler receives every listed view and branches on its
 * id. Each branch either closes this screen or starts another one, with currentActivity as the
 * context.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoEditCoverActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;

/**
 * 我的直播中心
 */
public class LiveMineLiveActivity extends BaseActivity {
    /**
     * Starts this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LiveMineLiveActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initView() {
        setContentView(R.layout.activity_live_mine_live);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(R.string.my_live);
    }

    @OnClick({R.id.btn_back, R.id.my_level_container, R.id.account_detail_container,
        R.id.my_cover_container, R.id.live_room_admin_list_container, R.id.help_container,
        R.id.live_my_joined_aty})
    public void onViewClicked(View view) {
        // Ids without a matching case fall through and nothing happens. The id list in @OnClick
        // decides which views reach this method at all.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.my_level_container:
                LiveAuthorLevelActivity.start(currentActivity);
                break;
            case R.id.account_detail_container:
                LiveInComeAndExpenseActivity.start(currentActivity);
                break;
            case R.id.my_cover_container:
                LiveZeGoEditCoverActivity.start(currentActivity);
                break;

            case R.id.live_my_joined_aty:
                LiveZeGoJoinedAtyActivity.start(currentActivity);
                break;

            case R.id.live_room_admin_list_container:
                // The admin list is opened for the customer id held statically in
                // LaiXiApplication.
                LiveZeGoLiveRoomAdminActivity.start(currentActivity, LaiXiApplication.tokenCustomerId);
                break;

            case R.id.help_container:
                // Help opens the FAQ page from ApiUrls in the in-app web screen.
                WebActivity.startWeb(currentActivity, ApiUrls.faqDetailUrl());
                break;
        }
    }
}
