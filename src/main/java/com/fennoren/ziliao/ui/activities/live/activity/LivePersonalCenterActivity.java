/*
 * Personal centre screen that sets its title and sends taps on four rows to other screens, or
 * closes on back. The title is set in initData and relies on mTvTitle being bound from the layout
 * set in initView. A single handler branches on the tapped view's id. Here the account row opens
 * BillActivity, whereas the live centre screen opens the income-and-expense screen.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.me.BillActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;

/**
 * 个人中心
 */
public class LivePersonalCenterActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, LivePersonalCenterActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initView() {
        setContentView(R.layout.activiyty_live_personal_center);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(R.string.personal_center);
    }

    @OnClick({R.id.btn_back, R.id.rich_level_container, R.id.watch_history_container,
            R.id.account_detail_container, R.id.help_container})
    public void onViewClicked(View view) {
        // Only ids listed in @OnClick reach this switch; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rich_level_container:
                LiveMineRichLevelActivity.start(currentActivity);
                break;
            case R.id.watch_history_container:
                // Watch history is shown by LiveBrowseAuthorActivity.
                LiveBrowseAuthorActivity.start(currentActivity);
                break;
            case R.id.account_detail_container:
                BillActivity.start(currentActivity);
                break;
            case R.id.help_container:
                // Help opens the FAQ url in the in-app web screen, the same page as the live
                // centre's help row.
                WebActivity.startWeb(currentActivity, ApiUrls.faqDetailUrl());
                break;
        }
    }
}
