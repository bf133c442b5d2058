/*
 * Builds a two-tab page of call records: a ViewPager holding two CallRecordsFragment pages and two
 * TextView tabs whose selected state follows the current page. initView sets up the pager and tabs
 * only when a user is logged in. Tab clicks move the pager, and page changes move the tab
 * selection through selectTab. getRecordType lets other code read the record type of the page on
 * screen.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CallRecordsParentFragment extends BaseFragment {
    @BindView(R.id.tvEmotion)
    TextView tvEmotion;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tabs in page order, so index i in this array matches pager position i; selectTab relies on
     * this.
     */
    private TextView[] tabViews;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_call_record, container, false);

    }

    @Override
    protected void initView() {
        super.initView();
        // Without a logged-in user nothing below runs: the pager gets no adapter and tabViews
        // stays unset.
        if (LaiXiApplication.ub == null) {
            return;
        }
        tabViews = new TextView[]{tvEmotion, tvChat};
        // The second tab label depends on the user's sex through isLady; the first label is fixed.
        String[] tabs = new String[]{"情感倾诉", LaiXiApplication.isLady(LaiXiApplication.ub.sex) ? "抢聊" : "求聊"};
        tvEmotion.setText(tabs[0]);
        tvChat.setText(tabs[1]);

        List<Fragment> views = new ArrayList<>();
        // Page at position i is created with record type i + 1 ("1" then "2"); getRecordType maps
        // positions back the same way.
        views.add(CallRecordsFragment.newInstance(String.valueOf(1)));
        views.add(CallRecordsFragment.newInstance(String.valueOf(2)));
        CommFragmentPageAdapter adapter = new CommFragmentPageAdapter(getChildFragmentManager(), views, tabs);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both child fragments alive while switching, so
        // neither reloads.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.setCurrentItem(0);
        // The page listener is added after setCurrentItem(0), so the first tab is selected by hand
        // here.
        selectTab(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tvEmotion, R.id.tvChat})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvEmotion:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvChat:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Marks only the tab at position as selected and clears the others.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
    }

    /**
     * Position 0 gives "1" and any other position gives "2", matching the arguments passed to
     * newInstance.
     */
    public String getRecordType() {
        int currentItem = viewPager.getCurrentItem();
        return currentItem == 0 ? "1" : "2";
    }
}
