/*
 * A container fragment that puts TuPlaySubFragment into fl_container. It can later swap in a
 * same-city or emotional-confide fragment chosen by index. Every replace is added to the child
 * back stack. hasBackStack and goBack let a host decide whether back should pop a child page or be
 * handled elsewhere.
 */
package com.fennoren.ziliao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.fragments.tuplay.EmotionalConfideFragment;
import com.fennoren.ziliao.ui.fragments.tuplay.SameCityFragment;

public class TuPlayFragment extends BaseFragment{

    /**
     * Only this first page is kept, so onFragmentShow reaches it and never the pages swapped in
     * later.
     */
    private TuPlaySubFragment subFragment;

    public static TuPlayFragment newInstance() {
        Bundle args = new Bundle();
        TuPlayFragment fragment = new TuPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tu_play_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        subFragment = TuPlaySubFragment.newInstance();
        // The final true adds this first page to the child back stack as well. The stack therefore
        // holds one entry before any switch.
        FragmentUtils.replace(getChildFragmentManager(), subFragment, R.id.fl_container, true);
    }

    public void switchPage(int pageIndex) {
        // Only indexes 1 and 5 replace the page. Any other value leaves the container unchanged.
        switch (pageIndex) {
            case 1:
                FragmentUtils.replace(getChildFragmentManager(), SameCityFragment.newInstance(), R.id.fl_container, true);
                break;
            case 5:
                FragmentUtils.replace(getChildFragmentManager(), EmotionalConfideFragment.newInstance(), R.id.fl_container, true);
                break;
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        if (subFragment != null) {
            subFragment.onFragmentShow();
        }
    }

    public boolean hasBackStack() {
        // The threshold is 1 because the initial page takes one entry. For example, after
        // switchPage(1) the count is 2 and this returns true, and goBack pops it back to 1.
        return getChildFragmentManager().getBackStackEntryCount() > 1;
    }

    public void goBack() {
        getChildFragmentManager().popBackStack();
    }
}
