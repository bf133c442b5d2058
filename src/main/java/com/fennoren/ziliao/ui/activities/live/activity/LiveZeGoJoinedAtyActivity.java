/*
 * Shows the activities the user has joined as two tabs over a ViewPager. initData reads the tab
 * titles from a string array and creates one LiveZeGoJoinedAtyFragment per tab. It gives both to
 * the pager adapter and then links the tab strip to the pager.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoJoinedAtyFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与过的活动
 */
public class LiveZeGoJoinedAtyActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, LiveZeGoJoinedAtyActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public void initView() {
        setContentView(R.layout.activity_live_ze_go_joined_aty);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("我参加过的活动");
        // Tab titles from array_live_joined_aty are handed to the adapter together with the
        // fragment list built below.
        String[] titles = getResources().getStringArray(R.array.array_live_joined_aty);

        List<Fragment> fragments = new ArrayList<>();
        // The first tab's fragment gets "1" and the second gets "0", so swapping these two lines
        // swaps the tabs' content.
        fragments.add(LiveZeGoJoinedAtyFragment.newInstance("1"));
        fragments.add(LiveZeGoJoinedAtyFragment.newInstance("0"));

        viewPager.setAdapter(new CommFragmentPageAdapter(
                getSupportFragmentManager(), fragments, titles));
        // A limit equal to the fragment count (2) keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The tab layout reads the pager's adapter, so this call must come after setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
