/*
 * Shows the user's invitation reward, invite count and rank above a tabbed pager. initView binds
 * the header, the counters and the pager, then fills the pager with a ranking page and two
 * invited-people lists whose tabs come from the same adapter. The three counters keep their layout
 * text until setCounts is called, so calling it before initView has bound them would fail. The
 * back button and the right title text share one click handler, onViewClicked.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.mine.InvitationPersonFragment;
import com.fennoren.ziliao.ui.fragments.mine.PraiseRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐有礼: the user's invitation totals (reward earned, people invited, own rank) over three
 * pages: the invitation ranking, the invited people who are bound and those not bound yet. The
 * right title button opens the invitation QR code.
 */
public class RecommendAwardActivity extends BaseActivity {
    ImageButton mBtnBack;
    TextView mTvTitle;
    TextView mTvRight;
    TextView mTvAwardAmount;
    TextView mTvInviteCount;
    TextView mTvMyRank;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_recommend_award);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mTvAwardAmount = findViewById(R.id.tv_award_amount);
        mTvInviteCount = findViewById(R.id.tv_invite_count);
        mTvMyRank = findViewById(R.id.tv_my_rank);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        // Both listeners go to the same method, which tells the two apart by view id.
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_right).setOnClickListener(this::onViewClicked);
        mTvTitle.setText("推荐有礼");
        mTvRight.setText("我的二维码");
        // The fragments and the titles array must stay in the same order, so each tab name sits
        // over its own page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PraiseRankFragment.newInstance("0", "0"));
        fragments.add(InvitationPersonFragment.newInstance("1"));
        fragments.add(InvitationPersonFragment.newInstance("2"));
        String[] titles = {"邀请排行", "已绑定", "未绑定"};
        // With the limit equal to the page count (3), the pager keeps every page alive while the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new CommFragmentPageAdapter(getSupportFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The ranking page hands over the user's own totals once it has loaded them.
     */
    public void setCounts(String amount, String count, String rank) {
        mTvAwardAmount.setText(TextUtils.isEmpty(amount) ? "0" : amount);
        mTvInviteCount.setText(TextUtils.isEmpty(count) ? "0" : count);
        // An empty or "0" rank means the user has no place and shows "无". For example, "0" gives
        // "无" and "12" gives "12".
        mTvMyRank.setText(TextUtils.isEmpty(rank) || "0".equals(rank) ? "无" : rank);
    }

    /**
     * Only the two ids given listeners in initView reach this method, so any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                startActivityByClass(this, QrCodeActivity.class);
                break;
        }
    }
}
