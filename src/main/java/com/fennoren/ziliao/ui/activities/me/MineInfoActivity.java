/*
 * Shows a screen titled "动态" that hosts PersonalHomePagerDynamicFragment for the customer id and
 * nickname taken from the launching intent. The back button only finishes the activity.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.mine.PersonalHomePagerDynamicFragment;

public class MineInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mine_info);
    }

    /**
     * Butter Knife binds this handler to the layout's back button.
     */
    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Either extra may be absent; a missing one arrives as null and is handed to the fragment
        // unchanged.
        String targetCustomerId = getIntent().getStringExtra("targetCustomerId");
        String nickName = getIntent().getStringExtra("nickName");
        tvTitle.setText("动态");
        // The fragment is only added when none is already present under its tag, so a recreated
        // activity keeps a single copy.
        if (getSupportFragmentManager().findFragmentByTag("MineFragment") == null) {
            PersonalHomePagerDynamicFragment dynamicFragment = PersonalHomePagerDynamicFragment.newInstanceWithExtra(targetCustomerId, "6", nickName);
            getSupportFragmentManager().beginTransaction().add(R.id.content_container, dynamicFragment, "MineFragment").commit();
        }
    }
}
