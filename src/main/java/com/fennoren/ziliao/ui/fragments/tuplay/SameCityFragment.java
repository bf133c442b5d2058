/*
 * Holds the nearby-users list as a child fragment. initView puts a new HomeNearByFragment into
 * fl_container of activity_same_city_layout; the fragment itself adds no state or behaviour.
 */
package com.fennoren.ziliao.ui.fragments.tuplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.fragments.home.HomeNearByFragment;

/**
 * 同城
 */
public class SameCityFragment extends BaseFragment {

    public static SameCityFragment newInstance() {
        Bundle args = new Bundle();
        SameCityFragment fragment = new SameCityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.activity_same_city_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each initView call replaces the container's content with a fresh HomeNearByFragment.
        FragmentUtils.replace(getChildFragmentManager(), HomeNearByFragment.newInstance(),
            R.id.fl_container);
    }

}
