/*
 * Hosts the contacts screen as four swipeable pages under a sliding tab strip. initView builds the
 * tab titles, then the child fragments in the same order, then hands both to a pager adapter on
 * the child fragment manager, so tab index and page index match by position. Each time the
 * selected page changes, the new index is posted on the default EventBus as a ContactSwitchEvent.
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.RelationType;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactParentFragment extends BaseFragment {

    @BindView(R.id.tab_contact)
    SlidingTabLayout mTabContact;
    @BindView(R.id.vp_contact)
    ViewPager mVpContact;
    /**
     * Page fragments in the same index order as tabTitles.
     */
    private List<Fragment> fragments;
    private String[] tabTitles;

    /**
     * Attaches an empty argument Bundle, so the fragment is created with no configuration.
     */
    public static ContactParentFragment newInstance() {
        ContactParentFragment fragment = new ContactParentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_parent, container, false);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Titles are matched to pages by index, so this order must follow initFragments: chatted,
        // friends, focus, fans.
        tabTitles = new String[]{getString(R.string.contact_chated),getString(R.string.contact_friends), getString(R.string.contact_focus), getString(R.string.contact_fans)};
        
        initFragments();
        
        // Runs last because the adapter needs tabTitles and fragments already built.
        initViewPager();
    }

    private void initFragments() {

        fragments = new ArrayList<>();
        // Each page gets an empty second argument; the three relation pages differ only in their
        // RelationType.
        fragments.add(NewChatedConnectedFragment.newInstance(false,""));
        fragments.add(NewContactRelationFragment.newInstance(RelationType.FRIENDSLIST, ""));
        fragments.add(NewContactRelationFragment.newInstance(RelationType.FOCUSLIST, ""));
        fragments.add(NewContactRelationFragment.newInstance(RelationType.FANSLIST, ""));
    }
    
    
    private void initViewPager() {
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, tabTitles);
        mVpContact.setAdapter(pageAdapter);
        // A limit equal to the page count, four here, keeps every page alive, so moving between
        // tabs does not rebuild page views.
        mVpContact.setOffscreenPageLimit(fragments.size());
        // Attached after setAdapter so the tab strip can read the page count and titles from the
        // adapter.
        mTabContact.setViewPager(mVpContact);
        mVpContact.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
    
            @Override
            public void onPageSelected(int position) {
                // Listeners receive the zero-based page index, for example 2 for the focus page.
                EventBus.getDefault().post(new Event.ContactSwitchEvent(position));
            }
    
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
    
    }
}
