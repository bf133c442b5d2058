/*
 * Screen that shows a single DateAnswerFragment page in a ViewPager under a fixed title, with a
 * back button that closes it. BaseActivity's hooks do the setup: setContentLayout supplies the
 * layout, initData sets the title and fills the pager, and initListeners wires the back button.
 * The annotated view fields are filled by SeizeGoldActivity_ViewBinding, and both hooks read them.
 */
package com.fennoren.ziliao.ui.activities.tupaly;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.ui.fragments.date.DateAnswerFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢金
 */
public class SeizeGoldActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Launches the screen with no extras. It needs no input, because the single page is built in
     * initData.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, SeizeGoldActivity.class);
        context.startActivity(i);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_seize_gold_layout);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(R.string.txt_seize_gold);

        // The titles array holds one empty entry, so it matches the single fragment in the list.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(DateAnswerFragment.newInstance("答题"));
        mViewPager.setAdapter(new CommFragmentPageAdapter(getSupportFragmentManager(), mFragments, new String[]{""}));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The lambda sends clicks to onBackClicked, which closes the screen and then records the
        // click for analytics.
        mBtnBack.setOnClickListener(v -> onBackClicked(v));
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        finish();
        // Tracking runs after finish(). finish() only asks for the activity to close, so this call
        // still executes.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
