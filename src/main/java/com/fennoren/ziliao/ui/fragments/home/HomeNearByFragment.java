/*
 * Hosts two child fragments in one container and switches between them with hide and show instead
 * of replacing them. The nearby list is created lazily and is the default tab; the second tab is
 * created the first time it is requested. Each child is added only once, and later switches just
 * toggle visibility. Back handling relies on the child back stack: canPopBackStack checks its
 * depth and popChildFragment pops it.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.fragments.tuplay.EmotionalConfideFragment;

public class HomeNearByFragment extends BaseFragment {

    public static HomeNearByFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeNearByFragment fragment = new HomeNearByFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near_by, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Position 1 is the nearby list, shown when the view is first set up.
        showTab(1);
    }

    /**
     * Both children are created on first use and kept for reuse, so their state survives tab
     * switches.
     */
    private HomeNearBySubFragment nearBySubFragment;
    private EmotionalConfideFragment confideFragment;

    /**
     * Only positions 1 and 5 act; any other value changes nothing. The isAdded checks stop a child
     * from being added to fl_container a second time.
     */
    public void showTab(int position) {
        switch (position) {
            case 1:
                if (nearBySubFragment == null) {
                    nearBySubFragment = HomeNearBySubFragment.newInstance();
                }
                if (!nearBySubFragment.isAdded()) {
                    FragmentUtils.add(getChildFragmentManager(), nearBySubFragment, R.id.fl_container, false, true);
                }
                if (confideFragment != null && confideFragment.isAdded()) {
                    FragmentUtils.hide(confideFragment);
                }
                FragmentUtils.show(nearBySubFragment);

                break;
            case 5:
                //情感吐槽
                if (confideFragment == null) {
                    confideFragment = EmotionalConfideFragment.newInstance();
                }
                if (!confideFragment.isAdded()) {
                    FragmentUtils.add(getChildFragmentManager(), confideFragment, R.id.fl_container, false, true);
                }
                if (nearBySubFragment != null && nearBySubFragment.isAdded()) {
                    FragmentUtils.hide(nearBySubFragment);
                }
                FragmentUtils.show(confideFragment);

                break;
        }
    }

    /**
     * More than one entry is required so the first added child stays. Any exception, such as the
     * fragment not being attached, reports false.
     */
    public boolean canPopBackStack() {
        try {
            return getChildFragmentManager().getBackStackEntryCount() > 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pops asynchronously; callers should check canPopBackStack first so the base entry stays.
     * The nearby tab, hidden when the stacked tab was shown, is shown again.
     */
    public void popChildFragment() {
        getChildFragmentManager().popBackStack();
        FragmentUtils.show(nearBySubFragment);
    }
}
