/*
 * Screen that hosts DateTalentParentFragment in R.id.fl_container. start launches it with no
 * extras, and setContentLayout supplies the layout that holds the container. initData creates the
 * fragment with two empty arguments and swaps it into the container through FragmentUtils.replace.
 */
package com.fennoren.ziliao.ui.activities.tupaly;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.date.DateTalentParentFragment;

/**
 * 精彩视频
 */
public class WonderfulVideoActivity extends BaseActivity {

    public static void start(Context context) {
        Intent i = new Intent(context, WonderfulVideoActivity.class);
        context.startActivity(i);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wonderful_video_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        FragmentUtils.replace(getSupportFragmentManager(),
                DateTalentParentFragment.newInstance("", ""),
                R.id.fl_container);
    }
}
