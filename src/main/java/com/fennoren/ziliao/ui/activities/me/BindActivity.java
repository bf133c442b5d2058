package com.fennoren.ziliao.ui.activities.me;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.mine.BindChangeFragment;

/**
 * 绑定手机: hosts the bound-phone pages in content_container, starting with the current number and
 * the change button (BindChangeFragment); the verify and fill-in pages are added on top of it.
 */
public class BindActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bind);
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_container, BindChangeFragment.newInstance(), BindChangeFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
